/*
 * Clickable span that hands both click handling and text styling to a SpanCallback, which must be
 * non-null.
 */
package com.mivaro.community.view.endtext;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CallbackSpan extends ClickableSpan {
    private SpanCallback callback;

    public CallbackSpan(SpanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        callback.onClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        callback.updateDrawState(ds);
    }
}
