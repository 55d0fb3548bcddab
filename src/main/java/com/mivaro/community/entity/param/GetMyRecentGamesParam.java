/*
 * Describes a paged GET request whose whole address comes from ServerUrls.myGameUrl, with
 * GameRecentListResult as its response type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.result.GameRecentListResult;

/**
 * 互动交流游戏组件：最近玩过的游戏相关
 */
public class GetMyRecentGamesParam extends JGetParams{
    /**
     * The page number and page size together bound the slice of results requested.
     */
    public int pageNo;
    public int pageSize;


    /**
     * The empty path leaves the endpoint defined by the host that getHost returns.
     */
    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.myGameUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GameRecentListResult.class;
    }
}
