/*
 * Holds one page of entries under data.list; every entry field is a String, so display code must
 * handle any that stay null.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class PGCResult extends BaseResult {

    /*
    * data数据实体类
    * */
     public PGCPage data;
    /*
    * 列表页
    * */
    public static class PGCPage {

        /**
         * list itself can be null if never set, which is a different case from an empty list.
         */
        public List<ListBean> list;

        public static class ListBean {
            /*
            * logo：院校图标
            * title：院校名称
            * type：院校类型
            * itemsName：帖子标签
            * targetUrl：跳转页面链接
            * */
            public String logo;

            public String title;

            public String type;

            public String itemsName;

            public String targetUrl;


        }
    }
}
