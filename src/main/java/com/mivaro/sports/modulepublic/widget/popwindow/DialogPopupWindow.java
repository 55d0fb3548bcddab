/*
 * Builds a 280dp white box in code and centres it on the dimmed full-screen root inherited from
 * OverlayPopupWindow. The box holds the title over a row of two equal buttons. Cancel only closes
 * the window. Confirm closes it and then calls the confirm listener if one is set.
 */
package com.mivaro.sports.modulepublic.widget.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

/**
 * A question over the dimmed screen with two buttons: the left one (cancelText) closes it, the
 * right one (confirmText) closes it and tells the confirm listener. An empty text keeps the
 * button's own label.
 */
public class DialogPopupWindow extends OverlayPopupWindow {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener confirmListener;

    public DialogPopupWindow(Activity activity, String title, String cancelText, String confirmText) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xFFFFFFFF);
        // A clickable box consumes taps inside it, so only taps on the dim backdrop reach root,
        // whose click handler closes the window.
        box.setClickable(true);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(16);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        // The title gets 32dp above and below and 16dp at the sides.
        titleView.setPadding(pad, pad * 2, pad, pad * 2);
        box.addView(titleView);
        LinearLayout buttons = new LinearLayout(activity);
        box.addView(buttons);
        TextView cancel = button(activity, buttons, R.string.widget_cancel, cancelText, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = button(activity, buttons, R.string.widget_confirm, confirmText, pad);
        confirm.setTextColor(0xFF009CFF);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the window is already closed when the listener runs.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        // The width is 280dp in pixels; for example, density 2 gives 560 px.
        root.addView(box, new FrameLayout.LayoutParams((int) (280 * density), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Falls back to the label resource when text is null or empty, because TextUtils.isEmpty
     * covers both. Each button has zero width and weight 1, so the two split the row equally.
     * Cancel is added first, which places it on the left.
     */
    private static TextView button(Activity activity, LinearLayout parent, int label, String text, int pad) {
        TextView button = new TextView(activity);
        button.setText(TextUtils.isEmpty(text) ? activity.getString(label) : text);
        button.setTextSize(15);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, pad, 0, pad);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * The listener is read at click time, so it can be set before or after the window is shown.
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }
}
