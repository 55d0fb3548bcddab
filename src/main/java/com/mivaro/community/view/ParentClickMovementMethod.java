/*
 * Extends TextView link handling so that touches which miss a link still count as a click on the
 * enclosing layout. On a finger-up that the link logic did not consume, it calls performClick on
 * the parent and, if that reports no handler, on the grandparent. One shared instance is created
 * lazily.
 */
package com.mivaro.community.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class ParentClickMovementMethod extends LinkMovementMethod {
    private static ParentClickMovementMethod instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = super.onTouchEvent(widget, buffer, event);
        // If linkmovementmethod didn't handle touch event, bubble it up to the parent.
        if (widget != null && !result && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                // performClick returns true only when the parent has a click listener; otherwise
                // the grandparent gets a chance.
                if (((ViewGroup) parent).performClick()) {
                    return true;
                }
                ViewParent grandparent = parent.getParent();
                if (grandparent != null && grandparent instanceof ViewGroup) {
                    return ((ViewGroup) grandparent).performClick();
                }
            }
        }

        return result;
    }

    public static ParentClickMovementMethod getInstance() {
        // Created on the first call and reused after that.
        if (instance == null)
            instance = new ParentClickMovementMethod();

        return instance;
    }
}
