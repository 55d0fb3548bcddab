package com.mivaro.sports.modulepublic.bean;

/** The author of a post or a remark. isAuthor, showType and isFollow are flags sent as strings. */
public class User {
    public String username;
    public String nickname;
    public String facePic;
    public String isAuthor;
    public String showType;
    public String isFollow;
}
