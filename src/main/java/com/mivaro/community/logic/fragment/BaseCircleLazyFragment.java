/*
 * Runs initData and then initExtra when the lazy view is first initialised, after the parent's own
 * lazy setup.
 */
package com.mivaro.community.logic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseCircleLazyFragment<T> extends CircleBaseFragment<T> {
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
        initExtra();
    }
}
