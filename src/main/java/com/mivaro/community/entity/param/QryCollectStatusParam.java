/*
 * Asks whether a piece of content is in a user's collection, sending its own token and username
 * fields. The reply is read as QryCollectStatusResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.QryCollectStatusResult;
import com.mivaro.sports.modulepublic.common.CommonLinks;

public class QryCollectStatusParam extends JPostParams {

    public String contentType;
    public String contentId;  //帖子id
    public String token;
    public String username;

    @Override
    public Class<? extends IResult> getResultClass() {
        return QryCollectStatusResult.class;
    }

    @Override
    public String getAction() {
        return "/client/queryUserCollection.do";
    }

    @Override
    public String getHost() {
        // This uses CommonLinks.URL_SN_DOMAIN, not the BASE_URL used by PostsPraiseParam and
        // RemarkPraiseParam, so the request goes to a different host.
        return CommonLinks.URL_SN_DOMAIN;
    }
}
