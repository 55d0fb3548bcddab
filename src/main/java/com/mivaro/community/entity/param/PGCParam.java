/*
 * Describes the cached, parameterless GET request to "/index/pgc/list" whose response type is
 * PGCResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.PGCResult;

public class PGCParam extends JGetParams {

    /**
     * Returning true opts this request into the base class's response caching.
     */
    @Override
    public boolean isCache() {
        return true;
    }

    @Override
    public String getAction() {
        return "/index/pgc/list";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PGCResult.class;
    }
}
