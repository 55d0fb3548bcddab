/*
 * Holds one home-page ad entry: the linked topic id, image, title, a topicType code, start and end
 * times, and an isOver flag, all as strings.
 */
package com.mivaro.community.entity;

/**
 * 社区首页的广告数据
 */
public class ActivityDetail {

    public String topicId;

    public String img;

    public String title;
    /**
     * 1:话题详情；2：h5活动页面；3：图文详情页；4：视频详情页
     */
    public String topicType;
    public String startTime;
    public String endTime;
    public String isOver;
}
