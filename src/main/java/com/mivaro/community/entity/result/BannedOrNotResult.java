/*
 * Adds a boolean success field to BaseResult; it is false unless set.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

/**
 * @desc : [判断是否被禁]
 */

public class BannedOrNotResult extends BaseResult {

    public boolean success;
}
