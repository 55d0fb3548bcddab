/*
 * Describes a paged GET request to "/club/elite/authList" whose response type is AuthenResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.AuthenResult;

public class AuthenParam extends JGetParams {

    /**
     * The club to list for, plus the page number and page size that bound one page of results.
     */
    public String clubId;
    public int pageNo;
    public int pageSize;

    @Override
    public String getAction() {
        return "/club/elite/authList";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return AuthenResult.class;
    }
}
