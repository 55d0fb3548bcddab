/*
 * Shows a full-screen share sheet over an activity, from which the user can send a bound
 * ShareEntity to WeChat, WeChat Moments or Weibo through the Umeng share SDK, copy its link, or
 * pick the collect, report and complain entries. Callers construct the window, set any listeners,
 * then call showShareBoard, which shows the sheet and builds the UMWeb, thumbnail and ShareAction
 * that the share methods read later. Every click goes through onClick, which first checks the
 * network, dismisses the sheet and then forwards to a ShareMenuListener and the private share
 * methods. Collect status arrives through the ICallBackData method resolveResultData, which caches
 * the result and redraws the collect icon.
 */
package com.mivaro.view.popupwindow;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.android.volley.task.ICallBackData;
import com.gong.photoPicker.utils.NetworkUtils;
import com.pp.sports.utils.ClickUtils;
import com.pp.sports.utils.NetworkUtils2;
import com.pp.sports.utils.AppUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.CommunityApplication;
import com.mivaro.community.R;
import com.mivaro.community.entity.ShareStatusEntity;
import com.mivaro.community.entity.param.QryCollectStatusParam;
import com.mivaro.community.entity.result.QryCollectStatusResult;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.common.ShareSdkInitializer;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.presenter.CollectStatusPresenter;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.utils.ContextUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Description: 分享窗口
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener, ICallBackData {

    /**
     * Request tags that resolveResultData compares against BaseResult.getTag() to tell a collect
     * reply from a cancel-collect reply; any other tag falls through to the report branch.
     */
    private static final String TAG_CANCEL_COLLECT = "CANCEL_COLLCET";
    private static final String TAG_DO_COLLECT = "DO_COLLCET";
    /**
     * Flag values held in QryCollectStatusResult.data.flag; updateCollectIcon draws the collected
     * state only for "1", so "0", null or any other value shows the uncollected icon.
     */
    private static final String FLAG_COLLECTED = "1";
    private static final String FLAG_UNCOLLECTED = "0";

    private Activity activity;
    private View rootView;
    private LinearLayout shareMomentsView, shareWechatView, shareWeiboView;
    private LinearLayout collectionView, accuseView, complainLayout, complainView, copyLayout;
    private TextView cancelText;
    private LinearLayout bottomListView;
    private ImageView collectionIcon;
    private TextView collectionText;
    private ImageView reportIcon;
    private TextView reportText;

    /**
     * Set only by bindShareEntity; the share and copy paths dereference it, so they need
     * showShareBoard or bindShareEntity to have run first.
     */
    private ShareEntity shareEntity;

    private UMShareAPI shareApi;
    /**
     * Built in bindShareEntity with whichever listener is set at that moment, so setShareListener
     * must be called before the board is shown to take effect.
     */
    private ShareAction shareAction;
    private UMWeb shareWeb;
    /**
     * Thumbnail for link shares and the media itself for image-only shares; shareImageToWeixin
     * replaces it.
     */
    private UMImage shareImage;

    /**
     * Created on the constructing thread, so its delayed runnables run on that thread's looper,
     * normally the UI thread.
     */
    private Handler handler = new Handler();

    private ShareMenuListener menuListener;
    private ShareCallback shareCallback;
    private UMShareListener customShareListener;
    private CollectActionListener collectListener;
    private CollectStatusListener collectStatusListener;

    /**
     * Built with this window as its ICallBackData, which is why resolveResultData receives the
     * collect status and collect replies.
     */
    private CollectStatusPresenter collectPresenter;

    //collect
    private String contentType;
    private String contentId;
    /**
     * Last status result, kept so later collect or cancel-collect replies can flip its flag in
     * place.
     */
    private QryCollectStatusResult collectResult;
    //share state
    private boolean sharing;

    public SharePopupWindow(final Activity activity) {
        // Runs before UMShareAPI.get so the SDK is configured when the share API is first
        // obtained.
        ShareSdkInitializer.init(activity);

        this.activity = activity;

        shareApi = UMShareAPI.get(this.activity);
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_window_share_board, null);

        shareMomentsView = (LinearLayout) rootView.findViewById(R.id.share_moments);
        shareWechatView = (LinearLayout) rootView.findViewById(R.id.share_wechat);
        shareWeiboView = (LinearLayout) rootView.findViewById(R.id.share_weibo);
        collectionView = (LinearLayout) rootView.findViewById(R.id.share_collection);
        accuseView = (LinearLayout) rootView.findViewById(R.id.share_accuse);
        complainLayout = (LinearLayout) rootView.findViewById(R.id.share_ll_complain);
        complainView = (LinearLayout) rootView.findViewById(R.id.share_complain);
        copyLayout = (LinearLayout) rootView.findViewById(R.id.copy_layout);
        cancelText = (TextView) rootView.findViewById(R.id.tv_cancel);
        bottomListView = (LinearLayout) rootView.findViewById(R.id.share_lv_down);
        collectionIcon = (ImageView) rootView.findViewById(R.id.iv_share_collection);
        collectionText = (TextView) rootView.findViewById(R.id.collection_text);
        reportIcon = (ImageView) rootView.findViewById(R.id.img_report);
        reportText  = (TextView) rootView.findViewById(R.id.tv_report);

        shareMomentsView.setOnClickListener(this);
        shareWechatView.setOnClickListener(this);
        shareWeiboView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        accuseView.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        complainView.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        // The root background fills the whole MATCH_PARENT window, so a tap outside the panel
        // lands here and dismisses the sheet.
        rootView.findViewById(R.id.root_bg).setOnClickListener(this);

        setContentView(rootView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background together with setFocusable lets PopupWindow dismiss on an outside
        // touch or the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the activity background back to full opacity, skipped when the activity is
                // no longer valid.
                if (NetworkUtils.isActivityValid(activity))
                    AppUtils.setBackgroundAlpha(activity, 1.0f);
            }
        });

        collectPresenter = new CollectStatusPresenter(this, false);
        collectPresenter.setBaseUrl(CommonLinks.BASE_URL);
    }

    /**
     * 传值
     *
     * @param shareEntity 实体
     */
    public void bindShareEntity(ShareEntity shareEntity) {
        // Assigned before the null check, so a null entity also clears any previously bound one
        // before the window dismisses.
        this.shareEntity = shareEntity;
        if (this.shareEntity == null) {
            ToastUtils.showToast("分享内容获取失败");
            dismiss();
            return;
        }
        shareWeb = new UMWeb(this.shareEntity.url);
        if (!TextUtils.isEmpty(this.shareEntity.title))
            shareWeb.setTitle(this.shareEntity.title);
        else {
            // Writes the default title back into the caller's entity, so the Weibo and image-only
            // paths that read shareEntity.title also get it.
            this.shareEntity.title = "来自PP体育的分享";
            shareWeb.setTitle(this.shareEntity.title);
        }
        // Image order is bytes first, then icon URL, then the launcher resource. Example: icon
        // "a.png" with 10 bytes of imgsBytes uses the bytes; icon "a.png" with null bytes uses the
        // URL; both empty uses the resource.
        if (TextUtils.isEmpty(shareEntity.icon) && isEmptyBytes(shareEntity.imgsBytes))
            shareImage = new UMImage(activity, R.mipmap.ic_launchers); // 资源文件
        else if (!isEmptyBytes(shareEntity.imgsBytes))
            shareImage = new UMImage(activity, shareEntity.imgsBytes);
        else if (!TextUtils.isEmpty(this.shareEntity.icon))
            shareImage = new UMImage(activity, this.shareEntity.icon);
        shareWeb.setThumb(shareImage);
        if (TextUtils.isEmpty(shareEntity.content))
            shareWeb.setDescription("来自PP体育的分享");
        else
            shareWeb.setDescription(shareEntity.content);

        // The listener is fixed here at bind time; changing it later does not affect this
        // ShareAction.
        if(customShareListener != null)
            shareAction = new ShareAction(activity).setCallback(customShareListener); // 构造分享Action
        else
            shareAction = new ShareAction(activity).setCallback(defaultShareListener); // 构造分享Action
    }

    public void setShareListener(UMShareListener shareListener) {
        this.customShareListener = shareListener;
    }

    /**
     * Fallback callback used when no custom listener was set before binding; each outcome clears
     * sharing and forwards to shareCallback if one is set.
     */
    private UMShareListener defaultShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            sharing = false;
            if (shareCallback != null)
                shareCallback.onSuccess(share_media);
            ToastUtils.showToast("分享成功");
            dismiss();
            if (PPUserAccessManager.isLogin()) {
                // Reports a task action only for a logged-in user, with an empty first argument
                // and the device id.
                ToastUtils.reportTaskAction(CommunityApplication.getAppContext(), "", "7", AppUtils.getDeviceId());
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            sharing = false;
            if (shareCallback != null)
                shareCallback.onError(share_media);
            // Dismissal goes through runOnUiThread so it always executes on the activity's UI
            // thread whatever thread delivers the error.
            if (activity != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            sharing = false;
            if (shareCallback != null)
                shareCallback.onCancel(share_media);
            // The cancel handling runs 200 ms later through the handler, while the cancel toast is
            // shown at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ContextUtils.handleShareCancel(activity);
                }
            }, 200);
            ToastUtils.showToast("分享取消");
        }
    };

    @Override
    public void onClick(View v) {
        // Checked before looking at which view was clicked, so with no network even cancel or copy
        // just shows the toast and dismisses.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToast(activity.getResources().getString(R.string.circle_network_unconnect));
            dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.share_collection) {
            // Collect, report and complain only dismiss and notify the menu listener; the actual
            // request is left to that listener.
            dismiss();
            if (menuListener != null) menuListener.onCollectSelected();
        } else if (id == R.id.share_accuse) {
            dismiss();
            if (menuListener != null) menuListener.onReportSelected();
        } else if (id == R.id.share_wechat) {
            // The sheet is dismissed before the share starts; the menu listener is told first,
            // then the platform share runs even when no listener is set.
            dismiss();
            if (menuListener != null) menuListener.onWechatSelected();
            shareToWeixin();
        } else if (id == R.id.share_weibo) {
            dismiss();
            if (menuListener != null) menuListener.onWeiboSelected();
            shareToWeibo();
        } else if (id == R.id.share_moments) {
            dismiss();
            if (menuListener != null) menuListener.onMomentsSelected();
            shareToMoments();
        } else if (id == R.id.share_complain) {
            dismiss();
            if (menuListener != null) menuListener.onComplainSelected();
        } else if (id == R.id.copy_layout) {
            // Copy needs a bound entity. A non-empty url is stored as a raw Uri clip; an empty one
            // replaces the clipboard with empty text and shows the failure toast.
            if (activity != null) {
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                // 将文本内容放到系统剪贴板里。
                if (!TextUtils.isEmpty(shareEntity.url)) {
                    cm.setPrimaryClip(ClipData.newRawUri("lable", Uri.parse(shareEntity.url)));
                    Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
                } else {
                    cm.setPrimaryClip(ClipData.newPlainText("lable", ""));
                    Toast.makeText(activity, "复制失败", Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        } else if (id == R.id.root_bg) {
            dismiss();
        }
    }

    public void setMenuListener(ShareMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Draws the collected or uncollected icon and label and tells the status listener the same
     * boolean; the style argument does not change the output.
     */
    private void updateCollectIcon(String flag, int style) {
        if (FLAG_COLLECTED.equals(flag)) {
            collectionIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_share_collection));
            collectionText.setText("已收藏");
            if (collectStatusListener != null)
                collectStatusListener.onCollectChanged(true);
        } else {
            collectionIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_share_uncollection));
            collectionText.setText("收藏");
            if (collectStatusListener != null)
                collectStatusListener.onCollectChanged(false);
        }
    }

    /**
     * Used only to build the analytics label after a successful collect.
     */
    public void setContentInfo(String contentType, String contentId) {
        this.contentType = contentType;
        this.contentId = contentId;
    }

    @Override
    public void resolveResultData(IResult iResult) {
        // The status result is tested first, so an object matching both types never reaches the
        // tag-based branch.
        if (iResult instanceof QryCollectStatusResult) {
            QryCollectStatusResult result = (QryCollectStatusResult) iResult;
            collectResult = result;
            // The icon is updated only when retCode is "0"; the result is cached whatever its
            // retCode.
            if ("0".equals(result.retCode)) {
                updateCollectIcon(result.data.flag, 1);
            }
        } else if (iResult instanceof BaseResult) {
            String tag = (String) ((BaseResult) iResult).getTag();
            if (TAG_DO_COLLECT.equals(tag)) {
                ToastUtils.showToast("收藏成功");
                // The cached flag is flipped and redrawn only when a status result with a non-null
                // flag was received earlier; otherwise the icon stays as it was, though
                // collectListener is still told.
                if (collectResult != null && collectResult.data != null && collectResult.data.flag != null) {
                    collectResult.data.flag = "1";
                    updateCollectIcon(collectResult.data.flag, 1);
                    // The content type picks the analytics label suffix; a type outside "1", "2",
                    // "3", "4", "5" and "10" logs no event.
                    if ("3".equals(contentType)) {
                        // 资讯模块-资讯详情页-点播详情页-XXX信息ID
                        StatisticsUtils.onClickEvent("10000004", "资讯模块-资讯详情页-点播详情页-" + contentId, getContext());
                    } else if ("4".equals(contentType)) {
                        // 资讯模块-视频详情页-点播视频页-XXX信息ID
                        StatisticsUtils.onClickEvent("10000004", "资讯模块-视频详情页-点播视频页-" + contentId, getContext());
                    } else if ("5".equals(contentType)) {
                        // 资讯模块-视频详情页-合集视频页-XXX信息ID
                        StatisticsUtils.onClickEvent("10000004", "资讯模块-视频详情页-合集视频页-" + contentId, getContext());
                    } else if ("2".equals(contentType)) {
                        // 资讯模块-资讯详情页-图集详情页-XXX信息ID
                        StatisticsUtils.onClickEvent("10000004", "资讯模块-资讯详情页-图集详情页-" + contentId, getContext());
                    } else if ("1".equals(contentType)) {
                        // 资讯模块-资讯详情页-图文详情页-XXX信息ID
                        StatisticsUtils.onClickEvent("10000004", "资讯模块-资讯详情页-图文详情页-" + contentId, getContext());
                    } else if ("10".equals(contentType)) {
                        // 资讯模块-资讯详情页-短视频资讯详情页-XXX信息ID
                        StatisticsUtils.onClickEvent("10000004", "资讯模块-资讯详情页-短视频资讯详情页-" + contentId, getContext());
                    }
                }
                if (collectListener != null)
                    collectListener.onCollectResult(true);
            } else if (TAG_CANCEL_COLLECT.equals(tag)) {
                ToastUtils.showToast("取消收藏成功");
                if (collectResult != null && collectResult.data != null && collectResult.data.flag != null) {
                    collectResult.data.flag = "0";
                    updateCollectIcon(collectResult.data.flag, 1);
                }
                if (collectListener != null)
                    collectListener.onCollectResult(false);
            } else {
                ToastUtils.showToast("举报成功");
            }
        }
    }

    public Context getContext() {
        return null;
    }

    @Override
    public void onRequestError(VolleyError error) {

    }

    /**
     * 分享到微信
     */
    private void shareToWeixin() {
        // Repeated taps within 1000 ms are ignored, as is the case with no WeChat client
        // installed; in both cases sharing stays unchanged.
        if (ClickUtils.isFastDoubleClick(1000))
            return;
        if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast("您未安装微信客户端，请安装后重试");
            return;
        }
        // Only this WeChat path sets sharing; with the default listener it is cleared in onResult,
        // onError or onCancel, with a custom listener only onWechatShareDone clears it.
        sharing = true;
        // A non-empty url shares the web card; otherwise the thumbnail image is sent as the media
        // itself, scaled, with the title as text.
        if (!TextUtils.isEmpty(shareEntity.url))
            shareAction.withMedia(shareWeb).setPlatform(SHARE_MEDIA.WEIXIN).share();
        else {
            shareImage.setThumb(shareImage);
            shareImage.compressStyle = UMImage.CompressStyle.SCALE;
            shareAction.withText(shareEntity.title).withMedia(shareImage).setPlatform(SHARE_MEDIA.WEIXIN).share();
        }
    }

    /**
     * 分享到朋友圈
     */
    private void shareToMoments() {
        if (ClickUtils.isFastDoubleClick(1000))
            return;
        if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast("您未安装微信客户端，请安装后重试");
            return;
        }
        // Same checks and branching as shareToWeixin but targets WEIXIN_CIRCLE, and sharing is not
        // changed here.
        if (!TextUtils.isEmpty(shareEntity.url))
            shareAction.withMedia(shareWeb).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
        else {
            shareImage.setThumb(shareImage);
            shareImage.compressStyle = UMImage.CompressStyle.SCALE;
            shareAction.withText(shareEntity.title).withMedia(shareImage).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
        }
    }

    /**
     * Public entry for sharing without a click; platforms other than SINA, WEIXIN_CIRCLE and
     * WEIXIN are ignored.
     */
    public void shareToPlatform(SHARE_MEDIA platform) {
        if (SHARE_MEDIA.SINA.equals(platform)) {
            shareToWeibo();
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform)) {
            shareToMoments();
        } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
            shareToWeixin();
        }
    }

    /**
     * Does nothing for a logged-out user; otherwise it passes the content type, as a string, and
     * the id to the presenter.
     */
    public void queryCollectStatus(ShareStatusEntity statusEntity) {
        if (!PPUserAccessManager.isLogin())
            return;
        QryCollectStatusParam param = new QryCollectStatusParam();
        param.contentType = String.valueOf(statusEntity.contentType);
        param.contentId = statusEntity.contentId;
        collectPresenter.setParams(param);
    }

    /**
     * Sets the icon from a known state without a request; it also fires the status listener but
     * leaves the cached result alone.
     */
    public void setCollectState(boolean collected) {
        updateCollectIcon(collected ? FLAG_COLLECTED : FLAG_UNCOLLECTED, 1);
    }

    /**
     * Toggles the lower list row, which is separate from the complain entry that showShareBoard
     * toggles from isShowComplain.
     */
    public void setComplainVisible(boolean show) {
        bottomListView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Relabels the report entry as delete; its click still calls onReportSelected.
     */
    public void showDeleteMode() {
        reportIcon.setImageResource(R.drawable.icon_delete);
        reportText.setText("删除");
    }

    public void setCollectListener(CollectActionListener listener) {
        collectListener = listener;
    }

    /**
     * 分享到微博
     */
    private void shareToWeibo() {
        if (ClickUtils.isFastDoubleClick(1000))
            return;
        // Text is "#topic#title @account url". Example: topic 4, title 120 and url 30 characters
        // make 4+2+120+1+len(account)+1+30 > 140, so the next block drops the title and keeps the
        // topic, mention and url.
        String weiboText = "#" + activity.getString(R.string.circle_share_weibo_topic) + "#" + shareEntity.title + " @"
                + activity.getString(R.string.circle_share_weibo_at) + " " + shareEntity.url;
        // Weibo text limit: drop the title when too long
        if (weiboText.length() > 140) {
            weiboText = "#" + activity.getString(R.string.circle_share_weibo_topic) + "# @"
                    + activity.getString(R.string.circle_share_weibo_at) + " " + shareEntity.url;
        }
        // With a url Weibo gets text only, no web card; without one it gets the title and the
        // image, thumbnailed with the launcher resource.
        if (!TextUtils.isEmpty(shareEntity.url)) {
            shareAction.withText(weiboText).setPlatform(SHARE_MEDIA.SINA).share();
        } else {
            shareImage.setThumb(new UMImage(activity, R.mipmap.ic_launchers)); // 资源文件
            shareImage.compressStyle = UMImage.CompressStyle.SCALE;
            shareAction.withText(shareEntity.title).withMedia(shareImage).setPlatform(SHARE_MEDIA.SINA).share();
        }
    }

    /**
     * 微信分享图片
     * @param imagePath 分享的图片路径
     */
    public void shareImageToWeixin(String imagePath){
        // Independent of bindShareEntity: it uses a new ShareAction with no callback set and
        // overwrites shareImage, so later image-only shares of the bound entity send this image.
        shareImage = new UMImage(activity, imagePath);
        shareImage.setThumb(new UMImage(activity, R.mipmap.ic_launchers)); // 资源文件
        shareImage.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(activity).withText("hello").withMedia(shareImage).setPlatform(SHARE_MEDIA.WEIXIN).share();
    }

    /**
     * 显示分享面板
     *
     * @param shareEntity 分享内容
     *
     */
    public void showShareBoard(ShareEntity shareEntity) {
        // A null entity does nothing; the sheet is shown before binding, so bindShareEntity's null
        // dismiss path is never reached from here.
        if (shareEntity != null) {
            if (shareEntity.isShowComplain)
                complainLayout.setVisibility(View.VISIBLE);
            else
                complainLayout.setVisibility(View.GONE);
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            bindShareEntity(shareEntity);
        }
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void setCollectStatusListener(CollectStatusListener collectStatusListener) {
        this.collectStatusListener = collectStatusListener;
    }

    /**
     * Treats null and zero-length arrays the same.
     */
    private boolean isEmptyBytes(byte[] data) {
        return (data == null || data.length <= 0);
    }

    public boolean isSharing() {
        return sharing;
    }

    /**
     * Reports a WeChat success and clears sharing only when a ShareCallback is set; without one
     * the flag stays as it was.
     */
    public void onWechatShareDone() {
        if (shareCallback != null) {
            shareCallback.onSuccess(SHARE_MEDIA.WEIXIN);
            sharing = false;
        }
    }

    /**
     * Told which entry was tapped, after the sheet has already been dismissed.
     */
    public interface ShareMenuListener {
        void onWechatSelected();

        void onMomentsSelected();

        void onWeiboSelected();

        void onCollectSelected();

        void onReportSelected();

        void onComplainSelected();
    }

    /**
     * Fed by the default share listener only; a custom UMShareListener bypasses it, apart from
     * onWechatShareDone.
     */
    public interface ShareCallback {

        void onSuccess(SHARE_MEDIA share_media);

        void onError(SHARE_MEDIA share_media);

        void onCancel(SHARE_MEDIA share_media);

    }

    /**
     * Receives true after a collect reply and false after a cancel-collect reply.
     */
    public interface CollectActionListener {

        void onCollectResult(boolean success);

    }

    /**
     * Fired whenever updateCollectIcon redraws, with true only for the "1" flag.
     */
    public interface CollectStatusListener {

        void onCollectChanged(boolean collected);

    }

}
