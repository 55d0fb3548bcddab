/*
 * Describes a GET request whose whole address comes from ServerUrls.tabPageUrl, with
 * DiscoveryLableResult as its response type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.result.DiscoveryLableResult;

public class GetDiscoveryLableParam extends JGetParams{


    /**
     * The empty path leaves the endpoint defined by the host that getHost returns.
     */
    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.tabPageUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DiscoveryLableResult.class;
    }
}
