/*
 * Pages through circles for one type id. It extends RefreshParam rather than JGetParams, and reads
 * the reply as TypeCircleQueryResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.RefreshParam;
import com.mivaro.community.entity.result.TypeCircleQueryResult;

public class TypeCircleQueryParam extends RefreshParam {

    public String id;
    public String pageNo;

    @Override
    public String getAction() {
        return "/club/type/list";
    }

    /**
     * This returns true whatever id and pageNo hold.
     */
    @Override
    public boolean isCache() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return TypeCircleQueryResult.class;
    }
}
