/*
 * Describes a paged GET request to "/member/praiseDetail", with PraiseBean as its response type
 * and pageNo and pageSize bounding each page.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.PraiseBean;

public class MyPraiseParam extends JGetParams {

    public int pageNo;
    public int pageSize;

    public String getAction() {
        return "/member/praiseDetail";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PraiseBean.class;
    }

}
