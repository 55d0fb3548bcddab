/*
 * Holds two booleans for a second check: whether it passed and whether the user quit.
 */
package com.mivaro.community.entity;

/**
 * 二次验证 - 是否审核通过和是否已经退出的对象
 */
public class CommunityWebEntity {

    public boolean pass;
    
    public boolean quit;
}
