/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served): an image to share, from a resource, bytes,
 * or an address or file path.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final int resId;
    private final byte[] bytes;

    public UMImage(Context context, int resId) {
        super(null);
        this.resId = resId;
        this.bytes = null;
    }

    public UMImage(Context context, byte[] bytes) {
        super(null);
        this.resId = 0;
        this.bytes = bytes;
    }

    public UMImage(Context context, String urlOrPath) {
        super(urlOrPath);
        this.resId = 0;
        this.bytes = null;
    }

    /** The resource the image was made from, or 0. */
    public int getResId() {
        return resId;
    }

    /** The bytes the image was made from, or null. */
    public byte[] asBinImage() {
        // Only bytes given to the constructor; the SDK also gives bytes for resource and file
        // images.
        return bytes;
    }
}
