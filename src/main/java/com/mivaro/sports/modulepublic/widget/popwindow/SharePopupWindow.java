/*
 * Builds a bottom share board out of plain views and reuses it for three kinds of content: a post,
 * a web page and a picture. The constructor lays out every entry once. Each show method records
 * the entity and whether it is a picture, then toggles which entries are visible before the window
 * is shown. A tap on an entry first dismisses the board and then acts. For the share channels, the
 * channel listener is told which platform was chosen, a share action is built from the stored
 * entity, and the share SDK's result is forwarded to the action listener.
 */
package com.mivaro.sports.modulepublic.widget.popwindow;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.bean.ShareWebBtnEntity;
import com.mivaro.sports.modulepublic.listener.ShareActionListener;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * The share board at the bottom of the screen. Its first row shares through the share SDK to
 * WeChat, Moments and Weibo; its second row holds the caller's own items and, for a post, collect,
 * report and (when the entity asks) complain; a web page's board also copies the link and has the
 * page's button row. A WeChat share of an entity with a mini-program payload (shareItem) sends that
 * payload's title, address and picture.
 */
public class SharePopupWindow extends OverlayPopupWindow {

    /**
     * Receives the tag passed to addCustomItem when that entry is tapped.
     */
    public interface OnCustomItemClickListener {
        void onCustomItemClick(Object object);
    }

    /** Which entry of the board was chosen. */
    public interface ShareChannelListener {
        void onWeixinListener();

        void onWeixinFriendListener();

        void onSinaListener();

        void onCollectionListener();

        void onAccuseListener();

        void onComplainListener();
    }

    /**
     * Used for the views, the resources, the clipboard and the share action, and as the window the
     * board is shown over.
     */
    private final Activity activity;
    private final LinearLayout channelRow;
    private final LinearLayout itemRow;
    /**
     * The web page's button row; show hides it on every call, so what it shows afterwards is left
     * to setButtons.
     */
    private final SharePopupWebBtns webBtns;
    private final View copyItem;
    private final View collectItem;
    private final View accuseItem;
    private final View complainItem;
    /**
     * Set by each show call and read later, when an entry is tapped; a tap that comes before any
     * show sees null.
     */
    private ShareEntity shareEntity;
    /**
     * Makes shareTo send the entity's picture on its own instead of a web card.
     */
    private boolean imageShare;
    private ShareChannelListener channelListener;
    private ShareActionListener actionListener;

