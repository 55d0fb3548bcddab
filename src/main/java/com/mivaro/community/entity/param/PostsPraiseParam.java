/*
 * Sends a like for a topic in a club, together with detection values, and reads the reply as
 * PostsPraiseResult. Unlike most classes here, it overrides getHost.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.PostsPraiseResult;
import com.mivaro.sports.modulepublic.common.CommonLinks;

public class PostsPraiseParam extends JPostParams {
    public String clubId;
    public String topicId;
    public String dfpToken;       //识别码
    public String detect;         //是否屏蔽，降级使用
    public String activityId;       //活动参数活动ID

    @Override
    public String getAction() {
        return "/club/topic/parise";
    }

    /**
     * Because this is pinned to CommonLinks.BASE_URL, changing that shared constant also moves
     * this request; classes that don't override getHost keep what their parent class gives.
     */
    @Override
    public String getHost() {
        return CommonLinks.BASE_URL;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PostsPraiseResult.class;
    }
}
