/*
 * Groups a user's base info, author info and a list of VIP entries.
 */
package com.mivaro.community.entity;

import java.util.List;

/**
 * 用户详情数据集合
 */
public class UserInfoBean {

    public BaseInfoBean baseInfo;

    public AuthorInfoBean authorInfo;

    public List<VipInfoBean> vipInfo;
}
