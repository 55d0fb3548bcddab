package com.mivaro.community.view;

import com.chad.library.adapter.base.d.a;
import com.mivaro.community.R;

/**
 * Load-more footer built on the recyclerview_refresh_footer layout, with its loading, failed and
 * finished views.
 */
public class RefreshLoadMoreView extends a {

    @Override
    public int d() {
        return R.layout.recyclerview_refresh_footer;
    }

    @Override
    protected int e() {
        return R.id.list_refresh_icon_bg;
    }

    @Override
    protected int f() {
        return R.id.list_refresh_load_failed;
    }

    @Override
    protected int g() {
        return R.id.list_refresh_load_finish;
    }

    @Override
    public boolean c() {
        // Returns false for this footer's flag c.
        return false;
    }
}
