/*
 * Maps a marquee reply whose data is a single DataBean, not a list, holding user, product, count,
 * type, link, title and name strings.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class DiscoveryMarqueeResult extends BaseResult {

    public DataBean data;

    public static class DataBean {

        public String username;
        public String productname;
        public String count;
        public String type;
        public String jumpLink;
        public String title;
        public String name;
    }
}
