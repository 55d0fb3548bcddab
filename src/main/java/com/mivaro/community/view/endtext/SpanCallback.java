/*
 * Supplies click behaviour and draw styling for a CallbackSpan.
 */
package com.mivaro.community.view.endtext;

import android.text.TextPaint;

public interface  SpanCallback {
    void onClick();
    void updateDrawState(TextPaint ds);
}
