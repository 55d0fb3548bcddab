/*
 * Takes the width its parent offers and forces the height to width divided by the ratio, which
 * starts at 16:9, and measures its children within those exact bounds.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A container that fills its width and takes the height the set width-to-height ratio gives. */
public class AspectFillView extends FrameLayout {
    private float ratio = 16f / 9f;

    public AspectFillView(Context context) {
        this(context, null);
    }

    public AspectFillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidthHeigthRatio(float ratio) {
        // A zero or negative ratio is ignored, and an unchanged one skips the re-layout.
        if (ratio > 0 && ratio != this.ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, 1080 / (16 / 9) = 607.5, truncated to 607; the parent's height spec is
        // never read.
        int height = (int) (width / ratio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
