package com.mivaro.sports.modulepublic.bean;

import java.util.HashMap;

/**
 * One inline tag of a post's text: the {placeholder} key that stands in the content, and what it
 * stands for.
 */
public class TagsEntity {
    public String key;
    public TagEntity tag;

    public void addToMap(HashMap<String, TagEntity> map) {
        if (key != null && tag != null) {
            map.put(key, tag);
        }
    }

    /** type "1": an image at value; type "2": a link to value titled name. */
    public static class TagEntity {
        public String type;
        public String value;
        public String name;
    }
}
