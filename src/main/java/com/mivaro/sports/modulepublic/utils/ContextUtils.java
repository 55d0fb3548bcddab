/*
 * An instance registered by init measures the keyboard on every layout pass of the decor view,
 * stores each positive height in a private preference file under a key for the current
 * orientation, and moves the given view up by translation. The static readers return those stored
 * heights to any activity, so another screen can size a panel before the keyboard opens there. The
 * show and hide calls go through the system input method service and need no instance.
 */
package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard: shows and hides it, and, as an instance tied to an activity's view, measures it
 * when it opens (remembered per orientation) and lifts the view so the focused field stays
 * `offset` pixels above it.
 */
public class ContextUtils implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String PREFS = "keyboard";
    private final Activity activity;
    private final View view;
    /**
     * Gap in pixels kept between the focused field's bottom and the keyboard's top; 0 until
     * setOffset is called, and the next layout pass uses the new value.
     */
    private int offset;

    public ContextUtils(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Until this runs, onGlobalLayout is never called, so nothing is measured or moved.
     */
    public void init() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // The visible frame ends where the keyboard begins, e.g. a root 2000 high with the frame
        // ending at 1200 gives 800 before the inset below.
        int keyboardHeight = root.getHeight() - visible.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = root.getRootWindowInsets();
            if (insets != null) {
                // A stable bottom inset such as a navigation bar also lies below the frame;
                // subtracting it keeps a closed keyboard at 0 instead of the inset's height (800 -
                // 100 = 700).
                keyboardHeight -= insets.getStableInsetBottom();
            }
        }
        if (keyboardHeight <= 0) {
            // Keyboard closed, so the view goes back to where its layout put it.
            view.setTranslationY(0);
            return;
        }
        // Written on each pass while the keyboard is open, so the latest height wins.
        prefs(activity).edit().putInt(key(activity), keyboardHeight).apply();
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            int[] location = new int[2];
            focused.getLocationOnScreen(location);
            // E.g. a field at 1100, 80 high, offset 40, frame bottom 1200: 1100 + 80 + 40 - 1200 =
            // 20 pixels to lift.
            int overlap = location[1] + focused.getHeight() + offset - visible.bottom;
            if (overlap > 0) {
                // Adds to the current translation; after the lift the field sits higher, so the
                // next pass measures less overlap.
                view.setTranslationY(view.getTranslationY() - overlap);
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(Activity activity) {
        // Orientation in the key keeps portrait and landscape heights apart.
        return "height_" + activity.getResources().getConfiguration().orientation;
    }

    /** The keyboard's last measured height in the activity's orientation; 0 before it has opened. */
    public static int getKeyboardHeight(Activity activity, int orientationAttr) {
        return getKeyboardHeightOrDefault(activity, 0, orientationAttr);
    }

    public static int getKeyboardHeightOrDefault(Activity activity, int defaultHeight, int orientationAttr) {
        // The key is built from the activity's current configuration; defaultHeight comes back
        // until a height was measured in that orientation.
        return prefs(activity).getInt(key(activity), defaultHeight);
    }

    public static void showSoftInput(View view) {
        // Focus first, so the input method has this view to attach to.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View... views) {
        for (View view : views) {
            // Null views are skipped, so callers can pass fields that may not exist.
            if (view == null) {
                continue;
            }
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideSoftInput(activity.getWindow().getDecorView());
    }

    /** After a cancelled share the keyboard that the share board covered is put away. */
    public static void handleShareCancel(Context context) {
        // A finishing activity is left alone.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            hideSoftInput((Activity) context);
        }
    }
}
