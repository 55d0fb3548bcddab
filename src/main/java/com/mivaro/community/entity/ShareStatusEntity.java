/*
 * Holds collect and report flags, a content id and an int content type code.
 */
package com.mivaro.community.entity;

public class ShareStatusEntity {
    public boolean isCollect; // 收藏状态
    public String contentId;
    public int contentType; // 1: 直播类型； 2: 数据新闻；3：普通文章
    public boolean isReport; // 用于区分是否需要隐藏“举报”选项，true：需隐藏，false：不隐藏
}
