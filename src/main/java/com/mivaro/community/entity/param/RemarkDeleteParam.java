/*
 * Deletes one remark by sending both remarkId and targetId to the delete path, and reads the reply
 * as RemarkDeleteResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.RemarkDeleteResult;

public class RemarkDeleteParam extends JPostParams {
    public String remarkId;
    public String targetId;

    @Override
    public String getAction() {
        return "/remark/delete";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return RemarkDeleteResult.class;
    }
}
