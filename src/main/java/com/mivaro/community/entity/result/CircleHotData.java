/*
 * Wraps the hot group's list of CircleEntity inside CircleHoteAndCaseData.
 */
package com.mivaro.community.entity.result;

import com.mivaro.community.entity.CircleEntity;

import java.util.List;

/**
 * 选择社区-> 热门社区和案例
 */

public class CircleHotData {
    public List<CircleEntity> list;
}
