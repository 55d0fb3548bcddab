/*
 * Shows a circle's posts in a pull-to-refresh RecyclerView, fetching pages of 20 through
 * TownPostsQueryParam and keeping a placeholder row at the top while a video post is being
 * uploaded. Every network reply comes back through resolveResultData, which dispatches on the
 * result type: circle header detail, post list pages, admin operations, ban checks, elite toggles,
 * praise, and post detail lookups. Pending video post ids are kept in CacheUtils as JSON string
 * lists keyed per user and per circle. The upload listener's onSuccess adds to these lists,
 * loadPendingPosts reads them after each list page, and a PostsDetailResult whose video status is
 * 2 removes the id again. The fields recentClickPosition, itemListBean and mSelectPos carry the
 * chosen row from a click to its later reply, and the fragment is registered with RxBus from
 * onCreate to onDestroy.
 */
package com.mivaro.community.logic.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.taobao.atlas.remote.IRemote;
import android.taobao.atlas.remote.IRemoteTransactor;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.gong.photoPicker.utils.NetworkUtils;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.NetworkUtils2;
import com.pp.sports.utils.AppUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.ppupload.upload.bean.UploadInfo;
import com.mivaro.ActivityIntents;
import com.mivaro.CommunityApplication;
import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.base.BaseRvFragment;
import com.mivaro.community.R;
import com.mivaro.community.database.TopicCountDbHelper;
import com.mivaro.community.entity.PostsDetailData;
import com.mivaro.community.entity.PostsEntity;
import com.mivaro.community.entity.TopicCountEntity;
import com.mivaro.community.entity.param.AddEliteParam;
import com.mivaro.community.entity.param.BannedOrNotParam;
import com.mivaro.community.entity.param.PostsDetailParam;
import com.mivaro.community.entity.param.PostsOpParam;
import com.mivaro.community.entity.param.PostsPraiseParam;
import com.mivaro.community.entity.param.TownPostsQueryParam;
import com.mivaro.community.entity.param.TwonDedailParam;
import com.mivaro.community.entity.result.BannedOrNotResult;
import com.mivaro.community.entity.result.CheckBannedResult;
import com.mivaro.community.entity.result.EliteResult;
import com.mivaro.community.entity.result.PostsDetailResult;
import com.mivaro.community.entity.result.PostsListResult;
import com.mivaro.community.entity.result.PostsOpResult;
import com.mivaro.community.entity.result.PostsPraiseResult;
import com.mivaro.community.entity.result.TwonDedailResult;
import com.mivaro.community.logic.activity.CircleDetailActivity;
import com.mivaro.community.logic.activity.PostsDetailActivity;
import com.mivaro.community.logic.activity.PostsVideoActivity;
import com.mivaro.community.logic.adapter.PostsAdapter;
import com.mivaro.community.logic.listener.OnItemClickListener;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.mivaro.community.view.popupwindow.PostsAdminClickPopupWindow;
import com.mivaro.community.view.popupwindow.PostsTownSortPopuWindow;
import com.mivaro.mmds.Collector;
import com.mivaro.sports.modulepublic.app.AppContextHolder;
import com.mivaro.sports.modulepublic.base.BaseComRvActivity;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.bean.User;
import com.mivaro.sports.modulepublic.bean.VideoPostEntity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.DfpTokenHolder;
import com.mivaro.sports.modulepublic.utils.JsonUtil;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;
import com.mivaro.sports.modulepublic.utils.StringUtil;
import com.mivaro.sports.modulepublic.utils.TimeFormatUtil;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.GuideOverlay;
import com.mivaro.sports.modulepublic.widget.picker.ManagerForbidReplyDialog;
import com.mivaro.sports.modulepublic.widget.popwindow.DialogPopupWindow;
import com.mivaro.uploadvideo.entity.FailedInfo;
import com.mivaro.uploadvideo.entity.PostContentInfo;
import com.mivaro.uploadvideo.utils.VideoUploadUtil;
import com.mivaro.videoplayer.util.CacheUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides the list callbacks from BaseRvFragment, it implements IRemote so it can be reached
 * through call and getRemoteInterface, and handles its own sort and "all" clicks.
 */
public class TopicFragment extends BaseRvFragment<PostsEntity> implements IRemote, View.OnClickListener {

    /**
     * Created in initView before inflateListLayout runs, because inflateListLayout depends on it.
     */
    private LayoutInflater mInflater;
    private TextView mTvAll;
    private TextView mTvSelect;
    private PostsTownSortPopuWindow sortPopWindow;
    /**
     * Town id sent both in the header detail request and in every post list query.
     */
    private String mTownId;
    /**
     * Gates list loading: while it is empty, pull-down shows the no-data view and pull-up only
     * ends the refresh instead of querying.
     */
    private String mCircleId;
    /**
     * Sort order sent with each list query; onSortSelected sets "4" for the newest-published
     * button and "3" for the newest-reply button.
     */
    private String mSortType = "4";
    /**
     * One-based page index: page 1 replaces the list in resolveResultData, any later page is
     * appended.
     */
    private int mPageNo = 1;
    /**
     * Paging cursor. It is reset to "0" on pull-down, replaced by the queryTime of each list
     * reply, and sent with the next page request.
     */
    private String mQueryTime = "0";
    private FrameLayout mFmContainer;
    /**
     * Row index read by the delete reply and by the ban dialog when it builds its request.
     */
    private int mSelectPos = 0;
    private LinearLayout mSelectLayout;
    /**
     * When set, loadPosts queries even if mCircleId is empty.
     */
    private boolean mIsCircleDetailActivity = false;
    private UpdateActivityUIListener mUpdateActivityUIListener;// 更新界面监听
    private NoDataView mNestedScrollNoDataView;
    private LinearLayout mMParent;
    private TwonDedailParam twonDedailParam;
    /**
     * Returned as the no-data text through getNoDataTv.
     */
    private String mNoDataStr = "";
    private PostsAdminClickPopupWindow mPostsAdminClickPopupWindow;
    /**
     * Ban length chosen in the dialog, kept so the BannedOrNotResult toast can tell permanent
     * (-1), zero and positive day counts apart.
     */
    private int mDays;
    private DialogPopupWindow mDialogPopupWindow;
    /**
     * Called with null each time a header detail reply arrives, whether it succeeded or not.
     */
    private IRemoteTransactor.IResponse mCallBack;
    /**
     * When non-null, getFragmentArgs reads from this bundle instead of the fragment arguments.
     */
    private Bundle mRemoteFrgArgs;
    /**
     * Time of the last "already praised" toast, used to limit that toast to one per 1500 ms.
     */
    private long lastTimeMillis;
    /**
     * True while a praise request is in flight; it blocks a second request and is cleared by the
     * praise reply or by onRequestError.
     */
    private boolean isRequestPraise;
    /**
     * Post behind the last child-view click; praise, profile, circle and comment actions all read
     * it.
     */
    private PostsEntity itemListBean;
    private NoDataUiListener muActivityUiNodataListener;
    /**
     * Row last opened by a whole-row click; onRefreshPraise updates this row when a praise happens
     * on the detail screen.
     */
    private int itemNum;
    /**
     * When true, initExtra starts an automatic refresh; addFirestData clears it before calling
     * initExtra so rebinding the list does not reload from the server.
     */
    private boolean isFrist = true;
    private Intent intent;
    /**
     * Row of the last child-view click; the praise reply and the praise animation both use it.
     */
    private int recentClickPosition;

