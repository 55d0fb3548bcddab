/*
 * Maps a label reply shaped like the banner reply, with an extra int display value on data. Each
 * ListBean carries an id, title, picture address and jump link.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class DiscoveryLableResult extends BaseResult {

    /**
     * data : {"display":0,"list":[{"id":"1","title":"世界杯","picAddr":"http://1t1.jpg","jumpLink":"www.baidu.com"},{"id":"2","title":"运动商品","picAddr":"http://2t2.jpg","jumpLink":"www.baidu.com"},{"id":"3","title":"运动红人","picAddr":"http://3t3.jpg","jumpLink":"www.baidu.com"},{"id":"4","title":"综合","picAddr":"http://4t4.jpg","jumpLink":"www.baidu.com"}]}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * As a primitive int this reads 0 when it is never set, which is the same value the sample
         * shows.
         */
        public int display;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * id : 1
             * title : 世界杯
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
