package com.mivaro.community.entity;

/**
 * 镇里活动的内容
 */
public class TowntalkEntity {
}
