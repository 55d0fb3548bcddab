/*
 * Runs the comment list shared by screens that show remarks on a target. It wires the list
 * adapter's praise and tap callbacks, a bottom popup of actions for one remark, and the bottom bar
 * for commenting, sharing and collecting, then turns server results into list and UI updates. A
 * praise or tap stores the chosen row in selectedPositionIndex and remarkId, and an action builds
 * a parameter object and passes it to sendRequest. resolveResultData picks a branch by the
 * result's class and reads those same fields, so each result is applied to whichever row was
 * chosen last. Subclasses supply loadRemarks and may fill the empty hooks for member checks, login
 * follow-up and removals.
 */
package com.mivaro.community.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.pp.sports.utils.AppUtils;
import com.pp.sports.utils.ClickUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.CommunityApplication;
import com.mivaro.community.R;
import com.mivaro.community.entity.RemarkType;
import com.mivaro.community.entity.param.BannedOrNotParam;
import com.mivaro.community.entity.param.CheckBannedParam;
import com.mivaro.community.entity.param.RemarkDeleteParam;
import com.mivaro.community.entity.param.RemarkPraiseParam;
import com.mivaro.community.entity.param.RemarkPubParam;
import com.mivaro.community.entity.param.RemarkReplyParam;
import com.mivaro.community.entity.result.BannedOrNotResult;
import com.mivaro.community.entity.result.CheckBannedResult;
import com.mivaro.community.entity.result.RemarkDeleteResult;
import com.mivaro.community.entity.result.RemarkPraiseResult;
import com.mivaro.community.entity.result.RemarkReportResult;
import com.mivaro.community.logic.listener.OnActionListener;
import com.mivaro.community.logic.listener.OnTextChangeListener;
import com.mivaro.community.logic.listener.OnItemCheckListener;
import com.mivaro.community.logic.listener.OnModeListener;
import com.mivaro.community.logic.activity.PostsDetailActivity;
import com.mivaro.community.logic.activity.RemarkAllActivity;
import com.mivaro.community.logic.activity.RemarkPublishActivity;
import com.mivaro.community.logic.adapter.RemarkAdapter;
import com.mivaro.community.logic.adapter.LimitedRemarkAdapter;
import com.mivaro.community.utils.BitmapBytesConverter;
import com.mivaro.community.utils.ShareUtils;
import com.mivaro.community.view.PraiseView;
import com.mivaro.community.view.RemarkPublishDialog;
import com.mivaro.community.view.popupwindow.RemarkClickPopupWindow;
import com.mivaro.mmds.Collector;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.bean.RemarkEntity;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.bean.VideoPostEntity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.DfpTokenHolder;
import com.mivaro.sports.modulepublic.widget.TopBarView;
import com.mivaro.sports.modulepublic.widget.picker.ManagerForbidReplyDialog;
import com.mivaro.sports.modulepublic.widget.popwindow.DialogPopupWindow;
import com.mivaro.sports.modulepublic.widget.popwindow.ShareBitmapHelper;
import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论基类
 */
public abstract class BaseRemarkActivity extends BaseRvActivity<RemarkEntity> implements View.OnClickListener {

    /**
     * Only one action popup is held at a time; a tap while it is showing just dismisses it rather
     * than opening a second one.
     */
    protected RemarkClickPopupWindow clickPopup;
    /**
     * Default value returned by getTargetType for every screen except PostsDetailActivity;
     * setTargetType replaces it.
     */
    protected String targetType = "-1";
    protected String clubId;
    protected String targetId;
    protected String subjectId;
    /**
     * Id of the remark last praised or tapped; the reply, delete and praise requests all read it
     * when they are built, not when the action was chosen.
     */
    protected String remarkId;
    /**
     * Text from the publish dialog's submit, read by sendReply or publishRemark straight
     * afterwards.
     */
    protected String replyContent;
    protected String sourceTag = "-1";
    /**
     * Together with isElite, this gates the publish screen: isElite "1" with confirmStatus "0"
     * calls onMemberRequired instead. Both start unset, so they must hold values before the remark
     * input or the popup's reply action is used, because equals is called on them.
     */
    protected String isElite;
    protected String confirmStatus;

    /**
     * Passed to each new action popup, which decides from it which actions to offer.
     */
    protected boolean isHostUser = false;

