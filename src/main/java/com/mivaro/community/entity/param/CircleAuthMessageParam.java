/*
 * Describes a GET request to "/club/elite/userInfo" for one clubId, with AuthenUserResult as its
 * response type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.AuthenUserResult;

public class CircleAuthMessageParam extends JGetParams{

    public String clubId;

    @Override
    public Class<? extends IResult> getResultClass() {
        return AuthenUserResult.class;
    }

    @Override
    public String getAction() {
        return "/club/elite/userInfo";
    }
}
