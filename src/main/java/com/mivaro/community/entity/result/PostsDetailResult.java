/*
 * Wraps a response whose data is one PostsDetailData object.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.PostsDetailData;

public class PostsDetailResult  extends BaseResult{

    public PostsDetailData data;
}
