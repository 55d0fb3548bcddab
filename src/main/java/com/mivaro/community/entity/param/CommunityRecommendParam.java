/*
 * Describes a parameterless GET request to "/recommend/list" whose response type is
 * CommunityRecommendResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.CommunityRecommendResult;

public class CommunityRecommendParam extends JGetParams {

    @Override
    public String getAction() {
        return "/recommend/list";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CommunityRecommendResult.class;
    }
}
