/*
 * Shows one community post: its header (author, circle, title and content, praise row, vote
 * section, follow button) above a paged list of remarks held by the base remark activity.
 * initHeader builds and wires the header, hides it, then calls loadRemarks, which requests the
 * whole post detail. Every server reply comes back through resolveResultData, which dispatches on
 * the result type and updates shared state: targetId and clubId, sortType with pageNo and
 * queryTime for paging, the vote items, and the praised, collected and followed flags. Actions
 * such as praise, vote, collect, follow, report and delete each send one request and react when
 * their reply arrives. The activity registers on RxBus in initHeader and unregisters in onDestroy.
 */
package com.mivaro.community.logic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.gong.photoPicker.utils.NetworkUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.pp.sports.utils.AppUtils;
import com.pp.sports.utils.ClickUtils;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.NetworkUtils2;
import com.pp.sports.utils.NumberUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.ActivityIntents;
import com.mivaro.CommunityApplication;
import com.mivaro.community.R;
import com.mivaro.community.base.BaseRemarkActivity;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.PostsDetailData;
import com.mivaro.community.entity.param.AuthorAttentionParam;
import com.mivaro.community.entity.param.PostCollectParam;
import com.mivaro.community.entity.param.PostVoteParam;
import com.mivaro.community.entity.param.PostsDetailParam;
import com.mivaro.community.entity.param.PostsOpParam;
import com.mivaro.community.entity.param.PostsPraiseParam;
import com.mivaro.community.entity.param.PostsReportParam;
import com.mivaro.community.entity.param.RemarkListParam;
import com.mivaro.community.entity.result.AuthorAttentionResult;
import com.mivaro.community.entity.result.PostCollectResult;
import com.mivaro.community.entity.result.PostVoteResult;
import com.mivaro.community.entity.result.PostsDetailResult;
import com.mivaro.community.entity.result.PostsOpResult;
import com.mivaro.community.entity.result.PostsPraiseResult;
import com.mivaro.community.entity.result.PostsReportResult;
import com.mivaro.community.entity.result.RemarkListResult;
import com.mivaro.community.logic.adapter.RemarkAdapter;
import com.mivaro.community.logic.adapter.VoteAdapter;
import com.mivaro.community.logic.listener.OnActionListener;
import com.mivaro.community.utils.BitmapBytesConverter;
import com.mivaro.community.utils.ShareUtils;
import com.mivaro.community.view.NewPraiseView;
import com.mivaro.community.view.PhotoTextView;
import com.mivaro.mmds.Collector;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.bean.DeviceFingerprintParam;
import com.mivaro.sports.modulepublic.bean.DeviceFingerprintResult;
import com.mivaro.sports.modulepublic.bean.PraiseUserEntity;
import com.mivaro.sports.modulepublic.bean.RemarkEntity;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.bean.StarCardInfoEntity;
import com.mivaro.sports.modulepublic.bean.SurpriseCardResult;
import com.mivaro.sports.modulepublic.bean.User;
import com.mivaro.sports.modulepublic.bean.VideoPostEntity;
import com.mivaro.sports.modulepublic.bean.VoteEntity;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.DfpTokenHolder;
import com.mivaro.sports.modulepublic.utils.DialogUtil;
import com.mivaro.sports.modulepublic.utils.SpannableUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.mivaro.sports.modulepublic.widget.FootBallStarCardPopWindow;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.SmallCardView;
import com.mivaro.sports.modulepublic.widget.UserPhotoView;
import com.mivaro.sports.modulepublic.widget.popwindow.DialogPopupWindow;
import com.mivaro.sports.modulepublic.widget.popwindow.ShareBitmapHelper;
import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the collect trigger target (setCollectListener(this) routes to onTrigger) and as
 * the star card listener (showStarCard).
 */
public class PostsDetailActivity extends BaseRemarkActivity implements OnActionListener, SmallCardView.CardListener {
    /**
     * Last successful detail reply; stays null until one arrives, so the share code checks it
     * before reading its video and vote flags.
     */
    private PostsDetailResult detailResult;
    private LinearLayout circleLayoutLl;
    private UserPhotoView userPhotoView;
    protected SmallCardView starCard;//关联球星卡
    /**
     * Filled by setVideoInfo from the detail reply and kept protected so subclasses can read the
     * post's video data.
     */
    protected VideoPostEntity videoInfo;
    private View headView;
    private ImageView circleImage;
    private TextView circleNameTv;
    private TextView postsTitleTv, fansNum, postsNum;
    private PhotoTextView postsContentView;
    private RelativeLayout remarkEmptyLayout, circleLayout;
    private RelativeLayout titleLayout;
    private TextView circleName, actionTime;
    private TextView emptyPraiseTip;
    /**
     * Current remark page. A sort toggle resets it to 1, a pull-up pre-increments it, and it is
     * overwritten with the server's pageNo whenever a reply carries remarks.
     */
    private int pageNo;

    protected int getLayoutId() {
        return R.layout.activity_detail_posts;
    }

    @Override
    protected void initView() {
        super.initView();
        headerEnabled = true;
        // The small star card is part of the activity layout, not headView, so it is looked up on
        // the activity itself.
        starCard= (SmallCardView) findViewById(R.id.star_small_card);
    }

    /**
     * When set from the intent, the first successful detail reply scrolls to the remarks once and
     * then clears this flag.
     */
    private boolean showAllComment;

    @Override
    protected void initData() {
        // Remarks are paged 20 at a time. The extras read below fix which post and circle every
        // later request targets.
        pageSize = 20;
        targetId = getIntent().getStringExtra("");
        clubId = getIntent().getStringExtra("clubId");
        // Decides whether tapping the circle header or title returns to the calling circle screen
        // or opens a new circle detail screen.
        isFromCircle = getIntent().getBooleanExtra("isFromCircle", false);
        showAllComment = getIntent().getBooleanExtra("showAllComment", false);
        // Replaces the "0" default. If the extra is absent getStringExtra returns null, and
        // "1".equals(null) is false, so no scroll to remarks happens.
        locationFlag = getIntent().getStringExtra("locationCommentFlag");
    }

    private String locationFlag = "0";

    @Override
    protected void createAdapter() {
        // voteAdapter is created here over a null list, but initHeader replaces it with an adapter
        // bound to voteItems, and that adapter is the one attached to the vote list.
        dataAdapter = new RemarkAdapter(PostsDetailActivity.this, R.layout.item_remark, dataList);
        voteAdapter = new VoteAdapter(PostsDetailActivity.this, R.layout.item_vote_list, null);

    }

