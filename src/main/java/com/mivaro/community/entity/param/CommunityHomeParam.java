/*
 * Describes the cached GET request to "/club/index" whose response type is CommunityHomeResult.
 * Its only field is username.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.CommunityHomeResult;

public class CommunityHomeParam extends JGetParams {
    public String username;

    /**
     * Returning true opts this request into the base class's response caching.
     */
    @Override
    public boolean isCache() {
        return true;
    }

    @Override
    public String getAction() {
        return "/club/index";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CommunityHomeResult.class;
    }
}
