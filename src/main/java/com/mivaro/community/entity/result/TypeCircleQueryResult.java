/*
 * Wraps a response whose data is a CircleQueryData, a type from this same package.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class TypeCircleQueryResult extends BaseResult {
    public CircleQueryData data;
}
