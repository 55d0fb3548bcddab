/*
 * The my group: an int count plus a list of CircleEntity.
 */
package com.mivaro.community.entity.result;

import com.mivaro.community.entity.CircleEntity;

import java.util.List;

/**
 * 选择社区-> 热门社区和案例
 */

public class CircleMyData {
    public int count;//是否有更多
    public List<CircleEntity> list;
}
