/*
 * Shows the paged post list of one circle, with an all/elite tab, a sort menu, praise, admin
 * actions and a placeholder row for a video that is still uploading. Requests go out through the
 * base class's taskData, taskDataParam and taskDataParams, and resolveResultData handles every
 * result by branching on its result type. mPageNo, mQueryTime, mShowType and mSortType hold the
 * list query between requests, and mSelectPos, recentClickPosition and itemNum remember which row
 * a later asynchronous result applies to. Per-user cache keys track video posts that were uploaded
 * but are not yet approved, so a success banner can be shown when they pass. initView must create
 * the adapter before initExtra attaches listeners, and initData must create the param objects
 * before any load runs.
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
import com.mivaro.community.entity.param.CheckBannedParam;
import com.mivaro.community.entity.param.CircleDetailParam;
import com.mivaro.community.entity.param.PostsDetailParam;
import com.mivaro.community.entity.param.PostsOpParam;
import com.mivaro.community.entity.param.PostsPraiseParam;
import com.mivaro.community.entity.param.PostsQueryParam;
import com.mivaro.community.entity.result.BannedOrNotResult;
import com.mivaro.community.entity.result.CheckBannedResult;
import com.mivaro.community.entity.result.CircleDetailResult;
import com.mivaro.community.entity.result.EliteResult;
import com.mivaro.community.entity.result.PostsDetailResult;
import com.mivaro.community.entity.result.PostsListResult;
import com.mivaro.community.entity.result.PostsOpResult;
import com.mivaro.community.entity.result.PostsPraiseResult;
import com.mivaro.community.logic.listener.OnItemClickListener;
import com.mivaro.community.logic.listener.OnPositionListener;
import com.mivaro.community.logic.listener.PostsAdminActionListener;
import com.mivaro.community.logic.activity.CircleDetailActivity;
import com.mivaro.community.logic.activity.PostsDetailActivity;
import com.mivaro.community.logic.activity.PostsVideoActivity;
import com.mivaro.community.logic.adapter.PostsAdapter3;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.mivaro.community.view.popupwindow.PostsAdminClickPopupWindow;
import com.mivaro.community.view.popupwindow.PostsSortPopupWindow;
import com.mivaro.mmds.Collector;
import com.mivaro.sports.modulepublic.app.AppContextHolder;
import com.mivaro.sports.modulepublic.base.BaseComRvActivity;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.bean.User;
import com.mivaro.sports.modulepublic.bean.VideoPostEntity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.DfpTokenHolder;
import com.mivaro.sports.modulepublic.utils.JsonUtil;
import com.mivaro.sports.modulepublic.utils.StringUtil;
import com.mivaro.sports.modulepublic.utils.TimeFormatUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.GuideOverlay;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.picker.ManagerForbidReplyDialog;
import com.mivaro.sports.modulepublic.widget.popwindow.DialogPopupWindow;
import com.mivaro.uploadvideo.entity.FailedInfo;
import com.mivaro.uploadvideo.entity.PostContentInfo;
import com.mivaro.uploadvideo.utils.VideoUploadUtil;
import com.mivaro.videoplayer.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表
 */
