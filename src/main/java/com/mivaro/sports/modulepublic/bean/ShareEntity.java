package com.mivaro.sports.modulepublic.bean;

/** What a share sends; shareItem is the mini-program payload of the same share. */
public class ShareEntity {
    public String title;
    public String content;
    public String url;
    public String icon;
    public String path;
    public byte[] imgsBytes;
    public boolean isShowComplain;
    public ShareEntity shareItem;
}
