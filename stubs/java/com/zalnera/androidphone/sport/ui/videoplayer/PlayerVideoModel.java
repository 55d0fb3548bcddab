/*
 * Stand-in for the host's video player (com.zalnera.androidphone.sport.ui.videoplayer, not in this module): what to
 * play, by address or by video id.
 */
package com.zalnera.androidphone.sport.ui.videoplayer;

public class PlayerVideoModel {
    public String playUrl;
    public String videoId;
    public int videoSource;
}
