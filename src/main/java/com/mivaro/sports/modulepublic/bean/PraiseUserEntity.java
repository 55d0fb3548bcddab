package com.mivaro.sports.modulepublic.bean;

/** One user who praised a post. */
public class PraiseUserEntity {
    public User userInfo;
}