public class CircleDetialPostsFragment extends BaseRvFragment<PostsEntity> implements IRemote,
        View.OnClickListener {

    /**
     * Host callback for the circle header request; resolveResultData calls it only while the
     * fragment is added, with the parsed result on success or onError on a non-zero retCode.
     */
    public interface UpdateActivityUiListener {

        /**
         * 加载圈子信息成功
         */
        void onCircleDetailLoaded(CircleDetailResult result);

        /**
         * 加载圈子信息失败
         */
        void onError();
    }

    /**
     * resolveResultData passes true at the start of every posts-list result, and
     * setEmptyView(RecyclerView) passes false when it installs the no-data view.
     */
    public interface NoDataUiListener {
        void onNoDataVisibilityChanged(boolean hidden);
    }

    public interface ResultCallback {
        void onResult(IResult iResult);
    }

    private UpdateActivityUiListener mUpdateActivityUIListener;
    private NoDataUiListener muActivityUiNodataListener;
    /**
     * Created in initData and reused for every header request; it stays null until then, so
     * reloadCircleAndPosts and refreshCircleHeader do nothing if they run earlier.
     */
    private CircleDetailParam mCircleDetailParam;

    public void setUpdateActivityUIListener(UpdateActivityUiListener updateActivityUIListener) {
        mUpdateActivityUIListener = updateActivityUIListener;
    }

    public void setUpdateNoDataUiListener(NoDataUiListener updateNoDataUiListener) {
        muActivityUiNodataListener = updateNoDataUiListener;
    }

    /**
     * Filled from the arguments in initData or by the first non-empty setCircleId call. It gates
     * every list request and is part of the cache keys used to track uploaded video posts.
     */
    private String mCircleId;
    /* 排序方式 */
    private String mSortType = "3";
    /* 展示类型,0-全部,1-精华帖子 */
    private String mShowType = "0";
    /* 分页到第几页 */
    private int mPageNo = 1;
    /* 查询时间：用于请求下一页时获取此时间，如果传的是空或0 表示从第一页开始查询 */
    private String mQueryTime = "0";

    /* 全部/精华 tab */
    private TextView mTvAll;
    /**
     * The tab text colours are swapped by updateTabColors, and clicks switch mShowType through
     * switchShowType.
     */
    private TextView mTvElite;
    /**
     * Shows the current sort label; its text is also handed to the sort popup as the current
     * selection.
     */
    private TextView mTvSelect;
    /**
     * Anchor view for the admin menu and the confirmation dialogs, which are shown at the bottom
     * or the centre of it.
     */
    private LinearLayout mParent;
    /* 精简列表无数据提示 */
    private NoDataView mNestedScrollNoDataView;

    /* 弹出框 */
    private PostsAdminClickPopupWindow adminClickPopupWindow;
    /**
     * Rebuilt on every click of the sort bar, and dismissed from inside its own selection
     * callback.
     */
    private PostsSortPopupWindow sortPopWindow;
    /**
     * Created in initView and used by inflateListLayout, so inflateListLayout must not run before
     * initView.
     */
    private LayoutInflater mInflater;
    /**
     * Holds exactly one inflated list layout at a time, because inflateListLayout clears it before
     * adding a new one.
     */
    private FrameLayout mFmContainer;
    /**
     * Shared by every confirmation dialog, so opening a new dialog replaces the reference to the
     * previous one.
     */
    private DialogPopupWindow mDialogPopupWindow;
    /**
     * Index of the row picked in the admin menu. The delete result, the ban check and the ban
     * request read it later, after the network round trip, so it must keep pointing at the same
     * post until those results arrive.
     */
    private int mSelectPos = 0;
    /**
     * Ban length chosen in the day picker. The BannedOrNotResult branch reads it to pick a
     * message: -1, 0, or a positive day count.
     */
    private int mDays;
    /**
     * When true, loadPosts sends a request even while mCircleId is empty.
     */
    private boolean mIsCircleDetailActivity = false;
    /**
     * Callback stored by call("init"). Every circle header result, successful or not, fires it
     * with a null bundle.
     */
    private IRemoteTransactor.IResponse mCallBack;
    /**
     * Time of the last "already praised" toast, used to throttle that toast to one every 1500 ms.
     */
    private long lastTimeMillis;
    /**
     * Row of the most recent child-view click; anim() and the praise result both read it to find
     * the row to update.
     */
    private int recentClickPosition;
    /**
     * Post behind the most recent child-view click; requestPraise and the praise result read its
     * id.
     */
    private PostsEntity itemListBean;
    /**
     * True while a praise request is in flight, so repeated taps do not send a second request. The
     * praise result and onRequestError clear it.
     */
    private boolean isRequestPraise;
    /**
     * Row opened by the last whole-row click; onRefreshPraise bumps the praise count of this row
     * when the detail page reports a praise.
     */
    private int itemNum;
    /**
     * Shared Intent reused by the child-click handlers for every navigation they start.
     */
    private Intent intent;
    /**
     * Controls whether initExtra starts an automatic refresh. addFirestData clears it before
     * calling initExtra so the post it inserts is not wiped by a reload; initExtra sets it back to
     * true afterwards.
     */
    private boolean isFrist = true;

    /**
     * Packs the circle id, the pull flag and the union ids into the arguments. Of these, the shown
     * code reads back only the circle id, in initData and in the page statistics calls.
     */
    public static CircleDetialPostsFragment newInstance(final String circleId,
            final boolean isPull, final String unionIds) {
        Bundle bundle = new Bundle();
        bundle.putString("", circleId);
        bundle.putBoolean("ispull", isPull);
        bundle.putString("team_id", unionIds);

        CircleDetialPostsFragment fragment = new CircleDetialPostsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param isFromCircleDetailActivity
     *            圈子详情activity
     */
    public void isFromCircleDetailActivity(boolean isFromCircleDetailActivity) {
        // When set to true, loadPosts runs even without a circle id.
        this.mIsCircleDetailActivity = isFromCircleDetailActivity;
    }

    /**
     * Accepts only the first non-empty id: once mCircleId is set, later ids are ignored and no
     * reload happens. An empty id with an empty list stops the pull spinner and shows the no-data
     * state instead of loading.
     */
    public void setCircleId(String circleId) {
        if (!TextUtils.isEmpty(circleId)) {
            if (TextUtils.isEmpty(mCircleId)) {
                mCircleId = circleId;
                reloadCircleAndPosts();
            }
        } else {
            if (mDataAdapter != null && CollectionUtils.isEmpty(mDataAdapter.getDatas())) {
                if (mPullLayout != null) {
                    mPullLayout.refreshComplete();
                }
                showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                setEmptyView();
            }
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_circle_detail_posts;
    }

    /**
     * Builds the list view, the tabs and the sort bar. The adapter is created over the base
     * class's mData here, so it exists before initExtra attaches click listeners to it.
     */
    @Override
    protected void initView(View view) {
        mInflater = LayoutInflater.from(getActivity());
        mFmContainer = (FrameLayout) view.findViewById(R.id.circle_detail_containter);

        // Must run first, because it assigns mPullLayout and mRecyclerView, which the rest of the
        // fragment uses.
        inflateListLayout();
        mTvAll = (TextView) view.findViewById(R.id.tv_all);// 全部
        mTvElite = (TextView) view.findViewById(R.id.tv_elite);// 精华
        // Placed after both tab lookups because updateTabColors dereferences both TextViews.
        updateTabColors();
        mTvSelect = (TextView) view.findViewById(R.id.select_tip);// 排序
        mSelectLayout = (LinearLayout) view.findViewById(R.id.select_layout);
        mParent = (LinearLayout) view.findViewById(R.id.fragment_circle_detail_posts);

        // The adapter shares the mData list, so clearing mData in switchShowType also empties what
        // this adapter shows.
        mDataAdapter = new PostsAdapter3(getActivity(), R.layout.item_post_lists_new, mData);

        mSelectLayout.setOnClickListener(this);
        mTvElite.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        findPostSuccessLayout();
    }

    /**
     * Inflates a fresh pull-to-refresh layout, swaps it into the container and reassigns
     * mPullLayout and mRecyclerView. The old list view and its refresh state are discarded, so
     * switchShowType and addFirestData call initExtra right afterwards to bind the new views
     * again.
     */
    private void inflateListLayout() {
        View view = mInflater.inflate(R.layout.view_general_rv, null);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mFmContainer.removeAllViews();
        mFmContainer.addView(view);
    }

    /**
     * 获取宿主activity中展示发帖成功提示的布局
     */
    private void findPostSuccessLayout() {
        Activity activity = getActivity();
        if (activity != null) {
            Activity parentActivity = activity.getParent();
            if (parentActivity != null) {
                if (parentActivity instanceof BaseComRvActivity) {
                    BaseComRvActivity baseComRvActivity = (BaseComRvActivity) parentActivity;
                    if (baseComRvActivity != null) {
                        ll_post_success = baseComRvActivity.getPostSuccessLayout();
                        if (ll_post_success != null) {
                            ll_post_success.setVisibility(View.VISIBLE);
                            ll_post_success.setOrientation(LinearLayout.VERTICAL);
                        }
                    }
                }
            } else {
                if (activity instanceof BaseComRvActivity) {
                    BaseComRvActivity baseComRvActivity = (BaseComRvActivity) activity;
                    if (baseComRvActivity != null) {
                        ll_post_success = baseComRvActivity.getPostSuccessLayout();
                        if (ll_post_success != null) {
                            ll_post_success.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        }
    }

    /**
     * Reads the circle id through getArgsBundle, so arguments passed by call("init") take priority
     * over the fragment's own arguments. Creates the two request param objects that every later
     * load reuses.
     */
    @Override
    protected void initData() {

        String circleId = getArgsBundle().getString("");
        if (circleId != null && !TextUtils.isEmpty(circleId)) {
            mCircleId = circleId;
        }
        mParams = new PostsQueryParam();
        mCircleDetailParam = new CircleDetailParam();
        // Gives the upload singleton a listener tied to this fragment, so upload progress updates
        // the top row of this list.
        registerUploadListener();
        // The banner window starts closed; only checkPostSuccessRecords opens it.
        isShowPostSuccessView = false;
    }

    /**
     * Attaches the row and child-view click handlers to the current adapters and, unless
     * addFirestData cleared isFrist, starts an automatic refresh. It runs again after each
     * inflateListLayout call, so both handlers are recreated each time.
     */
    @Override
    protected void initExtra() {
        super.initExtra();

        // Whole-row click: rows for posts still publishing are ignored. Video posts open the video
        // page and other posts open the detail page, both with request code 5, which
        // onActivityResult handles.
        mAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // Stored before any checks so that onRefreshPraise can later bump the praise count
                // of the row that was opened.
                itemNum = position;
                // A row is skipped while it is a local publishing placeholder, while its video is
                // under review (status 1), or while its upload progress is exactly "100".
                if (mDataAdapter.getDatas().get(position).isPublishing
                        || (mDataAdapter.getDatas().get(position).videoInfo != null && mDataAdapter
                                .getDatas().get(position).videoInfo.videoStatus == 1)
                        || (mDataAdapter.getDatas().get(position) != null && "100"
                                .equals(mDataAdapter.getDatas().get(position).upProgress))) {
                    return;
                }
                if (mDataAdapter.getDatas().get(position).videoInfo != null) {
                    Intent intent = new Intent(getActivity(), PostsVideoActivity.class);
                    intent.putExtra("", mDataAdapter.getDatas().get(position).id);
                    intent.putExtra("clubId", mDataAdapter.getDatas().get(position).clubId);
                    intent.putExtra("isFromCircle", true);
                    if (mDataAdapter.getDatas().get(position).videoInfo != null) {
                        intent.putExtra("videoId",
                                mDataAdapter.getDatas().get(position).videoInfo.videoId);
                    }
                    // Request code 5 makes onActivityResult reload the list when the video page
                    // returns RESULT_OK.
                    startActivityForResult(intent, 5);
                } else {
                    Intent intent = new Intent(getActivity(), PostsDetailActivity.class);
                    if (!CollectionUtils.isEmpty(mDataAdapter.getDatas())) {
                        intent.putExtra("", mDataAdapter.getDatas().get(position).id);
                    }
                    // The detail page gets the current circle id, while the video branch passes
                    // the post's own clubId.
                    intent.putExtra("clubId", mCircleId);
                    // 标识从圈子tab过去的
                    intent.putExtra("isFromCircle", true);
                    startActivityForResult(intent, 5);
                }
            }
        });

        ((PostsAdapter3) mDataAdapter).setItemClickListener(new OnItemClickListener() {

            // Child-view clicks inside a row: avatar and nickname, praise icon and count, comment
            // icon and count, and circle name, each matched by view id.
            @Override
            public void onItemClick(BaseViewHolder vh, View view, int position) {
                try {
                    // Both fields are set before branching, because anim() and the praise result
                    // read them after this method returns.
                    recentClickPosition = position;
                    itemListBean = mDataAdapter.getDatas().get(position);
                    int id = view.getId();
                    if (id == R.id.user_photo_img || id == R.id.tv_nickName) {// 用户昵称
                        User userInfo = itemListBean.userInfo;
                        if (userInfo == null || userInfo.username == null) {
                            return;
                        }
                        intent = ActivityIntents.personalCenterIntent(getContext());
                        intent.putExtra("username", userInfo.username);
                        startActivity(intent);
                    } else if (id == R.id.iv_praise || id == R.id.tv_parise_count) {// 赞
                        // Logged-out users get the login flow and no praise is sent; after a
                        // successful login the list is reloaded so praise flags reflect the new
                        // user.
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
                            // The animation plays on every tap, even when the post is already
                            // praised or a request is in flight.
                            anim();
                            if (!isRequestPraise) {
                                if (itemListBean.isParise) {// 判断次此话题是否点赞，如果是点赞了后面不加
                                    long currentTimeMillis = System.currentTimeMillis();
                                    // Throttles the repeat toast. A tap at t=0 shows it and stores
                                    // 0; a tap at 1000 ms gives a gap of 1000 ≤ 1500, so no toast;
                                    // a tap at 2000 ms shows it again.
                                    if ((currentTimeMillis - lastTimeMillis) > 1500) {
                                        lastTimeMillis = currentTimeMillis;
                                        ToastUtils.showToast("");
                                    }
                                } else {
                                    requestPraise();
                                }
                            }
                        }
                    } else if (id == R.id.iv_comment || id == R.id.tv_remark_count) {// 留言、留言数量
                        // Uses the same skip rule as the whole-row click, so posts still
                        // publishing cannot be opened from the comment icon either.
                        if (itemListBean.isPublishing || (itemListBean.videoInfo != null
                                && itemListBean.videoInfo.videoStatus == 1)
                                || (itemListBean != null && "100".equals(itemListBean.upProgress))) {
                            return;
                        }
                        if (itemListBean.videoInfo != null) {
                            intent = new Intent(getActivity(), PostsVideoActivity.class);
                            intent.putExtra("", itemListBean.id);
                            intent.putExtra("clubId", itemListBean.clubId);
                            // Asks the target page to show all comments, and uses the same request
                            // code 5 so a RESULT_OK return reloads this list.
                            intent.putExtra("showAllComment", true);
                            if (itemListBean.videoInfo != null) {
                                intent.putExtra("videoId", itemListBean.videoInfo.videoId);
                            }
                            startActivityForResult(intent, 5);
                        } else {
                            intent = new Intent(getActivity(), PostsDetailActivity.class);
                            intent.putExtra("", itemListBean.id);
                            intent.putExtra("clubId", itemListBean.clubId);
                            intent.putExtra("showAllComment", true);
                            startActivityForResult(intent, 5);
                        }
                    } else if (id == R.id.circle_name_tv) {
                        // Opens the circle page with request code 6, which onActivityResult does
                        // not act on.
                        String clubId = itemListBean.clubId;
                        if (!TextUtils.isEmpty(clubId)) {
                            intent = new Intent(getContext(), CircleDetailActivity.class);
                            intent.putExtra("", clubId);
                            startActivityForResult(intent, 6);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a stale position after the list changed, is printed and
                    // the click is dropped.
                    e.printStackTrace();
                }
            }
        });

        // Reloads unless addFirestData has just inserted a post and wants to keep it.
        if (isFrist) {
            autoToRefresh();
        }
        // Reset here so that later calls to initExtra reload again.
        isFrist = true;
        if (NetworkUtils.isConnected(getActivity())) {
            if (!NetworkUtils2.isNetworkAvailable()) {
            }
        }
    }

    /**
     * Marks a full refresh, then requests the circle header and page 1. The elite tab keeps
     * mQueryTime, while the all tab resets it to "0" before loading.
     */
    private void reloadCircleAndPosts() {
        refreshData = true;
        if (mCircleDetailParam != null) {
            mCircleDetailParam.id = mCircleId;
            taskDataParam(mCircleDetailParam);

            mPageNo = 1;
            if (mShowType.equals("1")) {
                loadPosts("1");
            } else {
                mQueryTime = "0";
                loadPosts("0");
            }
        }
    }

    /**
     * Same sequence as reloadCircleAndPosts, but it leaves refreshData alone and only runs when a
     * circle id is set; with no id it may show the no-data view instead.
     */
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        if (!TextUtils.isEmpty(mCircleId)) {
            mCircleDetailParam.id = mCircleId;
            taskDataParam(mCircleDetailParam);

            mPageNo = 1;
            if (mShowType.equals("1")) {
                loadPosts("1");
            } else {
                mQueryTime = "0";
                loadPosts("0");
            }
        } else {
            if (mWhenDataEmptyShowView
                    && (mIsCircleDetailActivity || !TextUtils.isEmpty(mCircleId))) {
                showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                setEmptyView();
            }
        }
    }

    /**
     * Loads the next page with the mQueryTime returned by the previous response. For example,
     * after page 1 the counter becomes 2 and the same sort and essence values are sent again.
     */
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        if (!TextUtils.isEmpty(mCircleId)) {
            mPageNo++;
            if (mShowType.equals("1")) {
                loadPosts("1");
            } else {
                loadPosts("0");
            }
        } else {
            // Without a circle id there is nothing to page, so the spinner stops and the no-data
            // view is shown.
            mPullLayout.refreshComplete();
            showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
        }
    }

    /**
     * @param essence
     *            精华贴:1 非精华贴:0
     */
    private void loadPosts(String essence) {
        // Does nothing unless a circle id is known or the host is the circle detail activity.
        if (mIsCircleDetailActivity || !TextUtils.isEmpty(mCircleId)) {
            ((PostsQueryParam) mParams).id = mCircleId;
            ((PostsQueryParam) mParams).pageNo = "" + mPageNo;
            ((PostsQueryParam) mParams).queryTime = mQueryTime;
            ((PostsQueryParam) mParams).sortType = mSortType;
            ((PostsQueryParam) mParams).essence = essence;
            taskData(mParams, false);
        }
    }

    /**
     * 点赞
     */
    private void requestPraise() {
        if (!TextUtils.isEmpty(itemListBean.id)) {
            isRequestPraise = true;

            PostsPraiseParam postsPraiseParam = new PostsPraiseParam();
            postsPraiseParam.topicId = itemListBean.id;
            postsPraiseParam.clubId = TextUtils.isEmpty(itemListBean.clubId) ? ""
                    : itemListBean.clubId;
            postsPraiseParam.detect = CollectionUtils
                    .getDetectData(Collector.SCENE.OTHER);
            if (DfpTokenHolder.tokenProvider != null) {
                postsPraiseParam.dfpToken = DfpTokenHolder.tokenProvider.getToken();
            }
            postsPraiseParam.activityId = "praise";

            taskData(postsPraiseParam, true);
        }
    }

    /**
     * Handles every request result, branching on its result type. The whole body sits inside one
     * try block, so any exception in a branch is printed and the rest of that branch is skipped.
     */
    @Override
    public void resolveResultData(IResult iResult) {
        try {
            // Circle header result: fires the remote callback, then on retCode "0" stores the
            // topic count, informs the host and configures admin mode.
            if (iResult instanceof CircleDetailResult) {// 圈子头部信息

                // Fires before retCode is checked, so the remote caller hears back on both success
                // and failure.
                if (mCallBack != null) {
                    mCallBack.OnResponse(null);
                }
                CircleDetailResult circleRes = (CircleDetailResult) iResult;
                if ("0".equals(circleRes.retCode)) {
                    if (circleRes.data != null) {

                        // Both counts are set to the server total, and the record is saved only
                        // for logged-in users.
                        TopicCountEntity countEntity = new TopicCountEntity();
                        countEntity.dbCount = circleRes.data.topicTotal;
                        countEntity.id = circleRes.data.id;
                        countEntity.newCount = circleRes.data.topicTotal;
                        if (PPUserAccessManager.isLogin()) {
                            TopicCountDbHelper.save(countEntity);
                        }

                        if (mUpdateActivityUIListener != null && isAdded()) {
                            mUpdateActivityUIListener.onCircleDetailLoaded(circleRes);
                        }

                        // 管理权限
                        if ("0".equals(circleRes.data.isAdmin)) {
                            ((PostsAdapter3) mDataAdapter).setAdminMode(true);
                            ((PostsAdapter3) mDataAdapter)
                                    .setAdminCallback(new OnPositionListener() {

                                        // Admin menu for one row: the popup is told whether the
                                        // post is pinned (topFlag "1") and whether it is elite
                                        // (essence "1").
                                        @Override
                                        public void onPositionSelected(final int position) {
                                            // Saved here because the delete result and the ban
                                            // flow read the row later.
                                            mSelectPos = position;

                                            adminClickPopupWindow = new PostsAdminClickPopupWindow(
                                                    getActivity(),
                                                    "1".equals(mDataAdapter.getDatas()
                                                            .get(position).topFlag),
                                                    "1".equals(mDataAdapter.getDatas()
                                                            .get(position).essence));
                                            adminClickPopupWindow.showAtLocation(mParent,
                                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            // Dims the window to half opacity while the menu is
                                            // open.
                                            AppUtils.setBackgroundAlpha(getActivity(), 0.5f);
                                            adminClickPopupWindow
                                                    .setActionListener(new PostsAdminActionListener() {

                                                        @Override
                                                        public void onAdminAction(final int action) {
                                                            // Action 1 is sent at once. Actions 0 and 2 go
                                                            // through operatePost after a confirmation, 3 starts
                                                            // a ban check, and 4 and 5 go through addElite after
                                                            // a confirmation. After any action the menu is
                                                            // dismissed at the end of this method.
                                                            if (action == 1) {
                                                                operatePost(action, position);
                                                            } else if (action == 0) {
                                                                mDialogPopupWindow = new DialogPopupWindow(
                                                                        getActivity(),
                                                                        "\u662f\u5426\u786e\u8ba4\u53d6\u6d88\u7f6e\u9876",
                                                                        "", "");
                                                                mDialogPopupWindow.showAtLocation(
                                                                        mParent, Gravity.CENTER, 0, 0);

                                                                mDialogPopupWindow
                                                                        .setOnConfirmListener(new DialogPopupWindow.OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                                // When offline, the dialog stays open and only a
                                                                                // toast is shown; the request is sent and the dialog
                                                                                // closed only when the network is available.
                                                                                if (!NetworkUtils2
                                                                                        .isNetworkAvailable()) {
                                                                                    ToastUtils
                                                                                            .showToast(R.string.circle_network_error);
                                                                                } else {
                                                                                    operatePost(
                                                                                            action,
                                                                                            position);
                                                                                    mDialogPopupWindow
                                                                                            .dismiss();
                                                                                }
                                                                            }
                                                                        });

                                                            } else if (action == 2) {
                                                                mDialogPopupWindow = new DialogPopupWindow(
                                                                        getActivity(),
                                                                        "\u662f\u5426\u786e\u8ba4\u5220\u9664",
                                                                        "", "");
                                                                mDialogPopupWindow.showAtLocation(
                                                                        mParent, Gravity.CENTER, 0, 0);

                                                                mDialogPopupWindow
                                                                        .setOnConfirmListener(new DialogPopupWindow.OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                                if (!NetworkUtils2
                                                                                        .isNetworkAvailable()) {
                                                                                    ToastUtils
                                                                                            .showToast(R.string.circle_network_error);
                                                                                } else {
                                                                                    operatePost(
                                                                                            action,
                                                                                            position);
                                                                                    mDialogPopupWindow
                                                                                            .dismiss();
                                                                                }
                                                                            }
                                                                        });

                                                            } else if (action == 3) {
                                                                if (!NetworkUtils2.isNetworkAvailable()) {
                                                                    ToastUtils
                                                                            .showToast(R.string.circle_network_unconnect);
                                                                    return;
                                                                }

                                                                // blackUserId is left unset when the post has no
                                                                // user or username; the result comes back through
                                                                // the CheckBannedResult branch.
                                                                CheckBannedParam checkParams = new CheckBannedParam();
                                                                if (mDataAdapter.getDatas().get(
                                                                        mSelectPos) != null
                                                                        && mDataAdapter.getDatas()
                                                                                .get(mSelectPos).userInfo != null
                                                                        && mDataAdapter.getDatas()
                                                                                .get(mSelectPos).userInfo.username != null) {
                                                                    checkParams.blackUserId = mDataAdapter
                                                                            .getDatas()
                                                                            .get(mSelectPos).userInfo.username;
                                                                }
                                                                checkParams.clubId = mCircleId;
                                                                taskData(checkParams, false);

                                                            } else if (action == 4) {
                                                                mDialogPopupWindow = new DialogPopupWindow(
                                                                        getActivity(),
                                                                        "\u662f\u5426\u786e\u8ba4\u52a0\u7cbe\u8be5\u5e16\u5b50\uff1f",
                                                                        "", "");
                                                                mDialogPopupWindow.showAtLocation(
                                                                        mParent, Gravity.CENTER, 0, 0);

                                                                mDialogPopupWindow
                                                                        .setOnConfirmListener(new DialogPopupWindow.OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                                if (!NetworkUtils2
                                                                                        .isNetworkAvailable()) {
                                                                                    ToastUtils
                                                                                            .showToast(R.string.circle_network_error);
                                                                                } else {
                                                                                    addElite(action,
                                                                                            position);
                                                                                    mDialogPopupWindow
                                                                                            .dismiss();
                                                                                }
                                                                            }
                                                                        });

                                                            } else if (action == 5) {
                                                                mDialogPopupWindow = new DialogPopupWindow(
                                                                        getActivity(),
                                                                        "\u662f\u5426\u5c06\u8be5\u5e16\u5b50\u79fb\u9664\u52a0\u7cbe\uff1f",
                                                                        "", "");
                                                                mDialogPopupWindow.showAtLocation(
                                                                        mParent, Gravity.CENTER, 0, 0);

                                                                mDialogPopupWindow
                                                                        .setOnConfirmListener(new DialogPopupWindow.OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                                if (!NetworkUtils2
                                                                                        .isNetworkAvailable()) {
                                                                                    ToastUtils
                                                                                            .showToast(R.string.circle_network_error);
                                                                                } else {
                                                                                    addElite(action,
                                                                                            position);
                                                                                    mDialogPopupWindow
                                                                                            .dismiss();
                                                                                }
                                                                            }
                                                                        });
                                                            }
                                                            // Runs for every action, including after a dialog
                                                            // has been opened, so only the confirmation dialog
                                                            // stays on screen.
                                                            adminClickPopupWindow.dismiss();
                                                        }
                                                    });
                                        }
                                    });

                            // Redraws all rows so they pick up admin mode.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A non-zero retCode is reported with the code and the message joined into one
                    // string.
                    BusinessStatistic.reportError(BusinessStatistic.ProductLine.CIRCLE,
                            BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1004,
                            BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001,
                            circleRes.retCode + circleRes.retMsg);

                    if (mUpdateActivityUIListener != null && isAdded()) {
                        mUpdateActivityUIListener.onError();
                    }

                    // Shows the server message as a toast except when it equals one specific
                    // message string.
                    if (circleRes != null
                            && circleRes.retMsg != null
                            && !circleRes.retMsg
                                    .equals("\u8bf7\u6c42\u53c2\u6570\u4e0d\u5408\u6cd5")) {
                        ToastUtils.showToast(circleRes.retMsg);
                    }
                }
            } else if (iResult instanceof PostsListResult) {

                // Tells the host that the no-data state is hidden as soon as any list result
                // arrives; setEmptyView reverses this if the list turns out empty.
                if (muActivityUiNodataListener != null) {
                    muActivityUiNodataListener.onNoDataVisibilityChanged(true);
                }

                PostsListResult listResult = (PostsListResult) iResult;
                if ("0".equals(listResult.retCode)) {
                    if (listResult.data != null) {
                        // Every successful list load re-checks the cached uploaded video posts for
                        // this circle.
                        checkPostSuccessRecords();
                        // Stored for the next page request made by onPullUpToRefresh.
                        mQueryTime = listResult.data.queryTime;
                        // On page 1 of the all tab, list is appended to list2, so list2 = [a] and
                        // list = [b, c] give [a, b, c]. The elite tab uses list alone and shows
                        // the no-data view when it is empty.
                        if (mPageNo == 1) {
                            if (listResult.data.list2 != null
                                    && !"1".equals(mShowType)) {
                                listResult.data.list2.addAll(listResult.data.list);
                                requestBackOperate(listResult.data.list2);
                            } else {
                                if (!CollectionUtils.isEmpty(listResult.data.list)) {
                                    // If the no-data view was installed earlier, it is swapped
                                    // back out for the RecyclerView before data is shown.
                                    if (mNestedScrollNoDataView != null) {
                                        mPullLayout.removeView(mNestedScrollNoDataView);
                                        mPullLayout.addContentView(mRecyclerView);
                                    }
                                    requestBackOperate(listResult.data.list);
                                } else {
                                    mPullLayout.refreshComplete();
                                    setEmptyView();
                                }
                            }
                            // Page 1 has been handled, so the full-refresh flag set by
                            // reloadCircleAndPosts is cleared.
                            refreshData = false;
                        } else {
                            requestBackOperate(listResult.data.list);
                        }

                        // A reload may have replaced the rows, so the uploading placeholder is put
                        // back on top if an upload is still in progress.
                        addVideoPost();
                        // Waits 500 ms before clearing the touch flag and ending the refresh
                        // animation.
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
                    BusinessStatistic.reportError(BusinessStatistic.ProductLine.CIRCLE,
                            BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1004,
                            BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002,
                            listResult.retCode + listResult.retMsg);

                    mPullLayout.refreshComplete();
                    setEmptyView();
                }
            } else if (iResult instanceof PostsOpResult) {

                // tag2 carries the action string set by operatePost. Actions "1" and "0" reload
                // the list; "2" removes the row at mSelectPos locally and shows the empty view
                // once no rows remain.
                PostsOpResult opResult = (PostsOpResult) iResult;
                if ("0".equals(opResult.retCode)) {
                    if (String.valueOf(1).equals(opResult.getTag2())) {

                        ToastUtils.showToast("");
                        autoToRefresh();
                    } else if (String.valueOf(0).equals(opResult.getTag2())) {

                        ToastUtils.showToast("\u53d6\u6d88\u7f6e\u9876\u6210\u529f");
                        autoToRefresh();
                    } else if (String.valueOf(2).equals(opResult.getTag2())) {

                        mDataAdapter.getDatas().remove(mSelectPos);
                        mAdapter.notifyDataSetChanged();
                        if (mDataAdapter.getDatas().size() == 0) {
                            setEmptyView();
                        }

                        ToastUtils.showToast("");
                    }
                } else {
                    ToastUtils.showToast(opResult.retMsg);
                }
            } else if (iResult instanceof CheckBannedResult) {
                // Ban check succeeded: opens the day picker seeded with the user's current block
                // days. Choosing a day sends a ban request for the post at mSelectPos with its
                // user, circle, post id, content (or the title when content is empty), the chosen
                // days and the post's createDate as the timestamp.
                final CheckBannedResult checkResult = (CheckBannedResult) iResult;
                if (checkResult != null && "0".equals(checkResult.retCode)) {

                    ManagerForbidReplyDialog forbidDialog = new ManagerForbidReplyDialog(
                            getActivity(), checkResult.data.blockedInfo.days);
                    forbidDialog.setOnDaysSelectedListener(new ManagerForbidReplyDialog.OnDaysSelectedListener() {
                        @Override
                        public void onDaysSelected(final int day) {
                            if (!NetworkUtils2.isNetworkAvailable()) {
                                ToastUtils.showToast(R.string.circle_network_unconnect);
                                return;
                            }
                            BannedOrNotParam bannedParams = new BannedOrNotParam();
                            bannedParams.blackUserId = mDataAdapter.getDatas()
                                    .get(mSelectPos).userInfo.username;

                            bannedParams.clubId = mCircleId;
                            bannedParams.targetId = mDataAdapter.getDatas()
                                    .get(mSelectPos).id;
                            if (mDataAdapter.getDatas().get(mSelectPos).content != null
                                    && !TextUtils.isEmpty(mDataAdapter.getDatas()
                                            .get(mSelectPos).content)) {
                                bannedParams.contents = mDataAdapter
                                        .getDatas().get(mSelectPos).content;
                            } else {
                                bannedParams.contents = mDataAdapter
                                        .getDatas().get(mSelectPos).title;
                            }

                            // Saved so the BannedOrNotResult branch can choose its message.
                            mDays = day;
                            bannedParams.days = day;
                            bannedParams.module = "";
                            bannedParams.timestamp = mDataAdapter
                                    .getDatas().get(mSelectPos).createDate;
                            taskDataParams(bannedParams);
                        }
                    });
                    forbidDialog.show();

                }
            } else if (iResult instanceof BannedOrNotResult) {// 禁言结果
                final BannedOrNotResult bannedOrNotResult = (BannedOrNotResult) iResult;
                if (bannedOrNotResult != null
                        && "0".equals(bannedOrNotResult.retCode)) {

                    // -1 and 0 each show a fixed message; a positive value is formatted into the
                    // text, so mDays = 3 puts 3 into the message.
                    if (mDays == -1) {
                        ToastUtils.showToast("\u5df2\u8bbe\u7f6e\u6c38\u4e45\u7981\u8a00");
                    } else if (mDays == 0) {
                        ToastUtils.showToast("");
                    } else if (mDays > 0) {
                        ToastUtils.showToast(String.format("\u5df2\u8ffd\u52a0\u7981\u8a00%d\u5929", mDays));
                    }
                } else {
                    ToastUtils.showToast("");
                }
            } else if (iResult instanceof EliteResult) {// 精华

                // tag holds the action and tag2 the row, as set by addElite. Action 4 marks the
                // row elite in place. Removing elite reloads the elite tab, where the post no
                // longer belongs, and only flips the flag on the all tab.
                EliteResult eliteResult = (EliteResult) iResult;
                if ("0".equals(eliteResult.retCode)) {
                    int position = (int) eliteResult.getTag2();
                    if (4 == (int) eliteResult.getTag()) {
                        mDataAdapter.getDatas().get(position).essence = "1";
                        mAdapter.notifyItemChanged(position);
                    } else {
                        if ("1".equals(mShowType)) {
                            autoToRefresh();
                        } else {
                            mDataAdapter.getDatas().get(position).essence = "0";
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                }
            } else if (iResult instanceof PostsPraiseResult) {// 点赞
                // On success the numeric count is raised by one, so "12" becomes "13"; a
                // non-numeric count is left unchanged, but the row is still marked praised. The
                // in-flight flag is cleared on both success and failure.
                PostsPraiseResult praiseResult = (PostsPraiseResult) iResult;
                if (praiseResult != null && "0".equals(praiseResult.retCode)) {

                    ToastUtils.showToast("");
                    PostsEntity postEntity = mDataAdapter.getDatas().get(recentClickPosition);
                    String pariseCount = postEntity.pariseCount;// 赞
                    if (pariseCount != null && CollectionUtils.isNumeric(pariseCount)) {
                        int count = Integer.parseInt(pariseCount);
                        postEntity.pariseCount = String.valueOf(count + 1);// 赞
                    }
                    postEntity.isParise = true;
                    mAdapter.notifyDataSetChanged();
                    // Reports the praise as a task action for logged-in users, with the post id
                    // and the device id.
                    if (PPUserAccessManager.isLogin()) {
                        ToastUtils.reportTaskAction(CommunityApplication.getAppContext(), itemListBean.id, "4",
                                AppUtils.getDeviceId());
                    }
                } else {
                    ToastUtils.showToast(praiseResult.retMsg);
                }
                isRequestPraise = false;
            } else if (iResult instanceof PostsDetailResult) {// 帖子详情，用来查询视频发布状态
                PostsDetailResult resultData = (PostsDetailResult) iResult;
                if ("0".equals(resultData.retCode)) {
                    if (resultData != null && resultData.data != null
                            && resultData.data.videoInfo != null
                            && !TextUtils.isEmpty(resultData.data.videoInfo.videoId)
                            && resultData.data.videoInfo.videoStatus == 2) {

                        // Created lazily, because the banner count is tracked in this list.
                        if (postSuccessList == null) {
                            postSuccessList = new ArrayList<>();
                        }
                        // At most three banners per check window: a fourth status-2 result is
                        // still removed from the cache but gets no banner.
                        if (isShowPostSuccessView && (postSuccessList.size() < 3)) {
                            postSuccessList.add(resultData.data.videoInfo);
                            showPostSuccessView(resultData.data);
                        }

                        if (gson == null) {
                            gson = new Gson();
                        }
                        // The key is the user name, "_", the circle id and "_postId", and its
                        // value is a JSON array of post ids, written by the upload success
                        // callback.
                        String postIds = CacheUtils.getInstance(getActivity()).getString(
                                PPUserAccessManager.getUser().getName() + "_" + mCircleId
                                        + "_postId", "");
                        if (!TextUtils.isEmpty(postIds)) {

                            List<String> postIdList = gson.fromJson(postIds,
                                    new TypeToken<List<String>>() {
                                    }.getType());
                            if (!CollectionUtils.isEmpty(postIdList)) {
                                // Removes every entry equal to the returned post id before the
                                // list is checked for emptiness.
                                for (int i = 0; i < postIdList.size(); i++) {
                                    String postId = postIdList.get(i);
                                    if (!TextUtils.isEmpty(postId)
                                            && postId.equals(resultData.data.id)) {
                                        postIdList.remove(i);
                                    }
                                }
                            }

                            // Once no tracked posts remain for this circle, the circle is dropped
                            // from the user's circle list and this circle's post list is cleared.
                            if (CollectionUtils.isEmpty(postIdList)) {// 当集合为空时
                                String postCircles = CacheUtils.getInstance(getActivity()).getString(
                                        PPUserAccessManager.getUser().getName() + "_circleId", "");
                                if (!TextUtils.isEmpty(postCircles)) {

                                    List<String> circleIdList = gson.fromJson(postCircles,
                                            new TypeToken<List<String>>() {
                                            }.getType());
                                    if (!CollectionUtils.isEmpty(circleIdList)) {
                                        for (int i = 0; i < circleIdList.size(); i++) {
                                            String circleId = circleIdList.get(i);
                                            if (!TextUtils.isEmpty(circleId)
                                                    && circleId.equals(resultData.data.clubId)) {
                                                circleIdList.remove(i);
                                            }
                                        }
                                        CacheUtils.getInstance(getActivity()).putString(
                                                PPUserAccessManager.getUser().getName()
                                                        + "_circleId", gson.toJson(circleIdList));
                                        CacheUtils.getInstance(getActivity())
                                                .putString(PPUserAccessManager.getUser().getName() + "_"
                                                        + mCircleId + "_postId", "");
                                    }
                                }
                            } else {
                                // Otherwise the remaining ids are written back under the key built
                                // from the post's own clubId.
                                CacheUtils.getInstance(getActivity()).putString(
                                        PPUserAccessManager.getUser().getName() + "_"
                                                + resultData.data.clubId + "_postId",
                                        gson.toJson(postIdList));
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
     * Screen width read from the default display, used to size the banner.
     */
    private int screen_width;
    /**
     * True for 2 seconds after checkPostSuccessRecords sends its detail requests; only detail
     * results that arrive during that window show a banner.
     */
    private boolean isShowPostSuccessView;
    private Gson gson;
    private LinearLayout ll_post_success;
    /**
     * Video info of the banners shown in the current window, used only for the limit of three;
     * each check clears it.
     */
    private ArrayList<VideoPostEntity> postSuccessList;
    private WindowManager windowManager;

    /**
     * 展示视频发帖成功的提示条
     */
    private void showPostSuccessView(final PostsDetailData data) {

        try {
            if (ll_post_success == null) {
                // Looks again in case the host container was not available when initView ran.
                findPostSuccessLayout();
            }
            if (ll_post_success != null) {
                if (windowManager == null) {
                    windowManager = (WindowManager) getContext().getSystemService(
                            Context.WINDOW_SERVICE);
                }
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    screen_width = display.getWidth();
                }
                // A zero width means the display could not be read, and no banner is built.
                if (screen_width != 0) {
                    View postSuccessView = LayoutInflater.from(getContext()).inflate(
                            R.layout.item_post_success, null);
                    int layoutHeight = (screen_width * 108) / 750;
                    int MARGINTOP = DensityUtils.dip2px(8.0f);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, layoutHeight + MARGINTOP);
                    postSuccessView.setLayoutParams(layoutParams);

                    postSuccessView.findViewById(R.id.ll_item_post_success).setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(),
                                            PostsVideoActivity.class);
                                    intent.putExtra("", data.id);
                                    intent.putExtra("clubId", data.clubId);
                                    if (data.videoInfo != null) {
                                        intent.putExtra("videoId", data.videoInfo.videoId);
                                    }
                                    // The current activity starts the video page, so its result
                                    // goes to that activity and not to this fragment.
                                    AppContextHolder.getInstance().getCurrentActivity().startActivityForResult(intent, 5);
                                }
                            });

                    ImageView videoPic = (ImageView) postSuccessView
                            .findViewById(R.id.iv_video_pic);
                    if (data.videoInfo != null && !TextUtils.isEmpty(data.videoInfo.videoImg)) {
                        ImageLoaderUtils.loadImage(getContext(), data.videoInfo.videoImg, videoPic);
                    }
                    // Added before the animation starts, so postSuccessAnim slides in a container
                    // that already holds the new banner.
                    ll_post_success.addView(postSuccessView, 0);
                    postSuccessAnim(postSuccessView, layoutHeight);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For a logged-in user whose cached circle list contains this circle and whose post list for
     * it is not empty, opens the banner window, clears the banner count, requests details for each
     * cached post id, and closes the window 2000 ms later.
     */
    private void checkPostSuccessRecords() {
        try {
            if (PPUserAccessManager.isLogin()) {
                String postCircles = CacheUtils.getInstance(getActivity()).getString(
                        PPUserAccessManager.getUser().getName() + "_circleId", "");
                if (!TextUtils.isEmpty(postCircles)) {

                    if (gson == null) {
                        gson = new Gson();
                    }
                    List<String> circleIdList = gson.fromJson(postCircles,
                            new TypeToken<List<String>>() {
                            }.getType());
                    if (!CollectionUtils.isEmpty(circleIdList)) {
                        for (String circleId : circleIdList) {
                            if (!TextUtils.isEmpty(circleId) && circleId.equals(mCircleId)) {
                                String postIds = CacheUtils.getInstance(getActivity()).getString(
                                        PPUserAccessManager.getUser().getName() + "_" + mCircleId
                                                + "_postId", "");

                                if (!TextUtils.isEmpty(postIds)) {
                                    List<String> postIdList = gson.fromJson(postIds,
                                            new TypeToken<List<String>>() {
                                            }.getType());
                                    if (!CollectionUtils.isEmpty(postIdList)) {
                                        isShowPostSuccessView = true;
                                        if (postSuccessList != null && postSuccessList.size() > 0) {
                                            postSuccessList.clear();
                                        }

                                        for (String postId : postIdList) {
                                            if (!TextUtils.isEmpty(postId)) {
                                                PostsDetailParam postsDetailParam = new PostsDetailParam();
                                                postsDetailParam.id = postId;
                                                postsDetailParam.cid = mCircleId;
                                                // Each detail result is handled in the
                                                // PostsDetailResult branch, which decides whether to
                                                // show a banner.
                                                taskData(postsDetailParam, false);
                                            }
                                        }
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

    /**
     * Clears the praise in-flight flag after a network error so the next tap can send a new
     * request.
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);

        if (isRequestPraise) {// 点赞
            isRequestPraise = false;
        }
    }

    /**
     * The action number becomes both the operation type and tag2, so the PostsOpResult branch
     * knows which action finished.
     */
    private void operatePost(final int action, final int selectPos) {
        PostsOpParam postParam = new PostsOpParam();
        postParam.id = mDataAdapter.getDatas().get(selectPos).id;
        postParam.opType = String.valueOf(action);
        postParam.cid = mCircleId;
        postParam.setTag2(String.valueOf(action));

        taskDataParams(postParam);
    }

    /**
     * Action 4 sends type "1" (add elite) and any other action sends "0". tag and tag2 carry the
     * action and row back to the EliteResult branch.
     */
    private void addElite(int action, int selectPos) {
        AddEliteParam eliteParam = new AddEliteParam();
        eliteParam.id = mDataAdapter.getDatas().get(selectPos).id;
        eliteParam.setTag(action);
        eliteParam.setTag2(selectPos);
        if (action == 4) {
            eliteParam.type = "1";
        } else {
            eliteParam.type = "0";
        }
        taskDataParams(eliteParam);
    }

    /**
     * The selected tab gets the red colour and the other one the grey colour; mShowType "1"
     * selects the elite tab.
     */
    private void updateTabColors() {
        if ("1".equals(mShowType)) {
            mTvElite.setTextColor(getResources().getColor(R.color.circle_common_red_tag));
            mTvAll.setTextColor(getResources().getColor(R.color.circle_common_90));
        } else {
            mTvElite.setTextColor(getResources().getColor(R.color.circle_common_90));
            mTvAll.setTextColor(getResources().getColor(R.color.circle_common_red_tag));
        }
    }

    /**
     * Does nothing before the list layout exists.
     */
    public void setPullLayoutEnabled(boolean enabled) {
        if (mPullLayout != null) {
            mPullLayout.setEnabled(enabled);
        }
    }

    /**
     * Sort bar; initView registers this fragment as its click listener.
     */
    private LinearLayout mSelectLayout;

    /**
     * The sort bar opens a sort menu: the new-publish item sets sort "1", new-reply sets "2", and
     * any other item sets the default "3"; each choice reloads the list. The two tabs switch
     * mShowType.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_layout) {
            sortPopWindow = new PostsSortPopupWindow(getActivity(), new String[] {
                    "",
                    "", "" }, mTvSelect, mTvSelect.getText().toString());
            sortPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            sortPopWindow.setSortListener(new PostsSortPopupWindow.PostsSortListener() {

                @Override
                public void onSortSelected(int sortId) {
                    StatisticsUtils.onClickEvent("", "\u793e\u533a\u6a21\u5757-\u5708\u5b50\u9875-"
                            + mCircleId, getActivity());
                    sortPopWindow.dismiss();
                    if (sortId == R.id.new_publish_btn) {
                        mTvSelect.setText("");
                        mSortType = "1";
                    } else if (sortId == R.id.new_reply_btn) {
                        mTvSelect.setText("");
                        mSortType = "2";
                    } else {
                        mTvSelect.setText("");
                        mSortType = "3";
                    }
                    autoToRefresh();
                }
            });
        } else if (v.getId() == R.id.tv_all) {
            switchShowType("0");

        } else if (v.getId() == R.id.tv_elite) {
            switchShowType("1");
        }
    }

    /**
     * Rebuilds the list view, rebinds the click handlers and clears the shown rows, then sets the
     * show type and page before autoToRefresh so the reload uses the new tab.
     */
    private void switchShowType(String showType) {
        inflateListLayout();
        initExtra();
        try {
            mPullLayout.setLoadMoreEnable(true);
            mPullLayout.setLoadMoreEnable(false);
        } catch (Exception e) {
        }
        mData.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // Must be set before autoToRefresh, because the load reads mShowType and mPageNo.
        mShowType = showType;
        mPageNo = 1;
        autoToRefresh();
        updateTabColors();
    }

    @Override
    protected void onFragmentResume(boolean isFirstVisible, boolean isViewDestroyed) {
        super.onFragmentResume(isFirstVisible, isViewDestroyed);
        // Reloads the circle header on every resume, so counts and admin state stay current after
        // returning from other pages.
        refreshCircleHeader();

        StatisticsUtils.onPageResume("" + getArgsBundle().getString(""),
                getActivity());
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        StatisticsUtils.onPagePause("" + getArgsBundle().getString(""),
                getActivity());

        // Closes the guide overlay, if one is showing, when the fragment pauses.
        GuideOverlay.getInstance(AppContextHolder.getInstance().getCurrentActivity()).dismiss();
    }

    public void refresh() {
        autoToRefresh();
    }

    /**
     * 发帖成功后，将新帖子插入列表
     */
    public void addFirestData(Intent data) {
        isFrist = false;
        inflateListLayout();
        initExtra();
        if ("1".equals(mShowType)) {// 判断是精华tab
            mTvAll.performClick();
        } else {
            List<PostsEntity> postsList = new ArrayList<PostsEntity>();
            if (mDataAdapter != null && !CollectionUtils.isEmpty(mDataAdapter.getDatas())) {
                postsList.addAll(mDataAdapter.getDatas());
            }
            if (data != null) {
                String postJson = data.getStringExtra("ibean");
                if (!StringUtil.isEmpty(postJson)) {
                    PostsEntity itemListBean = new Gson().fromJson(postJson, PostsEntity.class);
                    if (itemListBean != null) {
                        // A new post starts with a praise count of "0".
                        itemListBean.pariseCount = "0";
                        // While a video upload is in progress and the list is not empty, the post
                        // goes below the placeholder: [P, a] becomes [P, new, a]. Otherwise it
                        // goes first.
                        if (!VideoUploadUtil.getInstance().isPublishing(getActivity()) || postsList.isEmpty()) {
                            postsList.add(0, itemListBean);
                        } else {
                            postsList.add(1, itemListBean);
                        }
                        if (!CollectionUtils.isEmpty(postsList)) {
                            dealPullDown(postsList);
                        }
                    }

                }

            }

        }
    }

    /**
     * Request code 5 with RESULT_OK reloads the list and then offers the guide; a cancelled return
     * only offers the guide.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                autoToRefresh();
                showGuideOnce();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 5) {
                showGuideOnce();
            }
        }
    }

    /**
     * Shows the guide overlay once per install: the cache flag is set before showing, so later
     * calls return early. Tapping the overlay opens the guide link.
     */
    private void showGuideOnce() {
        boolean haveBuild = CacheUtils.getInstance(getContext()).getBoolean("circleDetailKey");
        if (!haveBuild) {
            CacheUtils.getInstance(getContext()).putBoolean("circleDetailKey", true);
            GuideOverlay.getInstance(AppContextHolder.getInstance().getCurrentActivity())
                    .show(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityRouter.route(CommonLinks.CIRCLE_GUIDE_LINK,
                                    getContext(), "innerlink", false);
                            StatisticsUtils.onClickEvent("", "",
                                    CircleDetialPostsFragment.this.getActivity());
                        }
                    });
            StatisticsUtils.onExposureEvent("", "",
                    getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the upload placeholder back on top when the fragment comes to the foreground.
        addVideoPost();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 视频上传回调
     */
    private void registerUploadListener() {
        VideoUploadUtil.getInstance().setUploadVideoListener(new VideoUploadUtil.VideoUploadListener() {
            // Time of the last upload-failure toast, so repeated failures show it at most once
            // every 10 seconds.
            private long lastToastTime;

            @Override
            public void onUploading(UploadInfo uploadInfo) {

                if (uploadInfo == null) {
                    return;
                }
                int progress = VideoUploadUtil.getInstance().getUplaodProgress(uploadInfo);
                String tempPostId = CacheUtils.getInstance(getActivity())
                        .getString("publish_post_id", "");
                if (!TextUtils.isEmpty(tempPostId) && tempPostId.equals(mCircleId)) {
                    if (mDataAdapter.getDatas().size() > 0
                            && VideoUploadUtil.getInstance().isPublishing(getActivity())) {

                        // Row 0 is assumed to be the placeholder that addVideoPost inserted while
                        // the upload is in progress.
                        mDataAdapter.getDatas().get(0).upProgress = String.valueOf(progress);
                        mDataAdapter.getDatas().get(0).isPublishing = true;
                        mDataAdapter.getDatas().get(0).isTransCode = false;
                        mDataAdapter.getDatas().get(0).descProgress = "" + progress
                                + "";
                        CacheUtils.getInstance(getActivity()).putString(
                                "upload_progress",
                                mDataAdapter.getDatas().get(0).descProgress);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Marks the placeholder as transcoded with progress "100", the value that makes the
            // click handlers ignore the row.
            @Override
            public void onTransCodeSuccess() {
                String tempPostId = CacheUtils.getInstance(getActivity())
                        .getString("publish_post_id", "");
                if (!TextUtils.isEmpty(tempPostId) && tempPostId.equals(mCircleId)) {
                    if (mDataAdapter.getDatas().size() > 0
                            && VideoUploadUtil.getInstance().isPublishing(getActivity())) {
                        mDataAdapter.getDatas().get(0).isPublishing = true;
                        mDataAdapter.getDatas().get(0).isTransCode = true;
                        mDataAdapter.getDatas().get(0).upProgress = "100";
                        mDataAdapter.getDatas().get(0).descProgress = "\u538b\u5236\u5b8c\u6210\uff0c\u51c6\u5907\u4e0a\u4f20";
                        CacheUtils.getInstance(getActivity()).putString(
                                "upload_progress",
                                mDataAdapter.getDatas().get(0).descProgress);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onTransCodeProgress(UploadInfo uploadInfo) {
                Log.e("gg", "");
                if (uploadInfo == null) {
                    return;
                }
                // Takes the transcode progress text as it arrives and writes it into both the
                // progress and the description of row 0.
                String transCodeProgress = uploadInfo.getTransCodeProgress();
                String tempPostId = CacheUtils.getInstance(getActivity())
                        .getString("publish_post_id", "");
                if (!TextUtils.isEmpty(tempPostId) && tempPostId.equals(mCircleId)) {
                    if (mDataAdapter.getDatas().size() > 0
                            && VideoUploadUtil.getInstance().isPublishing(getActivity())) {

                        mDataAdapter.getDatas().get(0).upProgress = "" + transCodeProgress;
                        mDataAdapter.getDatas().get(0).isPublishing = true;
                        mDataAdapter.getDatas().get(0).isTransCode = true;
                        mDataAdapter.getDatas().get(0).descProgress = "" + transCodeProgress
                                + "";
                        CacheUtils.getInstance(getActivity()).putString(
                                "upload_progress",
                                mDataAdapter.getDatas().get(0).descProgress);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Parses the created post. If row 0 is still the placeholder, it is replaced in place
            // by an under-review version (video status 1) that takes the server's date, source and
            // nickname. If the cached uploader is the logged-in user, the post's circle and id are
            // added to the per-user cache lists that checkPostSuccessRecords reads, skipping
            // duplicates.
            @Override
            public void onSuccess(String result) {
                try {
                    ToastUtils.reportTaskAction(CommunityApplication.getAppContext(),
                            "", "3",
                            AppUtils.getDeviceId());
                    Log.e("gg", "=======onSuccess=====\u89c6\u9891\u4e0a\u4f20\u6210\u529f\u56de\u8c03======");
                    PostsEntity postsEntity = JsonUtil.fromJson(result, PostsEntity.class);
                    if (postsEntity != null) {
                        if (mDataAdapter.getDatas().size() > 0) {
                            if (mDataAdapter.getDatas().get(0).isPublishing) {
                                // The row is removed and added back at index 0, so it keeps its
                                // position while its fields change.
                                PostsEntity publishingPost = mDataAdapter.getDatas().remove(0);
                                publishingPost.isPublishing = true;
                                publishingPost.upProgress = "100";
                                publishingPost.isTransCode = false;
                                publishingPost.descProgress = "\u89c6\u9891\u5ba1\u6838\u4e2d\uff0c\u4e0b\u62c9\u5237\u65b0\u72b6\u6001";
                                publishingPost.createDate = postsEntity.createDate;
                                publishingPost.comeFrom = postsEntity.comeFrom;
                                publishingPost.userInfo.nickname = postsEntity.userInfo.nickname;
                                publishingPost.videoInfo.videoStatus = 1;
                                mDataAdapter.getDatas().add(0, publishingPost);
                                mAdapter.notifyDataSetChanged();
                            }

                            String userName = CacheUtils.getInstance(getActivity())
                                    .getString("video_post_user", "");
                            if (!TextUtils.isEmpty(userName)) {
                                if (userName.equals(PPUserAccessManager.getUser().getName())) {// 当前发帖用户是登陆用户
                                    if (gson == null) {
                                        gson = new Gson();
                                    }
                                    String postCircles = CacheUtils.getInstance(getActivity())
                                            .getString(PPUserAccessManager.getUser().getName() + "_circleId",
                                                    "");
                                    List<String> list = null;

                                    if (!TextUtils.isEmpty(postCircles)) {
                                        list = gson.fromJson(postCircles,
                                                new TypeToken<List<String>>() {
                                                }.getType());
                                    }
                                    if (list == null) {
                                        list = new ArrayList<String>();
                                    }
                                    if (!TextUtils.isEmpty(postsEntity.clubId)) {
                                        String postIds = CacheUtils.getInstance(getActivity())
                                                .getString(PPUserAccessManager.getUser().getName() + "_"
                                                        + postsEntity.clubId + "_postId", "");
                                        List<String> postIdList = null;
                                        if (!TextUtils.isEmpty(postIds)) {
                                            postIdList = gson.fromJson(postIds,
                                                    new TypeToken<List<String>>() {
                                                    }.getType());
                                        }
                                        if (postIdList == null) {
                                            postIdList = new ArrayList<String>();
                                        }
                                        // The circle list and the per-circle post list only gain
                                        // entries that are not already present.
                                        if (!list.contains(postsEntity.clubId)) {
                                            list.add(postsEntity.clubId);// 帖子所在的圈子
                                        }
                                        if (!postIdList.contains(postsEntity.id)) {
                                            postIdList.add(postsEntity.id);// 帖子id
                                        }
                                        CacheUtils.getInstance(getActivity()).putString(
                                                PPUserAccessManager.getUser().getName()
                                                        + "_circleId", gson.toJson(list));
                                        CacheUtils.getInstance(getActivity()).putString(
                                                PPUserAccessManager.getUser().getName()
                                                        + "_" + postsEntity.clubId + "_postId",
                                                gson.toJson(postIdList));
                                    }

                                }
                            }
                        }
                    }
                    // Written after the try body's other steps, so the placeholder shows the
                    // under-review text even when the list held no rows.
                    CacheUtils.getInstance(getActivity()).putString("upload_progress",
                            "\u89c6\u9891\u5ba1\u6838\u4e2d\uff0c\u4e0b\u62c9\u5237\u65b0\u72b6\u6001");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onNetChanged() {
            }

            // A transcode failure clears the saved progress text; an upload failure after
            // transcoding shows a toast at most every 10 s (failures at 0 s, 5 s and 12 s give
            // toasts at 0 s and 12 s) and saves a failure text. Both paths cancel the upload.
            @Override
            public void onFailed(FailedInfo failedInfo) {
                try {
                    if (!failedInfo.isTranscodeSucess()) {
                        ToastUtils.showToast("");
                        CacheUtils.getInstance(getActivity()).putString("upload_progress",
                                "");
                        cancelUpload();
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - lastToastTime > 10000) {
                            ToastUtils.showToast("\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u786e\u4fdd\u7f51\u7edc\u901a\u7545\u540e\u91cd\u8bd5");
                            lastToastTime = currentTimeMillis;
                        }
                        CacheUtils.getInstance(getActivity()).putString("upload_progress",
                                "\u89c6\u9891\u4e0a\u4f20\u5931\u8d25");
                        cancelUpload();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Cancels only while an upload is in progress, and ignores any error from the cancel.
            private void cancelUpload() {
                try {
                    if (VideoUploadUtil.getInstance() != null
                            && VideoUploadUtil.getInstance().isPublishing(getContext())) {
                        VideoUploadUtil.getInstance().cancelVideo();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 根据正在发布的视频内容构造一条帖子
     */
    public PostsEntity getPostEntity(PostContentInfo postInfo) {
        PostsEntity entity = null;
        if (postInfo != null) {
            entity = new PostsEntity();
            VideoPostEntity videoInfo = new VideoPostEntity();
            User userBean = new User();
            userBean.facePic = postInfo.getFacePic();
            userBean.nickname = postInfo.nickname;
            videoInfo.videoImg = postInfo.getLocalPath();
            videoInfo.videoTime = TimeFormatUtil.formatDuration(postInfo.getDuration() / 1000);
            entity.title = postInfo.getTitle();
            entity.content = postInfo.getContent();
            entity.clubId = postInfo.getClubId();
            entity.clubName = postInfo.getClubname();
            entity.videoInfo = videoInfo;
            entity.createDate = "\u521a\u521a";
            entity.userInfo = userBean;
            entity.descProgress = "\u89c6\u9891\u538b\u5236\u4e2d...0%\u4ec5\u81ea\u5df1\u53ef\u89c1";
            entity.comeFrom = postInfo.getComeFrom();
            entity.isVote = "0";
            entity.remarkTotal = "0";
            String progress = CacheUtils.getInstance(getActivity()).getString("upload_progress", "");
            if (progress != null && !TextUtils.isEmpty(progress)) {
                entity.descProgress = progress;
            } else {
                entity.descProgress = "\u89c6\u9891\u538b\u5236\u4e2d...0%\u4ec5\u81ea\u5df1\u53ef\u89c1";
            }
            entity.isPublishing = true;
        }
        return entity;
    }

    /**
     * Inserts the placeholder on top when an upload is pending for this circle (or no circle is
     * set), the top row is not already a placeholder, and the upload is in progress. The top-row
     * check keeps resumes and reloads from adding a second copy.
     */
    public void addVideoPost() {
        PostsEntity temEntity = getPostEntity(VideoUploadUtil.getInstance().getPostContent(
                getActivity()));
        if (temEntity != null) {
            if (temEntity == null
                    || mCircleId == null
                    || (mCircleId != null && mCircleId.equals(temEntity.clubId))) {
                if (mDataAdapter.getDatas().size() <= 0
                        || !mDataAdapter.getDatas().get(0).isPublishing) {
                    if (VideoUploadUtil.getInstance().isPublishing(getActivity()) && temEntity != null) {
                        if (mDataAdapter.getDatas().size() == 0) {
                            mDataAdapter.getDatas().add(temEntity);
                        } else {
                            mDataAdapter.getDatas().add(0, temEntity);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Entry point for remote callers; action names match case-insensitively. "init" stores the
     * callback and the arguments, which getArgsBundle then prefers; the other actions forward to
     * the public setters. It always returns null.
     */
    @Override
    public Bundle call(String action, Bundle extras, IRemoteTransactor.IResponse callback) {
        if ("init".equalsIgnoreCase(action)) {
            setOnRequestCallBack(callback);
            mRemoteFrgArgs = extras;

        } else if ("setPullLayoutEnabled".equalsIgnoreCase(action)) {

            boolean enabled = false;
            if (extras != null) {
                // Missing extras or a missing key disable pulling.
                enabled = extras.getBoolean("enabled", false);
            }
            setPullLayoutEnabled(enabled);

        } else if ("setCircleId".equalsIgnoreCase(action)) {

            String circleId = "";
            if (extras != null) {
                circleId = extras.getString("circleId");
            }
            setCircleId(circleId);
        } else if ("addFirstData".equalsIgnoreCase(action)) {

            String data = "";
            if (extras != null) {
                data = extras.getString("data", "");
            }
            Intent intent = new Intent();
            // Wraps the JSON in an Intent under "ibean", the key addFirestData reads.
            intent.putExtra("ibean", data);
            addFirestData(intent);
        }
        return null;
    }

    public void setOnRequestCallBack(IRemoteTransactor.IResponse mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> clazz, Bundle args) {
        return null;
    }

    private Bundle mRemoteFrgArgs;

    /**
     * Arguments passed through call("init") override the fragment's own arguments.
     */
    private Bundle getArgsBundle() {
        return mRemoteFrgArgs != null ? mRemoteFrgArgs : getArguments();
    }

    /**
     * Shows the no-data view inside the RecyclerView's parent pull layout. The view is created
     * once, with a refresh button that reloads, and is detached from any previous parent before
     * being added, because an Android view with a parent cannot be added to another one.
     */
    @Override
    protected void setEmptyView(RecyclerView recyclerView) {
        if (muActivityUiNodataListener != null) {
            muActivityUiNodataListener.onNoDataVisibilityChanged(false);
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
        if (contentView != null) {
            contentView.removeView(mNestedScrollNoDataView);

            PtrClassicFrameLayout noDataParent = (PtrClassicFrameLayout) mNestedScrollNoDataView.getParent();
            if (noDataParent != null) {
                noDataParent.removeView(mNestedScrollNoDataView);
            }
            contentView.addContentView(mNestedScrollNoDataView);
        }
    }

    /**
     * Praise animation on the row at recentClickPosition. The icon shrinks to 0.6 over 200 ms
     * while the praise text slides 44 px up into place, then the icon grows back over 200 ms and
     * the text is hidden, for 400 ms in all.
     */
    public void anim() {
        PostsAdapter3 adapter = (PostsAdapter3) mDataAdapter;

        final TextView textView = (TextView) adapter.findItemView(mRecyclerView,
                recentClickPosition, R.id.remark_praise_up_tv);
        final ImageView imageView = (ImageView) adapter.findItemView(mRecyclerView,
                recentClickPosition, R.id.iv_praise);

        PropertyValuesHolder valuesScaleHolder_1 = PropertyValuesHolder
                .ofFloat("scaleX", 1.0f, 0.6f);
        PropertyValuesHolder valuesScaleHolder_2 = PropertyValuesHolder
                .ofFloat("scaleY", 1.0f, 0.6f);
        PropertyValuesHolder valuesScaleHolder_3 = PropertyValuesHolder
                .ofFloat("scaleX", 0.6f, 1.0f);
        PropertyValuesHolder valuesScaleHolder_4 = PropertyValuesHolder
                .ofFloat("scaleY", 0.6f, 1.0f);
        PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationY", 44.0f,
                0.0f);

        final ObjectAnimator animator_1 = ObjectAnimator.ofPropertyValuesHolder(imageView,
                valuesScaleHolder_1, valuesScaleHolder_2);
        final ObjectAnimator animator_2 = ObjectAnimator.ofPropertyValuesHolder(imageView,
                valuesScaleHolder_3, valuesScaleHolder_4);
        final ObjectAnimator animator_3 = ObjectAnimator.ofPropertyValuesHolder(textView,
                translationHolder);

        animator_1.setDuration(200);
        animator_2.setDuration(200);
        animator_3.setDuration(200);

        animator_1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Starting the text slide from the first phase's start listener keeps the two
                // running together.
                animator_3.start();
                textView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator_2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        animator_2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                textView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        animator_1.start();
    }

    /**
     * Slides the whole banner container down from -value to 0 over 200 ms, then hides only the
     * given banner 2 seconds after the slide ends.
     */
    public void postSuccessAnim(final View view, int value) {

        PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationY",
                -value, 0.0f);
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(ll_post_success,
                translationHolder);
        animator.setDuration(200);

        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);

                    }
                }, 2000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        animator.start();
    }

    /**
     * Requests only the circle header, with the current circle id; the list is left as it is.
     */
    public void refreshCircleHeader() {
        if (mCircleDetailParam != null) {
            mCircleDetailParam.id = mCircleId;
            taskDataParam(mCircleDetailParam);
        }
    }

    /**
     * Reloads the list when the "refreshCircleDetialPostFragment" string is posted on the event
     * bus.
     */
    @Subscribe
    public void onRefreshData(String tag) {
        if (TextUtils.equals(tag, "refreshCircleDetialPostFragment")) {
            autoToRefresh();
        }
    }

    /**
     * When "RefreshPraise" is posted, raises the praise count of the row last opened by a
     * whole-row click ("7" becomes "8") and marks it praised. The bounds check skips the update
     * when the list has shrunk below itemNum.
     */
    @Subscribe
    public void onRefreshPraise(String tag) {
        try {
            if (TextUtils.equals(tag, "RefreshPraise")) {
                if (mDataAdapter.getDatas() != null) {
                    if (itemNum < mDataAdapter.getDatas().size()) {
                        PostsEntity postEntity = mDataAdapter.getDatas().get(itemNum);
                        if (postEntity != null) {
                            String pariseCount = postEntity.pariseCount;
                            if (pariseCount != null && CollectionUtils.isNumeric(pariseCount)) {
                                int count = Integer.parseInt(pariseCount);
                                postEntity.pariseCount = String.valueOf(count + 1);
                            }
                            postEntity.isParise = true;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so event-bus posts reach this
        // fragment for its whole lifetime.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so a recreated view reloads on its first initExtra.
        isFrist = true;
        RxBus.get().unregister(this);
    }
}
