/*
 * The pull-to-refresh frame reports each stage through PtrUIHandler, and the header only changes
 * its text. While dragging it reads pull, turning to release once past the refresh offset; it then
 * reads refreshing and complete, and returns to pull on reset.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrUIHandler;
import com.chanven.lib.cptr.indicator.PtrIndicator;
import com.mivaro.sports.modulepublic.R;

/** The pull-to-refresh header: says whether to pull, to let go, or that the list is refreshing. */
public class RefreshHeader extends TextView implements PtrUIHandler {

    public RefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText(R.string.pull_to_refresh);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(R.string.pull_to_refresh);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText(R.string.pull_to_refresh);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText(R.string.refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText(R.string.refresh_complete);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Only while the finger is down and the frame is preparing; once released, the begin and
        // complete callbacks set the text.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            // With a refresh offset of 120 px, a pull of 119 px shows "pull" and 120 px shows
            // "release".
            setText(indicator.getCurrentPosY() >= indicator.getOffsetToRefresh()
                    ? R.string.release_to_refresh : R.string.pull_to_refresh);
        }
    }
}
