package com.mivaro.sports.modulepublic.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** A popup over the whole screen on a dimmed backdrop; a tap on the backdrop closes it. Subclasses add their board to root. */
public class OverlayPopupWindow extends PopupWindow {
    protected final FrameLayout root;

    public OverlayPopupWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root = new FrameLayout(context);
        // Black at alpha 0x66, about 40%, dims the screen behind.
        root.setBackgroundColor(0x66000000);
        // Any tap a child does not consume reaches this and closes the popup, so boards added to
        // root must be clickable.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
