/*
 * Declares no fields of its own beyond those BaseResult provides.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class PostsPraiseResult extends BaseResult {
}
