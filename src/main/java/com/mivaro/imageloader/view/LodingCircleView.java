/*
 * Draws a grey full ring with a white arc over it whose sweep follows progress. setProgress either
 * sets the value and redraws at once, or starts one animator that moves the value there and
 * replaces any animator still running.
 */
package com.mivaro.imageloader.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with a download's progress, 0 to 100. */
public class LodingCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private ValueAnimator animator;

    public LodingCircleView(Context context) {
        this(context, null);
    }

    public LodingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Shows the progress, moving to it smoothly when animate is set. */
    public void setProgress(int value, boolean animate) {
        // Clamped, so 150 shows as 100 and -5 as 0.
        int target = Math.max(0, Math.min(100, value));
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        // Starts from the current value, which may be partway through an earlier animation, so a
        // new target carries on smoothly over 200 ms.
        animator = ValueAnimator.ofFloat(progress, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the smaller side, and the oval is inset by it so the ring stays
        // inside the view. A 64×64 view gives a 6.4 stroke and an oval from 6.4 to 57.6.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // -90 degrees starts the arc at twelve o'clock. Progress 25 sweeps 90 degrees to three
        // o'clock.
        canvas.drawArc(oval, -90, 360 * progress / 100, false, paint);
    }
}
