package com.mivaro.sports.modulepublic.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The client of the module's web pages. It tells the page's owner when a page starts and finishes
 * and its title (a title saved for the address wins over the page's own), sends the owner's handler
 * MSG_LOGIN when the sign-in page opens and MSG_CLOSE_VISIBLE when a page has loaded, opens other
 * apps' links with the system, and hands a link carrying a faceType to the face-click listener. The
 * last page before a sign-in page is kept to return to (getProduct4LevelPageUrl).
 */
public class UniformWebViewClient extends WebViewClient {
    /**
     * Sent to the owner's handler when a sign-in page starts loading.
     */
    public static final int MSG_LOGIN = 296;
    public static final int MSG_CLOSE_VISIBLE = 306;
    private static final String LOGIN_PATH = "/ids/login";

    public interface OnWebClientStatusChangeListener {
        void onTitleChange(String title);

        void onPageStart();

        void onPageFinish();

        void onRefreshStatusChange(boolean refreshable);
    }

    public interface OnLivePlayerFaceClickListener {
        void onFaceClick(String faceType);
    }

    private final Fragment owner;
    private final Handler handler;
    private final Map<String, String> pageTitles = new HashMap<>();
    private String product4LevelPageUrl;
    private OnWebClientStatusChangeListener statusListener;
    private OnLivePlayerFaceClickListener faceClickListener;

    public UniformWebViewClient(Fragment owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public void setOnWebClientStatusChangeListener(OnWebClientStatusChangeListener listener) {
        this.statusListener = listener;
    }

    public void setOnLivePlayerFaceClickListener(OnLivePlayerFaceClickListener listener) {
        this.faceClickListener = listener;
    }

    /**
     * A null url is not saved. A later title for the same url replaces the earlier one.
     */
    public void savePageTitle(String url, String title) {
        if (url != null) {
            pageTitles.put(url, title);
        }
    }

    public String getProduct4LevelPageUrl() {
        return product4LevelPageUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A sign-in page is never kept as product4LevelPageUrl, so the page before it stays
        // available to return to. A null url is kept as null.
        if (url != null && url.contains(LOGIN_PATH)) {
            handler.sendEmptyMessage(MSG_LOGIN);
        } else {
            product4LevelPageUrl = url;
        }
        if (statusListener != null) {
            statusListener.onPageStart();
            // Refresh stays off while a page loads and is turned on again in onPageFinished.
            statusListener.onRefreshStatusChange(false);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (statusListener != null) {
            // Looked up by the exact url. A url with no saved title, or an empty one, shows the
            // page's own title.
            String title = pageTitles.get(url);
            statusListener.onTitleChange(TextUtils.isEmpty(title) ? view.getTitle() : title);
            statusListener.onPageFinish();
            statusListener.onRefreshStatusChange(true);
        }
        // Sent whether or not a status listener is set.
        handler.sendEmptyMessage(MSG_CLOSE_VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // getQueryParameter throws on an opaque uri such as "mailto:x", so only hierarchical uris
        // are asked.
        String faceType = uri.isHierarchical() ? uri.getQueryParameter("faceType") : null;
        // With no face listener, a faceType link goes on to the handling below.
        if (faceType != null && faceClickListener != null) {
            faceClickListener.onFaceClick(faceType);
            return true;
        }
        // Returning false lets the WebView load web links itself.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return false;
        }
        try {
            // startActivity on a fragment that is not added throws, so the link is then dropped.
            if (owner.isAdded()) {
                owner.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (Exception e) {
            // no app takes this link: the page stays where it is
        }
        // Other schemes are never loaded by the WebView, whether or not an app took them.
        return true;
    }
}
