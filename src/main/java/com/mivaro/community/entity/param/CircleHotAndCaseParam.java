/*
 * Describes the cached, parameterless GET request to "/clubInfo/index/myClubAndHot" whose response
 * type is CircleHotAndCaseResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.CircleHotAndCaseResult;

public class CircleHotAndCaseParam extends JGetParams {

    /**
     * Returning true opts this request into the base class's response caching.
     */
    @Override
    public boolean isCache() {
        return true;
    }

    @Override
    public String getAction() {
        return "/clubInfo/index/myClubAndHot";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CircleHotAndCaseResult.class;
    }
}
