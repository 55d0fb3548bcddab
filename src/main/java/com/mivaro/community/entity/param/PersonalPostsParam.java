/*
 * Describes a GET request to "/club/topic/my/list" whose response type is PersonalPostsResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.PersonalPostsResult;

public class PersonalPostsParam extends JGetParams {
    public String ta;
    /**
     * The page number, held as a String alongside ta.
     */
    public String pageNo;

    @Override
    public String getAction() {
        return "/club/topic/my/list";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PersonalPostsResult.class;
    }
}
