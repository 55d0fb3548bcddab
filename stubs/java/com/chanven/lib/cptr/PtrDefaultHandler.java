/*
 * Stand-in for CommonPullToRefresh (com.chanven.lib:cptr, not served): the refresh handler that allows a pull
 * whenever the content is scrolled to its top.
 */
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
