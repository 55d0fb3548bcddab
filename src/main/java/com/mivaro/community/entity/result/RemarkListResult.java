/*
 * Wraps a response whose data is one RemarkListData page.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

/**
 * 类描述：获取评论列表
 */
public class RemarkListResult extends BaseResult {

    public RemarkListData data;
}
