/*
 * Holds a post author's profile: remark, show type, introduction, flag, id and an int fan count.
 */
package com.mivaro.community.entity;

/**
 * 作者信息
 */
public class AuthorInfoBean {

    public String remark;

    public String showType;

    public String introduction;

    public String bFlag;

    public String authorId;

    public int fansNum;
}