    public void setUpdateActivityUIListener(UpdateActivityUIListener listener) {
        this.mUpdateActivityUIListener = listener;
    }

    public void setUpdateNoDataUiListener(NoDataUiListener listener) {
        this.muActivityUiNodataListener = listener;
    }

    /**
     * Only the circle id and the town id are read back, by initData through getFragmentArgs; the
     * circle id goes under the same key that initData reads.
     */
    public static TopicFragment newInstance(String circleId, boolean isPull, String teamId, String townId) {
        Bundle args = new Bundle();
        args.putString("", circleId);
        args.putBoolean("ispull", isPull);
        args.putString("team_id", teamId);
        args.putString("townId", townId);
        TopicFragment fragment = new TopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets the host mark the fragment as part of a circle detail screen, which allows loadPosts to
     * run without a circle id.
     */
    public void isFromCircleDetailActivity(boolean flag) {
        this.mIsCircleDetailActivity = flag;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_town_detail_posts;
    }

    /**
     * Order matters: mInflater must exist before inflateListLayout, and the adapter is built over
     * mData after the list views are found.
     */
    @Override
    protected void initView(View view) {
        mInflater = LayoutInflater.from(getActivity());
        mFmContainer = (FrameLayout) view.findViewById(R.id.circle_detail_containter);
        inflateListLayout();

        mTvAll = (TextView) view.findViewById(R.id.tv_all);
        initEmpty();

        mTvSelect = (TextView) view.findViewById(R.id.select_tip);
        mSelectLayout = (LinearLayout) view.findViewById(R.id.select_layout);
        mMParent = (LinearLayout) view.findViewById(R.id.fragment_circle_detail_posts);
        mDataAdapter = new PostsAdapter(getActivity(), R.layout.item_town_post_lists, mData);

        mSelectLayout.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        // Looks up the host's post-success banner container early so that showPostSuccessView can
        // use it later.
        findPostSuccessLayout();
    }

    /**
     * 初始化布局
     */
    private void inflateListLayout() {
        // Inflated without a parent; layout params come from the container when it is added.
        View v = mInflater.inflate(R.layout.view_general_rv, null);
        mPullLayout = (PtrClassicFrameLayout) v.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.general_rv);

        // Clearing first means a second call, as from addFirestData, replaces the list instead of
        // stacking a new one on top.
        mFmContainer.removeAllViews();
        mFmContainer.addView(v);
    }

    /**
     * 获取发帖底布局
     */
    private LinearLayout ll_post_success;

