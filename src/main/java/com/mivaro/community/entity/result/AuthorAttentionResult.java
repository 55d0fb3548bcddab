package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

/**
 * 关注 取消关注 站队
 */

public class AuthorAttentionResult extends BaseResult {
}
