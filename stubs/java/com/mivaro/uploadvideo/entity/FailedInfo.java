/*
 * Stand-in for the host's video upload (com.mivaro.uploadvideo, not in this module): why a video post failed.
 */
package com.mivaro.uploadvideo.entity;

public class FailedInfo {
    private final boolean transcodeSuccess;

    public FailedInfo(boolean transcodeSuccess) {
        this.transcodeSuccess = transcodeSuccess;
    }

    /** True when the video was ready and the post itself failed. */
    public boolean isTranscodeSucess() {
        return transcodeSuccess;
    }
}