    /**
     * When the activity is nested inside a parent activity, the banner container is taken from
     * that parent, otherwise from the activity itself. Only the nested case also forces vertical
     * orientation so that banners stack top to bottom.
     */
    private void findPostSuccessLayout() {
        Activity activity = this.getActivity();
        if (activity != null) {
            Activity parentActivity = activity.getParent();
            if (parentActivity != null) {
                if (parentActivity instanceof BaseComRvActivity) {
                    BaseComRvActivity circleActivity = (BaseComRvActivity) parentActivity;
                    if (circleActivity != null) {
                        ll_post_success = circleActivity.getPostSuccessLayout();
                        if (ll_post_success != null) {
                            ll_post_success.setVisibility(View.VISIBLE);
                            ll_post_success.setOrientation(LinearLayout.VERTICAL);
                        }
                    }
                }
            } else {
                if (activity instanceof BaseComRvActivity) {
                    BaseComRvActivity circleActivity = (BaseComRvActivity) activity;
                    if (circleActivity != null) {
                        ll_post_success = circleActivity.getPostSuccessLayout();
                        if (ll_post_success != null) {
                            ll_post_success.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the list and header parameter objects and sends the header request at once. It
     * registers the upload listener and keeps success banners off until loadPendingPosts finds
     * pending ids.
     */
    @Override
    protected void initData() {
        // This local shadows the field; the field is only overwritten when the argument is
        // non-empty, so an empty argument keeps any earlier circle id.
        String mCircleId = getFragmentArgs().getString("");
        if (mCircleId != null && !TextUtils.isEmpty(mCircleId)) {
            this.mCircleId = mCircleId;
        }
        mTownId = getFragmentArgs().getString("townId");
        mParams = new TownPostsQueryParam();
        twonDedailParam = new TwonDedailParam();
        twonDedailParam.id = mTownId;
        taskDataParam(twonDedailParam);
        registerUploadListener();
        isShowPostSuccessView = false;
    }

    /**
     * Screen width in pixels, refreshed each time a banner is built; banner height is scaled from
     * it.
     */
    private int screen_width;

    /**
     * Wires row clicks and child-view clicks onto the adapters and then loads the first page
     * unless isFrist has been cleared.
     */
    @Override
    protected void initExtra() {
        super.initExtra();
        // A whole-row click opens the post, with request code 5 so that onActivityResult refreshes
        // the list when the post screen returns OK.
        mAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                itemNum = position;
                // A row is not opened while it is still publishing, while its video status is 1,
                // or while upProgress is "100", so the upload placeholder and videos still under
                // review cannot be opened.
                if (!mDataAdapter.getDatas().get(position).isPublishing && (mDataAdapter.getDatas().get(position).videoInfo == null || mDataAdapter.getDatas().get(position).videoInfo.videoStatus != 1) && (mDataAdapter.getDatas().get(position) == null || !"100".equals(mDataAdapter.getDatas().get(position).upProgress))) {
                    // Video posts go to PostsVideoActivity with their own club id and video id;
                    // other posts go to PostsDetailActivity with this fragment's circle id.
                    if (mDataAdapter.getDatas().get(position).videoInfo != null) {
                        Intent intent = new Intent(getActivity(), PostsVideoActivity.class);
                        intent.putExtra("", mDataAdapter.getDatas().get(position).id);
                        intent.putExtra("clubId", mDataAdapter.getDatas().get(position).clubId);
                        intent.putExtra("isFromCircle", true);
                        if (mDataAdapter.getDatas().get(position).videoInfo != null) {
                            intent.putExtra("videoId", mDataAdapter.getDatas().get(position).videoInfo.videoId);
                        }
                        startActivityForResult(intent, 5);
                    } else {
                        Intent intent = new Intent(getActivity(), PostsDetailActivity.class);
                        if (!CollectionUtils.isEmpty(mDataAdapter.getDatas())) {
                            intent.putExtra("", mDataAdapter.getDatas().get(position).id);
                        }
                        intent.putExtra("clubId", TopicFragment.this.mCircleId);
                        intent.putExtra("isFromCircle", false);
                        startActivityForResult(intent, 5);
                    }
                }
            }
        });
        ((PostsAdapter) mDataAdapter).setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, View view, int position) {
                try {
                    // Both are stored before branching, because the praise reply and anim() read
                    // them later.
                    recentClickPosition = position;
                    itemListBean = mDataAdapter.getDatas().get(position);
                    int resId = view.getId();
                    if (resId == R.id.iv_praise || resId == R.id.tv_parise_count) {
                        // A user who is not logged in is sent to login; on success the whole list
                        // reloads so that praise states match the new account.
                        if (!PPUserAccessManager.isLogin()) {
                            LoginHook.login(new LoginHook.LoginCallback() {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    autoToRefresh();
                                }

                                @Override
                                public void onFail() {
                                    super.onFail();
                                }
                            });
                        } else {
                            // The animation plays on every tap by a logged-in user, even when no
                            // request follows.
                            anim();
                            if (!isRequestPraise) {
                                // An already-praised post shows a toast instead of sending a
                                // request. For example, taps at 0, 1000 and 1600 ms give toasts at
                                // 0 and 1600 ms only.
                                if (itemListBean.isParise) {
                                    long nowTimeStamp = System.currentTimeMillis();
                                    if ((nowTimeStamp - lastTimeMillis) > 1500) {
                                        lastTimeMillis = nowTimeStamp;
                                        ToastUtils.showToast("");
                                    }
                                } else {
                                    requestPraise();
                                }
                            }
                        }
                    } else if (resId == R.id.user_photo_img || resId == R.id.tv_nickName) {
                        // Opens the personal center only when the post carries a user with a
                        // username.
                        User userInfo = itemListBean.userInfo;
                        if (userInfo != null) {
                            if (userInfo.username != null) {
                                intent = ActivityIntents.personalCenterIntent(getContext());
                                intent.putExtra("username", userInfo.username);
                                startActivity(intent);
                            }
                        }
                    } else if (resId == R.id.circle_name_tv) {
                        // Opens the circle detail screen with request code 6, which
                        // onActivityResult here does not act on.
                        String clubId = itemListBean.clubId;
                        if (!TextUtils.isEmpty(clubId)) {
                            intent = new Intent(getContext(), CircleDetailActivity.class);
                            intent.putExtra("", clubId);
                            startActivityForResult(intent, 6);
                        }
                    } else if (resId == R.id.iv_comment || resId == R.id.tv_remark_count) {
                        // Same gate as the row click. Video posts go to the video screen with
                        // showAllComment true, text posts go to the detail screen with it false.
                        if (!itemListBean.isPublishing && (itemListBean.videoInfo == null || itemListBean.videoInfo.videoStatus != 1) && (itemListBean == null || !"100".equals(itemListBean.upProgress))) {
                            if (itemListBean.videoInfo != null) {
                                intent = new Intent(getActivity(), PostsVideoActivity.class);
                                intent.putExtra("", itemListBean.id);
                                intent.putExtra("clubId", itemListBean.clubId);
                                intent.putExtra("showAllComment", true);
                                if (itemListBean.videoInfo != null) {
                                    intent.putExtra("videoId", itemListBean.videoInfo.videoId);
                                }
                                startActivityForResult(intent, 5);
                            } else {
                                intent = new Intent(getActivity(), PostsDetailActivity.class);
                                intent.putExtra("", itemListBean.id);
                                intent.putExtra("clubId", itemListBean.clubId);
                                intent.putExtra("showAllComment", false);
                                startActivityForResult(intent, 5);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The first bind loads data automatically; addFirestData clears isFrist beforehand to skip
        // this.
        if (isFrist) {
            autoToRefresh();
        }
        isFrist = true;
        if (NetworkUtils.isNetworkAvailable(getActivity()) && !NetworkUtils2.isNetworkAvailable()) {
        }
    }

    /**
     * With a circle id, reloads the header, resets the cursor and page to their first values, and
     * fetches page 1. Without one, shows the no-data view only when the base class has
     * mWhenDataEmptyShowView set.
     */
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        if (!TextUtils.isEmpty(mCircleId)) {
            twonDedailParam.id = mTownId;
            taskDataParam(twonDedailParam);
            // These must be reset before loadPosts, because loadPosts copies them into the query.
            mQueryTime = "0";
            mPageNo = 1;
            loadPosts();
        } else {
            if (mWhenDataEmptyShowView) {
                if (mIsCircleDetailActivity || !TextUtils.isEmpty(mCircleId)) {
                    showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                    setEmptyView();
                }
            }
        }
    }

    /**
     * Pull-up asks for the next page; without a circle id it only ends the refresh and shows the
     * no-data view.
     */
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        if (!TextUtils.isEmpty(mCircleId)) {
            mPageNo += 1;
            loadPosts();
        } else {
            mPullLayout.refreshComplete();
            showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
        }

    }

    /* 重新置参数刷新列表 */
    private void loadPosts() {
        if (mIsCircleDetailActivity || !TextUtils.isEmpty(mCircleId)) {
            ((TownPostsQueryParam) mParams).id = mTownId;
            ((TownPostsQueryParam) mParams).pageNo = mPageNo + "";
            ((TownPostsQueryParam) mParams).pageSize = 20 + "";
            ((TownPostsQueryParam) mParams).queryTime = mQueryTime;
            ((TownPostsQueryParam) mParams).sortType = mSortType;
            taskData(mParams, false);
        }
    }

    /**
     * Sends nothing when the post has no id, so isRequestPraise stays false and the next tap can
     * try again.
     */
    private void requestPraise() {
        if (!TextUtils.isEmpty(itemListBean.id)) {
            // Set before sending so that quick repeated taps cannot send a second praise for the
            // same post.
            isRequestPraise = true;
            PostsPraiseParam praiseParam = new PostsPraiseParam();
            praiseParam.topicId = itemListBean.id;
            // Club id is never null in the request; a missing club id becomes an empty string.
            praiseParam.clubId = TextUtils.isEmpty(itemListBean.clubId) ? "" : itemListBean.clubId;
            praiseParam.detect = CollectionUtils.getDetectData(Collector.SCENE.OTHER);
            // The device token is attached only when a token provider has been installed.
            if (DfpTokenHolder.tokenProvider != null) {
                praiseParam.dfpToken = DfpTokenHolder.tokenProvider.getToken();
            }
            praiseParam.activityId = "praise";
            taskData(praiseParam, true);
        }
    }

    @Override
    protected String getNoDataTv() {
        return mNoDataStr;
    }

    /**
     * Single entry point for every request this fragment sends; the concrete result type picks the
     * branch, and any exception in a branch is printed and dropped.
     */
    @Override
    public void resolveResultData(IResult _result) {
        try {
            // Header detail reply. The remote callback is told first, whatever the outcome.
            if (_result instanceof TwonDedailResult) {
                if (mCallBack != null) {
                    mCallBack.OnResponse(null);
                }
                TwonDedailResult twonDedailResult = (TwonDedailResult) _result;
                if ("0".equals(twonDedailResult.retCode)) {
                    if (twonDedailResult.data != null) {
                        // Both counts are set to the current total so the saved entry starts with
                        // no unseen posts; it is only saved for a logged-in user.
                        TopicCountEntity countEntity = new TopicCountEntity();
                        countEntity.dbCount = twonDedailResult.data.topicTotal;
                        countEntity.id = twonDedailResult.data.id;
                        countEntity.newCount = twonDedailResult.data.topicTotal;
                        if (PPUserAccessManager.isLogin()) {
                            TopicCountDbHelper.save(countEntity);
                        }
                        if (mUpdateActivityUIListener != null) {
                            // Skips the host callback when the fragment is no longer attached.
                            if (isAdded()) {
                                mUpdateActivityUIListener.onRefreshSuccess(twonDedailResult);
                            }
                        }
                    }
                } else {
                    // A failed header request is reported with the code and message joined
                    // together.
                    BusinessStatistic.reportError(BusinessStatistic.ProductLine.CIRCLE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1004, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, twonDedailResult.retCode + twonDedailResult.retMsg);
                    if (mUpdateActivityUIListener != null) {
                        if (isAdded()) {
                            mUpdateActivityUIListener.onRefreshFailed();
                        }
                    }
                    if (twonDedailResult != null) {
                        if (twonDedailResult.retMsg != null) {
                            // The error toast is shown for every message except the
                            // invalid-parameter one.
                            if (!twonDedailResult.retMsg.equals("请求参数不合法")) {
                                ToastUtils.showToast(twonDedailResult.retMsg);
                            }
                        }
                    }
                }
            } else if (_result instanceof PostsListResult) {
                // Any list reply, even a failed one, first reports that the no-data state is
                // hidden; setEmptyView reports the opposite when the list turns out empty.
                if (muActivityUiNodataListener != null) {
                    muActivityUiNodataListener.onEmptyStateChanged(true);
                }
                PostsListResult postsListResult = (PostsListResult) _result;
                if ("0".equals(postsListResult.retCode)) {
                    if (postsListResult.data != null) {
                        // Each successful page also re-queries the status of this user's pending
                        // video posts.
                        loadPendingPosts();
                        mQueryTime = postsListResult.data.queryTime;
                        // On page 1, list2 rows come before list rows: list2 [A] and list [B, C]
                        // become [A, B, C]. Without list2, a non-empty list also swaps the no-data
                        // view back to the RecyclerView.
                        if (mPageNo == 1) {
                            if (postsListResult.data.list2 != null) {
                                postsListResult.data.list2.addAll(postsListResult.data.list);
                                requestBackOperate(postsListResult.data.list2);
                            } else if (!CollectionUtils.isEmpty(postsListResult.data.list)) {
                                if (mNestedScrollNoDataView != null) {
                                    mPullLayout.removeView(mNestedScrollNoDataView);
                                    mPullLayout.addContentView(mRecyclerView);
                                }
                                requestBackOperate(postsListResult.data.list);
                            } else {
                                mPullLayout.refreshComplete();
                                setEmptyView();
                            }
                            // Marks the pull-down as handled after page 1 has been applied.
                            refreshData = false;
                        } else {
                            requestBackOperate(postsListResult.data.list);

                        }
                        // Puts the upload placeholder back at the top once the new page has been
                        // applied, if an upload is still running.
                        addVideoPost();
                        // The pull layout is released and its refresh ended 500 ms later, not at
                        // once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullLayout.setUnderTouch(false);
                                mPullLayout.refreshComplete();
                            }
                        }, 500);
                    } else {
                        mPullLayout.refreshComplete();
                        setEmptyView();
                    }
                } else {
                    BusinessStatistic.reportError(BusinessStatistic.ProductLine.CIRCLE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1004, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, postsListResult.retCode + postsListResult.retMsg);
                    mPullLayout.refreshComplete();
                    setEmptyView();
                }
            } else if (_result instanceof PostsOpResult) {
                // The tag2 on the reply is the op type set in requestPostOp: 1 and 0 show a toast
                // and reload, and 2 removes row mSelectPos locally and shows the empty view if no
                // rows are left.
                PostsOpResult postsOpResult = (PostsOpResult) _result;
                if ("0".equals(postsOpResult.retCode)) {
                    if (String.valueOf(1).equals(postsOpResult.getTag2())) {
                        ToastUtils.showToast("");
                        autoToRefresh();
                    } else if (String.valueOf(0).equals(postsOpResult.getTag2())) {
                        ToastUtils.showToast("取消置顶成功");
                        autoToRefresh();
                    } else if (String.valueOf(2).equals(postsOpResult.getTag2())) {
                        mDataAdapter.getDatas().remove(mSelectPos);
                        mAdapter.notifyDataSetChanged();
                        if (mDataAdapter.getDatas().size() == 0) {
                            setEmptyView();
                        }
                        ToastUtils.showToast("");
                    }
                } else {
                    ToastUtils.showToast(postsOpResult.retMsg);
                }
            } else if (_result instanceof CheckBannedResult) {
                // A successful ban check opens a day picker that starts at the user's current ban
                // length; picking a value sends a ban request for the post at mSelectPos.
                CheckBannedResult checkBannedResult = (CheckBannedResult) _result;
                if (checkBannedResult != null) {
                    if ("0".equals(checkBannedResult.retCode)) {
                        ManagerForbidReplyDialog managerForbidReplyDialog = new ManagerForbidReplyDialog(getActivity(), checkBannedResult.data.blockedInfo.days);
                        managerForbidReplyDialog.setOnDaysSelectedListener(new ManagerForbidReplyDialog.OnDaysSelectedListener() {
                            @Override
                            public void onDaysSelected(int days) {
                                // With no network a toast is shown and no request is sent.
                                if (!NetworkUtils2.isNetworkAvailable()) {
                                    ToastUtils.showToast(R.string.circle_network_unconnect);
                                } else {
                                    BannedOrNotParam param = new BannedOrNotParam();
                                    param.blackUserId = mDataAdapter.getDatas().get(mSelectPos).userInfo.username;
                                    param.clubId = mCircleId;
                                    param.targetId = mDataAdapter.getDatas().get(mSelectPos).id;
                                    // The post content is sent as evidence, or the title when the
                                    // content is empty.
                                    if (mDataAdapter.getDatas().get(mSelectPos).content != null && !TextUtils.isEmpty(mDataAdapter.getDatas().get(mSelectPos).content)) {
                                        param.contents = mDataAdapter.getDatas().get(mSelectPos).content;
                                    } else {
                                        param.contents = mDataAdapter.getDatas().get(mSelectPos).title;
                                    }
                                    // Kept in mDays so that the ban reply can word its toast.
                                    param.days = mDays = days;
                                    param.module = "";
                                    param.timestamp = mDataAdapter.getDatas().get(mSelectPos).createDate;
                                    taskDataParams(param);
                                }

                            }
                        });
                        managerForbidReplyDialog.show();
                    }
                }
            } else if (_result instanceof BannedOrNotResult) {
                BannedOrNotResult bannedOrNotResult = (BannedOrNotResult) _result;
                if (bannedOrNotResult != null && "0".equals(bannedOrNotResult.retCode)) {
                    // -1 means permanent; a positive value is shown as the number of days added,
                    // so 7 gives a toast saying 7 days were added.
                    if (mDays == -1) {
                        ToastUtils.showToast("已设置永久禁言");
                    } else if (mDays == 0) {
                        ToastUtils.showToast("");
                    } else if (mDays > 0) {
                        ToastUtils.showToast(String.format("已追加禁言%d天", mDays));
                    }
                } else {
                    ToastUtils.showToast("");
                }
            } else if (_result instanceof EliteResult) {
                // Tag is the op type and tag2 the row position, both set in requestElite: type 4
                // marks the row essence "1", any other type sets it to "0", and only that row is
                // redrawn.
                EliteResult result = (EliteResult) _result;
                if ("0".equals(result.retCode)) {
                    int pos = (int) result.getTag2();
                    if (4 == (int) result.getTag()) {
                        mDataAdapter.getDatas().get(pos).essence = "1";
                        mAdapter.notifyItemChanged(pos);
                    } else {
                        mDataAdapter.getDatas().get(pos).essence = "0";
                        mAdapter.notifyItemChanged(pos);
                    }
                }
            } else if (_result instanceof PostsPraiseResult) {
                // On success the praise count goes up by one only when it is numeric, so "12"
                // becomes "13" and a non-numeric value is kept. The post is marked praised, and
                // the task action is reported for a logged-in user.
                PostsPraiseResult result = (PostsPraiseResult) _result;
                if (result != null && "0".equals(result.retCode)) {
                    ToastUtils.showToast("");
                    PostsEntity postEntity = mDataAdapter.getDatas().get(recentClickPosition);
                    String pairseCount = postEntity.pariseCount;
                    if (!(pairseCount == null || !CollectionUtils.isNumeric(pairseCount))) {
                        postEntity.pariseCount = String.valueOf(Integer.parseInt(pairseCount) + 1);
                    }
                    postEntity.isParise = true;
                    mAdapter.notifyDataSetChanged();
                    if (PPUserAccessManager.isLogin()) {
                        ToastUtils.reportTaskAction(CommunityApplication.getAppContext(), itemListBean.id, "4", AppUtils.getVersionName());
                    }
                } else {
                    ToastUtils.showToast(result.retMsg);
                }
                // Cleared after every praise reply, success or not, so the next tap can send
                // again.
                isRequestPraise = false;
            } else if (_result instanceof PostsDetailResult) {
                // Post detail reply for a pending video post. Once its video status is 2, the post
                // may be shown as a success banner and is removed from the cached pending lists.
                PostsDetailResult detailResult = (PostsDetailResult) _result;
                if ("0".equals(detailResult.retCode)) {
                    if (detailResult != null && detailResult.data != null && detailResult.data.videoInfo != null && !TextUtils.isEmpty(detailResult.data.videoInfo.videoId)) {
                        if (detailResult.data.videoInfo != null && detailResult.data.videoInfo.videoStatus == 2) {
                            if (postSuccessList == null) {
                                postSuccessList = new ArrayList<VideoPostEntity>();
                            }
                            // Banners appear only during the 2-second window opened by
                            // loadPendingPosts, and at most three per window.
                            if (isShowPostSuccessView) {
                                if (postSuccessList.size() < 3) {
                                    postSuccessList.add(detailResult.data.videoInfo);
                                    showPostSuccessView(detailResult.data);
                                }
                            }
                            if (gson == null) {
                                gson = new Gson();
                            }
                            // Pending ids for this user in this circle, stored as a JSON list
                            // under the user name, the circle id and "_postId".
                            String jsonStr = CacheUtils.getInstance(getActivity()).getString(PPUserAccessManager.getUser().getName() + "_" + mCircleId + "_postId", "");
                            if (!TextUtils.isEmpty(jsonStr)) {
                                List<String> postIdlist = gson.fromJson(jsonStr, new TypeToken<List<String>>() {
                                }.getType());
                                if (!CollectionUtils.isEmpty(postIdlist)) {
                                    for (int i = 0; i < postIdlist.size(); i++) {
                                        String postId = postIdlist.get(i);
                                        if (!TextUtils.isEmpty(postId) && postId.equals(detailResult.data.id)) {
                                            // Removes the id of the post whose detail just
                                            // arrived.
                                            postIdlist.remove(i);
                                        }
                                    }
                                }
                                // When no pending ids remain, the post's club is removed from the
                                // user's circle list and this circle's id list is cleared;
                                // otherwise the remaining ids are written back under the post's
                                // club id.
                                if (CollectionUtils.isEmpty(postIdlist)) {
                                    String circleJson = CacheUtils.getInstance(getActivity()).getString(PPUserAccessManager.getUser().getName() + "_circleId", "");
                                    if (!TextUtils.isEmpty(circleJson)) {
                                        List<String> circleList = gson.fromJson(circleJson, new TypeToken<List<String>>() {
                                        }.getType());
                                        if (!CollectionUtils.isEmpty(circleList)) {
                                            for (int i = 0; i < circleList.size(); i++) {
                                                String circleId = circleList.get(i);
                                                if (!TextUtils.isEmpty(circleId) && circleId.equals(detailResult.data.clubId)) {
                                                    circleList.remove(i);
                                                }
                                            }
                                            CacheUtils.getInstance(getActivity()).putString(PPUserAccessManager.getUser().getName() + "_circleId", gson.toJson(circleList));
                                            CacheUtils.getInstance(getActivity()).putString(PPUserAccessManager.getUser().getName() + "_" + mCircleId + "_postId", "");
                                        }
                                    }
                                } else {
                                    CacheUtils.getInstance(getActivity()).putString(PPUserAccessManager.getUser().getName() + "_" + detailResult.data.clubId + "_postId", gson.toJson(postIdlist));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created on first use and shared by every JSON read and write of the pending lists.
     */
    private Gson gson;

    /**
     * Videos shown as banners in the current window; its size caps banners at three, and
     * loadPendingPosts empties it at the start of each window.
     */
    private ArrayList<VideoPostEntity> postSuccessList;
    /**
     * True for 2 seconds after loadPendingPosts sends detail requests; replies arriving later
     * still update the cache but show no banner.
     */
    private boolean isShowPostSuccessView;

    /*** 视频发布成功的布局显示**/
    private void showPostSuccessView(final PostsDetailData detail) {
        try {
            // The container is looked up again in case it was not available in initView.
            if (ll_post_success == null) {
                findPostSuccessLayout();
            }
            if (ll_post_success != null) {
                if (windowManager == null) {
                    windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                }
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    screen_width = defaultDisplay.getWidth();
                }
                // Nothing is built when the screen width could not be read.
                if (screen_width != 0) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_post_success, null);
                    final int heightPx = 108 * screen_width / 750;
                    view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx + DensityUtils.dip2px(8.0F)));
                    View contentLl = view.findViewById(R.id.ll_item_post_success);
                    contentLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PostsVideoActivity.class);
                            intent.putExtra("", detail.id);
                            intent.putExtra("clubId", detail.clubId);
                            if (detail.videoInfo != null) {
                                intent.putExtra("videoId", detail.videoInfo.videoId);
                            }
                            // Started from the current activity, so the result reaches that
                            // activity and not this fragment's onActivityResult.
                            AppContextHolder.getInstance().getCurrentActivity().startActivityForResult(intent, 5);
                        }
                    });
                    ImageView video_pic_iv = (ImageView) view.findViewById(R.id.iv_video_pic);
                    if (detail.videoInfo != null && !TextUtils.isEmpty(detail.videoInfo.videoImg)) {
                        ImageLoaderUtils.loadImage(getContext(), detail.videoInfo.videoImg, video_pic_iv);
                    }
                    // Index 0 puts the newest banner above any earlier ones.
                    ll_post_success.addView(view, 0);
                    postSuccessAnim(view, heightPx);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*** 获取待审核的帖子的Id 本地保存**/
    private void loadPendingPosts() {
        try {
            if (PPUserAccessManager.isLogin()) {
                String circleIds = CacheUtils.getInstance(getActivity()).getString(PPUserAccessManager.getUser().getName() + "_circleId", "");
                if (!TextUtils.isEmpty(circleIds)) {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    List<String> circleList = gson.fromJson(circleIds, new TypeToken<List<String>>() {
                    }.getType());
                    if (!CollectionUtils.isEmpty(circleList)) {
                        for (String circle : circleList) {
                            if (!TextUtils.isEmpty(circle) && circle.equals(mCircleId)) {
                                String postIdStrs = CacheUtils.getInstance(getActivity()).getString(PPUserAccessManager.getUser().getName() + "_" + mCircleId + "_postId", "");
                                if (!TextUtils.isEmpty(postIdStrs)) {
                                    List<String> postIdList = gson.fromJson(postIdStrs, new TypeToken<List<String>>() {
                                    }.getType());
                                    if (!CollectionUtils.isEmpty(postIdList)) {
                                        isShowPostSuccessView = true;
                                        // Starts a new window with an empty banner list so the cap
                                        // of three counts only this round.
                                        if (postSuccessList != null && postSuccessList.size() > 0) {
                                            postSuccessList.clear();
                                        }
                                        for (String postId : postIdList) {
                                            if (!TextUtils.isEmpty(postId)) {
                                                PostsDetailParam postsDetailParam = new PostsDetailParam();
                                                postsDetailParam.id = postId;
                                                postsDetailParam.cid = mCircleId;
                                                taskData(postsDetailParam, false);
                                            }
                                        }
                                        // Closes the banner window 2 seconds after the requests
                                        // are sent.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                isShowPostSuccessView = false;
                                            }
                                        }, 2000);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (isRequestPraise) {
            isRequestPraise = false;
        }
    }

    /**
     * 帖子操作
     *
     * @param type
     * @param selectPosition
     */
    private void requestPostOp(int type, int selectPosition) {
        PostsOpParam postsOpParam = new PostsOpParam();
        postsOpParam.id = mDataAdapter.getDatas().get(selectPosition).id;
        postsOpParam.opType = String.valueOf(type);
        postsOpParam.cid = mCircleId;
        postsOpParam.setTag2(String.valueOf(type));
        taskDataParams(postsOpParam);
    }

    /**
     * 加精和取消加精
     *
     * @param type
     * @param selectPosition
     */
    private void requestElite(int type, int selectPosition) {
        AddEliteParam addEliteParam = new AddEliteParam();
        addEliteParam.id = mDataAdapter.getDatas().get(selectPosition).id;
        addEliteParam.setTag(type);
        addEliteParam.setTag2(selectPosition);
        if (type == 4) {
            addEliteParam.type = "1";
        } else {
            addEliteParam.type = "0";
        }

        taskDataParams(addEliteParam);
    }

    private void initEmpty() {

    }

    /**
     * Does nothing before the list layout has been inflated.
     */
    public void setPullLayoutEnabled(boolean enable) {
        if (mPullLayout != null) {
            mPullLayout.setEnabled(enable);
        }
    }

    /**
     * The sort layout opens a popup at the bottom of the screen; picking an option records a click
     * event, sets the sort type and reloads. The "all" label clears the list and reloads.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.select_layout) {
            sortPopWindow = new PostsTownSortPopuWindow(getActivity(), new String[]{"", ""}, mTvSelect, mTvSelect.getText().toString());
            sortPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // 设置监听
            sortPopWindow.setSortListener(new PostsTownSortPopuWindow.TownSortListener() {
                @Override
                public void onSortSelected(int id) {
                    StatisticsUtils.onClickEvent("", "社区模块-圈子页-" + mCircleId, getActivity());
                    sortPopWindow.dismiss();
                    if (id == R.id.new_publish_btn) {
                        mTvSelect.setText("");
                        mSortType = "4";
                    }
                    if (id == R.id.new_reply_btn) {
                        mTvSelect.setText("");
                        mSortType = "3";
                    }

                    autoToRefresh();
                }
            });
        } else if (view.getId() == R.id.tv_all) {
            resetAndRefresh("0");// 查询全部
        }
    }

    /**
     * 重置并刷新数据
     */
    private void resetAndRefresh(String type) {
        // Ends with load-more disabled; an exception from the pull layout is ignored so the reset
        // still happens.
        try {
            mPullLayout.setLoadMoreEnable(true);
            mPullLayout.setLoadMoreEnable(false);
        } catch (Exception e) {
        }
        // The old rows are cleared and redrawn before reloading so they do not stay visible during
        // the request.
        mData.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Page is reset to 1 so that the next reply replaces the list instead of appending to it.
        mPageNo = 1;
        autoToRefresh();
        initEmpty();
    }

    @Override
    protected void onFragmentResume(boolean isFirstVisible, boolean isViewDestroyed) {
        super.onFragmentResume(isFirstVisible, isViewDestroyed);
        // The page statistics are keyed by the town id.
        StatisticsUtils.onPageResume("" + mTownId, getActivity());
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        StatisticsUtils.onPagePause("" + mTownId, getActivity());
        // Leaving the page also dismisses any guide overlay on the current activity.
        GuideOverlay.getInstance(AppContextHolder.getInstance().getCurrentActivity()).dismiss();
    }


    public void refresh() {
        autoToRefresh();
    }

    /**
     * Rebuilds the list layout and rebinds it without a server reload, then shows a newly
     * published post from the "ibean" extra together with the current rows. The new post starts
     * with a praise count of "0".
     */
    public void addFirestData(Intent intent) {
        isFrist = false;
        inflateListLayout();
        initExtra();
        List<PostsEntity> list = new ArrayList<>();
        if (mDataAdapter != null && !CollectionUtils.isEmpty(mDataAdapter.getDatas())) {
            list.addAll(mDataAdapter.getDatas());
        }
        if (intent != null) {
            String postBean = intent.getStringExtra("ibean");
            if (!StringUtil.isEmpty(postBean)) {
                PostsEntity postsEntity = new Gson().fromJson(postBean, PostsEntity.class);
                if (postsEntity != null) {
                    postsEntity.pariseCount = "0";
                    String content = intent.getExtras().getString("subjectName");
                    String standpoint = intent.getExtras().getString("subjectStandpointDesc");
                    postsEntity.subjectName = content;
                    postsEntity.subjectStandpointDesc = standpoint;
                    // The new post goes first, except while a video upload is running and rows
                    // exist; then it goes at index 1 so the upload placeholder stays on top.
                    if (!VideoUploadUtil.getInstance().isPublishing(getActivity()) || list.isEmpty()) {
                        list.add(0, postsEntity);
                    } else {
                        list.add(1, postsEntity);
                    }

                    if (!CollectionUtils.isEmpty(list)) {
                        dealPullDown(list);
                    }
                }
            }
        }
    }

    /**
     * A post screen (request code 5) returning OK reloads the list; both OK and cancel may show
     * the one-time circle guide.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                autoToRefresh();
                showCircleDetailGuide();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 5) {
                showCircleDetailGuide();
            }
        }
    }

    /**
     * The guide is shown only once per install; the flag is stored before showing it, so it is not
     * shown again even if the user ignores it.
     */
    private void showCircleDetailGuide() {
        boolean circleKey = CacheUtils.getInstance(getContext()).getBoolean("circleDetailKey");
        if (!circleKey) {
            CacheUtils.getInstance(getContext()).putBoolean("circleDetailKey", true);
            GuideOverlay.getInstance(AppContextHolder.getInstance().getCurrentActivity()).show(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityRouter.route(CommonLinks.CIRCLE_GUIDE_LINK, getContext(), "innerlink", false);
                    StatisticsUtils.onClickEvent("", "", getActivity());
                }
            });
            StatisticsUtils.onExposureEvent("", "", getActivity());
        }
    }


    /**
     * Puts the upload placeholder back each time the fragment resumes, in case an upload started
     * while it was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        addVideoPost();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private WindowManager windowManager;

    /**
     * Installs a listener on the shared upload helper. Every progress callback acts only when the
     * cached "publish_post_id" matches this circle and an upload is running, and it updates row 0
     * as the placeholder. Progress text is also saved under "upload_progress" so that
     * getPostEntity can restore it later.
     */
    private void registerUploadListener() {
        VideoUploadUtil.getInstance().setUploadVideoListener(new VideoUploadUtil.VideoUploadListener() {

            // Time of the last upload-failure toast, used to show it at most once per 10 seconds.
            private long lastToastTime;

            @Override
            public void onTransCodeProgress(UploadInfo uploadInfo) {
                Log.e("gg", "");
                if (uploadInfo != null) {
                    String proStr = uploadInfo.getTransCodeProgress();
                    String circleId = CacheUtils.getInstance(getActivity()).getString("publish_post_id", "");
                    if (!TextUtils.isEmpty(circleId) && circleId.equals(mCircleId)) {
                        if (mDataAdapter.getDatas().size() > 0 && VideoUploadUtil.getInstance().isPublishing(getActivity())) {
                            mDataAdapter.getDatas().get(0).upProgress = proStr + "";
                            mDataAdapter.getDatas().get(0).isPublishing = true;
                            mDataAdapter.getDatas().get(0).isTransCode = true;
                            mDataAdapter.getDatas().get(0).descProgress = proStr + "";
                            CacheUtils.getInstance(getActivity()).putString("upload_progress", mDataAdapter.getDatas().get(0).descProgress);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onTransCodeSuccess() {
                String circleId = CacheUtils.getInstance(getActivity()).getString("publish_post_id", "");
                if (!TextUtils.isEmpty(circleId) && circleId.equals(mCircleId)) {
                    if (mDataAdapter.getDatas().size() > 0 && VideoUploadUtil.getInstance().isPublishing(getActivity())) {
                        mDataAdapter.getDatas().get(0).isPublishing = true;
                        mDataAdapter.getDatas().get(0).isTransCode = true;
                        mDataAdapter.getDatas().get(0).upProgress = "100";
                        mDataAdapter.getDatas().get(0).descProgress = "压制完成，准备上传";
                        CacheUtils.getInstance(getActivity()).putString("upload_progress", mDataAdapter.getDatas().get(0).descProgress);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onUploading(UploadInfo info) {
                if (info != null) {
                    int proInt = VideoUploadUtil.getInstance().getUplaodProgress(info);
                    String circleId = CacheUtils.getInstance(getActivity()).getString("publish_post_id", "");
                    if (!TextUtils.isEmpty(circleId) && circleId.equals(mCircleId)) {
                        if (mDataAdapter.getDatas().size() > 0 && VideoUploadUtil.getInstance().isPublishing(getActivity())) {
                            mDataAdapter.getDatas().get(0).upProgress = proInt + "";
                            mDataAdapter.getDatas().get(0).isPublishing = true;
                            mDataAdapter.getDatas().get(0).isTransCode = false;
                            mDataAdapter.getDatas().get(0).descProgress = proInt + "";
                            CacheUtils.getInstance(getActivity()).putString("upload_progress", mDataAdapter.getDatas().get(0).descProgress);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ToastUtils.reportTaskAction(CommunityApplication.getAppContext(), "", "3", AppUtils.getVersionName());
                    Log.e("gg", "=======onSuccess=====视频上传成功回调======");
                    PostsEntity postItem = JsonUtil.fromJson(response, PostsEntity.class);
                    if (postItem != null) {
                        if (mDataAdapter.getDatas().size() > 0) {
                            if (mDataAdapter.getDatas().get(0).isPublishing) {
                                // Removed and added back at index 0, so the row keeps its place
                                // while its fields change.
                                PostsEntity post = mDataAdapter.getDatas().remove(0);
                                post.isPublishing = true;
                                post.upProgress = "100";
                                post.isTransCode = false;
                                post.descProgress = "视频审核中，下拉刷新状态";
                                post.createDate = postItem.createDate;
                                post.comeFrom = postItem.comeFrom;
                                post.userInfo.nickname = postItem.userInfo.nickname;
                                post.videoInfo.videoStatus = 1;

                                mDataAdapter.getDatas().add(0, post);
                                mAdapter.notifyDataSetChanged();
                            }

                            String user_name = CacheUtils.getInstance(getActivity()).getString("video_post_user", "");
                            if (!TextUtils.isEmpty(user_name) && user_name.equals(PPUserAccessManager.getUser().getName())) {
                                if (gson == null) {
                                    gson = new Gson();
                                }
                                String circleJson = CacheUtils.getInstance(getActivity()).getString(PPUserAccessManager.getUser().getName() + "_circleId", "");
                                List<String> circleList = null;
                                if (!TextUtils.isEmpty(circleJson)) {
                                    circleList = gson.fromJson(circleJson, new TypeToken<List<String>>() {
                                    }.getType());
                                }
                                if (circleList == null) {
                                    circleList = new ArrayList<String>();
                                }
                                if (!TextUtils.isEmpty(postItem.clubId)) {
                                    String postIdJson = CacheUtils.getInstance(getActivity()).getString(PPUserAccessManager.getUser().getName() + "_" + postItem.clubId + "_postId", "");
                                    List<String> postIdList = null;
                                    if (!TextUtils.isEmpty(postIdJson)) {
                                        postIdList = gson.fromJson(postIdJson, new TypeToken<List<String>>() {
                                        }.getType());
                                    }
                                    if (postIdList == null) {
                                        postIdList = new ArrayList<>();
                                    }
                                    if (!circleList.contains(postItem.clubId)) {
                                        circleList.add(postItem.clubId);
                                    }
                                    if (!postIdList.contains(postItem.id)) {
                                        postIdList.add(postItem.id);
                                    }
                                    CacheUtils.getInstance(getActivity()).putString(PPUserAccessManager.getUser().getName() + "_circleId", gson.toJson(circleList));
                                    CacheUtils.getInstance(getActivity()).putString(PPUserAccessManager.getUser().getName() + "_" + postItem.clubId + "_postId", gson.toJson(postIdList));
                                }
                            }
                        }
                    }
                    // The under-review text is saved even when the reply cannot be parsed, so a
                    // later placeholder shows it.
                    CacheUtils.getInstance(getActivity()).putString("upload_progress", "视频审核中，下拉刷新状态");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(FailedInfo failedInfo) {
                try {
                    if (!failedInfo.isTranscodeSucess()) {
                        ToastUtils.showToast("");
                        CacheUtils.getInstance(getActivity()).putString("upload_progress", "");
                        cancelPublishingVideo();
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - lastToastTime > 10 * 1000) {
                            ToastUtils.showToast("上传失败，请确保网络通畅后重试");
                            lastToastTime = currentTimeMillis;
                        }
                        CacheUtils.getInstance(getActivity()).putString("upload_progress", "视频上传失败");
                        cancelPublishingVideo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Cancels only while an upload is running; any exception from the helper is ignored.
            private void cancelPublishingVideo() {
                try {
                    if (VideoUploadUtil.getInstance() != null) {
                        if (VideoUploadUtil.getInstance().isPublishing(getContext())) {
                            VideoUploadUtil.getInstance().cancelVideo();
                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onNetChanged() {
            }
        });
    }

    /**
     * Stores the callback that the header reply notifies.
     */
    public void setOnRequestCallBack(IRemoteTransactor.IResponse iResponse) {
        this.mCallBack = iResponse;
    }

    /**
     * Builds the placeholder post for a pending upload from its content info, or returns null when
     * there is none. The duration is in milliseconds and is formatted as whole seconds, so 65000
     * becomes 65 seconds.
     */
    public PostsEntity getPostEntity(PostContentInfo content) {
        if (content != null) {
            PostsEntity post = new PostsEntity();
            VideoPostEntity video = new VideoPostEntity();
            User user = new User();
            user.facePic = content.getFacePic();
            user.nickname = content.nickname;
            video.videoImg = content.getLocalPath();
            video.videoTime = TimeFormatUtil.formatDuration(content.getDuration() / 1000);
            post.title = content.getTitle();
            post.content = content.getContent();
            post.clubId = content.getClubId();
            post.clubName = content.getClubname();
            post.videoInfo = video;
            post.createDate = "刚刚";
            post.userInfo = user;
            post.descProgress = "视频压制中...0%仅自己可见";
            post.comeFrom = content.getComeFrom();
            post.isVote = "0";
            post.remarkTotal = "0";
            // A saved progress text wins over the default transcoding-at-0% text, so a restored
            // placeholder resumes where it left off.
            String progress = CacheUtils.getInstance(getActivity()).getString("upload_progress", "");
            if (progress != null && !TextUtils.isEmpty(progress)) {
                post.descProgress = progress;
            } else {
                post.descProgress = "视频压制中...0%仅自己可见";
            }
            post.isPublishing = true;
            return post;
        }
        return null;
    }

    /**
     * Puts the placeholder at the top only when pending content exists, belongs to this circle (or
     * no circle is set), row 0 is not already a placeholder, and an upload is running. The row 0
     * check stops repeated resumes and pages from adding duplicates.
     */
    public void addVideoPost() {
        PostContentInfo content = VideoUploadUtil.getInstance().getPostContent(getActivity());
        PostsEntity post = getPostEntity(content);
        if (post != null) {
            if (post == null || mCircleId == null || mCircleId.equals(post.clubId)) {
                if (mDataAdapter.getDatas().size() <= 0 || !mDataAdapter.getDatas().get(0).isPublishing) {
                    if (VideoUploadUtil.getInstance().isPublishing(getActivity()) && post != null) {
                        if (mDataAdapter.getDatas().size() == 0) {
                            mDataAdapter.getDatas().add(post);
                        } else {
                            mDataAdapter.getDatas().add(0, post);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public Bundle call(String method, Bundle args, IRemoteTransactor.IResponse callback) {
        if ("init".equalsIgnoreCase(method)) {
        } else if ("setPullLayoutEnabled".equalsIgnoreCase(method)) {
        } else if ("setCircleId".equalsIgnoreCase(method)) {
        } else if ("addFirstData".equalsIgnoreCase(method)) {
        }
        return null;
    }

    @Nullable
    @Override
    public <T> T getRemoteInterface(Class<T> serviceInterface, Bundle args) {
        return null;
    }

    /**
     * Remote arguments take precedence over the normal fragment arguments.
     */
    private Bundle getFragmentArgs() {
        return mRemoteFrgArgs != null ? mRemoteFrgArgs : getArguments();
    }


    /**
     * 刷新圈子界面回调接口
     */
    public interface UpdateActivityUIListener {
        void onRefreshSuccess(TwonDedailResult t);

        void onRefreshFailed();
    }

    /**
     * 帖子列表有无数据的回调
     */
    public interface NoDataUiListener {
        /**
         * Receives true when a list reply arrives and false when setEmptyView shows the empty
         * state.
         */
        void onEmptyStateChanged(boolean noDataHidden);
    }


    public interface ResultCallback {
        public void onResult(IResult s);

    }

    /**
     * Swaps the list content for a NoDataView whose button reloads the list. The view is created
     * once and detached from any earlier parent before being added, since a view can have only one
     * parent. Nothing is swapped when the RecyclerView has no parent.
     */
    @Override
    protected void setEmptyView(RecyclerView recyclerView) {
        if (muActivityUiNodataListener != null) {
            muActivityUiNodataListener.onEmptyStateChanged(false);
        }
        PtrClassicFrameLayout contentView = (PtrClassicFrameLayout) recyclerView.getParent();
        if (mNestedScrollNoDataView == null) {
            mNestedScrollNoDataView = new NoDataView(getActivity());
            mNestedScrollNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoToRefresh();
                }
            });
        }
        if (contentView == null) {
            return;
        }
        contentView.removeView(mNestedScrollNoDataView);
        PtrClassicFrameLayout nestedScrollViewParent = (PtrClassicFrameLayout) mNestedScrollNoDataView.getParent();
        if (nestedScrollViewParent != null) {
            nestedScrollViewParent.removeView(mNestedScrollNoDataView);
        }
        contentView.addContentView(mNestedScrollNoDataView);
    }

    /**
     * Praise feedback on the row at recentClickPosition: the icon shrinks from 1.0 to 0.6 over 200
     * ms, then grows back over another 200 ms. While it shrinks, the praise-up text becomes
     * visible and slides from 44 px below into place; it is hidden when the icon has grown back,
     * 400 ms in total.
     */
    public void anim() {
        final PostsAdapter postsAdapter = (PostsAdapter) mDataAdapter;
        final TextView paiseUpTv = (TextView) postsAdapter.findChildHolderView(mRecyclerView, recentClickPosition, R.id.remark_praise_up_tv);
        final ImageView paiseIconIv = (ImageView) postsAdapter.findChildHolderView(mRecyclerView, recentClickPosition, R.id.iv_praise);

        PropertyValuesHolder propertyValuesScaleXHolder1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.6f);
        PropertyValuesHolder propertyValuesScaleYHolder1 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.6f);

        PropertyValuesHolder propertyValuesScaleXHolder2 = PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1.0f);
        PropertyValuesHolder propertyValuesScaleYHolder2 = PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1.0f);

        PropertyValuesHolder propertyValuesTranslationYHolder = PropertyValuesHolder.ofFloat("translationY", 44.0f, 0.0f);

        final ObjectAnimator objectAnimator0 = ObjectAnimator.ofPropertyValuesHolder(paiseIconIv, propertyValuesScaleXHolder1, propertyValuesScaleYHolder1);
        final ObjectAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(paiseIconIv, propertyValuesScaleXHolder2, propertyValuesScaleYHolder2);
        final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(paiseUpTv, propertyValuesTranslationYHolder);

        objectAnimator0.setDuration(200);
        objectAnimator1.setDuration(200);
        objectAnimator.setDuration(200);

        objectAnimator0.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                objectAnimator.start();
                paiseUpTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                objectAnimator1.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                paiseUpTv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator0.start();
    }

    /**
     * Slides the whole banner container down from heightPx above its place to its resting position
     * in 200 ms. Two seconds after that, the given banner is set to GONE, but it stays in the
     * container.
     */
    public void postSuccessAnim(final View view, int heightPx) {
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("translationY", -heightPx, 0f);
        final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(ll_post_success, propertyValuesHolder);
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                    }
                }, 1000 * 2);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    /**
     * 刷新圈子Header
     */
    public void refreshCircleHeader() {
        if (twonDedailParam != null) {
            twonDedailParam.id = mTownId;
            taskDataParam(twonDedailParam);
        }
    }

    /**
     * RxBus event that reloads the list when the tag matches.
     */
    @Subscribe
    public void onRefreshData(String tag) {
        if (TextUtils.equals(tag, "refreshCircleDetialPostFragment")) {
            autoToRefresh();
        }
    }

    /**
     * RxBus event sent after a praise on a detail screen. It adds one to the numeric count of row
     * itemNum and marks it praised, so with itemNum 2 and count "5", row 2 shows "6".
     */
    @Subscribe
    public void onRefreshPraise(String tag) {
        try {
            if (TextUtils.equals(tag, "RefreshPraise") && mDataAdapter.getDatas() != null && itemNum < mDataAdapter.getDatas().size()) {
                PostsEntity entity = mDataAdapter.getDatas().get(itemNum);
                if (entity != null) {
                    String pairseCount = entity.pariseCount;
                    if (!(pairseCount == null || !CollectionUtils.isNumeric(pairseCount))) {
                        entity.pariseCount = String.valueOf(Integer.parseInt(pairseCount) + 1);
                    }
                    entity.isParise = true;
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here must be matched by the unregister in onDestroy, or the bus keeps
        // delivering events to a destroyed fragment.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so a recreated view loads data automatically again.
        isFrist = true;
        RxBus.get().unregister(this);
    }
}
