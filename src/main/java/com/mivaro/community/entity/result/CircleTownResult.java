/*
 * Maps a reply whose data is one CircleTwonEntity.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.CircleTwonEntity;

/**
 * 城镇圈详情
 */

public class CircleTownResult extends BaseResult {

    public CircleTwonEntity data;
}
