/*
 * Sends a remark action to a path made of prefix plus a fixed tail, and reads the reply as
 * RemarkPraiseResult. getHost pins the request to CommonLinks.BASE_URL.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.RemarkPraiseResult;
import com.mivaro.sports.modulepublic.common.CommonLinks;

public class RemarkPraiseParam extends JPostParams {
    public static final String DO_PRAISE = "0";
    public static final String DO_REPORT = "1";
    public static final String DO_HOT_PRAISE = "2";

    public String prefix;
    public String type;
    public String targetId;
    public String remarkId;

    @Override
    public String getAction() {
        // prefix has no default here, so set it first. With prefix "" the path is /remark/praise,
        // while a null prefix is joined as the literal text null.
        return prefix + "/remark/praise";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return RemarkPraiseResult.class;
    }

    @Override
    public String getHost() {
        return CommonLinks.BASE_URL;
    }
}
