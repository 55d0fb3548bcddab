/*
 * Shows a list of vote durations at the bottom of an overlay popup and reports the tapped row's
 * position to one listener. The constructor builds the list and adds it to root, the container
 * from the OverlayPopupWindow superclass. A listener can be set at any time before a tap; with
 * none set, a tap only closes the window.
 */
package com.mivaro.community.view.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mivaro.community.entity.VoteDate;
import com.mivaro.community.logic.adapter.DatePickerAdapter;
import com.mivaro.sports.modulepublic.widget.popwindow.OverlayPopupWindow;

import java.util.List;

/** The vote's duration picker at the bottom of the screen; a tap on a duration chooses it. */
public class VoteTimePopupWindow extends OverlayPopupWindow {

    public interface OnTimeSelectListener {
        void onTimeSelected(int index);
    }

    private OnTimeSelectListener listener;

    public VoteTimePopupWindow(Activity activity, List<VoteDate> dates, int selectedIndex) {
        super(activity);
        ListView list = new ListView(activity);
        list.setBackgroundColor(0xFFFFFFFF);
        // The adapter gets the current selection and the full range from 0 to dates.size() - 1, so
        // an empty list gives an upper bound of -1.
        list.setAdapter(new DatePickerAdapter(activity, dates, selectedIndex, 0, dates.size() - 1));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window is dismissed before the listener runs, so the listener sees it
                // already closed.
                dismiss();
                if (listener != null) {
                    listener.onTimeSelected(position);
                }
            }
        });
        root.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }
}