    public SharePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        board.setBackgroundColor(0xFFF5F5F5);
        // A clickable view consumes the taps on its blank areas, so they do not reach the views
        // beneath the board.
        board.setClickable(true);
        root.addView(board, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // The order of these calls is the order of the rows from top to bottom: channels, caller
        // and post entries, web buttons, cancel.
        channelRow = row(board);
        channel(R.string.widget_share_wechat, R.drawable.widget_share_wechat, SHARE_MEDIA.WEIXIN);
        channel(R.string.widget_share_moments, R.drawable.widget_share_moments, SHARE_MEDIA.WEIXIN_CIRCLE);
        channel(R.string.widget_share_weibo, R.drawable.widget_share_weibo, SHARE_MEDIA.SINA);
        // Kept so show can hide it on every board except the web page's.
        copyItem = item(channelRow, R.string.widget_share_copy_link, R.drawable.widget_share_copy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Reads shareEntity when tapped, not when built, so it copies the link of the most
                // recent show.
                copyLink();
            }
        });
        itemRow = row(board);
        // collectItem, accuseItem and complainItem are kept so show and showShare can toggle them,
        // and setCollected can restyle collectItem.
        collectItem = item(itemRow, R.string.widget_share_collect, R.drawable.widget_share_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (channelListener != null) channelListener.onCollectionListener();
            }
        });
        accuseItem = item(itemRow, R.string.widget_share_report, R.drawable.widget_share_report, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (channelListener != null) channelListener.onAccuseListener();
            }
        });
        complainItem = item(itemRow, R.string.widget_share_complain, R.drawable.widget_share_complain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (channelListener != null) channelListener.onComplainListener();
            }
        });
        webBtns = new SharePopupWebBtns(activity);
        board.addView(scroll(webBtns));
        TextView cancel = new TextView(activity);
        cancel.setText(R.string.widget_cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setBackgroundColor(0xFFFFFFFF);
        // 14 dp becomes 42 px at density 3 and 21 px at density 1.5.
        int pad = dp(14);
        cancel.setPadding(0, pad, 0, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        board.addView(cancel);

    }

    private int dp(float dp) {
        // The cast truncates: 14 dp at density 1.75 is 24.5 and becomes 24 px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the inner row, not the scroll view, so entries go into a row that scrolls sideways
     * when they overflow the width.
     */
    private LinearLayout row(LinearLayout board) {
        LinearLayout row = new LinearLayout(activity);
        board.addView(scroll(row));
        return row;
    }

    private View scroll(LinearLayout row) {
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.addView(row);
        return scroll;
    }

    private void channel(int label, int icon, final SHARE_MEDIA platform) {
        item(channelRow, label, icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                shareTo(platform);
            }
        });
    }

    /**
     * Returns the entry so the constructor can keep the ones whose visibility changes later.
     */
    private View item(LinearLayout row, int label, int icon, View.OnClickListener listener) {
        View item = itemView(activity, activity.getString(label), activity.getResources().getDrawable(icon));
        item.setOnClickListener(listener);
        row.addView(item);
        return item;
    }

    /** One entry of the board: the icon over its label. */
    public static View itemView(Context context, String label, Drawable icon) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (12 * density);
        item.setPadding(pad, pad, pad, pad);
        item.setMinimumWidth((int) (72 * density));
        ImageView image = new ImageView(context);
        image.setImageDrawable(icon);
        item.addView(image, new LinearLayout.LayoutParams((int) (44 * density), (int) (44 * density)));
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextSize(12);
        text.setTextColor(0xFF666666);
        item.addView(text);
        return item;
    }

    /** Adds the caller's entry to the second row at position (or last); a click closes the board and passes tag on. */
    public void addCustomItem(String label, Drawable icon, int position, final Object tag, final OnCustomItemClickListener listener) {
        View item = itemView(activity, label, icon);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onCustomItemClick(tag);
            }
        });
        // The index counts the collect, report and complain entries even when they are gone. With
        // those three present, 10 becomes 3, which puts the entry last, and -1 becomes 0, which
        // puts it first. Nothing here removes added entries, so each call adds another one.
        itemRow.addView(item, Math.max(0, Math.min(position, itemRow.getChildCount())));
    }

    public void setCollected(boolean collected) {
        // Finds the icon and label by their child order in itemView.
        ImageView icon = (ImageView) ((LinearLayout) collectItem).getChildAt(0);
        TextView label = (TextView) ((LinearLayout) collectItem).getChildAt(1);
        icon.setImageResource(collected ? R.drawable.widget_share_collected : R.drawable.widget_share_collect);
        label.setText(collected ? R.string.widget_share_collected : R.string.widget_share_collect);
    }

    public void setShareChannelListener(ShareChannelListener listener) {
        this.channelListener = listener;
    }

    public void setShareActionListener(ShareActionListener listener) {
        this.actionListener = listener;
    }

    /** The board of a post or remark: the share channels, the caller's items, collect, report and complain. */
    public void showShare(ShareEntity shareEntity) {
        show(shareEntity, false, true, false);
        // Must come after show, because show hides the complain entry on every call.
        complainItem.setVisibility(shareEntity != null && shareEntity.isShowComplain ? View.VISIBLE : View.GONE);
    }

    /**
     * The board of a web page: the share channels with copy link when showShare, the caller's items,
     * and the page's row of refresh (showRefresh), back (showBack) and its own buttons.
     */
    public void showWebShare(ShareEntity shareEntity, boolean showShare, boolean showRefresh, boolean showBack,
                             List<ShareWebBtnEntity> webButtons, SharePopupWebBtns.OnShareWebBtnClickListener listener) {
        show(shareEntity, false, false, true);
        // Overrides the visible state that show has just set on the channel row.
        channelRow.setVisibility(showShare ? View.VISIBLE : View.GONE);
        webBtns.setButtons(showRefresh, showBack, webButtons, listener);
    }

    /** The board of a picture (the entity's bytes): the share channels and the caller's items. */
    public void showImageShare(ShareEntity shareEntity) {
        show(shareEntity, true, false, false);
    }

    /**
     * Every entry is reset here because one window serves all three boards. If the board is
     * already open, it is only updated in place. If the activity is finishing, nothing is shown,
     * but the entity and mode are still stored.
     */
    private void show(ShareEntity entity, boolean image, boolean postItems, boolean copyLink) {
        this.shareEntity = entity;
        this.imageShare = image;
        channelRow.setVisibility(View.VISIBLE);
        copyItem.setVisibility(copyLink ? View.VISIBLE : View.GONE);
        collectItem.setVisibility(postItems ? View.VISIBLE : View.GONE);
        accuseItem.setVisibility(postItems ? View.VISIBLE : View.GONE);
        complainItem.setVisibility(View.GONE);
        webBtns.setVisibility(View.GONE);
        if (isShowing() || activity.isFinishing()) {
            return;
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void copyLink() {
        // With no entity or no url an empty text is copied and the failure toast is shown. An
        // empty url also shows the failure toast.
        String url = shareEntity == null ? null : shareEntity.url;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", url == null ? "" : url));
        ToastUtils.showToast(TextUtils.isEmpty(url) ? R.string.widget_link_copy_failed : R.string.widget_link_copied);
    }

    private void shareTo(SHARE_MEDIA platform) {
        // With no entity the tap does nothing, and the channel listener is not told.
        if (shareEntity == null) {
            return;
        }
        if (channelListener != null) {
            // Any platform other than the two WeChat ones is reported as Weibo; the constructor
            // passes only these three.
            if (platform == SHARE_MEDIA.WEIXIN) channelListener.onWeixinListener();
            else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) channelListener.onWeixinFriendListener();
            else channelListener.onSinaListener();
        }
        // The callback reads actionListener when a result arrives, so a listener set after the
        // share starts still receives the result.
        ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(shareListener);
        if (imageShare) {
            UMImage image = image(shareEntity);
            // The picture is also used as its own thumbnail.
            image.setThumb(image);
            action.withMedia(image);
        } else {
            // Only the WeChat chat channel uses shareItem; Moments and Weibo always use the entity
            // itself.
            ShareEntity card = platform == SHARE_MEDIA.WEIXIN && shareEntity.shareItem != null ? shareEntity.shareItem : shareEntity;
            UMWeb web = new UMWeb(card.url);
            web.setTitle(card.title);
            // The description always comes from the outer entity, even when the card comes from
            // shareItem.
            web.setDescription(shareEntity.content);
            // Checks that the bytes are non-null, not that they are non-empty: a card with empty
            // bytes is kept, and image then falls back to its icon or the default. If shareItem
            // has null bytes, the outer entity's picture is used.
            web.setThumb(image(card.imgsBytes != null ? card : shareEntity));
            if (platform == SHARE_MEDIA.SINA) {
                // Weibo also receives the title as the post text.
                action.withText(card.title);
            }
            action.withMedia(web);
        }
        action.share();
    }

    /** The entity's picture: its bytes, else its icon's address, else the app's share picture. */
    private UMImage image(ShareEntity entity) {
        if (entity.imgsBytes != null && entity.imgsBytes.length > 0) {
            return new UMImage(activity, entity.imgsBytes);
        }
        if (!TextUtils.isEmpty(entity.icon)) {
            return new UMImage(activity, entity.icon);
        }
        return new UMImage(activity, R.drawable.widget_share_default);
    }

    /**
     * The start callback is ignored. Result, error and cancel are forwarded with their platform,
     * and with no action listener they are dropped.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (actionListener != null) actionListener.onSuccess(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            if (actionListener != null) actionListener.onError(platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (actionListener != null) actionListener.onCancel(platform);
        }
    };
}
