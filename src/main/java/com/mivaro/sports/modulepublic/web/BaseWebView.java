package com.mivaro.sports.modulepublic.web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.pp.sports.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The module's web view: scripts and storage on, the app named in the user agent when asked, and
 * (once setListenerAfterLoaded is called) the page's bridge "uniform", through which a page saves
 * a picture for sharing and reads the circle it is shown for. Script callbacks are called as
 * callbackName('success', data), callbackName('error', code, message) or callbackName('cancel').
 */
public class BaseWebView extends WebView {
    public static final String BRIDGE = "uniform";
    /** Whether the user came to the page through the gold page. */
    public static boolean isThroughGold;

    private String defaultUserAgent;
    private WebViewTopBar.UniformClickListener uniformClickListener;
    private String clubId;
    private String clubName;
    private String clubLogo;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Taken before any change, so setUserAgent appends the app's name to this once and false
        // restores it.
        defaultUserAgent = settings.getUserAgentString();
    }

    public void setUniformClickListener(WebViewTopBar.UniformClickListener listener) {
        this.uniformClickListener = listener;
    }

    public void setListener(WebViewClient client, WebChromeClient chromeClient) {
        setWebViewClient(client);
        setWebChromeClient(chromeClient);
    }

    /** Opens the page's bridge; pages loaded from now on can call it. */
    public void setListenerAfterLoaded() {
        // Applies only to pages loaded after this call, so it must come before loadUrl.
        addJavascriptInterface(new Bridge(), BRIDGE);
    }

    public void setClubInfo(String clubId, String clubName, String clubLogo) {
        this.clubId = clubId;
        this.clubName = clubName;
        this.clubLogo = clubLogo;
    }

    /** With enabled, the user agent ends with the app's name and version. */
    public void setUserAgent(boolean enabled) {
        getSettings().setUserAgentString(enabled ? defaultUserAgent + " MivaroCommunity/" + AppUtils.getVersionName() : defaultUserAgent);
    }

    /** A screen the page opened has returned with a result: the page is loaded again to show it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        reload();
    }

    public void onJsSuccess(String callbackName, String data) {
        // quote makes data a quoted JavaScript string, so quotes or newlines in it cannot break
        // the call.
        execJsScript(callbackName + "('success'," + JSONObject.quote(data) + ")");
    }

    public void onJsError(String callbackName, int code, String message) {
        execJsScript(callbackName + "('error'," + code + "," + JSONObject.quote(message) + ")");
    }

    public void onJsCancel(String callbackName) {
        execJsScript(callbackName + "('cancel')");
    }

    public void execJsScript(String script) {
        // evaluateJavascript exists from API 19; older systems run the script as a javascript:
        // URL.
        if (Build.VERSION.SDK_INT >= 19) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    private class Bridge {
        /** shareJson: the share's fields (title, content, url, icon); imgBase64: a data URL of the picture. */
        @JavascriptInterface
        public void saveBase64Image(final String shareJson, final String imgBase64) {
            // Bridge methods run on a background thread; post moves the work to the view's thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if (uniformClickListener != null) {
                        ShareEntity entity;
                        try {
                            entity = new Gson().fromJson(shareJson, ShareEntity.class);
                        } catch (JsonParseException e) {
                            entity = null;
                        }
                        uniformClickListener.saveBase64Image(entity == null ? new ShareEntity() : entity, imgBase64);
                    }
                }
            });
        }

        @JavascriptInterface
        public String getClubInfo() {
            try {
                // Runs on the bridge thread. A null field is left out of the object rather than
                // sent as null.
                return new JSONObject().put("clubId", clubId).put("clubName", clubName).put("clubLogo", clubLogo).toString();
            } catch (JSONException e) {
                return "{}";
            }
        }
    }
}
