/*
 * Shows a single-choice AlertDialog over DAYS, with the constructor preselecting the entry equal
 * to currentDays. A tap on an entry only updates chosen. The confirm button reports DAYS[chosen]
 * to the listener, and cancel reports nothing. chosen lives in the object, so calling show again
 * starts from the last tapped entry even if that dialog was cancelled.
 */
package com.mivaro.sports.modulepublic.widget.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mivaro.sports.modulepublic.R;

/**
 * An admin bans a user from replying: the choice of 1, 3, 7 or 30 days, or none to lift a ban,
 * with the user's current days chosen. Confirming hands the chosen days to the listener.
 */
public class ManagerForbidReplyDialog {
    /**
     * 0 means no ban and is shown with its own label; the other values are day counts.
     */
    private static final int[] DAYS = {0, 1, 3, 7, 30};

    public interface OnDaysSelectedListener {
        void onDaysSelected(int days);
    }

    private final Activity activity;
    private int chosen;
    private OnDaysSelectedListener listener;

    public ManagerForbidReplyDialog(Activity activity, int currentDays) {
        this.activity = activity;
        // If currentDays is not in DAYS, chosen stays 0 and the no-ban entry is preselected; for
        // example, 5 days preselects no ban.
        for (int i = 0; i < DAYS.length; i++) {
            if (DAYS[i] == currentDays) {
                chosen = i;
            }
        }
    }

    public void setOnDaysSelectedListener(OnDaysSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] labels = new String[DAYS.length];
        for (int i = 0; i < DAYS.length; i++) {
            // getQuantityString picks the plural form for the count and formats the count in; for
            // example, 7 gives the plural-days label with 7 in it.
            labels[i] = DAYS[i] == 0 ? activity.getString(R.string.widget_forbid_none)
                    : activity.getResources().getQuantityString(R.plurals.widget_forbid_days, DAYS[i], DAYS[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.widget_forbid_title)
                .setSingleChoiceItems(labels, chosen, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes labels, which is built in the same order as DAYS, so it
                        // also indexes DAYS.
                        chosen = which;
                    }
                })
                .setNegativeButton(R.string.widget_cancel, null)
                .setPositiveButton(R.string.widget_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDaysSelected(DAYS[chosen]);
                        }
                    }
                })
                .show();
    }
}
