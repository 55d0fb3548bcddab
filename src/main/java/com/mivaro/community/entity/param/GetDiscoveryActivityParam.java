/*
 * Describes a GET request whose whole address comes from ServerUrls.activityIsShowUrl, with
 * DiscoveryActivityResult as its response type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.result.DiscoveryActivityResult;

/**
 *发现页：浮标相关
 */
public class GetDiscoveryActivityParam extends JGetParams{

    /**
     * The empty path leaves the endpoint defined by the host that getHost returns.
     */
    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.activityIsShowUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DiscoveryActivityResult.class;
    }
}
