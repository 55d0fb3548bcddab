/*
 * Describes a parameterless GET request whose whole address comes from ServerUrls.popupUrl, with
 * GamePopupResult as its response type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.result.GamePopupResult;

/**
 * 互动交流游戏组件：游戏弹窗相关
 */
public class GetGamePopupParam extends JGetParams{

    /**
     * The empty path leaves the endpoint defined by the host that getHost returns.
     */
    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getHost() {
        return ServerUrls.popupUrl;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return GamePopupResult.class;
    }
}
