/*
 * Wraps a response whose data is a PostsRootEntity rather than a list.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.PostsRootEntity;

public class PostsListResult extends BaseResult {

    public PostsRootEntity data;

}
