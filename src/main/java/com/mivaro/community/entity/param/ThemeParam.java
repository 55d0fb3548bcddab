/*
 * Requests one page of theme topics with JGetParams and reads the reply as ThemeResult.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.ThemeResult;

public class ThemeParam extends JGetParams {
    /**
     * This is a primitive int, so it stays 0 unless a caller sets it.
     */
    public int pageNo;

    @Override
    public String getAction() {
        return "/themeTopic/getThemeTopic";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ThemeResult.class;
    }
}
