/*
 * Holds an author's basic data: follow flag, avatar, names, gender and an int follow total.
 */
package com.mivaro.community.entity;

/**
 * 作者基本信息
 */
public class BaseInfoBean {

    public String isFollow;

    public String facePic;

    public String username;

    public String gender;

    public String nickname;

    public int followTotal;

}
