/*
 * Describes a POST request to "/client/alterUserAttachedAuthor.do" whose response type is
 * AuthorAttentionResult. It overrides getHost, so it goes to a different server from most requests
 * here.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.AuthorAttentionResult;
import com.mivaro.sports.modulepublic.common.CommonLinks;

public class AuthorAttentionParam extends JPostParams {

    public String authorId;
    /**
     * The boolean sent with authorId that the endpoint receives to alter the attachment.
     */
    public boolean flag;

    /**
     * Overriding getHost points this request at CommonLinks.authorAttentionHost instead of the
     * inherited default host.
     */
    @Override
    public String getHost() {
        return CommonLinks.authorAttentionHost;
    }

    @Override
    public String getAction() {
        return "/client/alterUserAttachedAuthor.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return AuthorAttentionResult.class;
    }
}
