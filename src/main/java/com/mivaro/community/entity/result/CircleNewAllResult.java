/*
 * Maps a reply whose data is one CircleAllData.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class CircleNewAllResult extends BaseResult {
    public CircleAllData data;
}
