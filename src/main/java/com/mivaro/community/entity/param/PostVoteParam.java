/*
 * Sends a topic id, the chosen options, detection values and an activity id to the vote path, and
 * reads the reply as PostVoteResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.PostVoteResult;

import java.util.List;

public class PostVoteParam extends JPostParams {

    public String detect;
    public String dfpToken;
    public String topicId;
    /**
     * This is the only list field in these request classes, so one request can carry more than one
     * option.
     */
    public List<String> optionList;
    public String activityId;       //活动参数活动ID

    @Override
    public String getAction() {
        return "/club/topic/votesave";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PostVoteResult.class;
    }
}
