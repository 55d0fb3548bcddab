/*
 * Describes a paged GET request to "/columnIndex/topicList" whose response type is ColumnResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.ColumnResult;

public class ColumnDetailParam extends JGetParams {

     /**
      * The page number to fetch.
      */
     public int pageNo;

    @Override
    public String getAction() {
        return "/columnIndex/topicList";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ColumnResult.class;
    }
}
