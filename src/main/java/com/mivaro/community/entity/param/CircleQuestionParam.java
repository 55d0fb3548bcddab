/*
 * Describes a GET request to "/club/special/question", keyed by clubId and teamId, with
 * CircleQuestionResult as its response type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.CircleQuestionResult;

public class CircleQuestionParam extends JGetParams {

    public String clubId;
    public String teamId;

    @Override
    public String getAction() {
        return "/club/special/question";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CircleQuestionResult.class;
    }
}
