package com.mivaro.community.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBytesConverter {
    /** The picture as JPEG bytes, e.g. for a share's thumbnail; null for no picture. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100; JPEG keeps no alpha channel, so transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
