/*
 * Describes a parameterless GET request whose whole address comes from ModuleConfig.goldUrl, not
 * ServerUrls, with GoldenResult as its response type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.GoldenResult;
import com.mivaro.sports.modulepublic.config.ModuleConfig;

public class GetGoldParam extends JGetParams {

    /**
     * The empty path leaves the endpoint defined by the host that getHost returns.
     */
    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ModuleConfig.goldUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GoldenResult.class;
    }
}
