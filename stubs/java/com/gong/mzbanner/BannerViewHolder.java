/*
 * Stand-in for the MZBannerView variant (com.gong.mzbanner, not served): makes and fills one banner page.
 */
package com.gong.mzbanner;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {

    View createView(Context context);

    /** position counts the data from 0. */
    void onBind(Context context, int position, T data);
}
