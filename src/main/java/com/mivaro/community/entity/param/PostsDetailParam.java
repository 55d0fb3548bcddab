/*
 * Extends JGetParams instead of JPostParams. It sends a post id, a circle id and a sort order to
 * the versioned detail path and reads the reply as PostsDetailResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.PostsDetailResult;

public class PostsDetailParam extends JGetParams {

    public String id;
    public String cid;
    public String sortType; //获取评论时 排序

    @Override
    public String getAction() {
        return "/club/topic/get/V2";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PostsDetailResult.class;
    }
}
