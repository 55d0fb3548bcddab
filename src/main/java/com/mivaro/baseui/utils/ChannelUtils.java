/*
 * Reads the "channel" string from the application's manifest meta-data and wraps it in a
 * ChannelInfo. A missing package entry, missing meta-data or missing key each give an empty
 * string, so ChannelInfo.channel is never null.
 */
package com.mivaro.baseui.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The channel the app was installed from: the "channel" meta-data of the application, else "". */
public class ChannelUtils {
    public static class ChannelInfo {
        public final String channel;

        ChannelInfo(String channel) {
            this.channel = channel;
        }
    }

    public static ChannelInfo getChannelInfo(Context context) {
        String channel = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, so it is checked
            // before getString.
            channel = info.metaData == null ? null : info.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            channel = null;
        }
        return new ChannelInfo(channel == null ? "" : channel);
    }
}
