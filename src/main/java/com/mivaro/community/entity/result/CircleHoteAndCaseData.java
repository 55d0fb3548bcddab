/*
 * Pairs the hot group and the my group that CircleHotAndCaseResult returns.
 */
package com.mivaro.community.entity.result;

/**
 * 选择社区-> 热门社区和案例
 */

public class CircleHoteAndCaseData {
    public CircleHotData hot;
    public CircleMyData my;
}
