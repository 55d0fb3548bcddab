package com.mivaro.sports.modulepublic.listener;

/** Progress of an upload: bytes sent so far, bytes in all, and whether it is done. */
public interface UploadProgressListener {
    void onProgress(long currentSize, long totalSize, boolean done);
}
