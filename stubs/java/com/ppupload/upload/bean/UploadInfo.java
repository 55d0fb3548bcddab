/*
 * Stand-in for the host's upload library (com.ppupload.upload, not in this module): how far a video upload is.
 */
package com.ppupload.upload.bean;

public class UploadInfo {
    public final long uploadedSize;
    public final long fileSize;
    private final String transCodeProgress;

    public UploadInfo(long uploadedSize, long fileSize, String transCodeProgress) {
        this.uploadedSize = uploadedSize;
        this.fileSize = fileSize;
        this.transCodeProgress = transCodeProgress;
    }

    /** The transcoding percentage, "0" to "100". */
    public String getTransCodeProgress() {
        return transCodeProgress;
    }
}
