/*
 * Stand-in for CommonPullToRefresh (com.chanven.lib:cptr, not served): the refresh handler of PtrFrameLayout.
 */
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    /** Whether the content may be pulled down now; a pull is only followed when this says yes. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** Called once a pull (or autoRefresh) starts a refresh; the caller ends it with refreshComplete(). */
    void onRefreshBegin(PtrFrameLayout frame);
}
