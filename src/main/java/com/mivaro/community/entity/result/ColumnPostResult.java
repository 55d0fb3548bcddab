/*
 * Maps a reply whose data is one ColumnPostData.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.ColumnPostData;

/**
 * @desc : [查询栏目下帖子列表]
 */

public class  ColumnPostResult extends BaseResult {

    public ColumnPostData data;
}
