/*
 * A thin wrapper over one AlertDialog, created at construction: title, message and buttons are set
 * on it, then show and dismiss act on that same dialog. Each button's View.OnClickListener is
 * adapted to the dialog's own click callback.
 */
package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A two-button alert. A button runs its listener (given the button's view) and closes the alert;
 * a button without a listener only closes it.
 */
public class DialogUtil {
    private final AlertDialog dialog;

    public DialogUtil(Activity activity) {
        dialog = new AlertDialog.Builder(activity).create();
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    /**
     * which is one of the dialog's button constants; the wrapper keeps that constant so the click
     * can find its button again.
     */
    private void setButton(int which, String text, final View.OnClickListener listener) {
        dialog.setButton(which, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int button) {
                if (listener != null) {
                    // The listener receives the dialog's button for that constant, so it gets a
                    // real view.
                    listener.onClick(dialog.getButton(button));
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
