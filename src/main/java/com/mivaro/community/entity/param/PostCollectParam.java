/*
 * Sends a topic id and a type flag to the collect path and reads the reply as PostCollectResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.PostCollectResult;

public class PostCollectParam extends JPostParams {

    public String topicId;
    public String type; //1:收藏 0:取消收藏

    @Override
    public String getAction() {
        // The path never changes, so collecting and uncollecting are told apart only by the value
        // in type.
        return "/club/topic/collect";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PostCollectResult.class;
    }
}
