/*
 * Static helpers for the screen, the activity's window, and the strings that identify the app
 * version, device, user and current time.
 */
package com.pp.sports.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.mivaro.sports.modulepublic.app.AppContextHolder;
import com.zalnera.module.login.Invocation.PPUserAccessManager;

/** The screen, the window, and what identifies the app, the device and the user. */
public class AppUtils {
    /**
     * System resources need no context; the result is the display width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Dims (alpha below 1) or restores (1) the activity's window behind a popup. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        // Changing the returned attributes alone has no effect; they only apply once passed back
        // through setAttributes.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static String getVersionName() {
        Context context = AppContextHolder.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static String getClientInfo() {
        // Joins the values with spaces in the form "android <release> <model> app <version>"; the
        // version part is empty when it cannot be read.
        return "android " + Build.VERSION.RELEASE + " " + Build.MODEL + " app " + getVersionName();
    }

    public static String getCurrentTime() {
        // Milliseconds since the epoch, as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        Context context = AppContextHolder.getInstance().getContext();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Empty rather than null when there is no context or no id.
        return id == null ? "" : id;
    }

    public static String getUserId() {
        return PPUserAccessManager.getUser().getName();
    }
}
