/*
 * Describes a parameterless GET request to "/club/type/all" that shares AllCircleQueryResult as
 * its response type with AllCircleQueryParam.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.AllCircleQueryResult;

public class AllCircleTypeParam extends JGetParams {

    @Override
    public String getAction() {
        return "/club/type/all";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return AllCircleQueryResult.class;
    }
}
