/*
 * Describes the cached GET request to "/club/my/list" whose response type is CircleQueryResult.
 * Its only field is ta.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.CircleQueryResult;

public class CircleAttentionParam extends JGetParams {
    public String ta;

    /**
     * Returning true opts this request into the base class's response caching.
     */
    @Override
    public boolean isCache() {
        return true;
    }

    @Override
    public String getAction() {
        return "/club/my/list";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CircleQueryResult.class;
    }
}