    private LinearLayout headListLayout;
    private ImageView moreImage;
    private LinearLayout praiseHeadList;
    private DialogPopupWindow reportDialog, deletePostDialog;
    private String authorName;
    /**
     * Passed to setCommentClickListener in initHeader. It scrolls the list so the remarks come
     * into view and logs a click event.
     */
    private View.OnClickListener commentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            scrollToRemarks();
            StatisticsUtils.onClickEvent("", "", PostsDetailActivity.this);
        }
    };

    private RecyclerView voteList;
    private TextView voteNum, voteEndTime, voteBtn;
    private RelativeLayout allCommentLayout;
    private VoteAdapter voteAdapter;

    private RelativeLayout attentionBtnLayout, attentionLayout, attentionedLayout;
    private LinearLayout voteOuterLayout;
    private NewPraiseView praiseView;


    /**
     * Builds the top bar, the report and delete dialogs and the inflated post header, and wires
     * every header listener. It then hides the header and remark area until the detail arrives,
     * requests the detail and registers for RxBus events.
     */
    @Override
    protected void initHeader() {
        super.initHeader();
        topBar.setTitle("");
        topBar.setRightImgBg(R.mipmap.gengduo);
        topBar.getRightLayout().setOnClickListener(this);
        topBar.getLeftLayout().setOnClickListener(this);
        topBar.getTitleTxt().setOnClickListener(this);
        // Each dialog's confirm checks the network first; on success it sends its request, and
        // reportPosts or deletePosts dismisses the dialog.
        reportDialog = new DialogPopupWindow(this, "您确定要举报该帖子？", "", "");
        deletePostDialog = new DialogPopupWindow(this, "您确定要删除该帖子？", "", "");
        reportDialog.setOnConfirmListener(new DialogPopupWindow.OnConfirmListener() {

            @Override
            public void onConfirm() {
                if (!NetworkUtils2.isNetworkAvailable()) {
                    ToastUtils.showToast(R.string.circle_network_error);
                } else {
                    reportPosts();
                }
            }
        });
        deletePostDialog.setOnConfirmListener(new DialogPopupWindow.OnConfirmListener() {

            @Override
            public void onConfirm() {
                if (!NetworkUtils2.isNetworkAvailable()) {
                    ToastUtils.showToast(R.string.circle_network_error);
                } else {
                    deletePosts();
                }
            }
        });
        // Inflated without a parent and later added as the wrapper's header view, so every header
        // widget below is found through headView rather than the activity.
        headView = LayoutInflater.from(this)
                .inflate(R.layout.view_head_posts_detail_, null);
        remarkSortLayout = (RelativeLayout) headView.findViewById(R.id.remark_sort_rl);
        circleNameTv = (TextView) headView.findViewById(R.id.circle_name_tv);
        circleLayoutLl = (LinearLayout) headView.findViewById(R.id.circle_ll);
        userPhotoView = (UserPhotoView) headView.findViewById(R.id.user_pv);
        circleImage = (ImageView) headView.findViewById(R.id.circle_image);
        actionTime = (TextView) headView.findViewById(R.id.action_time);
        userPhotoView.setOnClickListener(this);
        postsTitleTv = (TextView) headView.findViewById(R.id.posts_title_tv);
        postsContentView = (PhotoTextView) headView.findViewById(R.id.posts_content_ptv);
        remarkEmptyLayout = (RelativeLayout) headView.findViewById(R.id.remark_empty_rl);
        sortTypeImage = (ImageView) headView.findViewById(R.id.sort_type_iv);
        titleLayout = (RelativeLayout) headView.findViewById(R.id.rl_title);
        headListLayout = (LinearLayout) headView.findViewById(R.id.head_list_layout);
        moreImage = (ImageView) headView.findViewById(R.id.img_more);
        emptyPraiseTip = (TextView) headView.findViewById(R.id.empty_praise_tip);
        praiseHeadList = (LinearLayout) headView.findViewById(R.id.praise_head_list);
        praiseView = (NewPraiseView) headView.findViewById(R.id.praise_view);

        // A logged-out user is sent to login and the detail is reloaded on success. A user who has
        // already praised only gets a toast. Otherwise the praise request is sent and the guide is
        // hidden.
        praiseView.setOnPraiseClick(new NewPraiseView.OnPraiseClickListener() {
            @Override
            public void onPraise() {
                if (!PPUserAccessManager.isLogin()) {
                    LoginHook.login(new LoginHook.LoginCallback() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            loadRemarks();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    });
                } else {
                    // isPraised comes from the detail reply and is set after a successful praise,
                    // which keeps a second praise request from being sent.
                    if (isPraised) {
                        ToastUtils.showToast("");
                    } else {
                        praisePosts();
                        praiseView.hideGuide();
                    }
                }
            }
        });

        attentionBtnLayout = (RelativeLayout) headView.findViewById(R.id.attention_btn_layout);
        attentionLayout = (RelativeLayout) headView.findViewById(R.id.attention_layout);
        attentionedLayout = (RelativeLayout) headView.findViewById(R.id.attentioned_layout);

        voteOuterLayout = (LinearLayout) headView.findViewById(R.id.vote_outer_layout);
        voteList = (RecyclerView) headView.findViewById(R.id.vote_list);
        voteList.setFocusable(false);
        voteBtn = (TextView) headView.findViewById(R.id.vote_btn);
        voteNum = (TextView) headView.findViewById(R.id.vote_num);
        voteEndTime = (TextView) headView.findViewById(R.id.end_time);

        circleLayout = (RelativeLayout) headView.findViewById(R.id.circle_layout);
        circleName = (TextView) headView.findViewById(R.id.circle_name);
        fansNum = (TextView) headView.findViewById(R.id.fans_num);
        postsNum = (TextView) headView.findViewById(R.id.posts_num);

        circleLayout.setOnClickListener(this);

        allCommentLayout = (RelativeLayout) headView.findViewById(R.id.all_comment_layout);

        voteList.setLayoutManager(new LinearLayoutManager(this));
        // Bound to voteItems, which setVoteList clears and refills in place, so
        // notifyDataSetChanged alone makes the adapter show new options.
        voteAdapter = new VoteAdapter(this, R.layout.item_vote_list, voteItems);
        voteList.setAdapter(voteAdapter);
        // Taps are ignored once hasVoted is true. In single choice the tapped item gets status "1"
        // and all others "0": with three options, tapping the second gives 0,1,0 and then tapping
        // the third gives 0,0,1. In multi choice the tapped item toggles, so tapping it twice
        // returns it to "0".
        voteAdapter.setListener(new VoteAdapter.VoteClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!hasVoted) {
                    if (isSingleChoiceVote) {
                        for (int i = 0; i < voteItems.size(); i++) {
                            if (i == position) {
                                voteItems.get(position).status = "1";
                            } else {
                                voteItems.get(i).status = "0";
                            }
                        }
                    } else {
                        voteItems.get(position).status = "1".equals(voteItems.get(position).status) ? "0" : "1";
                    }
                    voteAdapter.notifyDataSetChanged();
                }
            }
        });

        voteBtn.setOnClickListener(this);
        attentionBtnLayout.setOnClickListener(this);

        circleLayoutLl.setOnClickListener(this);

        remarkSortLayout.setOnClickListener(this);


        // Both stay hidden until a successful PostsDetailResult makes them visible, so a failed
        // load shows only the no-data view.
        headView.setVisibility(View.GONE);
        remarkLayout.setVisibility(View.GONE);


        setCommentClickListener(commentClickListener);

        headerFooterWrapper.addHeaderView(headView);

        // Load-more stays off until a RemarkListResult returns a non-empty page, which turns it
        // on.
        pullLayout.setLoadMoreEnable(false);
        footerEnabled = false;
        setCollectListener(this);
        // The first detail request is sent here. After RxBus registration, string events reach
        // onRefreshPostDetail.
        loadRemarks();
        RxBus.get().register(this);
    }


    private RelativeLayout remarkSortLayout;
    private ImageView sortTypeImage;
    private String queryTime;
    /**
     * Remark sort order, either 1 or 2. loadRemarks() resets it to 2 and the sort toggle flips it;
     * the up icon marks 2 and the down icon marks 1. It is sent in every RemarkListParam.
     */
    public int sortType = 2;
    private boolean replaceRemarks = false; // 是清除之前的回复，还是追加到之前的回复下面
    /**
     * Total remark count. It is parsed from remarkTimes in detail and list replies, and it is
     * incremented when a newly posted remark is inserted locally; commentNum shows its formatted
     * value.
     */
    public int remarkTotal;

    /**
     * Unlike the four-argument overload, this reloads the whole post detail, including the first
     * remark page, always with sort type 2. Login success, praise login, RxBus refresh and
     * onLoginSuccessReply all go through it.
     */
    @Override
    protected void loadRemarks() {
        sortType = 2;
        sortTypeImage.setImageResource(R.mipmap.ic_remark_sort_up);
        requestParam = new PostsDetailParam();
        ((PostsDetailParam) requestParam).id = targetId;
        ((PostsDetailParam) requestParam).cid = clubId;
        ((PostsDetailParam) requestParam).sortType = "2";
        isFirstPage = true;
        sendRequest(requestParam, false);
    }

    private String authorUsername = "";
    private boolean isFromCircle;

    /**
     * Returns the retMsg of the last failed detail reply, or the empty initial value if none has
     * failed.
     */
    protected String getErrorMessage() {
        return errorMessage;
    }

    private String errorMessage = "";

    @Override
    protected void onResume() {
        super.onResume();
        // The page statistics key combines clubId and targetId, so each post is tracked on its
        // own.
        StatisticsUtils.onPageResume("" + clubId + "" + targetId, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPagePause("" + clubId + "-" + targetId, this);
    }


    /**
     * The base class handles the click first, then the view id selects the action below.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.right_layout) {
            // Sharing needs the share data from a successful detail reply; without it only a toast
            // is shown.
            if (shareEntity != null) {
                final SharePopupWindow sharePopup = new SharePopupWindow(this);
                sharePopup.addCustomItem("",
                        getResources().getDrawable(R.drawable.copy_icon), 4, null, new SharePopupWindow.OnCustomItemClickListener() {
                            @Override
                            public void onCustomItemClick(Object object) {
                                ShareUtils.copyShareUrl(PostsDetailActivity.this, shareEntity);
                            }
                        });
                sharePopup.setCollected(isCollected);
                // Posts without a video id get a share item built here: the url is copied from
                // shareEntity and the path carries targetId. The title gets a "#" prefix with
                // topicTag only when the post has no title; for example, tag "Derby" with no sub
                // topic and title "X" gives "#Derby#X".
                if (detailResult == null
                        || detailResult.data == null
                        || detailResult.data.videoInfo == null
                        || TextUtils.isEmpty(detailResult.data.videoInfo.videoId)) {
                    shareEntity.shareItem = new ShareEntity();
                    shareEntity.shareItem.url = shareEntity.url;
                    shareEntity.shareItem.path = "/pages/index/index?type=post&id=" + targetId;
                    if (!TextUtils.isEmpty(topicTag)) {
                        if (!TextUtils.isEmpty(topicName)) {
                            shareEntity.shareItem.title = shareEntity.title;
                        } else {
                            if (!TextUtils.isEmpty(subTopic)) {
                                shareEntity.shareItem.title = "#" + topicTag + "" + subTopic + "" + shareEntity.title;
                            } else {
                                shareEntity.shareItem.title = "#" + topicTag + "#" + shareEntity.title;
                            }
                        }
                    } else {
                        shareEntity.shareItem.title = shareEntity.title;
                    }
                    // Vote posts use the vote share drawable. Other posts with an icon load it
                    // through Glide, convert a 1.25 scaled share bitmap to bytes and then show the
                    // panel; if loading fails the panel is still shown without image bytes. Posts
                    // without an icon fall back to the default share drawable.
                    if (!TextUtils.isEmpty(shareEntity.icon)) {
                        if (detailResult != null && detailResult.data != null && "1".equals(detailResult.data.isVote)) {
                            ShareUtils.prepareShareImage(this, shareEntity, sharePopup, R.drawable.vote_share_icon);
                        } else {
                            Glide.with(this).load(shareEntity.icon).asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {

                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            shareEntity.shareItem.imgsBytes = BitmapBytesConverter.bitmapToBytes(ShareBitmapHelper.createShareBitmap(PostsDetailActivity.this, resource, 1.25f, 0));
                                            sharePopup.showShare(shareEntity);

                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            super.onLoadFailed(e, errorDrawable);
                                            sharePopup.showShare(shareEntity);
                                        }
                                    });
                        }

                    } else {
                        if (detailResult != null && detailResult.data != null && "1".equals(detailResult.data.isVote)) {
                            ShareUtils.prepareShareImage(this, shareEntity, sharePopup, R.drawable.vote_share_icon);
                        } else {
                            ShareUtils.prepareShareImage(this, shareEntity, sharePopup, R.drawable.share_icon);
                        }
                    }
                } else {
                    // Video posts show the share panel with the server's share data unchanged.
                    sharePopup.showShare(shareEntity);
                }
                sharePopup.setShareChannelListener(new SharePopupWindow.ShareChannelListener() {
                    @Override
                    public void onWeixinListener() {

                    }

                    @Override
                    public void onWeixinFriendListener() {

                    }

                    @Override
                    public void onSinaListener() {

                    }

                    // Collecting from the share panel requires login. The collect reply later
                    // flips isCollected according to the request tag.
                    @Override
                    public void onCollectionListener() {
                        if (PPUserAccessManager.isLogin()) {
                            collectPosts();
                        } else {
                            LoginHook.login(null);
                        }

                    }

                    // When the logged-in user wrote the post, the accuse item offers deletion; for
                    // anyone else it offers a report. Both dialogs are centred on the outer
                    // layout.
                    @Override
                    public void onAccuseListener() {
                        if (authorName != null && authorName.equals(PPUserAccessManager.getUser().getName())) {
                            deletePostDialog.showAtLocation((View) findViewById(R.id.outer_layout), Gravity.CENTER, 0, 0);
                        } else {
                            reportDialog.showAtLocation((View) findViewById(R.id.outer_layout), Gravity.CENTER, 0, 0);
                        }
                    }

                    @Override
                    public void onComplainListener() {

                    }

                });


            } else {
                ToastUtils.showToast("");
            }
        } else if (view.getId() == R.id.circle_ll) {
            startCircleDetail();
        } else if (view.getId() == R.id.circle_layout) {
            // When opened from a circle, this finishes with RESULT_CANCELED to go back to that
            // circle instead of stacking another circle detail screen.
            if (isFromCircle) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                startCircleDetail();
            }
        } else if (view.getId() == R.id.remark_sort_rl) {
            // Each toggle resets to page 1 and requests remarks with an empty query time and
            // firstPage true, so the list is replaced, not appended. No loading indicator is
            // shown.
            if (sortType == 1) {
                sortType = 2;
                pageNo = 1;
                loadRemarks(pageNo, "", true, false);
                sortTypeImage.setImageResource(R.mipmap.ic_remark_sort_up);
            } else {
                sortType = 1;
                pageNo = 1;
                loadRemarks(pageNo, "", true, false);
                sortTypeImage.setImageResource(R.mipmap.ic_remark_sort_down);
            }
        } else if (view.getId() == R.id.title_txt) {
            if (isFromCircle) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                startCircleDetail();
            }
        } else if (view.getId() == R.id.user_pv) {
            // Opens the author's personal center using authorUsername, which is filled from the
            // detail reply.
            Intent intent = ActivityIntents.personalCenterIntent(this);
            intent.putExtra("username", authorUsername);
            startActivity(intent);
        } else if (view.getId() == R.id.attention_btn_layout) {
            // Following needs both network and login; followAuthor sends the opposite of the
            // current follow state.
            if (!NetworkUtils2.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.circle_network_error);
            } else if (PPUserAccessManager.isLogin()) {
                followAuthor();
            } else {
                LoginHook.login(null);
            }
        } else if (view.getId() == R.id.vote_btn) {
            // The fast double click guard keeps a single tap from sending two votes.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            if (PPUserAccessManager.isLogin()) {
                // After voting, the button opens the remark editor, unless the circle is elite
                // ("1") and the user is not confirmed ("0"); in that case the member-only dialog
                // is shown.
                if (hasVoted) {
                    if (isElite.equals("1") && confirmStatus.equals("0")) {
                        showMemberOnlyDialog();
                    } else {
                        openPublishRemark();
                        StatisticsUtils.onClickEvent("", "", this);
                    }
                } else {
                    // Collects the index of every option whose status is "1". An empty selection
                    // is rejected inside submitVote.
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < voteItems.size(); i++) {
                        String flag = voteItems.get(i).status;
                        String id = voteItems.get(i).index;
                        if ("1".equals(flag)) {
                            ids.add(id);
                        }
                    }
                    submitVote(ids);
                    StatisticsUtils.onClickEvent("", "", this);
                }
            } else if (view.getId() == R.id.left_layout) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                // Logged-out users go to login and the detail is reloaded on success, so vote
                // state reflects the logged-in user.
                LoginHook.login(new LoginHook.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        loadRemarks();
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                });
            }
        }

    }

    @Subscribe
    public void onRefreshPostDetail(String isRefresh) {
        if (TextUtils.equals(isRefresh, "true")) {
            Log.e("gg","====webview返回true===postdetailActivity===="+isRefresh);
            loadRemarks();
        }else{
            Log.e("gg","====webview返回false==postdetailActivity====="+isRefresh);
        }
    }

    /**
     * Reloads after login so that user-dependent fields such as isParise, isCollect, userVoteFlag
     * and isFollow are fetched again.
     */
    @Override
    protected void onLoginSuccessReply() {
        loadRemarks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initHeader, so events stop reaching this activity once it
        // is destroyed.
        RxBus.get().unregister(this);
    }
    @Override
    protected void onMemberRequired() {
        super.onMemberRequired();
        showMemberOnlyDialog();
    }

    /**
     * The positive button logs a click tagged with clubId and routes to problemUrl with clubId as
     * a query parameter. The negative button only dismisses the dialog.
     */
    protected void showMemberOnlyDialog() {
        final DialogUtil dialog = new DialogUtil(this);
        dialog.setTitle("");
        dialog.setMessage("哎呀,只有拥有该圈子的专属\n认证身份才能发帖和回帖哦～");
        dialog.setNegativeButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onClickEvent("", "" + clubId, PostsDetailActivity.this);
                ActivityRouter.route(ServerUrls.problemUrl + "?clubId=" + clubId, getContext(), "native", false);
            }
        });
        dialog.show();
    }


    /**
     * Opens the circle detail with request code 6. onActivityResult here acts only on request code
     * 7, so that screen's result is not processed by this class.
     */
    private void startCircleDetail() {
        StatisticsUtils.onClickEvent("", "", this);
        Intent intent = new Intent();
        intent = new Intent(this,
                CircleDetailActivity.class);
        intent.putExtra("", clubId);
        startActivityForResult(intent, 6);
    }

    @Override
    public void onBackPressedSupport() {
        // The result is set before super so the caller receives RESULT_CANCELED when the activity
        // closes.
        setResult(RESULT_CANCELED);
        super.onBackPressedSupport();
    }

    /**
     * Fetches one page of remarks only, not the post detail. firstPage sets both replaceRemarks
     * and isFirstPage, and stamp is the queryTime paging anchor, empty for a first page.
     */
    private void loadRemarks(int index, String stamp, boolean firstPage, boolean showLoading) {
        replaceRemarks = firstPage;
        isFirstPage = firstPage;
        RemarkListParam requestParam = new RemarkListParam();
        requestParam.pageNo = index;
        requestParam.queryTime = stamp;
        requestParam.targetId = targetId;
        requestParam.sortType = sortType;
        sendRequest(requestParam, showLoading);
    }

    /**
     * Intentionally empty. The empty state is shown through remarkEmptyLayout in the header
     * instead.
     */
    @Override
    protected void onRemarkEmpty() {
    }

    /**
     * Shows the empty hint in the header once the last remark is removed from the adapter.
     */
    @Override
    protected void onRemarkRemoved(RemarkEntity removeRemark) {
        if (dataAdapter.getDatas().size() <= 0) {
            remarkEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void trimRemarks(RemarkEntity remark) {
        if (remarkEmptyLayout.getVisibility() == View.VISIBLE) {
            remarkEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The report reply is handled in the PostsReportResult branch; the dialog is dismissed right
     * after sending.
     */
    private void reportPosts() {
        PostsReportParam param = new PostsReportParam();
        param.id = targetId;
        param.cid = clubId;
        sendRequest(param);
        reportDialog.dismiss();
    }

    /**
     * opType "2" requests deletion. A successful PostsOpResult finishes with RESULT_OK so the
     * caller can update its list.
     */
    private void deletePosts() {
        PostsOpParam param = new PostsOpParam();
        param.id = targetId;
        param.opType = "2";
        param.cid = clubId;
        sendRequest(param);
        deletePostDialog.dismiss();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        loadRemarks(++pageNo, queryTime, false, false);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
    }

    /**
     * Attaches device detection data and, when a token provider is installed, its token.
     * activityId "praise" tags the request, and a loading indicator is shown.
     */
    private void praisePosts() {
        PostsPraiseParam param = new PostsPraiseParam();
        param.clubId = clubId;
        param.topicId = targetId;
        param.detect = CollectionUtils.getDetectData(Collector.SCENE.OTHER);
        // 添加天御、数盟参数
        if (DfpTokenHolder.tokenProvider != null) {
            param.dfpToken = DfpTokenHolder.tokenProvider.getToken();
        }
        param.activityId = "praise";
        sendRequest(param, true);
    }

    /**
     * Fits the avatar row to the screen in 30dp slots. For example, a 1080px screen at density 3
     * has 90px slots, so maxVisible is 12 and the row width is 360dp. When there are more children
     * than slots, a "more" view tagged "more" is appended; otherwise tagged views are removed.
     */
    private void adjustPraiseListWidth() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) praiseHeadList.getLayoutParams();
        int maxVisible = AppUtils.getScreenWidth() / DensityUtils.dip2px(30.0F);
        lp.width = DensityUtils.dip2px(maxVisible * 30);
        int childCount = praiseHeadList.getChildCount();
        if (childCount > maxVisible) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_praise_head_more, null);
            view.setTag("more");
            praiseHeadList.addView(view);
        } else {
            for (int i = 0; i < childCount; ++i) {
                View child = praiseHeadList.getChildAt(i);
                if ("more".equals(child.getTag())) {
                    praiseHeadList.removeView(child);
                }
            }
        }
        praiseHeadList.setLayoutParams(lp);
    }

    private boolean isPraised = false;
    /**
     * Mirrors the server's praise list. addSelfPraiseHead puts the current user at its front after
     * a successful praise.
     */
    private List<PraiseUserEntity> praiseUsers = new ArrayList<>();

    /**
     * Sends "0" to uncollect when the post is already collected and "1" otherwise. The same value
     * goes into the tag, so the reply knows which action succeeded.
     */
    private void collectPosts() {
        PostCollectParam param = new PostCollectParam();
        param.topicId = targetId;
        param.type = isCollected ? 0 + "" : 1 + "";
        param.setTag(isCollected ? 0 + "" : 1 + "");
        sendRequest(param, false);
    }

    @Override
    public void onTrigger() {
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.circle_network_error);
        } else if (PPUserAccessManager.isLogin()) {
            collectPosts();
        } else {
            LoginHook.login(null);
        }
    }

    /**
     * Sends the inverse of the current follow state. The tag holds "true" or "false", and the
     * reply branch reads it to set isAuthorFollowed.
     */
    private void followAuthor() {
        AuthorAttentionParam param = new AuthorAttentionParam();
        param.authorId = authorUsername;
        param.flag = !isAuthorFollowed;
        param.setTag(!isAuthorFollowed + "");
        sendRequest(param, true);
    }

    @Override
    public void resolveResultData(IResult result) {

        if (result instanceof PostsDetailResult) {
            PostsDetailResult postsResult = (PostsDetailResult) result;
            // retCode "0" means success. Only then is the header made visible and bound.
            if ("0".equals(postsResult.retCode)) {

                circleLayout.setVisibility(View.VISIBLE);
                headView.setVisibility(View.VISIBLE);
                remarkLayout.setVisibility(View.VISIBLE);
                if (postsResult != null && postsResult.data != null) {
                    if (postsResult.data.userInfo != null) {
                        authorUsername = postsResult.data.userInfo.username;
                    }
                    // The server's clubId is used only when the intent gave none, so circle
                    // navigation and statistics still get an id.
                    if (TextUtils.isEmpty(clubId) && !TextUtils.isEmpty(postsResult.data.clubId)) {
                        clubId = postsResult.data.clubId;
                    }
                    // confirmStatus and isElite gate voting and posting remarks through the
                    // member-only dialog.
                    confirmStatus = postsResult.data.confirmStatus;
                    isElite = postsResult.data.isElite;
                    subjectId = postsResult.data.subjectId;
                    topicTag = postsResult.data.subjectName;
                    subTopic = postsResult.data.subjectStandpointDesc;
                }
                // The content must be bound before the share icon fallback below, because
                // getFirstImg reads the content set here.
                bindPostDetail(postsResult.data);
                if (postsResult.data != null && postsResult.data.remarkTimes != null) {
                    try {
                        // remarkTimes may not parse as a number; the exception is caught so the
                        // rest of the binding still runs.
                        commentNum.setText(CollectionUtils.formatCount(Double.valueOf(postsResult.data.remarkTimes)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (postsResult != null && postsResult.data != null) {
                    shareEntity = postsResult.data.share;
                    videoPost = postsResult.data.videoInfo;
                    topicName = postsResult.data.title;
                }
                // Without a server share icon, the first image in the post content is used, then
                // the url is normalized with formatImageUrl.
                if (shareEntity != null && TextUtils.isEmpty(shareEntity.icon)) {
                    shareEntity.icon = CollectionUtils.formatImageUrl(postsContentView.getFirstImg());
                }
                if (shareEntity != null && !TextUtils.isEmpty(shareEntity.icon)) {
                    shareEntity.icon = CollectionUtils.formatImageUrl(shareEntity.icon);
                }
                if (postsResult != null && postsResult.data != null && postsResult.data.videoInfo != null) {
                    setVideoInfo(postsResult.data.videoInfo);
                }
                // Floor mode receives the author's username so the adapter can tell the author's
                // remarks apart.
                if (postsResult.data.userInfo != null && postsResult.data.userInfo.username != null) {
                    ((RemarkAdapter) dataAdapter).setFloorMode(true, postsResult.data.userInfo.username);
                }
                if (postsResult.data.remark.list != null && postsResult.data.remark.list.size() >= 0) {
                    remarkTotal = Integer.valueOf(postsResult.data.remarkTimes);
                    // The paging anchors are taken only from a non-empty first page, so an empty
                    // page leaves pageNo and queryTime unchanged.
                    if (postsResult.data.remark.list.size() > 0) {
                        pageNo = postsResult.data.remark.pageNo;
                        queryTime = postsResult.data.remark.queryTime;
                    }
                    setListData(postsResult.data.remark.list);
                    if (postsResult.data.remark.list.size() > 0) {
                        remarkEmptyLayout.setVisibility(View.GONE);
                    } else {
                        remarkEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    remarkTotal = 0;
                    if (pullLayout.isRefreshing()) {
                        pullLayout.refreshComplete();
                    }
                }
                // Stored only on success; the share code later reads its video and vote flags.
                detailResult = postsResult;
                if (postsResult != null && postsResult.data != null) {
                    isPraised = detailResult.data.isParise;
                }
                if (postsResult != null && postsResult.data != null && postsResult.data.pariseList != null) {
                    praiseUsers.clear();
                    praiseUsers.addAll(postsResult.data.pariseList);
                }
                bindPraiseSummary(postsResult);
                isCollected = postsResult.data.isCollect;
                setCollectStatus(isCollected);
                // The follow button appears only for posts whose user is flagged as an author
                // ("1"), and is hidden when that author is the logged-in user.
                if (postsResult.data.userInfo != null) {
                    if ("1".equals(postsResult.data.userInfo.isAuthor)) {
                        if (PPUserAccessManager.isLogin()) {
                            if (postsResult.data.userInfo.username != null && postsResult.data.userInfo.username.equals(PPUserAccessManager.getUser().getName())) {
                                attentionBtnLayout.setVisibility(View.GONE);
                            } else {
                                updateFollowButton(postsResult);
                            }
                        } else {
                            updateFollowButton(postsResult);
                        }
                    } else {
                        attentionBtnLayout.setVisibility(View.GONE);
                    }
                }
                bindVoteSection(postsResult);
                if (PPUserAccessManager.isLogin()) {
                    // Reports task action "2" for the logged-in user viewing this post.
                    ToastUtils.reportTaskAction(CommunityApplication.getAppContext(), targetId, "2", AppUtils.getDeviceId());
                }
                // The scroll runs once, 500 ms later, so the header has been laid out; both flags
                // are reset so later reloads do not scroll again.
                if (showAllComment || "1".equals(locationFlag)) {
                    showAllComment = false;
                    locationFlag = "0";
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToRemarks();
                        }
                    }, 500);
                }
                reportDeviceFingerprint();
            } else {
                // On failure the error is reported, retMsg is kept for getErrorMessage, and the
                // no-data view replaces the content.
                BusinessStatistic.reportError(BusinessStatistic.ProductLine.CIRCLE,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1005,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, postsResult.retCode + postsResult.retMsg);
                loadFailed = true;
                errorMessage = postsResult.retMsg;
                showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                finishLoading();
            }

            loadFailed = false;
        } else if (result instanceof PostsReportResult) {
            PostsReportResult reportResult = (PostsReportResult) result;
            // "0" means the report was accepted and "0414" gets its own toast; any other code
            // shows the server message.
            if ("0".equals(reportResult.retCode)) {
                ToastUtils.showToast("");
            } else if ("0414".equals(reportResult.retCode)) {
                ToastUtils.showToast("");
            } else {
                ToastUtils.showToast(reportResult.retMsg);
            }
        } else if (result instanceof RemarkListResult) {
            RemarkListResult remarkResult = (RemarkListResult) result;
            // The comment count is updated only while pageNo is still 1, so later pages do not
            // overwrite it. Parse failures are swallowed.
            if ("0".equals(remarkResult.retCode)) {
                try {
                    remarkTotal = Integer.valueOf(remarkResult.data.remarkTimes);
                    if (pageNo == 1) {
                        commentNum.setText(CollectionUtils.formatCount(Double.valueOf(remarkResult.data.remarkTimes)));
                    }
                } catch (Exception e) {

                }
                if (remarkResult.data != null && remarkResult.data.list != null && remarkResult.data.list.size() >= 0) {

                    // A non-empty page turns load-more on and stores the server's pageNo and
                    // queryTime for the next pull-up.
                    if (remarkResult.data.list.size() > 0) {
                        pullLayout.setLoadMoreEnable(true);
                        pageNo = NumberUtils.parseInt(remarkResult.data.pageNo);
                        queryTime = remarkResult.data.queryTime;
                    }
                    if (replaceRemarks) {
                        setListData(remarkResult.data.list);
                    } else {
                        setListData(remarkResult.data.list);
                    }
                    if (dataAdapter.getDatas().size() > 0) {
                        remarkEmptyLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastUtils.showToast(remarkResult.retMsg);
            }
        } else if (result instanceof PostsOpResult) {
            // A successful delete finishes with RESULT_OK so the caller can drop the post.
            PostsOpResult deleteResult = (PostsOpResult) result;
            if ("0".equals(deleteResult.retCode)) {
                ToastUtils.showToast("");
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showToast(deleteResult.retMsg);
            }
        } else if (result instanceof PostsPraiseResult) {
            // On success it posts "RefreshPraise" on RxBus, marks the post praised, shows the
            // avatar row instead of the empty tip, adds the user's own avatar and reports task
            // action "4".
            PostsPraiseResult praiseResult = (PostsPraiseResult) result;
            if (praiseResult != null && "0".equals(praiseResult.retCode)) {
                ToastUtils.showToast("");
                RxBus.get().post("RefreshPraise");
                isPraised = true;
                praiseView.setPraised(1,isPraised);
                emptyPraiseTip.setVisibility(View.GONE);
                headListLayout.setVisibility(View.VISIBLE);
                addSelfPraiseHead();
                if (PPUserAccessManager.isLogin()) {
                    ToastUtils.reportTaskAction(CommunityApplication.getAppContext(), targetId, "4", AppUtils.getDeviceId());
                }
            } else {
                ToastUtils.showToast(praiseResult.retMsg);
            }
        } else if (result instanceof PostCollectResult) {
            // The tag set by collectPosts tells whether a collect ("1") or an uncollect ("0")
            // succeeded, and isCollected is set to match before animating.
            PostCollectResult collectResult = (PostCollectResult) result;
            if (collectResult != null) {
                if ("0".equals(collectResult.retCode)) {
                    String flag = (String) collectResult.getTag();
                    if ("1".equals(flag)) {
                        isCollected = true;
                        ToastUtils.showToast("");
                    } else if ("0".equals(flag)) {
                        isCollected = false;
                        ToastUtils.showToast("取消收藏成功");
                    }
                    animateCollect();
                } else {
                    ToastUtils.showToast(collectResult.retMsg);
                }
            }

        } else if (result instanceof AuthorAttentionResult) {
            // The tag set by followAuthor decides the new state: "true" shows the followed style,
            // anything else the follow style.
            AuthorAttentionResult attentionResult = (AuthorAttentionResult) result;
            if (attentionResult != null) {
                if ("0".equals(attentionResult.retCode)) {
                    String flag = (String) attentionResult.getTag();
                    if ("true".equals(flag)) {
                        isAuthorFollowed = true;
                        attentionBtnLayout.setBackgroundResource(R.drawable.bg_author_attentioned_btn);
                        attentionLayout.setVisibility(View.GONE);
                        attentionedLayout.setVisibility(View.VISIBLE);
                        ToastUtils.showToast("");
                    } else {
                        isAuthorFollowed = false;
                        attentionBtnLayout.setBackgroundResource(R.drawable.bg_author_attention_btn);
                        attentionedLayout.setVisibility(View.GONE);
                        attentionLayout.setVisibility(View.VISIBLE);
                        ToastUtils.showToast("取消关注成功");
                    }
                } else {
                    ToastUtils.showToast(attentionResult.retMsg);
                }
            }
        } else if (result instanceof PostVoteResult) {
            // On success the results view is shown and the options are replaced with the server's
            // counts. The displayed total is totalVoteCount + 1, so a post with 41 votes shows 42;
            // hasVoted then turns the button into a remark prompt.
            PostVoteResult voteResult = (PostVoteResult) result;
            if (voteResult != null && "0".equals(voteResult.retCode)) {
                if (voteResult.data != null && voteResult.data.voteList != null) {
                    voteAdapter.setShowResult(true);
                    setVoteList(voteResult.data.voteList);
                    voteBtn.setText("投票成功，写评论支持你的观点");
                    hasVoted = true;
                    voteNum.setText((totalVoteCount + 1) + "");
                    ToastUtils.reportTaskAction(CommunityApplication.getAppContext(), targetId, "13", AppUtils.getDeviceId());
                }
            } else {
                if (voteResult != null) {
                    ToastUtils.showToast(voteResult.retMsg);
                } else {
                    ToastUtils.showToast("");
                }

            }
        } else if (result instanceof DeviceFingerprintResult) {
            // A successful fingerprint reply stores the returned device key.
            saveDeviceFingerprint((DeviceFingerprintResult) result);
        } else if (result instanceof SurpriseCardResult) {
            // A valid card reply keeps the card info for showStarCard and shows the small card
            // bound to the main card id.
            SurpriseCardResult cardResult = (SurpriseCardResult) result;
            if (cardResult != null && "0".equals(cardResult.retCode) && cardResult.data != null && cardResult.data.mainCardInfo != null) {
                starCardInfo=cardResult.data;
                starCard.setVisibility(View.VISIBLE);
                starCard.bindCard(this,cardResult.data.mainCardInfo.mainCardId+"");
            }
        } else {
            super.resolveResultData(result);
        }

    }
    /**
     * Protected hook. It only keeps the entity here, and subclasses may override it to act on the
     * video.
     */
    protected void setVideoInfo(VideoPostEntity videoPost) {
        videoInfo = videoPost;
    }
    /**
     * Binds the author, circle and post body from the detail data. The author icon shows only when
     * isAuthor is "1" and showType is "2", and images load only when canLoadImage allows it.
     */
    private void bindPostDetail(final PostsDetailData body) {
        isHostUser = "0".equals(body.isAdmin);
        if (body.userInfo != null) {
            authorName = body.userInfo.username;
            userPhotoView.nicknameView.setText(body.userInfo.nickname);
            if (NetworkUtils.canLoadImage(this)) {
                Glide.with(this).load(body.userInfo.facePic).asBitmap().error(R.drawable.ic_avatar_null).into(userPhotoView.avatarView);
            }

            if (body.userInfo.isAuthor != null) {
                if (body.userInfo.isAuthor.equals("1") && "2".equals(body.userInfo.showType)) {
                    userPhotoView.authorIcon.setVisibility(View.VISIBLE);
                    userPhotoView.authorIcon.setImageResource(R.drawable.ic_author);
                } else {
                    userPhotoView.authorIcon.setVisibility(View.GONE);
                }
            } else {
                userPhotoView.authorIcon.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(body.clubName) && !"".equals(body.clubName)) {
            topBar.setTitle(body.clubName);
            topBar.getTitleTxt().setTextColor(getResources().getColor(R.color.circle_color_009cff));
        } else {
            topBar.setTitle("");
        }
        if (NetworkUtils.canLoadImage(this)) {
            // The logo url goes through formatImageUrl twice, first with "180" and then with
            // "100", before loading with a grey placeholder.
            Glide.with(this)
                    .load(CollectionUtils.formatImageUrl(CollectionUtils.formatImageUrl(body.logo, "180"), "100")).dontAnimate()
                    .placeholder(R.drawable.placeholder_grey).into(circleImage);
        }
        circleName.setText(body.clubName);
        // An empty memberTotal shows an empty fan count; otherwise it is parsed as an int and
        // formatted.
        if (TextUtils.isEmpty(body.memberTotal)) {
            fansNum.setText("");
        } else {
            fansNum.setText(CollectionUtils.formatCount(Integer.parseInt(body.memberTotal)) + "");
        }
        postsNum.setText(body.topicTotal + "");

        // Only specialType "3" shows the activity time row.
        if ("3".equals(body.specialType)) {
            actionTime.setText(body.activityTime + "");
            actionTime.setVisibility(View.VISIBLE);
        } else {
            actionTime.setVisibility(View.GONE);
        }

        userPhotoView.dateView.setText(body.createDate);

        circleNameTv.setText(body.clubName);
        // title内容
        if (!TextUtils.isEmpty(body.title)) {
            // Emotion images in the title are sized to 1.4 times the title text size.
            postsTitleTv.setText(SpannableUtil.getEmotionSpan(this, (int) (postsTitleTv.getTextSize() * 1.4), body.title));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        // Content is shown in full (essence mode off) only when it is non-empty; otherwise the
        // content view is hidden.
        if (body != null && !TextUtils.isEmpty(body.content)) {
            postsContentView.setEssenceMode(false);
            postsContentView.setContent(body);
            postsContentView.setVisibility(View.VISIBLE);
        } else {
            postsContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles request code 7 with RESULT_OK, which carries a newly posted remark under "remark".
     * The parcel read is wrapped in a try, so a bad extra leaves the remark null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 7) {
                RemarkEntity remark = null;
                try {
                    remark = data.getParcelableExtra("remark");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (remark != null) {
                    // With sort type 1, after 1 s this simulates a tap on the sort toggle, which
                    // switches to sort 2 and reloads page 1, then scrolls to the first remark.
                    if (sortType == 1) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                remarkSortLayout.performClick();
                                recyclerView.smoothScrollToPosition(1);
                            }
                        }, 1000);
                    } else {
                        // With sort type 2 the remark is inserted locally at index 0 and the count
                        // is raised by one. If the no-data page was showing, it is swapped back
                        // for the list first.
                        remarkTotal += 1;
                        if (noDataPage != null) {
                            pullLayout.removeView(noDataPage);
                            pullLayout.addContentView(recyclerView);
                            noDataPage = null;
                        }
                        dataAdapter.getDatas().add(
                                0, remark);
                        dataAdapter.notifyDataSetChanged();
                        // Position 1 is the first remark because the header view occupies position
                        // 0.
                        recyclerView.smoothScrollToPosition(1);
                        commentNum.setText(CollectionUtils.formatCount(remarkTotal));
                        trimRemarks(remark);
                    }
                } else {
                    // Without a remark in the result, page 1 is reloaded after 1 s.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadRemarks(1, "", true, false);
                        }
                    }, 1000);
                }
            }
        }
    }

    private boolean isAuthorFollowed;

    /**
     * The whole method is inside a try because counts are parsed with parseInt. A count of "0"
     * hides the avatar row and shows the empty tip. Otherwise up to 9 avatars are shown, and the
     * more icon appears only when 9 are shown (visible > 8).
     */
    private void bindPraiseSummary(PostsDetailResult detail) {
        try {
            if (detail != null && detail.data != null) {
                int praiseAmount = 0;
                if (!TextUtils.isEmpty(detail.data.pariseCount)) {
                    praiseAmount = Integer.parseInt(detail.data.pariseCount);
                }
                praiseView.setData(praiseAmount);
                if (detail.data.isParise) {
                    praiseView.setPraised(1,false);
                    isPraised = true;
                }
                if (!TextUtils.isEmpty(detail.data.pariseCount) && Integer.parseInt(detail.data.pariseCount) == 0) {
                    headListLayout.setVisibility(View.GONE);
                    emptyPraiseTip.setVisibility(View.VISIBLE);
                } else {
                    emptyPraiseTip.setVisibility(View.GONE);
                    headListLayout.setVisibility(View.VISIBLE);
                    if (detail.data.pariseList != null && NetworkUtils.canLoadImage(this)) {
                        praiseHeadList.removeAllViews();
                        int visible = Math.min(9, detail.data.pariseList.size());
                        for (int i = 0; i < visible; ++i) {
                            PraiseUserEntity user = detail.data.pariseList.get(i);
                            View view = LayoutInflater.from(this).inflate(R.layout.item_praise_head_list, null);
                            CircleImageView headImage = view.findViewById(R.id.praise_head_pic);
                            if (user != null && user.userInfo != null) {
                                Glide.with(this).load(user.userInfo.facePic).asBitmap().error(R.drawable.personal_head_pic).into(headImage);
                            }
                            praiseHeadList.addView(view);

                        }
                        if (visible > 8) {
                            moreImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepends the logged-in user's avatar to both praiseUsers and the avatar row. The more icon
     * appears once the row holds more than 8 children.
     */
    private void addSelfPraiseHead() {
        PraiseUserEntity user = new PraiseUserEntity();
        String headPic = PPUserAccessManager.getUser().getAvatar();
        User entity = new User();
        entity.facePic = headPic;
        user.userInfo = entity;
        praiseUsers.add(0, user);
        View view = LayoutInflater.from(this).inflate(R.layout.item_praise_head_list, null);
        CircleImageView headImage = view.findViewById(R.id.praise_head_pic);
        Glide.with(this).load(headPic).error(R.drawable.personal_head_pic).into(headImage);

        praiseHeadList.addView(view, 0);
        if (praiseHeadList.getChildCount() > 8) {
            moreImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isFollow "0" shows the follow style and "1" the followed style. Any other value makes the
     * button visible but leaves its style and isAuthorFollowed unchanged.
     */
    private void updateFollowButton(PostsDetailResult detail) {
        attentionBtnLayout.setVisibility(View.VISIBLE);
        if ("0".equals(detail.data.userInfo.isFollow)) {
            isAuthorFollowed = false;
            attentionBtnLayout.setBackgroundResource(R.drawable.bg_author_attention_btn);
            attentionedLayout.setVisibility(View.GONE);
            attentionLayout.setVisibility(View.VISIBLE);
        } else if ("1".equals(detail.data.userInfo.isFollow)) {
            isAuthorFollowed = true;
            attentionBtnLayout.setBackgroundResource(R.drawable.bg_author_attentioned_btn);
            attentionLayout.setVisibility(View.GONE);
            attentionedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set from voteType in bindVoteSection: "0" is single choice, anything else multi choice.
     */
    private boolean isSingleChoiceVote = true;

    /**
     * Replaces the contents in place so the adapter bound to voteItems sees them; a null list
     * leaves it empty.
     */
    private void setVoteList(List<VoteEntity> lists) {
        voteItems.clear();
        if (lists != null) {
            voteItems.addAll(lists);
        }
        voteAdapter.notifyDataSetChanged();
    }

    private List<VoteEntity> voteItems = new ArrayList<>();
    private boolean hasVoted = false;
    /**
     * Parsed from totalVote and used as the base of the count shown after voting.
     */
    private long totalVoteCount = 0;

    /**
     * Only posts with isVote "1" show the vote block. voteStatus "0" shows the results with the
     * button hidden. If the user already voted (userVoteFlag "1"), the results and a remark prompt
     * are shown. Otherwise the options are selectable, as single or multi choice depending on
     * voteType.
     */
    private void bindVoteSection(PostsDetailResult detail) {
        if (detail != null && detail.data != null && "1".equals(detail.data.isVote)) {
            voteFlag = detail.data.isVote;
            if ("0".equals(detail.data.voteStatus)) {
                voteBtn.setVisibility(View.GONE);
                voteAdapter.setShowResult(true);
                voteEndTime.setText("");
            } else {
                if ("1".equals(detail.data.userVoteFlag)) {
                    voteAdapter.setShowResult(true);
                    hasVoted = true;
                    voteBtn.setText("您已投票，写评论支持你的观点");
                    voteBtn.setVisibility(View.VISIBLE);
                } else {
                    if ("0".equals(detail.data.voteType)) {
                        voteBtn.setText("");
                        isSingleChoiceVote = true;
                    } else {
                        voteBtn.setText("投票（多选）");
                        isSingleChoiceVote = false;
                    }
                    voteAdapter.setShowResult(false);
                    voteBtn.setVisibility(View.VISIBLE);
                }
                voteEndTime.setText(detail.data.voteStatus);
            }
            if (!TextUtils.isEmpty(detail.data.totalVote)) {
                totalVoteCount = Long.parseLong(detail.data.totalVote);
            }
            voteNum.setText(detail.data.totalVote + "");
            setVoteList(detail.data.voteList);
            voteOuterLayout.setVisibility(View.VISIBLE);
        } else {
            voteOuterLayout.setVisibility(View.GONE);
        }
    }

    private void submitVote(List<String> ids) {
        PostVoteParam param = new PostVoteParam();
        param.topicId = targetId;
        param.detect = CollectionUtils.getDetectData(Collector.SCENE.OTHER);
        // 添加天御、数盟参数
        if (DfpTokenHolder.tokenProvider != null) {
            param.dfpToken = DfpTokenHolder.tokenProvider.getToken();
        }
        param.activityId = "vote";
        if (ids != null) {
            param.optionList = ids;
        }
        // An empty selection only shows a toast and sends nothing. A null list skips this check
        // and reaches the member gate.
        if (ids != null && ids.size() == 0) {
            ToastUtils.showToast("");
        } else {
            // Elite circles ("1") require confirmation; unconfirmed users ("0") see the
            // member-only dialog instead of the request being sent.
            if (isElite.equals("1") && confirmStatus.equals("0")) {
                showMemberOnlyDialog();
            } else {
                sendRequest(param, true);
            }
        }
    }

    /**
     * The offset is the height of the all-comments bar, or 18dp (54px at density 3) when that bar
     * has not been laid out yet. With remarks, position 1 is scrolled into place; without remarks,
     * position 0 is shifted up by the header height.
     */
    private void scrollToRemarks() {
        if (recyclerView.getLayoutManager() != null
                && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            int offset = allCommentLayout != null ? allCommentLayout.getHeight() : 0;
            if (offset <= 0) {
                offset = DensityUtils.dip2px(18);
            }
            if (dataAdapter.getDatas() != null && dataAdapter.getDatas().size() > 0) {
                layoutManager.scrollToPositionWithOffset(1, offset);
            } else {
                layoutManager.scrollToPositionWithOffset(0, -(headView != null ? headView.getHeight() : offset));
            }
        }
    }

    /**
     * Sent only for logged-in users. odin joins the param's imei, androidId and mac fields, and
     * the reply is stored by saveDeviceFingerprint.
     */
    private void reportDeviceFingerprint() {
        if (PPUserAccessManager.isLogin()) {
            DeviceFingerprintParam param = new DeviceFingerprintParam();
            param.odin = param.imei + param.androidId + param.mac;
            param.setTag(CommonLinks.DEVICE_FINGERPRINT);
            sendRequest(param);
        }
    }

    private void saveDeviceFingerprint(DeviceFingerprintResult result) {
        if (result != null && result.success) {
            CollectionUtils.saveDeviceKey(result.key);
        }
    }

    //展示星球卡
    private StarCardInfoEntity starCardInfo;

    /**
     * The small card is always hidden. When show is true, a popup with the card info kept from the
     * surprise card reply is anchored to the root layout.
     */
    @Override
    public void showStarCard(boolean show) {
        starCard.setVisibility(View.GONE);
        if (show) {
            FootBallStarCardPopWindow footBallStarCardPopWindow=new FootBallStarCardPopWindow(this, new FootBallStarCardPopWindow.OnCloseListener() {
                @Override
                public void onClose() {

                }
            });
            footBallStarCardPopWindow.setData(starCardInfo);
            footBallStarCardPopWindow.showAt((RelativeLayout) findViewById(R.id.rl_root));
        }
    }

    /**
     * Returns false for this screen. Remarks here are opened through the vote button and the base
     * screen's comment controls.
     */
    @Override
    public boolean isAllowRemark() {
        return false;
    }
}
