/*
 * Reports a topic by sending its id and circle id to the report path, and reads the reply as
 * PostsReportResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.PostsReportResult;

public class PostsReportParam extends JPostParams {

    //{"id":"1888","cid":"296"}
    public String id;
    public String cid;
    @Override
    public String getAction() {
        return "/club/topic/report";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PostsReportResult.class;
    }
}
