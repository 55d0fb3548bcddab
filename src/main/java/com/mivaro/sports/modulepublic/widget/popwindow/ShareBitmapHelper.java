package com.mivaro.sports.modulepublic.widget.popwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Share cards: a picture fitted to the shape a share card needs. */
public class ShareBitmapHelper {

    /**
     * The source cut to a card of width / height = ratio (1.25 for the mini-program card): as wide
     * as the source, filled with bgColor, then the source scaled to cover the card and centred.
     */
    public static Bitmap createShareBitmap(Context context, Bitmap source, float ratio, int bgColor) {
        int width = source.getWidth();
        // The card is at least 1 pixel high, as createBitmap needs. With a width of 1000 and a
        // ratio of 1.25, it is 800 high.
        int height = Math.max(1, Math.round(width / ratio));
        Bitmap card = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(bgColor);
        // For example, a 1000x600 source gives scale 1.33 and a centred 750x600 crop from left
        // 125. A 1000x1500 source keeps scale 1 and crops 1000x800 from top 350.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cropW = Math.round(width / scale);
        int cropH = Math.round(height / scale);
        int left = (source.getWidth() - cropW) / 2;
        int top = (source.getHeight() - cropH) / 2;
        canvas.drawBitmap(source, new Rect(left, top, left + cropW, top + cropH), new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return card;
    }
}
