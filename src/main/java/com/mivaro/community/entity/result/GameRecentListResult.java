/*
 * Holds a recent-games response whose entries have the same fields as GameListResult's, plus an
 * int display in DataBean.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class GameRecentListResult extends BaseResult {

    public DataBean data;

    public static class DataBean {

        /**
         * Unlike the Strings around it, display is an int and reads as 0 when never set.
         */
        public int display;
        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String title;
            public String cardAddr;
            public String cardTitle;
            public String gameDesc;
            public String picUrl;
            public String jumpLink;
        }
    }
}
