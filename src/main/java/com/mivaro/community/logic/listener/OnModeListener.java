/*
 * Callback reporting a mode and position; the modes are the constants 1 to 5.
 */
package com.mivaro.community.logic.listener;

public interface OnModeListener {
    int MODE_FIRST = 1;
    int MODE_SECOND = 2;
    int MODE_THIRD = 3;
    int MODE_FOURTH = 4;
    int MODE_FIFTH = 5;
    void onModeChanged(int mode, int position);
}
