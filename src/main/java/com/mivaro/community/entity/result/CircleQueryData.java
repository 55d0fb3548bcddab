/*
 * One page of circles: clubList, typeList as CircleMenuEntity, and int totalCount and pageNo for
 * paging.
 */
package com.mivaro.community.entity.result;

import com.mivaro.community.entity.CircleEntity;
import com.mivaro.community.entity.CircleMenuEntity;

import java.util.List;

public class CircleQueryData {
    public int totalCount;
    public List<CircleEntity> clubList;
    public int pageNo;
    public List<CircleMenuEntity> typeList;
}
