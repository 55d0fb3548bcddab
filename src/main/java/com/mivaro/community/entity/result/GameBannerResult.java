/*
 * Holds a banner-list response: data wraps a list whose entries each carry an id, a picture
 * address, a title and a jump link, all as Strings.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class GameBannerResult extends BaseResult {

    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String picAddr;
            public String title;
            public String jumpLink;
        }
    }
}
