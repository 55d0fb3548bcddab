/*
 * A handler on the main thread takes messages from UniformWebViewClient: a login message starts
 * sign-in and reloads the page on success, and a close message shows the bar's close button when
 * the page has history. onCreateView builds the layout in code, then wires the web client, the
 * bridge, the user agent and the top bar before the first load. The fragment is also the click
 * listener of both the bar and the page's bridge. onDestroyView clears pending messages and
 * destroys the web view, and later callbacks check for its null.
 */
package com.mivaro.sports.modulepublic.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWebBtns;
import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWindow;

/**
 * A web page as a fragment (e.g. a tab): the address set before it is shown (else the argument
 * under ""), loaded in the module's web view, under a title bar unless the argument TOP_BAR is false.
 */
public class UniformWebFragment extends Fragment implements WebViewTopBar.UniformClickListener {
    private String url;
    private WebViewTopBar topBar;
    private BaseWebView webView;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UniformWebViewClient.MSG_LOGIN) {
                LoginHook.login(new LoginHook.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        // The view may be destroyed by the time sign-in returns; otherwise the
                        // page loads again after sign-in.
                        if (webView != null) webView.reload();
                    }
                });
            } else if (msg.what == UniformWebViewClient.MSG_CLOSE_VISIBLE && webView != null) {
                // The close button appears only once there is history to leave.
                topBar.setCloseVisible(webView.canGoBack());
            }
        }
    };

    public static UniformWebFragment newInstance(Bundle bundle) {
        UniformWebFragment fragment = new UniformWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setUrlBeforeInit(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // A url given through setUrlBeforeInit wins over the argument.
        if (url == null) {
            url = args.getString("");
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new WebViewTopBar(getContext());
        // Without a TOP_BAR argument the bar shows.
        topBar.setVisibility(args.getBoolean("TOP_BAR", true) ? View.VISIBLE : View.GONE);
        root.addView(topBar);
        webView = new BaseWebView(getContext());
        // Height 0 with weight 1 lets the page fill all the space under the bar.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        UniformWebViewClient client = new UniformWebViewClient(this, handler);
        client.setOnWebClientStatusChangeListener(new UniformWebViewClient.OnWebClientStatusChangeListener() {
            @Override
            public void onTitleChange(String title) {
                topBar.setTitle(title);
            }

            @Override
            public void onPageStart() {
            }

            @Override
            public void onPageFinish() {
            }

            @Override
            public void onRefreshStatusChange(boolean refreshable) {
            }
        });
        webView.setListener(client, new WebChromeClient());
        webView.setUniformClickListener(this);
        // The bridge must be added before the loadUrl below, or the first page could not call it.
        webView.setListenerAfterLoaded();
        webView.setUserAgent(true);
        topBar.setWebView(webView);
        topBar.setUniformClickListener(this);
        topBar.setShareVisible(true);
        // With no url the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued login or close messages, so none reaches a destroyed view.
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            // destroy releases the page; the null marks the view as gone for the late callbacks.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean backClick() {
        // true means the page's own history took the back press; false leaves it to the caller.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void closeClick() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void shareClick() {
        if (getActivity() == null || webView == null) {
            return;
        }
        ShareEntity entity = new ShareEntity();
        // getUrl can be null before the first page starts, so the loaded address stands in.
        entity.url = webView.getUrl() != null ? webView.getUrl() : url;
        entity.title = webView.getTitle();
        final SharePopupWindow board = new SharePopupWindow(getActivity());
        board.showWebShare(entity, true, true, webView.canGoBack(), null, new SharePopupWebBtns.OnShareWebBtnClickListener() {
            @Override
            public void onShareWebBtnClick(int btnIndex, String jsMethod) {
                // The board closes first; the view may have been destroyed while it was open,
                // hence the null check.
                board.dismiss();
                if (webView == null) return;
                if (btnIndex == SharePopupWebBtns.INDEX_REFRESH) webView.reload();
                else if (btnIndex == SharePopupWebBtns.INDEX_BACK) backClick();
                else if (jsMethod != null) webView.execJsScript(jsMethod);
            }
        });
    }

    /** This page has no more button. */
    @Override
    public void anotherClick() {
    }

    @Override
    public void saveBase64Image(ShareEntity shareEntity, String imgBase64) {
        // No activity or no picture: nothing to share.
        if (getActivity() == null || imgBase64 == null) {
            return;
        }
        try {
            // Only the part after the first comma is decoded, dropping a data URL's header; with
            // no comma indexOf gives -1, so the whole string is decoded.
            shareEntity.imgsBytes = Base64.decode(imgBase64.substring(imgBase64.indexOf(',') + 1), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Data that isn't base64 ends here without a share board.
            return;
        }
        new SharePopupWindow(getActivity()).showImageShare(shareEntity);
    }
}
