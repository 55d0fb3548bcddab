package com.mivaro.community.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * Link movement that passes taps not on a link up to the parent or grandparent as clicks, so text
 * rows stay clickable.
 */
public class ParentClickMovementMethod extends LinkMovementMethod {
    private static ParentClickMovementMethod instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = super.onTouchEvent(widget, buffer, event);
        // If linkmovementmethod didn't handle touch event, bubble it up to the parent.
        if (widget != null && !result && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent1 = widget.getParent();
            if (parent1 != null && parent1 instanceof ViewGroup) {
                // The grandparent is tried only if the direct parent has no click listener.
                if (((ViewGroup) parent1).performClick()) {
                    return true;
                }
                ViewParent parent2 = parent1.getParent();
                if (parent2 != null && parent2 instanceof ViewGroup) {
                    return ((ViewGroup) parent2).performClick();
                }
            }
        }

        return result;
    }

    /**
     * Lazy singleton without synchronization, so it is meant for main-thread use.
     */
    public static ParentClickMovementMethod getInstance() {
        if (instance == null)
            instance = new ParentClickMovementMethod();

        return instance;
    }
}
