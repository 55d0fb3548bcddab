/*
 * Describes a GET request to "/index/navigation/list" whose response type is CommunityResult. Its
 * one field, pplbsTab, is sent as text.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.CommunityResult;

public class CommunityParam extends JGetParams {
    public String pplbsTab;

    @Override
    public String getAction() {
        return "/index/navigation/list";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CommunityResult.class;
    }
}
