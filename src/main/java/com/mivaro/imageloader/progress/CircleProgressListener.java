package com.mivaro.imageloader.progress;

import android.os.Handler;
import android.os.Looper;

import com.mivaro.imageloader.view.LodingCircleView;

/** Shows a download's progress on a LodingCircleView, on the main thread. */
public class CircleProgressListener {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LodingCircleView view;

    public CircleProgressListener(LodingCircleView view) {
        this.view = view;
    }

    /** bytesRead of totalBytes have come; totalBytes is -1 when the server did not say. */
    public void onProgress(long bytesRead, long totalBytes) {
        // Total unknown (-1) or zero: nothing is shown, and nothing is divided by zero.
        if (totalBytes <= 0) {
            return;
        }
        // Worked in long before the int cast, e.g. 512 of 2048 bytes gives 25.
        final int percent = (int) (bytesRead * 100 / totalBytes);
        // onProgress runs on the loading thread, but the view may only be changed on the main
        // thread.
        main.post(new Runnable() {
            @Override
            public void run() {
                view.setProgress(percent, true);
            }
        });
    }
}
