/*
 * Describes a GET request to "/pptv/timeLine/queryPublishTimeLineList.do" whose response type is
 * MyRemarkResult. It overrides getHost to use CommonLinks.timeLineHost.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.MyRemarkResult;
import com.mivaro.sports.modulepublic.common.CommonLinks;

public class MyPublishParam extends JGetParams {

    /**
     * Typed as String, unlike the int pageNo in most requests here, so callers pass the page as
     * text.
     */
    public String pageNo;

    @Override
    public String getHost() {
        return CommonLinks.timeLineHost;
    }

    @Override
    public String getAction() {
        return "/pptv/timeLine/queryPublishTimeLineList.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MyRemarkResult.class;
    }
}
