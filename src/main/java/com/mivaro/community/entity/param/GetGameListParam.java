/*
 * Describes a parameterless GET request whose whole address comes from ServerUrls.allGameUrl, with
 * GameListResult as its response type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.result.GameListResult;

/**
 * 互动交流游戏组件：游戏列表
 */
public class GetGameListParam extends JGetParams{

    /**
     * The empty path leaves the endpoint defined by the host that getHost returns.
     */
    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.allGameUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GameListResult.class;
    }
}
