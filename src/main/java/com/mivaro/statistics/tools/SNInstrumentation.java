package com.mivaro.statistics.tools;

import android.util.Log;
import android.webkit.WebView;

import java.util.Map;

/**
 * The statistics SDK's web page hooks: pages are loaded as asked and each load and quit is logged
 * under "Statistics"; the analytics service is outside the module and is sent nothing.
 */
public class SNInstrumentation {
    public static void loadUrl(WebView webView, String url) {
        Log.i("Statistics", "web page load: " + url);
        // The load itself is unchanged; only the log line is added.
        webView.loadUrl(url);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> headers) {
        Log.i("Statistics", "web page load: " + url);
        // Headers go to the page unchanged and are not logged.
        webView.loadUrl(url, headers);
    }

    public static void quitWebView(WebView webView) {
        // Only logs; the web view is neither stopped nor destroyed here.
        Log.i("Statistics", "web view quit");
    }
}
