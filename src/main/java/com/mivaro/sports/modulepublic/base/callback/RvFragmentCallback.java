package com.mivaro.sports.modulepublic.base.callback;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

/** A list screen's answers to the pull layout: pulled down to refresh, or scrolled to the end to load more. */
public interface RvFragmentCallback {
    /**
     * Both list bases call these from the listeners they set on the pull layout; their defaults do
     * nothing.
     */
    void onPullDownToRefresh(PtrClassicFrameLayout pullLayout);

    void onPullUpToRefresh(PtrClassicFrameLayout pullLayout);
}
