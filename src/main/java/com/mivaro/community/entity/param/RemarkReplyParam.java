/*
 * Sends a reply to one remark, with content, detection values, an activity id and a subject id,
 * and reads the reply as RemarkReplyResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.RemarkReplyResult;

public class RemarkReplyParam extends JPostParams {
    public String prefix;
    public String remarkId;
    public String content;
    public String detect;
    public String dfpToken;
    public String activityId;       //活动参数活动ID
    public String subjectId;       //专题参数

    @Override
    public String getAction() {
        // Unlike RemarkPubParam, prefix has no default here. Leaving it null makes the path start
        // with the text null, so set it to "" when no prefix applies.
        return prefix + "/remark/reply";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return RemarkReplyResult.class;
    }
}
