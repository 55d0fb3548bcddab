/*
 * Adds no fields, so only what BaseResult defines is read.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class CircleSortResult extends BaseResult {
}
