/*
 * Maps a reply whose data is an untyped Object.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class EliteResult extends BaseResult {


    public Object data;
}
