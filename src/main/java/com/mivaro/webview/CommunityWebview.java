/*
 * A WebView that exposes a JavaScript object named "football" to the pages it loads. When page
 * script calls shareSavePicture, the Base64 image text is handed to whatever ShareListener the
 * host registered. All three constructors run the same init, so the bridge is attached however the
 * view is created.
 */
package com.mivaro.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.web.BaseWebView;

public class CommunityWebview extends BaseWebView {

    private Context context;
    ShareListener shareListener;

    public CommunityWebview(Context context) {
        super(context);
        initWebView(context);
    }


    public CommunityWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public CommunityWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }

    private void initWebView(Context context) {
        Log.e("gg","========init==========");
        this.context = context;
        //注入js方法监听
        addJavascriptInterface(new FootballJsBridge(), "football");
    }


    //设置监听事件
    public void setCommunityShareListener(ShareListener l) {
        // Only one listener is held: a later call replaces the earlier one, and passing null stops
        // the forwarding.
        shareListener = l;
    }

    public interface ShareListener {

        void saveBase64Image(ShareEntity shareEntity, String imgBase64);

    }

    /**
     * A non-static inner class, so it reads the enclosing view's shareListener field at the moment
     * of each call.
     */
    class FootballJsBridge {

        //分享保存图片
        @JavascriptInterface
        public void shareSavePicture(String imgBase64) {
            Log.e("gg","========shareSavePicture====1111======"+imgBase64);
            ShareEntity shareInfo = new ShareEntity();

            // Ignored until setCommunityShareListener has been called. The entity is passed
            // empty, with no fields set.
            if (shareListener != null) {
                shareListener.saveBase64Image(shareInfo,imgBase64);
            }

        }

    }

}
