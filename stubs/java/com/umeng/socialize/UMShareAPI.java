/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served): says whether a platform's app is installed,
 * and keeps every share sent, in order.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context appContext;
    private final List<ShareAction> sent = new ArrayList<>();

    private UMShareAPI(Context appContext) {
        this.appContext = appContext;
    }

    /** One per application: a new application (e.g. a new test) starts with no shares sent. */
    public static synchronized UMShareAPI get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new UMShareAPI(app);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String pkg = platform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shares are answered when they are sent, so no platform result is waited for here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** What each share() sent: platform, text and media as they were at that moment. */
    public List<ShareAction> getSentShares() {
        return sent;
    }

    void record(ShareAction share) {
        sent.add(share);
    }
}
