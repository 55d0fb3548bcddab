/*
 * Holds one entry of a user's published list: a topic, a content info block, a creation time and
 * an event subtype.
 */
package com.mivaro.community.entity.result;

import com.mivaro.sports.modulepublic.bean.VideoPostEntity;

/**
 * 故事数列表中，故事实体类
 */
public class MyPublishData{

    public TopicDtoBean topic;

    public InfoDtoBean info;

    public String createTime;

    public String eventSubType;


    /**
     * TopicDtoBean and InfoDtoBean are non-static inner classes, so each instance needs an
     * enclosing MyPublishData and cannot be created from a static context without one.
     */
    public class TopicDtoBean{
        public VideoPostEntity videoInfo;

        public String topicId;

        public String uuids;

        public String title;

        public String content;

        public long praiseTotal;

        public long remarkTotal;

        public String imgs;

        public String essence;//精华帖标识

        public String clubId;

        public String clubName;


    }
    public class InfoDtoBean{
        public String contentId;// 内容主键ID
        public String content; //内容信息
        public String cover;//内容封面
        public String title; //标题
        public long commentNum; //评论数量
        public int contentType; //内容类型
    }
}
