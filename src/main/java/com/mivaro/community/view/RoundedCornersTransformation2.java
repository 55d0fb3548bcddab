/*
 * Glide bitmap transformation that redraws an image with rounded corners at the source bitmap's
 * own size, ignoring the requested output size. The corner radius is fixed at construction from a
 * dp value converted with the system display density. getId adds the rounded pixel radius to the
 * class name, so different radii are cached under different keys.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation2 extends BitmapTransformation {

    // 当前图片圆角
    private float radius = 0f;

    /**
     * 默认圆形角 4dp
     */
    public RoundedCornersTransformation2(Context context) {
        this(context, 4);
    }

    /**
     * 指定圆角的dp
     */
    public RoundedCornersTransformation2(Context context, int dp) {
        super(context);
        // Converted with the system display density: 4 dp at density 3.0 gives a 12 px radius.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bmp) {
        Bitmap target = null;

        if (bmp == null) {
            return null;
        }

        // Reuses a pooled bitmap of the same size when one is available and otherwise allocates a
        // new one.
        target = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        if (target == null) {
            target = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        // The shader fills the rounded rectangle with source pixels at their original positions,
        // so the shape is cut but the image is not rescaled.
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);

        return target;
    }

    public String getId() {
        // A radius of 12 px yields the class name followed by "12".
        return getClass().getName() + Math.round(radius);
    }
}
