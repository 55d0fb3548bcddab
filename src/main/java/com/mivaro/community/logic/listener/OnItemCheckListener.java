/*
 * Callback reporting a view, its position and its new checked state.
 */
package com.mivaro.community.logic.listener;

import android.view.View;

public interface OnItemCheckListener {
    void onItemChecked(View v, int position, boolean checked);
}
