package com.mivaro.sports.modulepublic.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.app.AppContextHolder;

/**
 * The first-use guide laid over the whole current screen: a dimmed page with the guide picture.
 * A tap on the picture runs the caller's action and closes the guide; a tap elsewhere closes it.
 * There is one guide at a time.
 */
public class GuideOverlay {
    /**
     * One guide shared by all callers.
     */
    private static GuideOverlay instance;
    private Context context;
    private View overlay;

    private GuideOverlay() {
    }

    /** The guide, bound to context (an activity, or any context: then the current activity is used). */
    public static synchronized GuideOverlay getInstance(Context context) {
        if (instance == null) {
            instance = new GuideOverlay();
        }
        // Every call rebinds the context, so the last caller's context decides where show() goes.
        instance.context = context;
        return instance;
    }

    public void show(final View.OnClickListener listener) {
        // Any guide still shown is removed first, so only one is ever up.
        dismiss();
        // A context that is not an Activity falls back to the current activity. With none, or a
        // finishing one, nothing is shown.
        Activity activity = context instanceof Activity ? (Activity) context : AppContextHolder.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(0x99000000);
        // A tap on the dimmed layer closes the guide without the action. Being clickable, the
        // layer also keeps taps from the page below.
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView guide = new ImageView(activity);
        guide.setImageResource(R.drawable.widget_guide);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the action runs, so an action that shows a new guide does not lose
                // it.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        layer.addView(guide, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay = layer;
    }

    public void dismiss() {
        // An overlay already detached is just forgotten.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }
}
