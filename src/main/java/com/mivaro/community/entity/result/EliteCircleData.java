/*
 * Holds the list of CircleEntity that EliteCircleResult reads.
 */
package com.mivaro.community.entity.result;

import com.mivaro.community.entity.CircleEntity;

import java.util.List;

public class EliteCircleData {
    public List<CircleEntity> list;
}
