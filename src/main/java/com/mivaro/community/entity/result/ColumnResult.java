/*
 * Maps a reply whose data is one ColumnDetailData.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

/**
 * @desc : [获取栏目详情]
 */

public class ColumnResult extends BaseResult {

    public ColumnDetailData data;
}
