/*
 * Builds a full-window popup in code: a dimmed layer with the card image, its number and a close
 * button centred on it. Every dismissal runs the OnDismissListener, which calls onClose; this
 * happens whether it comes from the close button, the back key or the caller. setData fills in the
 * card number, and showAt centres the popup over the given parent.
 */
package com.mivaro.sports.modulepublic.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.bean.StarCardInfoEntity;

/** The star card the reader was given, shown large over the page until it is closed. */
public class FootBallStarCardPopWindow extends PopupWindow {

    public interface OnCloseListener {
        void onClose();
    }

    private final TextView cardText;

    public FootBallStarCardPopWindow(Activity activity, final OnCloseListener listener) {
        // Fills the window in both directions, so the dimmed layer covers the whole page.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout root = new FrameLayout(activity);
        // A semi-transparent black that dims the page beneath.
        root.setBackgroundColor(0x99000000);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(activity);
        image.setImageResource(R.drawable.widget_star_card);
        card.addView(image);
        cardText = new TextView(activity);
        cardText.setTextColor(0xFFFFFFFF);
        card.addView(cardText);
        ImageView close = new ImageView(activity);
        close.setImageResource(R.drawable.widget_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through dismiss, so the dismiss listener and onClose still run.
                dismiss();
            }
        });
        card.addView(close);
        root.addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        // Focus plus a transparent, non-null background let the popup take the back key and close
        // on it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void setData(StarCardInfoEntity card) {
        // With a null card or a null mainCardInfo, the text is cleared rather than throwing.
        cardText.setText(card != null && card.mainCardInfo != null ? card.mainCardInfo.mainCardId : null);
    }

    public void showAt(ViewGroup parent) {
        // The parent only provides the window to attach to; there is no offset from the centre.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
