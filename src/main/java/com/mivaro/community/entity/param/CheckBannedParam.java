/*
 * Describes a GET request to "/web/blacklist/findBlackList" for a club and blacklisted user, with
 * CheckBannedResult as its response type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.CheckBannedResult;

public class CheckBannedParam extends JGetParams {
    public String clubId;
    public String blackUserId;

    @Override
    public String getAction() {
        return "/web/blacklist/findBlackList";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CheckBannedResult.class;
    }
}
