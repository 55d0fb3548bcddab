package com.mivaro.statistics.tools;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The statistics SDK's chrome client: logs each page's title under "Statistics" and sends nothing. */
public class JSWebChromeClient extends WebChromeClient {
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The default handling runs first; the log line only adds to it.
        super.onReceivedTitle(view, title);
        Log.i("Statistics", "web page title: " + title);
    }
}
