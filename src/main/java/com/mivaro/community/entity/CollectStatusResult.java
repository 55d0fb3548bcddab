package com.mivaro.community.entity;

/**
 * 收藏状态
 */
public class CollectStatusResult {

    /**
     * The value is the string "0" or "1"; compare it as a string.
     */
    public String flag; // 0：没有收藏； 1：收藏了
}
