/*
 * Describes a GET request for the "/activityTopic/getActivityTopic" action whose response type is
 * ActivityResult, paged by pageNo.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.ActivityResult;

public class ActivityParam extends JGetParams {
    /**
     * The page number to fetch, sent with the request.
     */
    public int pageNo;

    @Override
    public String getAction() {
        return "/activityTopic/getActivityTopic";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ActivityResult.class;
    }
}
