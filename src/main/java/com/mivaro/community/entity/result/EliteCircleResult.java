/*
 * Maps a reply whose data is one EliteCircleData.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

/**
 * @desc : [查询精选族群列表]
 */

public class EliteCircleResult extends BaseResult {

    public EliteCircleData data;
}
