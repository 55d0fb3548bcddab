/*
 * Describes the cached request for "/club/all/list", built on RefreshParam rather than directly on
 * JGetParams.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.RefreshParam;
import com.mivaro.community.entity.result.AllCircleQueryResult;

public class AllCircleQueryParam extends RefreshParam {
    /**
     * Returning true opts this request into the base class's response caching.
     */
    @Override
    public boolean isCache() {
        return true;
    }

    @Override
    public String getAction() {
        return "/club/all/list";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return AllCircleQueryResult.class;
    }
}
