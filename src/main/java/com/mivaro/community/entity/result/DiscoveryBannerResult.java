/*
 * Maps a banner reply: data holds a list of ListBean entries, each with an id, title, picture
 * address and jump link as strings.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class DiscoveryBannerResult extends BaseResult {

    /**
     * data : {"list":[{"id":"1","title":"1","picAddr":"http://1t1.jpg","jumpLink":"www.baidu.com"},{"id":"2","title":"2","picAddr":"http://2t2.jpg","jumpLink":"www.baidu.com"},{"id":"3","title":"3","picAddr":"http://3t3.jpg","jumpLink":"www.baidu.com"},{"id":"4","title":"4","picAddr":"http://4t4.jpg","jumpLink":"www.baidu.com"}]}
     */

    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        /**
         * All four fields are strings, so an id such as the sample's 1 arrives as text and must be
         * parsed before it is used as a number.
         */
        public static class ListBean {
            /**
             * id : 1
             * title : 1
             * picAddr : http://1t1.jpg
             * jumpLink : www.baidu.com
             */

            public String id;
            public String title;
            public String picAddr;
            public String jumpLink;
        }
    }
}
