package com.mivaro.sports.modulepublic.common;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;

/** Sets up the share SDK for the application before a share board is built. */
public class ShareSdkInitializer {
    public static void init(Activity activity) {
        UMShareAPI.get(activity);
    }
}
