package com.mivaro.sports.modulepublic.utils.file;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /** The app's cache folder, on external storage when there is one. */
    public static String getCachePath(Context context) {
        // getExternalCacheDir is null when external storage is unavailable; the internal cache is
        // used then.
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }
}
