package com.mivaro.community.entity;

import java.io.Serializable;

/**
 * One vote duration: content is the number of days sent with the post, id its place in the picker.
 */
public class VoteDate implements Serializable {
    private String title;
    private String content;
    private int id;

    public VoteDate(String title, String content, int id) {
        this.title = title;
        this.content = content;
        this.id = id;
    }

    public String getTitle() {
        // An empty or null title falls back to content: new VoteDate("", "7", 1).getTitle() gives
        // "7".
        return title == null || title.isEmpty() ? content : title;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }
}
