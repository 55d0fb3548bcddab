/*
 * Describes a GET request to "/clubInfo/subject" for one clubId, with CircleTownResult as its
 * response type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.CircleTownResult;

public class CircleTownParam extends JGetParams {
    public String clubId;

    @Override
    public String getAction() {
        return "/clubInfo/subject";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CircleTownResult.class;
    }
}
