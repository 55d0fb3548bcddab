package com.mivaro.sports.modulepublic.bean;

/** The inline tags of a post's text. */
public class TagsEntity {
}
