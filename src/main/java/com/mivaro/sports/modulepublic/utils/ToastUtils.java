package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.mivaro.sports.modulepublic.app.AppContextHolder;

/** Short toasts over the application's context, shown on the main thread; empty texts show nothing. */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final String text) {
        // With no application context there is nothing to show on, so nothing is shown.
        final Context context = AppContextHolder.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // A toast has to be made on a looper thread, so calls from other threads are posted to the
        // main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(int resId) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            showToast(context.getString(resId));
        }
    }

    /** A failed request: the caller's text for it. */
    public static void showToast(VolleyError error, String text) {
        // Only the caller's text is shown, never the error; an empty text shows nothing.
        showToast(text);
    }

    /**
     * The user did a task (type) on a target, for the host's task rewards. The task service is
     * outside the module: the report is logged and sent nowhere.
     */
    public static void reportTaskAction(Context context, String targetId, String taskType, String extra) {
        Log.i("TaskReport", "task " + taskType + " on " + targetId + " (" + extra + ")");
    }
}
