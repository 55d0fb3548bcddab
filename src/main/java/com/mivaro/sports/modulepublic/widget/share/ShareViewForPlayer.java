/*
 * Shows a translucent panel over the player with a replay entry and a row of three share channels,
 * built with the popup board's itemView so they look the same. The back and close icons are public
 * fields with no click handling here. A share is sent straight through the share SDK from whatever
 * entity setShareEntity last stored. Unlike the popup, it sets no result callback, and it stays on
 * screen after a share.
 */
package com.mivaro.sports.modulepublic.widget.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * The panel over a finished video: replay, and share the video to WeChat, Moments or Weibo; the
 * back and close buttons are the caller's to wire.
 */
public class ShareViewForPlayer extends FrameLayout {

    public interface RepeatPlayListener {
        void onRepeatPlay();
    }

    /**
     * Public so the caller can attach click listeners and change visibility; this class sets
     * neither.
     */
    public final ImageView backView;
    public final ImageView closeView;
    private ShareEntity shareEntity;
    private RepeatPlayListener repeatPlayListener;

    public ShareViewForPlayer(Context context) {
        this(context, null);
    }

    public ShareViewForPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xCC000000);
        // Consuming taps here keeps them from reaching the player under the panel.
        setClickable(true);
        // 12 dp truncated to pixels, for example 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.top_bar_back);
        backView.setPadding(pad, pad, pad, pad);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.widget_close);
        closeView.setPadding(pad, pad, pad, pad);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(panel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        View replay = SharePopupWindow.itemView(context, context.getString(R.string.widget_replay), getResources().getDrawable(R.drawable.widget_replay));
        replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a replay tap does nothing.
                if (repeatPlayListener != null) {
                    repeatPlayListener.onRepeatPlay();
                }
            }
        });
        panel.addView(replay);
        LinearLayout channels = new LinearLayout(context);
        panel.addView(channels);
        channel(channels, R.string.widget_share_wechat, R.drawable.widget_share_wechat, SHARE_MEDIA.WEIXIN);
        channel(channels, R.string.widget_share_moments, R.drawable.widget_share_moments, SHARE_MEDIA.WEIXIN_CIRCLE);
        channel(channels, R.string.widget_share_weibo, R.drawable.widget_share_weibo, SHARE_MEDIA.SINA);
    }

    private void channel(LinearLayout row, int label, int icon, final SHARE_MEDIA platform) {
        View item = SharePopupWindow.itemView(getContext(), getContext().getString(label), getResources().getDrawable(icon));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is not hidden after a share tap; that is up to the caller.
                share(platform);
            }
        });
        row.addView(item);
    }

    private void share(SHARE_MEDIA platform) {
        // The share action needs an Activity. A view built with a context that only wraps an
        // activity fails this check, and the tap does nothing, just as it does with no entity set.
        if (shareEntity == null || !(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        UMWeb web = new UMWeb(shareEntity.url);
        web.setTitle(shareEntity.title);
        web.setDescription(shareEntity.content);
        // Uses the icon address or the default picture. The entity's bytes and its shareItem are
        // not used here.
        web.setThumb(TextUtils.isEmpty(shareEntity.icon) ? new UMImage(activity, R.drawable.widget_share_default) : new UMImage(activity, shareEntity.icon));
        ShareAction action = new ShareAction(activity).setPlatform(platform).withMedia(web);
        // As on the popup board, Weibo also receives the title as the post text.
        if (platform == SHARE_MEDIA.SINA) {
            action.withText(shareEntity.title);
        }
        action.share();
    }

    /**
     * Setting null makes every share tap do nothing.
     */
    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    public void setRepeatPlayListener(RepeatPlayListener listener) {
        this.repeatPlayListener = listener;
    }
}
