/*
 * Holds a praise-list response: data carries a total count and a list of praise records, each
 * naming the topic, the remark, the praising user's info and several int markers.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class PraiseBean extends BaseResult {
    public DataBean data;

    public static class DataBean {
        /**
         * Nothing here keeps totalCount equal to praiseList's size.
         */
        public int totalCount;
        public List<PraiseListBean> praiseList;

        public static class PraiseListBean {

            public String call;
            public String id;
            public String createTime;
            /**
             * topicDel, remarkDel, replayDel and type are ints that read as 0 when unset.
             */
            public int topicDel;
            public String topicImg;
            public String remarkId;
            public UserInfoBean userInfo;
            public int remarkDel;
            public int replayDel;
            public String remarkContent;
            public String topicContent;
            public String topicId;
            public String topicTitle;
            public int type;
            public String topicType;

            public static class UserInfoBean {

                public String loginname;
                public String nickname;
                public String facePic;
                public String gender;
                public String username;
            }
        }
    }
}
