/*
 * Describes a POST request to "/web/blacklist/save" whose response type is BannedOrNotResult. It
 * carries the blacklisted user, the target, the club, the module, text contents and a timestamp.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.BannedOrNotResult;

public class BannedOrNotParam extends JPostParams {
    public String timestamp;
    public String blackUserId;
    public String contents;
    public String targetId;
    public String clubId;
    public String module;
    /**
     * The day count sent as an integer with the blacklist entry.
     */
    public int days;

    @Override
    public String getAction() {
        return "/web/blacklist/save";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BannedOrNotResult.class;
    }
}
