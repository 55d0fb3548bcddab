/*
 * Maps a reply whose data is CircleHoteAndCaseData, which holds the hot and my circle groups.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

/**
 * 选择社区-> 热门社区和案例
 */

public class CircleHotAndCaseResult extends BaseResult {

    public CircleHoteAndCaseData data;
}