    /**
     * Data-list index of the remark being acted on, kept one below the adapter position. For
     * example, adapter position 4 gives index 3, and notifyItemChanged(index + 1) refreshes row 4
     * again.
     */
    protected int selectedPositionIndex = 0;

    protected TopBarView topBar;
    protected View remarkLayout;
    protected TextView remarkEdit;
    private EditText inputEdit;

    protected RelativeLayout shareLayout;
    protected RelativeLayout collectLayout;
    protected ImageView collectIcon;
    protected RelativeLayout commentLayout;
    protected TextView commentNum;

    protected RemarkPublishDialog publishDialog;
    protected DialogPopupWindow deleteDialog;
    private FragmentManager fragmentManager = getFragmentManager();

    /**
     * Decides whether a publish dialog submit sends a reply to remarkId or publishes a new remark
     * on targetId.
     */
    protected boolean isReplyMode = false;
    protected boolean isLoading = false;

    @Override
    protected void initView() {
        autoRefresh = false;
        topBar = (TopBarView) findViewById(R.id.top_bar1);
        if (topBar != null) {
            topBar.setRightLayoutVisibility(View.VISIBLE);
            topBar.setRightBtnVisibility(View.GONE);
            topBar.setLeftImgBg(R.drawable.ic_back_black);
            topBar.getLeftLayout().setOnClickListener(this);
        }
        remarkLayout = this.findViewById(R.id.remark_layout);
        remarkEdit = (TextView) findViewById(R.id.remark_edt);
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        collectLayout = (RelativeLayout) findViewById(R.id.collect_layout);
        collectIcon = (ImageView) findViewById(R.id.collect_icon);
        commentLayout = (RelativeLayout) findViewById(R.id.comment_layout);
        commentNum = (TextView) findViewById(R.id.comment_num);
        // The share and collect clicks are attached only inside this check, so a layout without
        // remark_edt gets none of the three listeners.
        if (remarkEdit != null) {
            remarkEdit.setOnClickListener(this);
            shareLayout.setOnClickListener(this);
            collectLayout.setOnClickListener(this);
        }
        pullLayout = (PtrClassicFrameLayout) this.findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) this.findViewById(R.id.general_rv);
        createAdapter();
        ((RemarkAdapter) dataAdapter).setOnPraiseIconListener(new OnTextChangeListener(){

            @Override
            public void onTextChanged(final View view, int position, String s, final boolean repeated) {
                if (!PPUserAccessManager.isLogin()) {
                    LoginHook.login(null);
                    return;
                }

                // Disables the icon until the praise result arrives and tags it with its adapter
                // position. On failure resolveResultData finds it again by that Integer tag and
                // re-enables it; on success it stays disabled.
                view.setEnabled(false);
                view.setTag(position);
                // The adapter position is one ahead of the data index, so position 3 selects data
                // entry 2.
                selectedPositionIndex = position - 1;
                remarkId = dataAdapter.getDatas().get(selectedPositionIndex).id;
                //进行大拇指点赞
                sendPraiseAt(RemarkPraiseParam.DO_PRAISE, position);
            }

        });
        ((RemarkAdapter) dataAdapter).setOnRemarkTapListener(new OnItemCheckListener() {
            @Override
            public void onItemChecked(final View view, int position, boolean checked) {
                // A tap while the popup is open only closes it, so the next tap opens a fresh
                // popup for the new row.
                if (clickPopup != null && clickPopup.isShowing()) {
                    clickPopup.dismiss();
                    return;
                }
                selectedPositionIndex = position - 1;
                view.setTag(position);
                remarkId = dataAdapter.getDatas().get(selectedPositionIndex).id;
                final boolean isPraised = dataAdapter.getDatas().get(selectedPositionIndex).praise;
                final boolean isReported = dataAdapter.getDatas().get(selectedPositionIndex).report;
                String praiseTotal = dataAdapter.getDatas().get(selectedPositionIndex).praiseTotal;
                // The raw adapter position is handed to the popup, and it comes back as data in
                // mode 3 to tag the praise request.
                clickPopup = new RemarkClickPopupWindow(BaseRemarkActivity.this, isHostUser, checked, isPraised, isReported, praiseTotal,position);
                clickPopup.showAtLocation((View) BaseRemarkActivity.this.findViewById(R.id.outer_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                clickPopup.setActionListener(new OnModeListener() {
                    @Override
                    public void onModeChanged(int mode, int data) {
                        switch (mode) {
                            case 1:
                                if (!PPUserAccessManager.isLogin()) {
                                    // Without a login, the success callback runs
                                    // onLoginSuccessReply and closes the popup itself. The return
                                    // leaves the popup open while login is in progress.
                                    LoginHook.login(new LoginHook.LoginCallback() {

                                        @Override
                                        public void onSuccess() {
                                            super.onSuccess();
                                            onLoginSuccessReply();
                                            clickPopup.dismiss();
                                        }

                                        @Override
                                        public void onFail() {
                                            super.onFail();
                                        }
                                    });
                                    return;
                                }
                                if (isElite.equals("1") && confirmStatus.equals("0")) {
                                    onMemberRequired();
                                    clickPopup.dismiss();
                                    return;
                                }
                                RemarkEntity remarkEntity = dataAdapter.getDatas().get(selectedPositionIndex);
                                // A remark with no user or nickname leaves the switch without
                                // opening the reply screen, but the popup is still dismissed.
                                if (remarkEntity == null || remarkEntity.userInfo == null || TextUtils.isEmpty(remarkEntity.userInfo.nickname)) {
                                    break;
                                }
                                Intent intent = new Intent(BaseRemarkActivity.this, RemarkPublishActivity.class);
                                intent.putExtra("", targetId);
                                intent.putExtra("clubId", clubId);
                                intent.putExtra("subjectId", subjectId);
                                // Builds the reply hint from the remark author's nickname followed
                                // by "...".
                                StringBuilder sb = new StringBuilder();
                                sb.append("");
                                sb.append(remarkEntity.userInfo.nickname).append("...");
                                intent.putExtra("rp_hint", sb.toString());
                                intent.putExtra("remarkId", remarkEntity.id);
                                // Uses the same request code 7 as the remark input and
                                // openPublishRemark, so results from all three come back under one
                                // code.
                                startActivityForResult(intent, 7);
                                break;
                            case 2:
                                if (!PPUserAccessManager.isLogin()) {
                                    LoginHook.login(null);
                                    return;
                                }
                                // Only shows the confirmation; the delete request is sent from the
                                // dialog's confirm listener, using remarkId as it stands then.
                                deleteDialog.showAtLocation((View) BaseRemarkActivity.this.findViewById(R.id.outer_layout), Gravity.CENTER, 0, 0);
                                break;
                            case 3:
                                if (!PPUserAccessManager.isLogin()) {
                                    LoginHook.login(null);
                                    return;
                                }
                                // data is the adapter position the popup was created with. It
                                // becomes tag2 of the request, so the result can find the view
                                // carrying that tag.
                                if (!isPraised)
                                    sendPraiseAt(RemarkPraiseParam.DO_PRAISE, data);
                                else
                                    ToastUtils.showToast(getResources().getString(R.string.circle_cmnt_remark_praise_already));
                                break;
                            case 4:
                                if (!PPUserAccessManager.isLogin()) {
                                    LoginHook.login(null);
                                    return;
                                }
                                if (!isReported) {
                                    // A report goes through sendPraise with the DO_REPORT type and
                                    // no position tag. Its result is handled in the DO_REPORT
                                    // branch of the RemarkPraiseResult case.
                                    sendPraise(RemarkPraiseParam.DO_REPORT);
                                } else
                                    ToastUtils.showToast(getResources().getString(R.string.circle_cmnt_remark_report_already));
                                break;
                            case 5:
                                if (!PPUserAccessManager.isLogin()) {
                                    LoginHook.login(null);
                                    return;
                                }
                                CheckBannedParam checkBannedParam = new CheckBannedParam();
                                // blackUserId stays unset when the remark, its user or the
                                // username is missing; the request is still sent with only clubId.
                                if (dataAdapter.getDatas().get(selectedPositionIndex) != null &&
                                        dataAdapter.getDatas().get(selectedPositionIndex).userInfo != null &&
                                        dataAdapter.getDatas().get(selectedPositionIndex).userInfo.username != null) {
                                    checkBannedParam.blackUserId = dataAdapter.getDatas().get(selectedPositionIndex).userInfo.username;
                                }
                                checkBannedParam.clubId = clubId;
                                sendRequest(checkBannedParam, false);
                                break;
                            default:
                                break;
                        }
                        // Reached after every break above, including the default case and a reply
                        // stopped by a missing nickname.
                        clickPopup.dismiss();
                    }
                });
            }

        });

        publishDialog = new RemarkPublishDialog();
        deleteDialog = new DialogPopupWindow(this, "是否确认删除这条评论", "", "");
        // The dialog's submitted text is stored first because sendReply and publishRemark read
        // replyContent rather than taking a parameter.
        publishDialog.setSubmitListener(new RemarkPublishDialog.SubmitListener() {
            @Override
            public void onSubmit(String content) {
                replyContent = content;
                if (isReplyMode) {
                    sendReply();
                } else {
                    publishRemark();
                }
            }
        });
        deleteDialog.setOnConfirmListener(new DialogPopupWindow.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Deletes before dismissing; the row is removed only when the delete result
                // reports success.
                deleteRemark();
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * Default adapter for the list. initView casts whatever this assigns to RemarkAdapter, so an
     * override must keep that type.
     */
    protected void createAdapter() {
        dataAdapter = new LimitedRemarkAdapter(this, R.layout.item_remark, dataList);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_layout) {
            finish();
        } else if (v.getId() == R.id.remark_edt) {
            // Without a login, login starts and onLoginSuccessReply runs on success; the publish
            // screen is not opened in this pass.
            if (!PPUserAccessManager.isLogin()) {
                LoginHook.login(new LoginHook.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        onLoginSuccessReply();
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                });
                return;
            }
            // Same member gate as the popup's reply action: isElite "1" with confirmStatus "0"
            // calls onMemberRequired instead of opening the publish screen.
            if (isElite.equals("1") && confirmStatus.equals("0")) {
                onMemberRequired();
                return;
            }
            Intent intent = new Intent(this, RemarkPublishActivity.class);
            intent.putExtra("", targetId);
            intent.putExtra("clubId", clubId);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("rp_hint", getResources().getString(R.string.circle_cmnt_remark_hint));
            startActivityForResult(intent, 7);
        } else if (v.getId() == R.id.share_layout) {
            // Sharing needs shareEntity from the subclass; when it is null a toast is shown and no
            // popup appears.
            if(shareEntity != null ){
                StatisticsUtils.onClickEvent("","" + targetId,this);
                SharePopupWindow  sharePopup = new SharePopupWindow(this);
                Drawable drawable = getResources().getDrawable(R.drawable.copy_icon);
                // Adds a copy item whose click passes shareEntity to ShareUtils.copyShareUrl,
                // before the popup is shown on any path below.
                sharePopup.addCustomItem("", drawable, 4, null, new SharePopupWindow.OnCustomItemClickListener() {
                    @Override
                    public void onCustomItemClick(Object s) {
                        ShareUtils.copyShareUrl(BaseRemarkActivity.this,shareEntity);
                    }
                });
                // A video post with a videoId shares shareEntity as it is. Every other post gets a
                // new shareItem built below, replacing any earlier one on each click.
                if(videoPost != null && !TextUtils.isEmpty(videoPost.videoId)){
                    sharePopup.showShare(shareEntity);
                }else{
                    shareEntity.shareItem = new ShareEntity();
                    shareEntity.shareItem.url = shareEntity.url;
                    shareEntity.shareItem.path = "/pages/index/index?type=post&id=" + targetId;
                    // Title rules: without topicTag, or with topicName set, the plain title is
                    // used. With topicTag and subTopic the title is "#" + topicTag + subTopic +
                    // title. Otherwise it is "#tag#title", so tag "run" and title "Hi" give
                    // "#run#Hi".
                    if (!TextUtils.isEmpty(topicTag)) {
                        if(!TextUtils.isEmpty(topicName)){
                            shareEntity.shareItem.title = shareEntity.title;
                        }else{
                            if (!TextUtils.isEmpty(subTopic)) {
                                shareEntity.shareItem.title =  "#" + topicTag + "" + subTopic + "" + shareEntity.title;
                            } else {
                                shareEntity.shareItem.title = "#" + topicTag + "#" + shareEntity.title;
                            }
                        }
                    } else {
                        shareEntity.shareItem.title = shareEntity.title;
                    }
                    // voteFlag "1" always uses the vote image. Otherwise a present icon is loaded
                    // as a bitmap, and a missing icon falls back to the default share image.
                    if (!TextUtils.isEmpty(shareEntity.icon)) {
                        if (voteFlag != null && "1".equals(voteFlag)) {
                            ShareUtils.prepareShareImage(BaseRemarkActivity.this, shareEntity, sharePopup, R.drawable.vote_share_icon);
                        } else {
                            // The popup is shown only from the Glide callbacks. On success the
                            // bitmap goes through ShareBitmapHelper with factor 1.25 and is stored
                            // as bytes; on failure the share opens without an image.
                            Glide.with(this).load(shareEntity.icon).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    shareEntity.shareItem.imgsBytes = BitmapBytesConverter.bitmapToBytes(ShareBitmapHelper.createShareBitmap(BaseRemarkActivity.this, resource, 1.25f, 0));
                                    sharePopup.showShare(shareEntity);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    sharePopup.showShare(shareEntity);
                                }
                            });
                        }
                    }else {
                        if (voteFlag != null && "1".equals(voteFlag)) {
                            ShareUtils.prepareShareImage(BaseRemarkActivity.this, shareEntity, sharePopup, R.drawable.vote_share_icon);
                        } else {
                            ShareUtils.prepareShareImage(BaseRemarkActivity.this, shareEntity, sharePopup, R.drawable.share_icon);
                        }
                    }
                }
            }else{
                ToastUtils.showToast("");
            }
        } else if (v.getId() == R.id.collect_layout) {
            // Drops a second collect click that comes too quickly; otherwise the subclass's
            // collectListener handles collecting.
            if(ClickUtils.isFastDoubleClick()){
                return;
            }
            if(collectListener != null){
                collectListener.onTrigger();
            }
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof RemarkDeleteResult) {
            RemarkDeleteResult data = (RemarkDeleteResult) result;
            if ("0".equals(data.retCode)) {
                ToastUtils.showToast("");
                // Reads the entry before removing it so onRemarkRemoved can receive it. The whole
                // list is refreshed because later rows shift up by one.
                RemarkEntity remark = dataAdapter.getDatas().get(selectedPositionIndex);
                dataAdapter.remove(selectedPositionIndex);
                wrapperAdapter.notifyDataSetChanged();
                // The empty view is shown only on RemarkAllActivity; other screens keep an empty
                // list without it.
                if (dataAdapter.getDatas().size() == 0 && this instanceof RemarkAllActivity) {
                    showEmptyView();
                }
                onRemarkRemoved(remark);
            } else {
                ToastUtils.showToast(data.retMsg);
            }
        } else if (result instanceof RemarkPraiseResult) {
            removeDialog(0);
            RemarkPraiseResult dataR = (RemarkPraiseResult) result;
            // The tag was set from the request type in sendPraise or sendPraiseAt, so it tells a
            // praise result from a report result.
            String cmd = (String) dataR.getTag();
            if (RemarkPraiseParam.DO_PRAISE.equals(cmd)) {
                if ("0".equals(dataR.retCode)) {
                    // Marks the remark praised and adds one to its count. A null count counts as
                    // "0", so null becomes "1" and "12" becomes "13"; a non-numeric count is left
                    // unchanged.
                    if (selectedPositionIndex >= 0 && selectedPositionIndex < dataAdapter.getDatas().size()) {
                        dataAdapter.getDatas().get(selectedPositionIndex).praise = true;
                        String praiseTotal = dataAdapter.getDatas().get(selectedPositionIndex).praiseTotal;
                        if (praiseTotal == null)
                            praiseTotal = "0";
                        if (CollectionUtils.isNumeric(praiseTotal)) {
                            dataAdapter.getDatas().get(selectedPositionIndex).praiseTotal = String.valueOf(Integer.parseInt(praiseTotal) + 1);
                        }
                    }

                    ToastUtils.showToast(getResources().getString(R.string.circle_cmnt_remark_praise_suc));
                    // tag2 exists only for sendPraiseAt requests. It holds the adapter position
                    // used as the view tag in initView, which is how the row's PraiseView is found
                    // to animate the new count.
                    if (dataR.getTag2() != null) {
                        int tag = (Integer) dataR.getTag2();
                        PraiseView praiseView = (PraiseView) recyclerView.findViewWithTag(tag);
                        if (praiseView != null) {
                            if (dataAdapter.getDatas()!=null && selectedPositionIndex < dataAdapter.getDatas().size() && dataAdapter.getDatas().get(selectedPositionIndex)!=null) {
                                praiseView.animateLikeSuccess(dataAdapter.getDatas().get(selectedPositionIndex).praiseTotal);
                            }
                            praiseView.setPraiseStatus(true);
                        }
                    }
                    /**
                     * 添加点赞上报
                     */
                    if(PPUserAccessManager.isLogin()) {
                        String id = dataAdapter.getDatas().get(selectedPositionIndex).id;
                        ToastUtils.reportTaskAction(CommunityApplication.getAppContext(), id, "4", AppUtils.getClientInfo());
                    }
                } else {
                    // On failure the praise flag is cleared and the row is redrawn after 500 ms.
                    // The delayed task reads selectedPositionIndex when it runs, not when it was
                    // posted.
                    dataAdapter.getDatas().get(selectedPositionIndex).praise = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wrapperAdapter.notifyItemChanged(selectedPositionIndex + 1);
                        }
                    }, 500);

                    // Re-enables the thumb icon that initView disabled, so the user can try again.
                    if (dataR.getTag2() != null) {
                        int tag = (Integer) dataR.getTag2();
                        PraiseView praiseView = (PraiseView) recyclerView.findViewWithTag(tag);
                        if (praiseView != null) {
                            praiseView.setEnabled(true);
                        }
                    }
                    ToastUtils.showToast(dataR.retMsg);
                }
            } else if (RemarkPraiseParam.DO_REPORT.equals(cmd)) {
                // Marks the remark reported and redraws its row, one position ahead of the data
                // index.
                if ("0".equals(dataR.retCode)) {
                    dataAdapter.getDatas().get(selectedPositionIndex).report = true;
                    wrapperAdapter.notifyItemChanged(selectedPositionIndex + 1);
                    ToastUtils.showToast(getResources().getString(R.string.circle_cmnt_remark_report_suc));
                } else
                    ToastUtils.showToast(dataR.retMsg);
            }
        } else if (result instanceof RemarkReportResult) {
            // Handled the same way as the DO_REPORT branch of a praise result.
            RemarkReportResult dataR = (RemarkReportResult) result;
            if ("0".equals(dataR.retCode)) {
                dataAdapter.getDatas().get(selectedPositionIndex).report = true;
                wrapperAdapter.notifyItemChanged(selectedPositionIndex + 1);
                ToastUtils.showToast(getResources().getString(R.string.circle_cmnt_remark_report_suc));
            } else
                ToastUtils.showToast(dataR.retMsg);
        }else if(result instanceof CheckBannedResult){
            CheckBannedResult checkBannedResult = (CheckBannedResult)result;
            if(checkBannedResult != null && "0".equals(checkBannedResult.retCode)){
                // Offers ban lengths from the server's blockedInfo.days. The chosen day is sent
                // and also stored in bannedDays, so the later result can word its toast.
                ManagerForbidReplyDialog dialog = new ManagerForbidReplyDialog(this,checkBannedResult.data.blockedInfo.days);
                dialog.setOnDaysSelectedListener(new ManagerForbidReplyDialog.OnDaysSelectedListener() {
                    @Override
                    public void onDaysSelected(int day) {
                        BannedOrNotParam bannedParam = new BannedOrNotParam();
                        // Reads the selected remark again when a day is picked, so the ban applies
                        // to whichever row is selected at that moment.
                        bannedParam.blackUserId = dataAdapter.getDatas().get(selectedPositionIndex).userInfo.username;
                        bannedParam.clubId = clubId;
                        bannedParam.contents = dataAdapter.getDatas().get(selectedPositionIndex).content;
                        bannedParam.targetId = dataAdapter.getDatas().get(selectedPositionIndex).id;
                        bannedParam.days = day;
                        bannedDays = day;
                        bannedParam.module = "";
                        bannedParam.timestamp = dataAdapter.getDatas().get(selectedPositionIndex).createDate;
                        sendRequest(bannedParam);
                    }
                });
                dialog.show();
            }
        }else if(result instanceof BannedOrNotResult){
            BannedOrNotResult bannedOrNotResult = (BannedOrNotResult)result;
            if(bannedOrNotResult != null && "0".equals(bannedOrNotResult.retCode)){
                // Toast text depends on the days sent: -1 means a permanent ban, 0 a separate
                // message, and a positive value the added days, so 3 gives "已追加禁言3天".
                if(bannedDays == -1){
                    ToastUtils.showToast("已设置永久禁言");
                }else if(bannedDays == 0){
                    ToastUtils.showToast("");
                }else if(bannedDays > 0){
                    ToastUtils.showToast(String.format("已追加禁言%d天",bannedDays));
                }
            }else{
                ToastUtils.showToast("");
            }
        }
    }

    protected void onRemarkEmpty() {

    }

    /**
     * Resets lastTimestamp to 0 before loading, while pull-up keeps its value; loadRemarks decides
     * how the value is used.
     */
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        lastTimestamp = 0;
        loadRemarks();
    }

    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        loadRemarks();
    }

    public void onActivityMessage(BaseNmActivity activity, Message msg) {
    }

    protected void sendReply() {
        // The reply goes to remarkId, the remark last praised or tapped, with the device detection
        // data attached.
        RemarkReplyParam param = new RemarkReplyParam();
        param.prefix = getPrefix();
        param.content = replyContent;
        param.remarkId = remarkId;
        param.subjectId = "" + subjectId;
        param.detect = CollectionUtils.getDetectData(Collector.SCENE.OTHER);
        // A dfpToken is added only when a token provider has been installed.
        if (DfpTokenHolder.tokenProvider != null) {
            param.dfpToken = DfpTokenHolder.tokenProvider.getToken();
        }
        param.activityId = "remark";
        sendRequest(param);
    }

    protected void publishRemark() {
        // Publishes on targetId with the type from getTargetType, which PostsDetailActivity turns
        // into the posts type.
        RemarkPubParam param = new RemarkPubParam();
        param.content = replyContent;
        param.targetId = targetId;
        param.targetType = getTargetType();
        param.prefix = getPrefix();
        param.subjectId = "" + subjectId;
        param.detect = CollectionUtils.getDetectData(Collector.SCENE.OTHER);
        if (DfpTokenHolder.tokenProvider != null) {
            param.dfpToken = DfpTokenHolder.tokenProvider.getToken();
        }
        param.activityId = "remark";
        sendRequest(param);
    }

    /**
     * Fetches remarks; pull-down and pull-up both call it, and pull-down resets lastTimestamp to 0
     * first.
     */
    protected abstract void loadRemarks();

    protected void deleteRemark() {
        // Deletes remarkId; on success resolveResultData removes the entry at
        // selectedPositionIndex, so both must still point at the same remark.
        RemarkDeleteParam param = new RemarkDeleteParam();
        param.remarkId = remarkId;
        param.targetId = targetId;
        sendRequest(param);

    }

    /**
     * Called in place of opening the publish screen when isElite is "1" and confirmStatus is "0".
     */
    protected void onMemberRequired() {
    }

    /**
     * Called after login succeeds from the remark input or the popup's reply action.
     */
    protected void onLoginSuccessReply() {
    }

    protected void sendPraise(String type) {
        // Setting the type as tag lets resolveResultData tell a praise result from a report
        // result. No position tag is set, so no view is looked up for the result.
        RemarkPraiseParam remarkPraiseParam = new RemarkPraiseParam();

        remarkPraiseParam.remarkId = remarkId;
        remarkPraiseParam.prefix = getPrefix();
        remarkPraiseParam.targetId = targetId;
        remarkPraiseParam.type = type;
        remarkPraiseParam.setTag(type);
        sendRequest(remarkPraiseParam);
    }

    protected void sendPraiseAt(String type, int position) {
        // Same as sendPraise, plus the adapter position as tag2 so the result handler can find and
        // update the tagged PraiseView.
        RemarkPraiseParam remarkPraiseParam = new RemarkPraiseParam();

        remarkPraiseParam.remarkId = remarkId;
        remarkPraiseParam.prefix = getPrefix();
        remarkPraiseParam.targetId = targetId;
        remarkPraiseParam.type = type;
        remarkPraiseParam.setTag(type);
        remarkPraiseParam.setTag2(position);
        sendRequest(remarkPraiseParam);
    }

    /**
     * Set to 0 by pull-down refresh; subclasses read and advance it in loadRemarks.
     */
    protected long lastTimestamp = 0L;

    /**
     * Called after a successful delete with the entry already taken out of the list.
     */
    protected void onRemarkRemoved(RemarkEntity removed) {
    }

    // 只保留前5条评论
    protected void trimRemarks(RemarkEntity last) {
        // Copies the first five entries, clears the adapter and adds them back. Eight remarks
        // become the first five; five or fewer are left as they are.
        if (dataAdapter.getDatas().size() > 5) {
            List<RemarkEntity> reserved = new ArrayList<RemarkEntity>();
            int keptCount = 5;
            for (int i = 0; i < keptCount; i++) {
                RemarkEntity remark = dataAdapter.getDatas().get(i);
                reserved.add(remark);
            }
            dataAdapter.clear();
            dataAdapter.addAll(reserved);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * PostsDetailActivity always gets the posts type; every other screen gets targetType, "-1"
     * unless setTargetType changed it.
     */
    protected String getTargetType() {
        String cType = targetType;
        if (this instanceof PostsDetailActivity) {
            cType = RemarkType.TYPE_POSTS.getValue();
        }
        return cType;
    }

    protected String getRemarkSource() {
        // "2" for PostsDetailActivity and "-1" for every other screen.
        String remarkSource = "-1";
        if (this instanceof PostsDetailActivity) {
            remarkSource = "2";
        }
        return remarkSource;
    }

    public void setTargetType(String tType) {
        targetType = tType;
    }

    protected String getPrefix() {
        // Empty by default; the reply, publish and praise requests all send whatever a subclass
        // returns.
        return "";
    }

    public void setSourceTag(String tag) {
        sourceTag = tag;
    }

    protected String topicName;

    protected String topicTag;
    protected String subTopic;
    protected ShareEntity shareEntity;
    protected boolean isCollected = false;
    private OnActionListener collectListener;
    /**
     * Ban length last picked in the ban dialog: -1, 0 or a positive day count, starting at 0.
     */
    private int bannedDays;

    public void setCollectListener(OnActionListener listener){
        this.collectListener = listener;
    }

    public void setCollectStatus(boolean isCollected){
        // Only swaps the icon; the isCollected field is left unchanged, and animateCollect reads
        // that field.
        if(isCollected){
            collectIcon.setImageResource(R.mipmap.circle_ic_collected);
        }else{
            collectIcon.setImageResource(R.mipmap.circle_ic_collect);
        }
    }

    public void openPublishRemark(){
        // Opens the same publish screen as the remark input, but without its login and member
        // checks.
        Intent intent = new Intent(this, RemarkPublishActivity.class);
        intent.putExtra("", targetId);
        intent.putExtra("clubId", clubId);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("rp_hint", getResources().getString(R.string.circle_cmnt_remark_hint));
        startActivityForResult(intent, 7);
    }

    public void setCommentClickListener(View.OnClickListener listener){
        // Screens whose layout has no comment_layout ignore the listener.
        if(commentLayout == null)return;
        commentLayout.setOnClickListener(listener);
    }

    /** The video player's view, in a video post. */
    protected View getVideoView() {
        return null;
    }

    protected void setVideoRatio(float ratio) {
    }

    /** Whether the screen lets a star card take the user to commenting. */
    public boolean isAllowRemark() {
        return true;
    }

    protected VideoPostEntity videoPost;

    public void animateCollect(){
        // Grows the collect icon to 1.4 times its size in 200 ms, then shrinks it back in another
        // 200 ms, chaining the second animator from the first one's end.
        PropertyValuesHolder holderScaleBigX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.4f);
        PropertyValuesHolder holderScaleBigY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.4f);
        PropertyValuesHolder holderScaleSmallX = PropertyValuesHolder.ofFloat("scaleX", 1.4f, 1.0f);
        PropertyValuesHolder holderScaleSmallY = PropertyValuesHolder.ofFloat("scaleY", 1.4f, 1.0f);

        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(collectIcon, holderScaleBigX, holderScaleBigY);
        final ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(collectIcon, holderScaleSmallX, holderScaleSmallY);
        animator.setDuration(200);
        animator2.setDuration(200);
        animator.addListener(new Animator.AnimatorListener(){
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The icon is swapped when the shrink starts, using isCollected, so callers must
                // set isCollected before calling animateCollect.
                if(isCollected){
                    collectIcon.setImageResource(R.mipmap.circle_ic_collected);
                }else{
                    collectIcon.setImageResource(R.mipmap.circle_ic_collect);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * "1" makes sharing use the vote share image whether or not the share entity has an icon.
     */
    protected String voteFlag = "0";
}
