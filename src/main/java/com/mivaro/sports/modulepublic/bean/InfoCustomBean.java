package com.mivaro.sports.modulepublic.bean;

/** A news channel of the host's channel table. */
public class InfoCustomBean {
    public int channelId;
    public String channelLogo;
    public String channelName;
    public int channelType;
    public String jumpUrl;
    public String mark;
    public String advInfo;
    public String advPic;
    public int advJumpType;
    public String advJumpUrl;
    public String userName;
    public int position;
    public boolean canDelete;
    public boolean isAttention;
    public boolean isNew;
    public int subjectId;
    public int subjectType;
    public int topFlag;
    public int topFlagEdit;
    public int categoryType;
    public String matchId;
}
