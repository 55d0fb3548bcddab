/*
 * Callback with no arguments, signalling that an action was triggered.
 */
package com.mivaro.community.logic.listener;

public interface OnActionListener {
    void onTrigger();
}
