/*
 * Holds a remark page: the paging and time values are kept as Strings, alongside the RemarkEntity
 * list.
 */
package com.mivaro.community.entity.result;

import com.mivaro.sports.modulepublic.bean.RemarkEntity;

import java.util.List;

public class RemarkListData {

    public String pageNo;
    public String queryTime;
    public String remarkTimes;
    public String pageSize;

    public List<RemarkEntity> list;
}
