package com.mivaro.sports.modulepublic.bean;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;

/** Signs the user in to a partner (type) with the community account. */
public class ThirdPartyLoginParam extends JGetParams {
    public String type;

    @Override
    public String getAction() {
        return "/thirdParty/login";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ThirdPartyLoginResult.class;
    }
}
