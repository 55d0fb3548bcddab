package com.mivaro.community.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivaro.community.entity.VoteDate;
import com.mivaro.community.logic.adapter.DatePickerAdapter;

import java.util.List;

/** The vote's duration picker at the bottom of the screen; a tap on a duration chooses it. */
public class VoteTimePopupWindow extends PopupWindow {

    public interface OnTimeSelectListener {
        void onTimeSelected(int index);
    }

    private OnTimeSelectListener listener;

    public VoteTimePopupWindow(Activity activity, List<VoteDate> dates, int selectedIndex) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView list = new ListView(activity);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new DatePickerAdapter(activity, dates, selectedIndex, 0, dates.size() - 1));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onTimeSelected(position);
                }
            }
        });
        root.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }
}
