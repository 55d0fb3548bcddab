/*
 * Describes a paged GET request to "/column/topic/list" for one id, with ColumnPostResult as its
 * response type.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.ColumnPostResult;

public class ColumPostParam extends JGetParams {

    public String id;
    /**
     * The page number to fetch.
     */
    public int pageNo;

    @Override
    public String getAction() {
        return "/column/topic/list";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ColumnPostResult.class;
    }
}
