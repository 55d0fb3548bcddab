/*
 * Pages through a topic list with JGetParams, passing pageNo and queryTime as strings. The reply
 * is PostsListResult, the same type that TownPostsQueryParam reads.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.PostsListResult;

public class PostsQueryParam extends JGetParams {

    public String id;  //根据参数来决定
    /**
     * This is kept as a String, so callers convert the number themselves, for example
     * String.valueOf(2) gives "2".
     */
    public String pageNo;
    public String sortType;
    public String queryTime;
    public String essence;      // -1: 普通帖子  1:精华帖子

    @Override
    public String getAction() {
        return "/club/topic/list";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PostsListResult.class;
    }
}
