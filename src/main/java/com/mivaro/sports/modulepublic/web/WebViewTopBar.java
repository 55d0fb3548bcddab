/*
 * Builds a 44 dp white bar in code, with a left group, a right group and a centred title, and
 * routes the four button clicks to the UniformClickListener set by the owner. The owner attaches
 * the web view and the listener after construction; either may still be null, and every click
 * checks for that. Back first offers the click to the listener, then steps back in the web view,
 * then finishes the host activity. The close, share and extra buttons start hidden, and the owner
 * shows them through the visibility setters.
 */
package com.mivaro.sports.modulepublic.web;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.bean.ShareEntity;

/**
 * The title bar of a web page: back and close on the left, the title, share and one more text
 * button on the right. Clicks go to the UniformClickListener; a back it does not take (false, or no
 * listener) goes back in the page or leaves the screen.
 */
public class WebViewTopBar extends RelativeLayout {

    /** What the bar's buttons and the page's bridge ask of the page's owner. */
    public interface UniformClickListener {
        /**
         * Returning true means the listener handled back, and the bar does nothing more; false
         * lets the bar's own fallback run.
         */
        boolean backClick();

        void closeClick();

        void shareClick();

        void anotherClick();

        /**
         * None of the bar's own buttons call this.
         */
        void saveBase64Image(ShareEntity shareEntity, String imgBase64);
    }

    private final RelativeLayout outerLayout;
    private final ImageView mBackIv;
    private final TextView closeTv;
    private final TextView title;
    private final ImageView shareIv;
    private final TextView anotherTv;
    /**
     * Null until setWebView; back then skips page history and goes straight to finishing the
     * activity.
     */
    private BaseWebView webView;
    private UniformClickListener listener;

    public WebViewTopBar(Context context) {
        this(context, null);
    }

    public WebViewTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ten dp in pixels, truncated; for example, density 3 gives 30 px and density 2.625 gives
        // 26 px.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        outerLayout = new RelativeLayout(context);
        outerLayout.setBackgroundColor(0xFFFFFFFF);
        // Height pad * 44 / 10 is about 44 dp: 30 * 44 / 10 = 132 px at density 3, or 26 * 44 / 10
        // = 114 px at density 2.625.
        addView(outerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, pad * 44 / 10));

        // Each side group is as tall as the bar and centres its children vertically, so the icons
        // and texts line up with the title.
        LinearLayout left = side(ALIGN_PARENT_LEFT, pad);
        mBackIv = new ImageView(context);
        mBackIv.setImageResource(R.drawable.top_bar_back);
        mBackIv.setPadding(pad, 0, pad, 0);
        left.addView(mBackIv);
        closeTv = text(R.string.widget_web_close);
        // GONE, not INVISIBLE, so the hidden close text takes no room and the back icon keeps its
        // place.
        closeTv.setVisibility(GONE);
        left.addView(closeTv);

        LinearLayout right = side(ALIGN_PARENT_RIGHT, pad);
        // Label 0 leaves it empty until setAnotherText; it sits before the share icon, so share is
        // at the far right.
        anotherTv = text(0);
        anotherTv.setVisibility(GONE);
        right.addView(anotherTv);
        shareIv = new ImageView(context);
        shareIv.setImageResource(R.drawable.widget_web_share);
        shareIv.setPadding(pad, 0, pad, 0);
        shareIv.setVisibility(GONE);
        right.addView(shareIv);

        title = new TextView(context);
        title.setTextSize(17);
        title.setTextColor(0xFF222222);
        title.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, not on the space between the groups, so a long
        // title can run under the side buttons.
        titleParams.addRule(CENTER_IN_PARENT);
        outerLayout.addView(title, titleParams);

        mBackIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Short-circuit: backClick is only asked when a listener is set.
                if (listener != null && listener.backClick()) {
                    return;
                }
                // Without a web view, or with no page to go back to, the screen is finished, but
                // only when the context is an Activity.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        closeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.closeClick();
            }
        });
        shareIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.shareClick();
            }
        });
        anotherTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.anotherClick();
            }
        });
    }

    /**
     * Adds a wrap-width, full-height row to outerLayout, aligned by the given RelativeLayout rule,
     * for example ALIGN_PARENT_LEFT.
     */
    private LinearLayout side(int rule, int pad) {
        LinearLayout side = new LinearLayout(getContext());
        side.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        outerLayout.addView(side, params);
        return side;
    }

    /**
     * A label of 0 means no text is set, because 0 is never a valid resource id.
     */
    private TextView text(int label) {
        TextView text = new TextView(getContext());
        if (label != 0) {
            text.setText(label);
        }
        text.setTextSize(14);
        text.setTextColor(0xFF333333);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, 0, pad, 0);
        return text;
    }

    public void setWebView(BaseWebView webView) {
        this.webView = webView;
    }

    public void setUniformClickListener(UniformClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Each visibility setter switches between VISIBLE and GONE, so a hidden button frees its space
     * in its group.
     */
    public void setCloseVisible(boolean visible) {
        closeTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShareVisible(boolean visible) {
        shareIv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAnotherVisible(boolean visible) {
        anotherTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAnotherText(String text) {
        anotherTv.setText(text);
    }

    /** The close text in white, for a dark bar. */
    public void setWhiteCloseTv() {
        // Only the close text changes colour; the back and share icons and the title keep theirs.
        closeTv.setTextColor(0xFFFFFFFF);
    }

    public RelativeLayout getOuterLayout() {
        return outerLayout;
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getShareIv() {
        return shareIv;
    }

    public ImageView getmBackIv() {
        return mBackIv;
    }

    public TextView getCloseTv() {
        return closeTv;
    }
}
