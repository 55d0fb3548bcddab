/*
 * Looks up one subject by id with JGetParams and reads the reply as TwonDedailResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.TwonDedailResult;

public class TwonDedailParam extends JGetParams {

    public String id;  //根据参数来决定

    @Override
    public String getAction() {
        return "/subject/search";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return TwonDedailResult.class;
    }
}
