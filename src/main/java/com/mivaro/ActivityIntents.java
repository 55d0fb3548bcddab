/*
 * Builds explicit Intents that name each target activity by a class-name string in the caller
 * Context's package, so callers need no compile-time link to those classes. Every method returns a
 * new Intent that has not been started. Three of them add FLAG_ACTIVITY_NEW_TASK when the Context
 * is not an Activity, which Android requires when starting an activity from such a context.
 */
package com.mivaro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 依赖于宿主的Activity的跳转
 */
public class ActivityIntents {
    public static Intent loginIntent(Context from) {
        Intent intent;
        // An Activity context can start the login screen in its own task, so no flag is needed.
        if (from instanceof Activity) {
            intent = new Intent().setClassName(from, "com.zalnera.module.login.activity.LoginActivity");
        } else {
            intent = new Intent().setClassName(from, "com.zalnera.module.login.activity.LoginActivity");
            // Service or application contexts have no task of their own, so the new activity must
            // open one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent teamIntent(Context from) {
        return new Intent().setClassName(from, "com.mivaro.data.logic.activity.TeamActivity");
    }

    public static Intent personalCenterIntent(Context from) {
        return new Intent().setClassName(from, "com.zalnera.bundle.account.activity.PersonalCenterActivity");
    }

    public static Intent infoWithPictureIntent(Context context) {
        Intent intent = new Intent().setClassName(context, "com.mivaro.infoa.info_detail.activity.InfoWithPictureActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent infoOfDailyIntent(Context context) {
        Intent intent = new Intent().setClassName(context, "com.mivaro.infoa.info_detail.activity.InfoOfDailyActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * No task flag is added here, so a caller with a non-Activity context must add it itself.
     */
    public static Intent infoPhotosIntent(Context context) {
        return new Intent().setClassName(context, "com.mivaro.infoa.logic.activity.InfoPhotosActivity");
    }

    public static Intent infoVideoDetailIntent(Context context) {
        return new Intent().setClassName(context, "com.mivaro.infoa.info_detail.activity.InfoVideoDetailActivity");
    }

    public static Intent uniformWebViewIntent(Context from) {
        return new Intent().setClassName(from, "com.mivaro.view.webview.UniformWebViewActivity");
    }
}
