/*
 * Drives the community recommend feed page, which has three parts stacked in one pull-to-extend
 * layout: a horizontal list of up to eight recommended links, a row of three PGC cards, and a
 * paged post feed with like, comment, profile and circle actions. refreshData and refresh each
 * send three requests at once (PGC, feed and recommend). resolveResultData binds and caches each
 * reply and counts them in responseCount. After three replies the loading dialog is dismissed and
 * the hidden content is shown. Feed paging is shared through pageNo, isLoadingMore and
 * lastLoadCount, and every failure path rolls pageNo back. initView and initData must run before
 * initExtra, which builds the adapter and starts the first load.
 */
package com.mivaro.community.logic.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.ClickUtils;
import com.pp.sports.utils.NetworkUtils2;
import com.pp.sports.utils.AppUtils;
import com.zalnera.module.login.Invocation.IUserAccessSubscriber;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.zalnera.module.login.Invocation.PPUserAccessObserver;
import com.zalnera.module.login.Invocation.PPUserAccessSubscriber;
import com.mivaro.ActivityIntents;
import com.mivaro.CommunityApplication;
import com.mivaro.community.R;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.RecommendEntity;
import com.mivaro.community.entity.param.CommunityRecommendParam;
import com.mivaro.community.entity.param.InformationFlowParam;
import com.mivaro.community.entity.param.PGCParam;
import com.mivaro.community.entity.param.PostAvClickParam;
import com.mivaro.community.entity.param.PostsPraiseParam;
import com.mivaro.community.entity.result.CommunityRecommendResult;
import com.mivaro.community.entity.result.InformationFlowResult;
import com.mivaro.community.entity.result.PGCResult;
import com.mivaro.community.entity.result.PostsPraiseResult;
import com.mivaro.community.entity.result.RecommendResultEntity;
import com.mivaro.community.logic.activity.ActivityActivity;
import com.mivaro.community.logic.activity.CircleDetailActivity;
import com.mivaro.community.logic.activity.ColumnDetailsActivity;
import com.mivaro.community.logic.activity.PostsDetailActivity;
import com.mivaro.community.logic.activity.PostsPublishActivity;
import com.mivaro.community.logic.activity.PostsVideoActivity;
import com.mivaro.community.logic.activity.ThemeActivity;
import com.mivaro.community.logic.adapter.BaseItemAdapter;
import com.mivaro.community.logic.adapter.InformationFlowAdapter2;
import com.mivaro.community.logic.adapter.RecommendAdapter;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.mivaro.community.view.extendview.ExtendListHeader;
import com.mivaro.community.view.extendview.PullExtendLayoutForRecyclerView;
import com.mivaro.community.view.RefreshLoadMoreView;
import com.mivaro.mmds.Collector;
import com.mivaro.sports.modulepublic.app.AppContextHolder;
import com.mivaro.sports.modulepublic.base.BaseFragment;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.DfpTokenHolder;
import com.mivaro.sports.modulepublic.utils.JsonUtil;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.ViewShapes;
import com.mivaro.sports.modulepublic.widget.GuideOverlay;
import com.mivaro.videoplayer.util.CacheUtils;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import com.gong.photoPicker.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment implements View.OnClickListener {

    protected com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF loadMoreAdapter;
    RecyclerView headerRecyclerView;
    private View headView;
    protected NoDataView noDataView;
    private RelativeLayout extendLayout;
    private ImageView releasePostsImage;
    private PullExtendLayoutForRecyclerView pullExtendLayout;

    private CommunityRecommendParam recommendParam;
    private PGCParam pgcParam;
    private InformationFlowParam flowParam;
    private RecommendAdapter recommendAdapter;
    private InformationFlowAdapter2 flowAdapter;

    /**
     * Set while a like request is in flight, so repeated taps send only one request. Cleared when
     * the like result arrives, or by onRequestError while it is still set.
     */
    private boolean isPraising;
    /**
     * Counts replies to the three refresh requests (recommend, feed, PGC), counted whether or not
     * they succeed. Reaching 3 ends the loading state. Reset to 0 after that, and on any request
     * error outside a like.
     */
    private int responseCount;
    /**
     * True while a page after the first is loading, so that a failure rolls pageNo back and marks
     * load-more failed instead of showing the full-page error view.
     */
    private boolean isLoadingMore;
    private boolean isFirstLoad = true;
    /**
     * Data index of the item whose child view was last tapped. The like result and the like
     * animation both use it to find their row.
     */
    private int clickedPosition;
    /**
     * Size of the last non-empty feed page. When it is non-zero and smaller than pageSize, there
     * are no more pages. Example: a page of 12 items ends paging because 12 < 20.
     */
    private int lastLoadCount;
    /**
     * pageNo is 1-based. It goes up by one for each load-more, down by one on failure, and back to
     * 1 when paging ends or a refresh runs. pageSize is only compared against lastLoadCount.
     */
    private int pageNo, pageSize = 20;
    private FrameLayout mOuterLayout;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private View pgcItem1, pgcItem2, pgcItem3;
    private ImageView pgcLogo1, pgcLogo2, pgcLogo3;
    private TextView pgcLabel1, pgcLabel2, pgcLabel3;
    private TextView pgcTitle1, pgcTitle2, pgcTitle3;

    private String pgcUrl1, pgcUrl2, pgcUrl3;
    private String pgcName1, pgcName2, pgcName3;
    private LoadingDialog loadingDialog;
    private boolean isUserVisible;

    /**
     * These are static, so every instance shares them and the latest newInstance call decides
     * their values for all fragments of this class.
     */
    private static boolean shouldLoadPgc ;
    private static boolean needsBottomMargin;
    private List<InformationFlowResult.InformationFlowPage.ListBean> dataList;
    private HeaderAndFooterWrapper headerWrapper;
    /**
     * Feed entry from the last item or child click. onRefreshPraise changes it in place because it
     * is the same object as the element in dataList.
     */
    private InformationFlowResult.InformationFlowPage.ListBean currentItem;
    /**
     * One Intent field reused by every child-click branch. Each branch builds a new Intent into it
     * before starting it.
     */
    private Intent pendingIntent;

    /**
     * Reloads all three sections after a login. The null check skips the reload until
     * initExtendLayout has created the header list. Subscribed in initView and removed in
     * onDestroyView.
     */
    IUserAccessSubscriber loginSubscriber = new PPUserAccessSubscriber() {
        @Override
        public void onLoginSuccess() {
            if (headerRecyclerView != null) {
                refreshData();
            }
        }
    };

    /**
     * The arguments Bundle is left empty. Both flags go into the shared static fields instead, so
     * they apply to every instance of this class.
     */
    public static RecommendFragment newInstance(boolean shouldLoadPgc, boolean needsBottomMargin) {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        RecommendFragment.shouldLoadPgc = shouldLoadPgc;
        RecommendFragment.needsBottomMargin = needsBottomMargin;
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_recommend;
    }

    /**
     * The no-data view is inserted at child index 0, so it draws beneath any other children of the
     * outer frame. It is hidden until showNoData makes it visible.
     */
    @Override
    protected void initView(View view) {
        mOuterLayout = (FrameLayout) view.findViewById(R.id.outer_layout);
        initNoDataView();
        mOuterLayout.addView(noDataView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initExtendLayout(view);
        initReleaseButton(view);
        PPUserAccessObserver.subscribe(loginSubscriber);
    }

    /**
     * Starts with an empty list on page 1. The feed area and the publish button stay invisible
     * until the first three replies arrive. This needs initView to have found both views already.
     */
    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        pageNo = 1;
        extendLayout.setVisibility(View.INVISIBLE);
        releasePostsImage.setVisibility(View.INVISIBLE);
    }

    /**
     * The order matters. initListView creates flowAdapter, which the header is attached to, and
     * which resolveResultData binds into. So the adapter must exist before refreshData sends
     * anything.
     */
    protected void initExtra() {
        initListView();
        isFirstLoad = false;
        initHeadView();
        flowAdapter.addHeaderView(headView);
        flowAdapter.notifyDataSetChanged();
        refreshData();
    }

    /**
     * Pins the floating publish button to the bottom-right corner. A 20dp bottom margin is added
     * only when the static needsBottomMargin flag is set.
     */
    private void initReleaseButton(View view) {
        releasePostsImage = (ImageView) view.findViewById(R.id.release_posts_image);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        if (needsBottomMargin) {
            params.setMargins(0, 0, 0, DensityUtils.dip2px(20.0F));
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        releasePostsImage.setLayoutParams(params);
        releasePostsImage.setOnClickListener(this);
    }

    /**
     * Builds the feed adapter over dataList and wires load-more, item clicks and child clicks. The
     * listeners read dataList by position, so dataList must match what the adapter is showing.
     */
    private void initAdapter() {
        flowAdapter = new InformationFlowAdapter2(R.layout.item_information_flow, dataList);
        flowAdapter.setLoadMoreView(new RefreshLoadMoreView());
        flowAdapter.setEnableLoadMore(true);
        flowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // A short previous page means the feed is exhausted: paging resets to page 1 and
            // load-more stops. Otherwise the next page is requested. lastLoadCount of 0 (no page
            // seen yet) always asks for the next page.
            @Override
            public void onLoadMoreRequested() {
                if (lastLoadCount != 0 && lastLoadCount < pageSize) {
                    pageNo = 1;
                    flowAdapter.loadMoreEnd();
                } else {
                    pageNo++;
                    loadInformationFlow();
                }
            }
        }, recyclerView);

        flowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    currentItem = dataList.get(position);
                    if (currentItem != null) {
                        // 特殊帖子处理 （圈子内公告）
                        if ("4".equals(currentItem.specialType)) {
                            openNotice(currentItem);
                        } else if (currentItem.videoInfo != null) {
                            Intent intent = new Intent(getActivity(), PostsVideoActivity.class);
                            intent.putExtra("", currentItem.id);
                            intent.putExtra("clubId", currentItem.clubId);
                            if (currentItem.videoInfo != null) {
                                intent.putExtra("videoId", currentItem.videoInfo.videoId);
                            }
                            // Started from the current top activity, not from this fragment, so
                            // the result for code 5 goes to that activity first.
                            AppContextHolder.getInstance().getCurrentActivity().startActivityForResult(intent,5);
                        } else {
                            Intent intent = new Intent(getActivity(), PostsDetailActivity.class);
                            intent.putExtra("", currentItem.id);
                            intent.putExtra("clubId", currentItem.clubId);
                            AppContextHolder.getInstance().getCurrentActivity().startActivityForResult(intent,5);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 设置itemchild click
        flowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    clickedPosition = position;
                    currentItem = dataList.get(position);
                    int viewId = view.getId();
                    // A like needs a login. The animation plays on every tap by a logged-in user.
                    // The request is sent only if no like is in flight and the entry is not
                    // already liked; an already-liked entry shows a toast instead.
                    if (viewId == R.id.iv_praise || viewId == R.id.tv_parise_count) {
                        // 点赞操作，如果用户未登录，需要调登录跳转
                        if (!PPUserAccessManager.isLogin()) {
                            LoginHook.login(null);
                        } else {
                            playPraiseAnimation();
                            if (!isPraising) {
                                if (currentItem.isParise) {
                                    ToastUtils.showToast("");
                                } else {
                                    praisePost();
                                }
                            }
                            reportClickStat(viewId);
                        }
                    } else if (viewId == R.id.user_photo_img || viewId == R.id.tv_nickName) {
                        // 照片点击
                        if ("4".equals(currentItem.specialType)) {
                            openNotice(currentItem);
                        } else {
                            InformationFlowResult.InformationFlowPage.ListBean.UserInfoBean userInfo = currentItem.userInfo;
                            if (userInfo != null && userInfo.username != null) {
                                // 跳个人信息
                                pendingIntent = ActivityIntents.personalCenterIntent(getContext());
                                pendingIntent.putExtra("username", userInfo.username);
                                startActivity(pendingIntent);
                                reportClickStat(viewId);
                            }
                        }

                    } else if (viewId == R.id.circle_name_tv) {
                        String clubId = currentItem.clubId;
                        if (!TextUtils.isEmpty(clubId)) {
                            // 跳圈子详情
                            pendingIntent = new Intent(getContext(), CircleDetailActivity.class);
                            pendingIntent.putExtra("", clubId);
                            startActivityForResult(pendingIntent, 6);
                            reportClickStat(viewId);
                        }
                    } else if (viewId == R.id.iv_comment || viewId == R.id.tv_remark_count) {
                        if (currentItem.videoInfo != null) {
                            pendingIntent = new Intent(getActivity(), PostsVideoActivity.class);
                            pendingIntent.putExtra("", currentItem.id);
                            pendingIntent.putExtra("clubId", currentItem.clubId);
                            pendingIntent.putExtra("showAllComment", true);
                            if (currentItem.videoInfo != null) {
                                pendingIntent.putExtra("videoId", currentItem.videoInfo.videoId);
                            }
                            AppContextHolder.getInstance().getCurrentActivity().startActivityForResult(pendingIntent, 5);
                        } else {
                            pendingIntent = new Intent(getActivity(), PostsDetailActivity.class);
                            pendingIntent.putExtra("", currentItem.id);
                            pendingIntent.putExtra("clubId", currentItem.clubId);
                            pendingIntent.putExtra("showAllComment", true);
                            AppContextHolder.getInstance().getCurrentActivity().startActivityForResult(pendingIntent,5);
                        }
                        reportClickStat(viewId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The retry button shows the loading dialog only when the page is visible to the user, then
     * reloads all three sections. The dialog is created lazily and kept for later loads.
     */
    private void initNoDataView() {
        noDataView = new NoDataView(getActivity());
        noDataView.setVisibility(View.GONE);
        noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getContext());
                }
                if (isUserVisible)
                    loadingDialog.show();
                refreshData();
            }
        });
    }

    /**
     * Builds the pull-to-extend container in code. It holds a 460dp-tall header, which contains
     * the horizontal recommend list, and the main feed RecyclerView taken from an inflated layout.
     * Pull-to-load is turned off.
     */
    private void initExtendLayout(View view) {
        extendLayout = (RelativeLayout) view.findViewById(R.id.rl_extend);

        pullExtendLayout = new PullExtendLayoutForRecyclerView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ExtendListHeader extendListHeader = new ExtendListHeader(getContext());
        //HeaderRecyclerView设置背景为渐变色
        extendListHeader.setBackground(getContext().getResources().getDrawable(R.drawable.recommend_shape_bg));
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(460.0F));
        headerRecyclerView = extendListHeader.getRecyclerView();
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        View recyclerLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_recyclerview, null);
        recyclerView = (RecyclerView) recyclerLayout.findViewById(R.id.general_rv);
        pullExtendLayout.addView(extendListHeader, params);
        pullExtendLayout.addView(recyclerView, new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        pullExtendLayout.setPullLoadEnabled(false);
        // Called directly after both children are added, because no XML inflation pass runs for a
        // layout that is built in code.
        pullExtendLayout.onFinishInflate();

        extendLayout.addView(pullExtendLayout, layoutParams);
    }

    /**
     * Inflates the header that holds the three PGC cards, sizes each card from the screen width,
     * and gives each its own background shape and colour. The card clicks go to onClick.
     */
    private void initHeadView() {
        headView = LayoutInflater.from(_mActivity).inflate(R.layout.
                recommend_fragment_headview, null);
        View llPGC = headView.findViewById(R.id.ll_pgc);

        //计算PGC卡片大小
        int screenWidth = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // Three cards share the width left after 36dp. The height keeps a 126:113 ratio. Example:
        // on a 1080px screen at density 3, itemW = (1080 - 108) / 3 = 324, itemH = 324 * 126 / 113
        // = 361, totalW = 384 and the final height = 30 + 421 = 451 px.
        int itemW = (screenWidth - DensityUtils.dip2px(36.0F)) / 3;

        int itemH = itemW * 126 / 113;
        int totalW = itemW + DensityUtils.dip2px(20.0F);
        int totalH = itemH + DensityUtils.dip2px(20.0F);
        //设置PGC卡片的位置及大小
        pgcItem1 = llPGC.findViewById(R.id.rl_1);
        pgcItem2 = llPGC.findViewById(R.id.rl_2);
        pgcItem3 = llPGC.findViewById(R.id.rl_3);
        // The three cards have equal size and are placed left, centre and right in the frame. The
        // 10/10/10/20 dp padding leaves room for the shape drawn by applyShape.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(totalW, DensityUtils.dip2px(10.0F) + totalH);
        params1.gravity = Gravity.LEFT;
        pgcItem1.setLayoutParams(params1);
        pgcItem1.setPadding(DensityUtils.dip2px(10.0F), DensityUtils.dip2px(10.0F), DensityUtils.dip2px(10.0F), DensityUtils.dip2px(20.0F));

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(totalW, DensityUtils.dip2px(10.0F) + totalH);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        pgcItem2.setLayoutParams(params2);
        pgcItem2.setPadding(DensityUtils.dip2px(10.0F), DensityUtils.dip2px(10.0F), DensityUtils.dip2px(10.0F), DensityUtils.dip2px(20.0F));
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(totalW, totalH + DensityUtils.dip2px(10.0F));
        params3.gravity = Gravity.RIGHT;
        pgcItem3.setLayoutParams(params3);
        pgcItem3.setPadding(DensityUtils.dip2px(10.0F), DensityUtils.dip2px(10.0F), DensityUtils.dip2px(10.0F), DensityUtils.dip2px(20.0F));

        pgcItem1.setOnClickListener(this);
        pgcItem2.setOnClickListener(this);
        pgcItem3.setOnClickListener(this);

        pgcLogo1 = (ImageView) llPGC.findViewById(R.id.iv_pgc1);
        pgcLogo2 = (ImageView) llPGC.findViewById(R.id.iv_pgc2);
        pgcLogo3 = (ImageView) llPGC.findViewById(R.id.iv_pgc3);
        pgcLabel1 = (TextView) llPGC.findViewById(R.id.tv_pgc1);
        pgcLabel2 = (TextView) llPGC.findViewById(R.id.tv_pgc2);
        pgcLabel3 = (TextView) llPGC.findViewById(R.id.tv_pgc3);

        pgcTitle1 = (TextView) llPGC.findViewById(R.id.tv_pgc_title1);
        pgcTitle2 = (TextView) llPGC.findViewById(R.id.tv_pgc_title2);
        pgcTitle3 = (TextView) llPGC.findViewById(R.id.tv_pgc_title3);

        ViewShapes.applyShape(pgcItem1, 0, DensityUtils.dip2px(15.0F), getResources().getColor(R.color.color_D7EFF8),
                DensityUtils.dip2px(10.0F), 0, DensityUtils.dip2px(11.0F));
        ViewShapes.applyShape(pgcItem2, 0, DensityUtils.dip2px(15.0F), getResources().getColor(R.color.circle_common_f2),
                DensityUtils.dip2px(10.0F), 0, DensityUtils.dip2px(11.0F));
        ViewShapes.applyShape(pgcItem3, 0, DensityUtils.dip2px(15.0F), getResources().getColor(R.color.color_F8F8F8),
                DensityUtils.dip2px(10.0F), 0, DensityUtils.dip2px(11.0F));
    }

    /**
     * Reloads from page 1 and scrolls the feed to the top. Unlike refreshData, it does not show
     * the loading dialog.
     */
    public void refresh() {
        pageNo = 1;
        loadPgcData();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        loadInformationFlow();
        loadRecommendData();
    }

    /**
     * Shows a cancelable loading dialog only while the page is visible to the user, then sends all
     * three requests. It keeps the current pageNo.
     */
    private void refreshData() {
        if (loadingDialog == null && getContext() != null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (isUserVisible && loadingDialog != null) {
            loadingDialog.show();
            loadingDialog.setMessage("");
            loadingDialog.setCancelable(true);
        }
        loadPgcData();
        loadInformationFlow();
        loadRecommendData();
    }

    /**
     * The PGC parameter object is created once and reused for every reload.
     */
    private void loadPgcData() {
        if (pgcParam == null) {
            pgcParam = new PGCParam();
        }
        sendRequest(pgcParam, false);
    }

    /**
     * 加载信息流数据，第一页之后按分页加载
     */
    private void loadInformationFlow() {
        flowParam = new InformationFlowParam();
        if (flowParam == null) {
            flowParam = new InformationFlowParam();
        }
        flowParam.pageNo = pageNo;
        if (pageNo == 1) {
            sendRequest(flowParam, false);
        } else {
            isLoadingMore = true;
            sendPagedRequest(flowParam, false, true);
        }
    }

    /**
     * Sends a click report for a post id. No reply handling for it appears in resolveResultData.
     */
    private void reportPostClick(String id) {
        PostAvClickParam arg = new PostAvClickParam();
        arg.id = id;
        taskDataParams(arg, false);
    }

    // 圈子点赞
    private void praisePost() {
        if (!TextUtils.isEmpty(currentItem.id)) {
            isPraising = true;
            PostsPraiseParam arg = new PostsPraiseParam();
            arg.topicId = currentItem.id;
            arg.clubId = TextUtils.isEmpty(currentItem.clubId) ? "" : currentItem.clubId;
            arg.detect = CollectionUtils.getDetectData(Collector.SCENE.OTHER);
            if (DfpTokenHolder.tokenProvider != null) {
                arg.dfpToken = DfpTokenHolder.tokenProvider.getToken();
            }
            arg.activityId = "praise";
            sendRequest(arg, true);
        }
    }

    /**
     * A new parameter object is built for each recommend request.
     */
    private void loadRecommendData() {
        recommendParam = new CommunityRecommendParam();
        sendRequest(recommendParam, false);
    }

    @Override
    public void resolveResultData(IResult result) {
        if (isDetached()) {
            return;
        }
        if (result instanceof CommunityRecommendResult) {
            responseCount++;
            CommunityRecommendResult recommendResult = (CommunityRecommendResult) result;
            // On success the list is bound and cached. Any other code is reported with the code
            // and message joined together.
            if (recommendResult != null && "0".equals(recommendResult.retCode)) {
                bindRecommendList(recommendResult.data);
                cacheRecommend(recommendResult.data);
            } else {
                BusinessStatistic.reportError(
                        BusinessStatistic.ProductLine.CIRCLE,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001,
                        recommendResult.retCode + recommendResult.retMsg);
            }

        } else if (result instanceof InformationFlowResult) {
            responseCount++;
            InformationFlowResult flowResult = (InformationFlowResult) result;
            // Success ends load-more. A null page on a later page ends paging and resets to page
            // 1. On failure, a load-more rolls back its page, and a first-page load shows the
            // load-failed view.
            if ("0".equals(flowResult.retCode)) {
                isLoadingMore = false;
                if (flowResult.data != null) {
                    bindInformationFlow(flowResult.data);
                    // 缓存数据
                    cacheInformationFlow(flowResult.data);
                }else {
                    if (pageNo != 1) {
                        flowAdapter.loadMoreEnd();
                        // 最后一页继续向下拉的时候
                        pageNo = 1;
                    }
                }
            } else {
                BusinessStatistic.reportError(
                        BusinessStatistic.ProductLine.CIRCLE,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002,
                        flowResult.retCode + flowResult.retMsg);
                if (isLoadingMore) {
                    pageNo--;
                    isLoadingMore = false;
                    flowAdapter.loadMoreFail();
                } else {
                    showNoData(NoDataView.NoDataType.TYPE_LOAD_FAIL);
                }
            }
        } else if (result instanceof PGCResult) {
            responseCount++;
            PGCResult pgcResult = (PGCResult) result;
            // PGC replies that fail are ignored, and the cards keep what they showed before.
            if (pgcResult != null && "0".equals(pgcResult.retCode)) {
                bindPgcPage(pgcResult.data);
                cachePgcPage(pgcResult.data);
            }

        } else if (result instanceof PostsPraiseResult) {
            // On success the liked row's count goes up by one if it is numeric (for example "12"
            // becomes "13"), the row is marked liked and the list is redrawn. An out-of-range
            // clickedPosition returns before any of that.
            PostsPraiseResult res = (PostsPraiseResult) result;
            if (res != null && "0".equals(res.retCode)) {
                ToastUtils.showToast("");
                if (clickedPosition < 0 || clickedPosition >= dataList.size()) {
                    return;
                }
                InformationFlowResult.InformationFlowPage.ListBean data = dataList.get(clickedPosition);
                String parise = data.pariseCount;
                if (CollectionUtils.isNumeric(parise)) {
                    int count = Integer.parseInt(parise);
                    count++;
                    data.pariseCount = String.valueOf(count);
                }
                data.isParise = true;
                flowAdapter.setNewData(dataList);
                if (PPUserAccessManager.isLogin()) {
                    String id = dataList.get(clickedPosition).id;
                    ToastUtils.reportTaskAction(CommunityApplication.getAppContext(), id, "4", AppUtils.getDeviceId());
                }
            } else {
                ToastUtils.showToast(res.retMsg);
            }
            isPraising = false;
        }

        // After three replies, waits 500 ms, then dismisses the dialog, shows the feed and the
        // publish button, hides the no-data view and resets the counter. The check on the activity
        // stops this if the page has already been closed.
        if (responseCount >= 3 && loadingDialog != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog == null
                            || NetworkUtils.isActivityValid(getActivity()) == false) {
                        return;
                    }
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    extendLayout.setVisibility(View.VISIBLE);
                    releasePostsImage.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    responseCount = 0;
                }
            }, 500);
        }
    }

    /**
     * Binds one feed page. Page 1 replaces dataList and the adapter data. Later pages end the
     * load-more spinner and append. An empty later page ends paging and resets to page 1.
     * lastLoadCount changes only for non-empty pages.
     */
    private void bindInformationFlow(InformationFlowResult.InformationFlowPage page) {
        if (page == null)
            return;
        try {
            List<InformationFlowResult.InformationFlowPage.ListBean> items = page.list;
            if (!CollectionUtils.isEmpty(items)) {
                lastLoadCount = page.list.size();
                if (pageNo == 1) {
                    dataList = items;
                    flowAdapter.setNewData(dataList);
                } else {
                    flowAdapter.loadMoreComplete();
                    flowAdapter.addData(items);
                }
            } else {
                if (pageNo != 1) {
                    flowAdapter.loadMoreEnd();
                    // 最后一页继续向下拉的时候
                    pageNo = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****
     * 绑定推荐列表
     * @param resultEntity
     */
    private void bindRecommendList(final RecommendResultEntity resultEntity) {
        if (resultEntity == null) {
            return;
        }
        if (resultEntity.list == null || resultEntity.list.size() == 0) {
            return;
        }
        List<RecommendEntity> list = resultEntity.list;
        if (ServerUrls.isDebugEnv) {
            // In the debug environment only, entries matching the title check are removed in
            // place. The i-- keeps the index on the element that has just moved down into the
            // freed slot.
            for (int i = 0; i < resultEntity.list.size(); i++) {
                if ("".equals(resultEntity.list.get(i).title) || "".equals(resultEntity.list.get(i).title)) {
                    resultEntity.list.remove(i);
                    i--;
                }
            }
        }
        //如果>8条数据，则显示前8条数据
        if (resultEntity.list.size() > 8) {
            // subList keeps the first eight, so positions 0 to 7 in the header still match
            // resultEntity.list, which the click handler reads.
            list = resultEntity.list.subList(0, 8);
        }
        headerRecyclerView.setAdapter(new RecommendAdapter(getContext(), list).setListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                RecommendEntity recommendEntity = resultEntity.list.get(position);
                if (recommendEntity != null && TextUtils.isEmpty(recommendEntity.targetUrl) == false) {
                    ActivityRouter.route(recommendEntity.targetUrl, getContext(), "native", false);
                }
            }
        }));
    }

    /*****
     * 绑定PGC数据
     * @param data
     */
    private void bindPgcPage(PGCResult.PGCPage data) {
        if (data == null) {
            return;
        }
        List<PGCResult.PGCPage.ListBean> list = data.list;
        if (list == null || list.size() < 3) {
            return;
        }
        PGCResult.PGCPage.ListBean pgc1 = list.get(0);
        PGCResult.PGCPage.ListBean pgc2 = list.get(1);
        PGCResult.PGCPage.ListBean pgc3 = list.get(2);
        if (pgc1 == null || pgc2 == null || pgc3 == null) {
            return;
        }
        //绑定图片
        ImageLoaderUtils.loadImage(getContext(), pgc1.logo, pgcLogo1);
        ImageLoaderUtils.loadImage(getContext(), pgc2.logo, pgcLogo2);
        ImageLoaderUtils.loadImage(getContext(), pgc3.logo, pgcLogo3);

        pgcName1 = getPgcName(pgc1);
        pgcName2 = getPgcName(pgc2);
        pgcName3 = getPgcName(pgc3);
        // Labels change only when all three names are non-empty, so a partial reply never mixes
        // new and old labels.
        if (!TextUtils.isEmpty(pgcName1) && !TextUtils.isEmpty(pgcName2) && !TextUtils.isEmpty(pgcName3)) {
            //绑定名称
            pgcLabel1.setText(pgcName1);
            pgcLabel2.setText(pgcName2);
            pgcLabel3.setText(pgcName3);
        }
        //绑定链接
        pgcUrl1 = pgc1.targetUrl;
        pgcUrl2 = pgc2.targetUrl;
        pgcUrl3 = pgc3.targetUrl;
        pgcTitle1.setText(TextUtils.isEmpty(pgc1.title) ? "" : pgc1.title);
        pgcTitle2.setText(TextUtils.isEmpty(pgc2.title) ? "" : pgc2.title);
        pgcTitle3.setText(TextUtils.isEmpty(pgc3.title) ? "" : pgc3.title);
    }

    /**
     * Uses the entry's own itemsName when it is present. Otherwise it picks a fixed label for
     * types 1, 2 or 3. For any other or null type it returns itemsName unchanged.
     */
    private String getPgcName(PGCResult.PGCPage.ListBean item) {
        String name = item.itemsName;
        if (TextUtils.isEmpty(name)) {
            if (item.type == null) {
                name = "";
            } else {
                switch (item.type) {
                    case "1":
                        name = "";
                        break;
                    case "2":
                        name = "";
                        break;
                    case "3":
                        name = "";
                        break;
                    default:
                        break;
                }
            }
        }
        return name;
    }

    /**
     * Stores the PGC page as JSON under community_pgc. Exceptions are swallowed so that a failed
     * cache write never affects binding.
     */
    private void cachePgcPage(PGCResult.PGCPage data) {
        try {
            String pgcS = JsonUtil.toJson(data);
            CacheUtils.getInstance(getActivity()).putString("community_pgc", pgcS);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the latest feed page, whichever page it was, as JSON under
     * community_information_flow. Failures are ignored.
     */
    private void cacheInformationFlow(InformationFlowResult.InformationFlowPage data) {
        try {
            String informationFlowS = JsonUtil.toJson(data);
            CacheUtils.getInstance(getActivity()).putString("community_information_flow", informationFlowS);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the full recommend reply, before it is cut to eight entries, as JSON under
     * community_recommend. Failures are ignored.
     */
    private void cacheRecommend(RecommendResultEntity data) {
        try {
            String recommendS = JsonUtil.toJson(data);
            CacheUtils.getInstance(getActivity()).putString("community_recommend", recommendS);
        } catch (Exception e) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
    }

    @Override
    protected void onFragmentResume(boolean isFirstVisible, boolean isViewDestroyed) {
        super.onFragmentResume(isFirstVisible, isViewDestroyed);
        StatisticsUtils.onPageResume("", getActivity());
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        StatisticsUtils.onPagePause("", getActivity());
        GuideOverlay.getInstance(AppContextHolder.getInstance().getContext()).dismiss();
    }

    @Override
    public void onRequestError(VolleyError error) {
        if (isDetached()) {
            return;
        }
        super.onRequestError(error);
        if (isPraising) {
            isPraising = false;
            ToastUtils.showToast(error, getString(R.string.circle_load_error));
        } else {
            responseCount = 0;
            // 500ms 后关闭loading
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }, 500);
            if (isLoadingMore && flowAdapter != null) {
                pageNo--;
                flowAdapter.loadMoreFail();
                isLoadingMore = false;
            } else {
                showNoData(NoDataView.NoDataType.TYPE_NET_ERROR);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PPUserAccessObserver.unSubscribe(loginSubscriber);
    }

    /**
     * Sends the request, using the batch call when isBatch is set, unless the activity is valid
     * and no network is available. In that case, if the feed already has data a toast is shown; if
     * it is empty and the page is visible, the network-error view appears after 500 ms.
     */
    protected void sendRequest(IParams iParams, boolean isBatch) {
        if (!NetworkUtils.isActivityValid(getActivity())
                || NetworkUtils2.isNetworkAvailable()) {
            if (isBatch) {
                taskDataParams(iParams);
            } else {
                taskDataParam(iParams);
            }
        } else {
            if (flowAdapter != null && flowAdapter.getData().size() > 0) {
                ToastUtils.showToast(com.mivaro.sports.modulepublic.R.string.circle_network_error);
            } else {
                if (isVisible()) {
                    pullExtendLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNoData(NoDataView.NoDataType.TYPE_NET_ERROR);
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Works like sendRequest for the paged feed. When the request cannot go out and isList is set,
     * it undoes the page increment and the load-more state made by loadInformationFlow.
     */
    protected void sendPagedRequest(IParams iParams, boolean isBatch, boolean isList) {
        if (!NetworkUtils.isActivityValid(getActivity())
                || NetworkUtils2.isNetworkAvailable()) {
            if (isBatch) {
                taskDataParams(iParams);
            } else {
                taskDataParam(iParams);
            }
        } else {
            if (isList) {
                pageNo--;
                isLoadingMore = false;
                if (flowAdapter != null) {
                    flowAdapter.loadMoreFail();
                }
            } else {
                if (flowAdapter != null && flowAdapter.getData().size() > 0) {
                    ToastUtils.showToast(com.mivaro.sports.modulepublic.R.string.circle_network_error);
                } else {
                    if (isVisible()) {
                        pullExtendLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showNoData(NoDataView.NoDataType.TYPE_NET_ERROR);
                            }
                        }, 500);
                    }
                }
            }
        }
    }

    /**
     * Only acts while the fragment is visible. The type is always updated, so an error view that
     * is already visible switches to the new error.
     */
    protected void showNoData(NoDataView.NoDataType type) {
        if (isVisible()) {
            if (noDataView != null && noDataView.getVisibility() == View.GONE) {
                noDataView.setVisibility(View.VISIBLE);
            }
            noDataView.setNoDataType(type);
        }
    }

    /**
     * Depends on recyclerView from initExtendLayout, which initAdapter also passes to the
     * load-more listener.
     */
    private void initListView() {
        initAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(flowAdapter);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.rl_1) {
                if (!TextUtils.isEmpty(pgcUrl1)) {
                    ActivityRouter.route(pgcUrl1, getContext(), "native", false);
                } else {
                    Intent intent = new Intent(getActivity(), ThemeActivity.class);
                    intent.putExtra("title", pgcName1);
                    this.startActivity(intent);
                }
            } else if (v.getId() == R.id.rl_2) {
                if (!TextUtils.isEmpty(pgcUrl2)) {
                    ActivityRouter.route(pgcUrl2, getContext(), "native", false);
                } else {
                    Intent intent = new Intent(getActivity(), ActivityActivity.class);
                    intent.putExtra("title", pgcName2);
                    this.startActivity(intent);
                }
            } else if (v.getId() == R.id.rl_3) {
                if (!TextUtils.isEmpty(pgcUrl3)) {
                    ActivityRouter.route(pgcUrl3, getContext(), "native", false);
                } else {
                    Intent intent = new Intent(getActivity(), ColumnDetailsActivity.class);
                    intent.putExtra("title", pgcName3);
                    this.startActivity(intent);
                }
            } else if (v.getId() == R.id.release_posts_image) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                } else {
                    if (!PPUserAccessManager.isLogin()) {
                        LoginHook.login(null);
                        return;
                    } else {
                        CacheUtils.getInstance(getActivity()).putBoolean("isCheackVideo", false);
                        Intent intent = new Intent(getContext(), PostsPublishActivity.class);
                        intent.putExtra("canChooseCircle", true);
                        AppContextHolder.getInstance().getCurrentActivity().startActivityForResult(intent, 4);
                    }
                }
            }
            // Reached after any branch except the two early returns, so double taps and taps that
            // only ask for a login are not reported.
            reportClickStat(v.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a notice URL. The click is reported only when the entry also has an id.
     */
    private void openNotice(InformationFlowResult.InformationFlowPage.ListBean noticeData) {
        if (!TextUtils.isEmpty(noticeData.noticeUrl)) {
            ActivityRouter.route(noticeData.noticeUrl, getContext(), "native", false);
            if (!TextUtils.isEmpty(noticeData.id)) {
                reportPostClick(noticeData.id);
            }
        }
    }

    /**
     * 点赞动画
     */
    public void playPraiseAnimation() {
        // Adds one to clickedPosition to step over the single header view added in initExtra,
        // because the click position counts only data items.
        final TextView tv = (TextView) flowAdapter.getViewByPosition(recyclerView, clickedPosition + 1, R.id.remark_praise_up_tv);
        final ImageView ivPraise = (ImageView) flowAdapter.getViewByPosition(recyclerView, clickedPosition + 1, R.id.iv_praise);
        // The icon shrinks to 0.6 and grows back, 200 ms each way. While it shrinks, the text
        // slides 44 px up into place. The whole effect takes about 400 ms.
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.6f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.6f);
        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1f);
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1f);
        PropertyValuesHolder mUpY = PropertyValuesHolder.ofFloat("translationY", 44f, 0f);

        final ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(ivPraise, scaleX1, scaleY1);
        final ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(ivPraise, scaleX2, scaleY2);
        final ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(tv, mUpY);

        animator1.setDuration(200);
        animator2.setDuration(200);
        animator3.setDuration(200);
        animator1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The text is made visible when the shrink starts, and animator2's end listener
                // hides it again.
                animator3.start();
                tv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator1.start();
    }

    /**
     * 统计点击事件
     *
     * @param viewId
     */
    private void reportClickStat(int viewId) {
        try {
            if (viewId == R.id.user_photo_img) {
                StatisticsUtils.onClickEvent("",
                        "", getActivity());
            } else if (viewId == R.id.tv_nickName) {
                StatisticsUtils.onClickEvent("",
                        "", getActivity());
            } else if (viewId == R.id.circle_name_tv) {
                StatisticsUtils.onClickEvent("",
                        "", getActivity());
            } else if (viewId == R.id.iv_comment || viewId == R.id.tv_remark_count) {
                StatisticsUtils.onClickEvent("",
                        "", getActivity());
            } else if (viewId == R.id.iv_praise || viewId == R.id.tv_parise_count) {
                StatisticsUtils.onClickEvent("",
                        "", getActivity());
            } else if (viewId == R.id.release_posts_image) {
                StatisticsUtils.onClickEvent("",
                        "", getActivity());
            } else if (viewId == R.id.rl_1) {
                StatisticsUtils.onClickEvent("",
                        "", pgcLabel1.getText().toString(), getActivity());
            } else if (viewId == R.id.rl_2) {
                StatisticsUtils.onClickEvent("",
                        "", pgcLabel2.getText().toString(), getActivity());
            } else if (viewId == R.id.rl_3) {
                StatisticsUtils.onClickEvent("",
                        "", pgcLabel3.getText().toString(), getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onActivityResult 判断出帖成功后返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                showTaskGuide();
            } else if (requestCode == 4) {
                // These extras are read without a null check on data or its extras, so code 4
                // expects the publish screen to always return them.
                String circleId = data.getExtras().getString("circle");
                String teamId = data.getExtras().getString("teamId");
                String logo = data.getExtras().getString("logo");
                String clubname = data.getExtras().getString("clubname");
                Intent intent = new Intent();
                // With a teamId, it opens the team page with a team entity (logo formatted at size
                // 120) and the circle id. Without one, it opens the circle detail page with code
                // 6.
                if (!TextUtils.isEmpty(teamId)) {
                    InfoTeamListEntity entity = new InfoTeamListEntity();
                    entity.teamLogo = CollectionUtils.formatImageUrl(logo, "120");
                    entity.teamName = clubname;
                    entity.teamId = teamId;
                    Intent teamIntent = ActivityIntents.teamIntent(getActivity());
                    teamIntent.putExtra("TeamActivity", entity);
                    teamIntent.putExtra("contenttype", "1");
                    teamIntent.putExtra("circleId", circleId);
                    getActivity().startActivity(teamIntent);
                } else {
                    intent.putExtra("", circleId);
                    intent.setClass(getActivity(), CircleDetailActivity.class);
                    startActivityForResult(intent, 6);
                }

            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 5) {
                showTaskGuide();
            }

        }
    }

    /**
     * 首次时显示任务引导
     */
    private void showTaskGuide() {
        // Shown at most once, because the cache flag is set before the overlay appears. Tapping
        // the overlay routes to the task-guide link and reports a click. Showing it reports its
        // own event.
        if (!CacheUtils.getInstance(getContext()).getBoolean("taskGuideKey")) {
            CacheUtils.getInstance(getContext()).putBoolean("taskGuideKey", true);
            GuideOverlay.getInstance(AppContextHolder.getInstance().getContext()).show(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityRouter.route(CommonLinks.TASK_GUIDE_URL, getContext(), "innerlink", false);
                    StatisticsUtils.onClickEvent("",
                            "", getActivity());
                }
            });
            StatisticsUtils.onClickEvent("", "", getActivity());
        }
    }

    /**
     * 收到刷新点赞事件后更新当前帖子的点赞数
     *
     * @param event
     */
    @Subscribe
    public void onRefreshPraise(String event) {
        if (TextUtils.equals(event, "RefreshPraise") && currentItem != null) {
            String parise = currentItem.pariseCount;
            if (parise != null && CollectionUtils.isNumeric(parise)) {
                int count = Integer.parseInt(parise);
                count++;
                currentItem.pariseCount = String.valueOf(count);
            }
            currentItem.isParise = true;
            flowAdapter.notifyDataSetChanged();
        }
    }

}
