/*
 * Maps a reply whose data is a CircleQueryData page of clubs and types.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class AllCircleQueryResult  extends BaseResult{
    public CircleQueryData data;
}
