/*
 * Describes one message-reminder item, pairing the reply, its parent reply and the topic with a
 * url, a User and a long ver; it does not extend BaseResult and is carried as list elements of
 * MyMessageRemindResult.
 */
package com.mivaro.community.entity.result;

import com.mivaro.sports.modulepublic.bean.User;

public class MessageRemindResult {
    public ParentReplyBean parentReply;

    public ReplyBean reply;

    public TopicBean topic;

    public String url;

    public User user;

    public long ver;

    public static class ParentReplyBean {

        public int imgCount;

        /**
         * The nested type is named parentReplyUserBean and holds just a nickname.
         */
        public parentReplyUserBean parentReplyUser;

        public String parentContent;

        public String uuids;
    }

    public static class TopicBean {

        public String clubId;

        public String content;

        public int imgCount;

        public String title;

        public String uuids;

        public String topic;
    }

    public static class ReplyBean {
        public String uuids;

        public String replyContent;

        public String imgs;

        public int imgCount;
        public String reamarkId;
        public String createDate;
        public String replyDate;
        public int praiseTimes;
    }

    public static class parentReplyUserBean {
        public String nickname;
    }
}
