/*
 * Rebuilds the web-page row of the share board on every setButtons call: refresh, then back, then
 * the page's own buttons in list order. Each item reports its index and script to the listener at
 * click time. Refresh and back use indexes 100 and 101 with a null script, while page buttons use
 * their list position. The row hides itself when it ends up with no items.
 */
package com.mivaro.sports.modulepublic.widget.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.bean.ShareWebBtnEntity;

import java.util.List;

/**
 * The web page row of the share board: refresh (index 100), back (index 101) and the page's own
 * buttons (their place in the list, with their script).
 */
public class SharePopupWebBtns extends LinearLayout {
    public static final int INDEX_REFRESH = 100;
    public static final int INDEX_BACK = 101;

    public interface OnShareWebBtnClickListener {
        void onShareWebBtnClick(int btnIndex, String jsMethod);
    }

    public SharePopupWebBtns(Context context) {
        super(context);
    }

    public void setButtons(boolean showRefresh, boolean showBack, List<ShareWebBtnEntity> webBtns, OnShareWebBtnClickListener listener) {
        // Clears the previous items so repeated calls replace the row instead of adding to it.
        removeAllViews();
        if (showRefresh) {
            addButton(getContext().getString(R.string.widget_web_refresh), INDEX_REFRESH, null, listener);
        }
        if (showBack) {
            addButton(getContext().getString(R.string.widget_web_back), INDEX_BACK, null, listener);
        }
        if (webBtns != null) {
            for (int i = 0; i < webBtns.size(); i++) {
                // The index is the list position; for example, the second page button sends 1
                // together with its jsMethod.
                addButton(webBtns.get(i).name, i, webBtns.get(i).jsMethod, listener);
            }
        }
        // GONE when no button was added, so an empty row takes no space on the board.
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    private void addButton(String label, final int index, final String jsMethod, final OnShareWebBtnClickListener listener) {
        // Every item uses SharePopupWindow's item layout with the same web drawable; only the
        // label differs.
        View item = SharePopupWindow.itemView(getContext(), label, getResources().getDrawable(R.drawable.widget_share_web));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareWebBtnClick(index, jsMethod);
                }
            }
        });
        addView(item);
    }
}
