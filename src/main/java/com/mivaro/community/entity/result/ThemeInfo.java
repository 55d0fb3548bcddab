/*
 * Holds one theme: its type, title, image, topic id and url, an int scan total and a RemarkInfo
 * list.
 */
package com.mivaro.community.entity.result;

import com.mivaro.community.entity.RemarkInfo;

import java.util.List;

/**
 * 类描述：专题实体类
 */
public class ThemeInfo {
    public String topicType;

    public String title;

    public String img;

    public String topicId;

    public List<RemarkInfo> remarkList;

    public int scanTotal;
    public String url;
}
