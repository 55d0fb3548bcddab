/*
 * Describes a parameterless GET request to "/rotation/list" whose response type is
 * CommunityBannerResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.CommunityBannerResult;

public class CircleBannerParam extends JGetParams {

    @Override
    public String getAction() {
        return "/rotation/list";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CommunityBannerResult.class;
    }
}
