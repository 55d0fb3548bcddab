/*
 * Stand-in for the host's video player (com.zalnera.androidphone.sport.ui.videoplayer, not in this module): how the
 * player looks. The stand-in has no top bar, danmaku or episode list, so only rightTopIconRes shows.
 */
package com.zalnera.androidphone.sport.ui.videoplayer;

public class VideoPlayerParams {
    /** The drawable of the top-right button; 0 for none. */
    public int rightTopIconRes;
    public boolean showTopBar = true;
    public boolean showDanmaku = true;
    public boolean showSelection = true;
}
