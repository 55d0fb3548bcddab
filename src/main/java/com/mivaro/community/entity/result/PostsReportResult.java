/*
 * Keeps data as an untyped Object; its shape is not fixed here.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class PostsReportResult extends BaseResult {

    public Object data;
}
