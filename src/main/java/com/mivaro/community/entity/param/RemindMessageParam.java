/*
 * Fetches member notifications with JGetParams, sending the four string fields type, base, ind and
 * limit. The reply is read as MyMessageRemindResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.MyMessageRemindResult;

public class RemindMessageParam extends JGetParams {
    public String type;
    public String base;
    public String ind;
    public String limit;
    @Override
    public String getAction() {
        return "/member/notifys";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MyMessageRemindResult.class;
    }
}
