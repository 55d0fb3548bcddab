/*
 * Wraps a response whose data is a list of MessageRemindResult items.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class MyMessageRemindResult extends BaseResult {
    public List<MessageRemindResult> data;
}
