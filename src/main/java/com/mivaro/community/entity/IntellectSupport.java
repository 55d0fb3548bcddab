/*
 * Serializable interface exposing author, title, image and int width and height getters, so
 * callers can render an item without knowing its concrete type.
 */
package com.mivaro.community.entity;

import java.io.Serializable;

public interface IntellectSupport extends Serializable{

    public String getAuthorId();

    public String getTitle();

    public String getAuthorName();

    public String getAuthorAvatar();

    public String getModuleImage();

    public int getWidth();

    public int getHeight();
}
