/*
 * Describes a GET request to "/club/get" for a single id, with CircleDetailResult as its response
 * type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.CircleDetailResult;

public class CircleDetailParam extends JGetParams {
    public String id;

    @Override
    public Class<? extends IResult> getResultClass() {
        return CircleDetailResult.class;
    }

    @Override
    public String getAction() {
        return "/club/get";
    }
}
