package com.mivaro.sports.modulepublic.bean;

/** One picture of the picture viewer; clicked once a gif has been started. */
public class ClickImageEntity {
    public String url;
    public boolean clicked;

    public ClickImageEntity(String url) {
        this.url = url;
    }
}
