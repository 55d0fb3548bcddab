/*
 * Callback reporting changed text with its view, position and empty flag.
 */
package com.mivaro.community.logic.listener;

import android.view.View;

public interface OnTextChangeListener {
    void onTextChanged(View v, int position, String text, boolean empty);
}
