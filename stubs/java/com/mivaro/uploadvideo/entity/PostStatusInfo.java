/*
 * Stand-in for the host's video upload (com.mivaro.uploadvideo, not in this module): the state of the video post
 * being published.
 */
package com.mivaro.uploadvideo.entity;

public class PostStatusInfo {
    private int state;
    private String localPath;

    public void setState(int state) {
        this.state = state;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
