/*
 * Pages through a subject list with JGetParams. It uses the same string paging fields as
 * PostsQueryParam plus pageSize, but a different path, and reuses PostsListResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.PostsListResult;

public class TownPostsQueryParam extends JGetParams {

    public String id;  //根据参数来决定
    public String pageNo;
    public String sortType;
    public String queryTime;
    public String pageSize;

    @Override
    public String getAction() {
        return "/subject/list";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PostsListResult.class;
    }
}
