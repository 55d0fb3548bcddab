/*
 * Describes a POST request to "/club/join" whose response type is CircleOpResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.CircleOpResult;

public class CircleOpParam extends JPostParams {

    public String id;
    /**
     * The operation type, sent as text together with the club id.
     */
    public String opType;

    @Override
    public String getAction() {
        return "/club/join";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CircleOpResult.class;
    }
}
