/*
 * Maps a reply whose data is an untyped Object, so callers must cast or inspect it.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class CircleOpResult extends BaseResult {
    public Object data;
}
