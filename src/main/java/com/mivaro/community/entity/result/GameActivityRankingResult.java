/*
 * Maps a reply whose data holds one activity value, kept as a String even though the sample shows
 * digits.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class GameActivityRankingResult extends BaseResult {

    /**
     * data : {"activity":"11900"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * activity : 11900
         */

        public String activity;
    }
}
