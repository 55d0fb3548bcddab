/*
 * Describes the cached, parameterless GET request to "/clubInfo/index/getAllClub" whose response
 * type is CircleNewAllResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.CircleNewAllResult;

public class CircleNewAllParam extends JGetParams {

    /**
     * Returning true opts this request into the base class's response caching.
     */
    @Override
    public boolean isCache() {
        return true;
    }

    @Override
    public String getAction() {
        return "/clubInfo/index/getAllClub";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CircleNewAllResult.class;
    }
}
