package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

/**
 * Holds a recommended-games response; DataBean pairs an int display with a list of entries shaped
 * like the banner entries (id, picAddr, title, jumpLink).
 */
public class GameRecommendListResult extends BaseResult {

    public DataBean data;

    public static class DataBean {

        public int display;
        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String picAddr;
            public String title;
            public String jumpLink;
        }
    }
}
