/*
 * Describes a GET request whose whole address comes from ServerUrls.rankingUrl, with
 * GameUserRankingResult as its response type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.result.GameUserRankingResult;

/**
 *互动交流游戏组件：用户榜
 */
public class GetUserRankingParam extends JGetParams{
    /**
     * An integer selecting which ranking list is requested.
     */
    public int listType;


    /**
     * The empty path leaves the endpoint defined by the host that getHost returns.
     */
    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.rankingUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GameUserRankingResult.class;
    }
}
