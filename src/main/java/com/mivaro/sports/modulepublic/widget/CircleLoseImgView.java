package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A round avatar of an overlapping row, drawn under its left neighbour: the part the neighbour
 * covers (a same-sized circle 21/25 of a width to the left) and a thin gap around it are cut away.
 */
public class CircleLoseImgView extends CircleImageView {

    public CircleLoseImgView(Context context) {
        this(context, null);
    }

    public CircleLoseImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The full circle must be built first; the cut below is taken from it.
        super.onSizeChanged(w, h, oldw, oldh);
        float r = Math.min(w, h) / 2f;
        Path neighbour = new Path();
        // At 100 x 100: r = 50, neighbour centre x = 50 - 84 = -34, radius 56. The extra 6 px is
        // the gap.
        neighbour.addCircle(w / 2f - w * 21f / 25f, h / 2f, r + r * 0.12f, Path.Direction.CW);
        // DIFFERENCE keeps only the part of the circle outside the neighbour.
        clip.op(neighbour, Path.Op.DIFFERENCE);
    }
}
