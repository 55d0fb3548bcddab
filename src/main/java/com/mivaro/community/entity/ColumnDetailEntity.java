package com.mivaro.community.entity;

import java.util.List;

public class ColumnDetailEntity {
    public String id;//栏目编号
    /**
     * The value is a string code for whether a "more" entry exists: "4"/"5" or "1" for different
     * layouts, otherwise "0".
     */
    public String isMore;//4-5版栏目查询更多,1-1、2版栏目查询更多,其他是0
    public String columnName;//栏目名称
    public List<TopicDetail> topicList;//话题列表
    public static class TopicDetail{
        public String topicId;//话题编号
        public String topicType;//话题类型
        public String img;//话题图片
        public String title;//话题标题
        public String createDate;//话题创建时间
    }
}
