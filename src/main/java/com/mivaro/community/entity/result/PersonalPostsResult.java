/*
 * Wraps a response whose data is directly a list of PostsEntity, with no page wrapper.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.PostsEntity;

import java.util.List;

public class PersonalPostsResult extends BaseResult {

    public List<PostsEntity> data;
}
