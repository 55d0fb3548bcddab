/*
 * Lays out a spinner and a text in a horizontal row (LinearLayout's default) with 16 dp padding.
 * The message stays empty until setMessage, and showing and dismissing are left to the caller
 * through Dialog.
 */
package com.mivaro.sports.modulepublic.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small dialog that shows a request is under way, with an optional message. */
public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // Sixteen dp in pixels, for example 48 px at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        layout.addView(message);
        setContentView(layout);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
