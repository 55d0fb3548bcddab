/*
 * Supplies the layout and the child view ids that the adapter library's load-more footer switches
 * between for its loading, failed and finished states.
 */
package com.mivaro.community.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.mivaro.community.R;

public class RefreshLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_refresh_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.list_refresh_icon_bg;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.list_refresh_load_failed;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.list_refresh_load_finish;
    }

    /**
     * Returning false keeps the finished-state view visible instead of hiding the footer when no
     * more data remains.
     */
    @Override
    public boolean isLoadEndGone() {
        return false;
    }
}
