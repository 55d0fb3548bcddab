/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served): a share of text and media to one platform.
 * share() keeps what it would send (UMShareAPI.getSentShares) and answers the callback: started, then done, or an
 * error when the platform's app is missing (Weibo falls back to its web page, so it is always done).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public BaseMediaObject getMedia() {
        return media;
    }

    public void share() {
        ShareAction copy = new ShareAction(activity).setPlatform(platform).withText(text).withMedia(media);
        UMShareAPI api = UMShareAPI.get(activity);
        api.record(copy);
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        final SHARE_MEDIA target = platform;
        final boolean delivered = target == SHARE_MEDIA.SINA || api.isInstall(activity, target);
        listener.onStart(target);
        // Unlike the SDK, no platform app or page is opened; the outcome is posted to the main
        // thread after onStart.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (delivered) {
                    listener.onResult(target);
                } else {
                    listener.onError(target, new IllegalStateException(target + " is not installed"));
                }
            }
        });
    }
}
