/*
 * Describes a parameterless GET request whose whole address comes from
 * ServerUrls.recommendedGameUrl, with GameRecommendListResult as its response type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.result.GameRecommendListResult;

/**
 * 互动交流游戏组件：推荐游戏相关
 */
public class GetRecommendGamesParam extends JGetParams{


    /**
     * The empty path leaves the endpoint defined by the host that getHost returns.
     */
    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.recommendedGameUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GameRecommendListResult.class;
    }
}
