/*
 * Describes a POST request to "/club/topic/essence/operator" whose response type is EliteResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.EliteResult;

public class AddEliteParam extends JPostParams {
    /**
     * Identifies the topic to operate on; type selects the operation and is sent as text.
     */
    public String id;
    public String type;

    @Override
    public String getAction() {
        return "/club/topic/essence/operator";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return EliteResult.class;
    }
}
