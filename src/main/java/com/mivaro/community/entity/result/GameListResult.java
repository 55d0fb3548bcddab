/*
 * Holds a game-list response as data, then list, then entries; every entry field is a String, so
 * any field left unset stays null rather than empty.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class GameListResult extends BaseResult {

    public DataBean data;

    public static class DataBean {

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
