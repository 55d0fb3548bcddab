/*
 * Holds one id for a request sent to the path that getAction returns. The reply is read into
 * CircleOpResult, whose data field is an untyped Object.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.CircleOpResult;

public class PostAvClickParam extends JPostParams {

    public String id; //广告页id

    @Override
    public String getAction() {
        return "/clubInfo/index/advertIncr";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CircleOpResult.class;
    }
}
