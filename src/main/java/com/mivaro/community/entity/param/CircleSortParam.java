/*
 * Describes a POST request to "/club/followsort" whose response type is CircleSortResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.CircleSortEntity;
import com.mivaro.community.entity.result.CircleSortResult;

import java.util.List;

public class CircleSortParam extends JPostParams {

    /**
     * The list of CircleSortEntity items sent to the endpoint; the list's order is what the
     * request carries.
     */
    public List<CircleSortEntity> ids;

    @Override
    public String getAction() {
        return "/club/followsort";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CircleSortResult.class;
    }
}
