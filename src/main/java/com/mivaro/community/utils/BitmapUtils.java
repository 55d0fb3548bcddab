package com.mivaro.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {
    /** Writes the picture as a JPEG file of that name in the app's files folder. */
    public static void saveBitmap(Context context, String name, Bitmap bitmap) {
        // An existing file of that name is overwritten; bitmap must not be null.
        File file = new File(context.getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A write failure is only logged; the caller is not told.
            Log.w("BitmapUtils", "cannot write " + file, e);
        }
    }
}
