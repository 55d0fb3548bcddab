package com.mivaro.sports.modulepublic.bean;

/** The answer to a reply: the post's new remark count and the remark as saved. */
public class RemarkRiskEntity {
    public int remarkCount;
    public RemarkEntity remarkInfo;
}
