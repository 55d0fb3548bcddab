package com.mivaro.sports.modulepublic.base;

import android.widget.LinearLayout;

/**
 * The base of a screen whose list lives in a fragment: initFragment, called once the views are
 * found, adds it. postSuccessLayout shows that a post has just been published.
 */
public abstract class BaseComRvActivity<T> extends BaseRvActivity<T> {
    protected LinearLayout postSuccessLayout;

    @Override
    void onDataInitialized() {
        super.onDataInitialized();
        initFragment();
    }

    protected void initFragment() {
    }

    public LinearLayout getPostSuccessLayout() {
        return postSuccessLayout;
    }
}
