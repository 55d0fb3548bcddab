/*
 * Clickable text span that holds a URL. Tapping it sends the URL through the app router in native
 * mode, and drawing styles the span as blue underlined text.
 */
package com.mivaro.community.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mivaro.sports.modulepublic.utils.ActivityRouter;

/**
 * URL 链接跳转
 */
public class UrlClickableSpan extends ClickableSpan {
    private final String url;

    public UrlClickableSpan(final String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        Bundle bundle2Push = new Bundle();
        bundle2Push.putString("webview_url", getUrl());
        bundle2Push.putBoolean("webview_share", false);
        try {
            // A missing target activity is caught and printed so the tap does not crash; other
            // exceptions propagate.
            ActivityRouter.route(getUrl(), context, "native", false);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overrides any inherited text colour, so these links always render blue with an
        // underline.
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(true);
    }
}
