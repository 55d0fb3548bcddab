/*
 * Wraps a list of MyPublishData entries alongside a boolean isOK that reads as false when unset.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class MyRemarkResult extends BaseResult {

    public boolean isOK;
    /*
    * 列表
    * */
    public List<MyPublishData> data;
}
