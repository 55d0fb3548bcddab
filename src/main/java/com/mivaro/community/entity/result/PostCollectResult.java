/*
 * Adds nothing to BaseResult; callers read only its inherited fields.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class PostCollectResult extends BaseResult {
}
