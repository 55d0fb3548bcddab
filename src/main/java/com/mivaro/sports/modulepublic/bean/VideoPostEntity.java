package com.mivaro.sports.modulepublic.bean;

/** The video of a post; videoStatus is its transcoding state. */
public class VideoPostEntity {
    public String videoId;
    public String videoPlayUrl;
    public String videoImg;
    public String videoTime;
    public int videoStatus;
}
