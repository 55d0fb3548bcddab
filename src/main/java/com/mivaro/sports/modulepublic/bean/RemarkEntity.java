package com.mivaro.sports.modulepublic.bean;

/** One remark (comment) of a post; parent is the remark it replies to. */
public class RemarkEntity {
    public String id;
    public String content;
    public String uuids;
    public String imgs;
    public String createDate;
    public String praiseTotal;
    public boolean praise;
    public boolean report;
    public User userInfo;
    public RemarkEntity parent;
    public TagsEntity[] tags;
}
