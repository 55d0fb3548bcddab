/*
 * Draws a dot indicator driven by a percent from 0 to 1. In the first half one dot grows to full
 * size. In the second half it shrinks to half size while two half-size dots slide outward.
 * setPercent redraws only when the value changes.
 */
package com.mivaro.community.view.extendview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.community.R;

/**
 * Des:点缩放移动自定义view
 */

public class ExpendPoint extends View {

    Paint paint;
    /**
     * Recomputed as half the view height on every draw, so the height sets the dot size.
     */
    float maxRadius = 15;
    /**
     * Distance in px that each side dot travels from the centre by percent 1.
     */
    float maxDist = 60;
    float percent;

    public ExpendPoint(Context context) {
        this(context, null);
    }

    public ExpendPoint(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpendPoint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.color_2d3135));
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setMaxDist(float maxDist) {
        this.maxDist = maxDist;
    }

    public void setPercent(float percent) {
        if (percent != this.percent) {
            this.percent = percent;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maxRadius = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Up to 0.5 the radius grows linearly; for example 0.25 on a 14 px tall view gives 7 *
        // 0.25 * 2 = 3.5.
        if (percent <= 0.5f) {
            paint.setAlpha(255);
            canvas.drawCircle(centerX, centerY, maxRadius * percent * 2, paint);
        } else {
            // Rescales 0.5..1 to 0..1; for example 0.75 gives 0.5, so the centre dot is three
            // quarters of full size and the side dots sit 30 px out with the default distance.
            float morePercent = (percent - 0.5f) / 0.5f;
            canvas.drawCircle(centerX, centerY, maxRadius - maxRadius / 2 * morePercent, paint);
            canvas.drawCircle(centerX - maxDist * morePercent, centerY, maxRadius / 2, paint);
            canvas.drawCircle(centerX + maxDist * morePercent, centerY, maxRadius / 2, paint);
        }
    }
}
