package com.mivaro.sports.modulepublic.base;

import android.content.Intent;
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
        // Runs after the base's own setup, so the list, its adapters and the header already exist
        // when the fragment is added.
        initFragment();
    }

    protected void initFragment() {
    }

    /** Reloads the whole page: the screen starts again from its intent, passing a caller's result on. */
    protected void refreshPage() {
        // The copied intent keeps the screen's extras, and the forward-result flag makes the new
        // instance answer the caller of this one.
        startActivity(new Intent(getIntent()).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }

    public LinearLayout getPostSuccessLayout() {
        return postSuccessLayout;
    }
}
