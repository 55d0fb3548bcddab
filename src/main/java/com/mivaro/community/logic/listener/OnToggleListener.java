/*
 * Callback reporting a boolean followed state together with the item's position.
 */
package com.mivaro.community.logic.listener;

public interface OnToggleListener {
    void onToggled(boolean followed, int position);
}
