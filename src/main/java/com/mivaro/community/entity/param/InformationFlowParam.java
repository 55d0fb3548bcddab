/*
 * Describes the cached, paged GET request to "/index/infoflow/list". It shares
 * InformationFlowResult as its response type with GroupInformationFlowParam.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.InformationFlowResult;

public class InformationFlowParam extends JGetParams {

    public int pageNo;

    /**
     * Returning true opts this request into the base class's response caching.
     */
    @Override
    public boolean isCache() {
        return true;
    }

    @Override
    public String getAction() {
        return "/index/infoflow/list";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InformationFlowResult.class;
    }
}
