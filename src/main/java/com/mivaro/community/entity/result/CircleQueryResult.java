/*
 * Maps a reply whose data is one MyCircleData.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class CircleQueryResult  extends BaseResult{
    public MyCircleData data;
}
