/*
 * Stand-in for CommonPullToRefresh (com.chanven.lib:cptr, not served): a view that follows the pull (the header).
 */
package com.chanven.lib.cptr;

import com.chanven.lib.cptr.indicator.PtrIndicator;

public interface PtrUIHandler {

    /** Back at the top, ready for the next pull. */
    void onUIReset(PtrFrameLayout frame);

    /** The content has just left the top. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    /** status is one of the PtrFrameLayout.PTR_STATUS_* values. */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator);
}
