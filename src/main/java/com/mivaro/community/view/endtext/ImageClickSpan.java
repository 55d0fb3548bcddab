/*
 * Image span with an abstract onClick that a touch listener calls when the image is tapped.
 */
package com.mivaro.community.view.endtext;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

public abstract class ImageClickSpan extends ImageSpan {
    public static final String TAG = "cis";

    public ImageClickSpan(Drawable d) {
        super(d);
    }

    public abstract void onClick(View view);

}
