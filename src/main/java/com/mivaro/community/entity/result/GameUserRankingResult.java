/*
 * Holds a user's day and week ranking, both kept as text rather than numbers.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class GameUserRankingResult extends BaseResult {

    public DataBean data;

    public static class DataBean {

        public String dayRanking;
        public String weekRanking;
    }
}
