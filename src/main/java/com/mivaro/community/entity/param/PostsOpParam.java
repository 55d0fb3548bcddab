/*
 * Sends a post id, a circle id and an operation code to a single operate path and reads the reply
 * as PostsOpResult. The path is the same for every opType value.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.PostsOpResult;

public class PostsOpParam extends JPostParams {

    public String id;
    public String opType;
    public String cid;

    @Override
    public String getAction() {
        return "/club/topic/operate";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PostsOpResult.class;
    }
}
