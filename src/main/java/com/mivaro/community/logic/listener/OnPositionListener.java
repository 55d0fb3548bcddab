/*
 * Callback reporting a selected position as a single int.
 */
package com.mivaro.community.logic.listener;

public interface OnPositionListener {
    void onPositionSelected(int position);
}
