/*
 * Builds its layout in onCreate and keeps the last progress in a field, so setProgress works both
 * before and after the dialog is shown.
 */
package com.mivaro.live.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.imageloader.view.LodingCircleView;

/** The upload dialog: a progress ring with the percentage under it. */
public class Gif_Loading_Dialog extends Dialog {
    private LodingCircleView circle;
    private TextView percent;
    /**
     * The last value given; it is applied without animation when the views are built.
     */
    private int progress;

    public Gif_Loading_Dialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 64 dp for the ring, e.g. 192 px at density 3.
        int size = (int) (64 * getContext().getResources().getDisplayMetrics().density);
        circle = new LodingCircleView(getContext());
        layout.addView(circle, new LinearLayout.LayoutParams(size, size));
        percent = new TextView(getContext());
        layout.addView(percent);
        setContentView(layout);
        setProgress(progress, false);
    }

    public void setProgress(int progress, boolean animate) {
        this.progress = progress;
        // Before onCreate the views don't exist, so only the value is stored.
        if (circle != null) {
            circle.setProgress(progress, animate);
            percent.setText(progress + "%");
        }
    }
}
