/*
 * Shows a community home screen: a pull-to-refresh list of hot posts under one header that holds
 * banner, recommendation and circle sections. A pull-down fires three independent requests (home
 * data, banner, recommend) through taskData. resolveResultData dispatches each reply by its result
 * type, renders it and stores it as JSON in CacheUtils under its own key, and dealCache reads
 * those keys back so the saved pages can be drawn. Screens opened with request codes 4, 5, 6 and 8
 * report back through onActivityResult, which refreshes or opens the next screen. A login
 * subscriber is registered in initView and removed in onDestroyView.
 */
package com.mivaro.community.logic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.zalnera.module.login.Invocation.IUserAccessSubscriber;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.zalnera.module.login.Invocation.PPUserAccessObserver;
import com.zalnera.module.login.Invocation.PPUserAccessSubscriber;
import com.mivaro.ActivityIntents;
import com.mivaro.community.R;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.community.entity.PostsEntity;
import com.mivaro.community.entity.param.CircleBannerParam;
import com.mivaro.community.entity.param.CommunityHomeParam;
import com.mivaro.community.entity.param.CommunityRecommendParam;
import com.mivaro.community.entity.result.CommunityBannerResult;
import com.mivaro.community.entity.result.CommunityHomeResult;
import com.mivaro.community.entity.result.CommunityRecommendResult;
import com.mivaro.community.entity.result.RecommendResultEntity;
import com.mivaro.community.logic.activity.AllCirclesActivity;
import com.mivaro.community.logic.activity.CircleDetailActivity;
import com.mivaro.community.logic.activity.PostsDetailActivity;
import com.mivaro.community.logic.activity.PostsPublishActivity;
import com.mivaro.community.logic.activity.PostsVideoActivity;
import com.mivaro.community.logic.adapter.PostsAdapter4;
import com.mivaro.community.view.CommunityBannerView;
import com.mivaro.community.view.CommunityCircleView;
import com.mivaro.community.view.CommunityRecommendView;
import com.mivaro.sports.modulepublic.app.AppContextHolder;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.JsonUtil;
import com.mivaro.sports.modulepublic.widget.GuideOverlay;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.videoplayer.util.CacheUtils;

/**
 * Implements OnClickListener for the publish button (id right_layout) and AttentionListener so
 * that circleView can report circle taps back through onCircleClick and onAllCircleClick.
 */
public class CircleFragment extends BaseRvLazyFragment implements View.OnClickListener, CommunityCircleView.AttentionListener {
    //头部视图
    private View headView;
    //轮播
    private LinearLayout bannerContainer;
    private LinearLayout recommendContainer;
    private CommunityBannerView bannerView;
    /**
     * Replaced with a new instance on every banner request.
     */
    private CircleBannerParam bannerParam;
    private CommunityRecommendParam recommendParam;
    private CommunityRecommendView recommendView;
    private CommunityCircleView circleView;
    private LinearLayout circleContainer;
    private CommunityHomeResult homeResult;

    /**
     * Arguments are an empty Bundle, so the fragment needs no input to be created.
     */
    public static CircleFragment newInstance() {
        Bundle bundle = new Bundle();
        CircleFragment fragment = new CircleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void initView(View view) {
        // Fills the base-class fields for the pull layout, the list and its adapter; the adapter
        // is backed by the shared mData list that showHotPosts clears and refills.
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mDataAdapter = new PostsAdapter4(getActivity(), R.layout.item_hot_post, mData);
        // Paired with unSubscribe in onDestroyView.
        PPUserAccessObserver.subscribe(loginSubscriber);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean dealCache() {
        // loadCache sets hotPage, bannerPage and recommendEntity, and each may be null. The three
        // show methods accept null: with only a banner cached, showHotPosts(null) just ends the
        // refresh, the banner is drawn, the recommend section is hidden, and the method returns
        // true.
        loadCache();
        if (bannerPage != null || recommendEntity != null || hotPage != null) {
            showHotPosts(hotPage);
            showBanner(bannerPage);
            showRecommend(recommendEntity);
            return true;
        }
        return false;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        headView = LayoutInflater.from(_mActivity).inflate(R.layout.circle_fragment_headview, null);
        bannerContainer = (LinearLayout) headView.findViewById(R.id.bannerContainer);
        bannerView = new CommunityBannerView(_mActivity);
        bannerContainer.addView(bannerView);
        recommendContainer = (LinearLayout) headView.findViewById(R.id.recommendContainer);
        recommendView = new CommunityRecommendView(_mActivity);
        recommendContainer.addView(recommendView);
        circleContainer = (LinearLayout) headView.findViewById(R.id.circleContainer);
        circleView = new CommunityCircleView(_mActivity);
        circleContainer.addView(circleView);
        circleView.setAttentionListener(this);
        // The header takes adapter position 0, so every post sits one position after its index in
        // the data list.
        mWrapper.addHeaderView(headView);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder viewHolder, int position) {
                // Position 0 is the header and is ignored; a tap at position 3 reads data index 2,
                // the third post.
                if (position > 0) {
                    StatisticsUtils.onClickEvent("30000060", "社区模块-社区首页", getActivity());
                    // Posts with videoInfo open the video screen and all others open the detail
                    // screen; both pass the post id and clubId and use request code 5, whose
                    // result triggers a refresh and the task guide.
                    if (((PostsEntity) mDataAdapter.getDatas().get(position - 1)).videoInfo != null) {
                        Intent intent = new Intent(getActivity(), PostsVideoActivity.class);
                        intent.putExtra("", ((PostsEntity) mDataAdapter.getDatas().get(position - 1)).id);
                        intent.putExtra("clubId", ((PostsEntity) mDataAdapter.getDatas().get(position - 1)).clubId);
                        if (((PostsEntity) mDataAdapter.getDatas().get(position - 1)).videoInfo != null) {
                            intent.putExtra("videoId", ((PostsEntity) mDataAdapter.getDatas().get(position - 1)).videoInfo.videoId);
                        }
                        getActivity().startActivityForResult(intent, 5);
                    } else {
                        Intent intent = new Intent(getActivity(), PostsDetailActivity.class);
                        intent.putExtra("", ((PostsEntity) mDataAdapter.getDatas().get(position - 1)).id);
                        intent.putExtra("clubId", ((PostsEntity) mDataAdapter.getDatas().get(position - 1)).clubId);
                        startActivityForResult(intent, 5);
                    }
                }
            }
        });
        mWhenDataEmptyShowView = false;
        // Kept hidden until a show method makes it visible, so an empty header never appears
        // before the first data or cache.
        headView.setVisibility(View.GONE);
        autoToRefresh();//获取数据
        if (mPullLayout != null) {
            // Horizontal drags, such as swiping the banner, are not taken as pull-down gestures.
            mPullLayout.disableWhenHorizontalMove(true);
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // The three replies can arrive in any order; resolveResultData handles each on its own, so
        // one failure does not block the other two sections.
        requestHomeData();
        requestBanner();
        requestRecommend();
    }

    /**
     * Paging is not used; each refresh replaces the whole list.
     */
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    private void requestBanner() {
        bannerParam = new CircleBannerParam();
        taskData(bannerParam, false);
    }

    private void requestRecommend() {
        recommendParam = new CommunityRecommendParam();
        taskData(recommendParam, false);
    }

    private void requestHomeData() {
        mParams = new CommunityHomeParam();
        // The username is added only for a logged-in user; anonymous requests send none.
        if (PPUserAccessManager.isLogin()) {
            ((CommunityHomeParam) mParams).username = PPUserAccessManager.getUser().getName();
        }
        taskData(mParams, false);
    }

    @Override
    public void resolveResultData(IResult result) {
        // A reply can arrive after the fragment has left its activity; it is dropped then, before
        // any view is touched.
        if (isDetached()) {
            return;
        }
        // Only a failed home request swaps in the load-fail view; banner and recommend failures
        // are only reported and leave the current display as it is.
        if (result instanceof CommunityHomeResult) {
            CommunityHomeResult communityHomeResult = (CommunityHomeResult) result;
            // Success needs both non-null data and retCode "0"; data is cached only after it has
            // been rendered.
            if (communityHomeResult.data != null && "0".equals(communityHomeResult.retCode)) {
                showHotPosts(communityHomeResult.data);
                cacheHotPage(communityHomeResult.data);
            } else {
                // The message is retCode and retMsg joined with no separator, e.g. "5" and "busy"
                // give "5busy".
                BusinessStatistic.reportError(BusinessStatistic.ProductLine.CIRCLE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, communityHomeResult.retCode + communityHomeResult.retMsg);
                mPullLayout.refreshComplete();
                showNoDataView(NoDataView.NoDataType.TYPE_LOAD_FAIL);
                setEmptyView();
            }
        } else if (result instanceof CommunityBannerResult) {
            CommunityBannerResult bannerResult = (CommunityBannerResult) result;
            if (bannerResult != null && "0".equals(bannerResult.retCode)) {
                showBanner(bannerResult.data);
                // Overwrites the stored banner, so the next dealCache shows this latest page.
                cacheBanner(bannerResult.data);
            } else {
                BusinessStatistic.reportError(BusinessStatistic.ProductLine.CIRCLE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1003, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, bannerResult.retCode + bannerResult.retMsg);
            }
        } else if (result instanceof CommunityRecommendResult) {
            CommunityRecommendResult recommendResult = (CommunityRecommendResult) result;
            if (recommendResult != null && "0".equals(recommendResult.retCode)) {
                showRecommend(recommendResult.data);
                cacheRecommend(recommendResult.data);
            } else {
                BusinessStatistic.reportError(BusinessStatistic.ProductLine.CIRCLE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, recommendResult.retCode + recommendResult.retMsg);
            }
        }
    }

    /**
     * The header is made visible even when the banner is empty, so the other sections stay shown;
     * a null or empty list hides only the banner container.
     */
    private void showBanner(CommunityBannerResult.CommunityBannerPage data) {
        headView.setVisibility(View.VISIBLE);
        if (data != null && data.list != null && 0 != data.list.size()) {
            bannerContainer.setVisibility(View.VISIBLE);
            bannerView.setData(data);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    private void showRecommend(RecommendResultEntity data) {
        headView.setVisibility(View.VISIBLE);
        if (data != null && data.list != null && 0 != data.list.size()) {
            recommendContainer.setVisibility(View.VISIBLE);
            recommendView.setData(data);
        } else {
            recommendContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A null page only ends the refresh. A page with hot posts first swaps the no-data view back
     * out for the list if it was shown, then clears and refills the adapter instead of appending.
     * circleView receives the page even when its hot list is empty.
     */
    private void showHotPosts(CommunityHomeResult.CommunityHomePage data) {
        if (data != null) {
            headView.setVisibility(View.VISIBLE);
            if (data.hot != null && !CollectionUtils.isEmpty(data.hot.list)) {
                if (mNoDataView != null) {
                    mPullLayout.removeView(mNoDataView);
                    mPullLayout.addContentView(mRecyclerView);
                    mNoDataView = null;
                }
                mPullLayout.refreshComplete();
                mDataAdapter.clear();
                mDataAdapter.addAll(data.hot.list);
                mPullLayout.setLoadMoreEnable(true);
                // Passing false reports that no further page exists, matching the empty pull-up
                // handler.
                mPullLayout.loadMoreComplete(false);
                mAdapter.notifyDataSetChanged();
            } else {
                mPullLayout.refreshComplete();
            }
            circleView.setData(data);
        } else {
            mPullLayout.refreshComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes: 6 is circle detail, refreshed only when the result carries "id"; 5 is a post
        // screen, always refreshed and followed by the task guide; 8 is all circles, refreshed
        // only when "isRefresh" is set; 4 is the publish screen, which leads on to the chosen
        // circle.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                if (data != null && data.getStringExtra("id") != null) {
                    autoToRefresh();
                }
            } else if (requestCode == 5) {
                autoToRefresh();
                showTaskGuide();
            } else if (requestCode == 8) {
                if (data != null && data.getStringExtra("isRefresh") != null) {
                    autoToRefresh();
                }
            } else if (requestCode == 4) {
                // The publish result names the circle; a non-empty teamId sends the user to the
                // team page and an empty one to the circle detail screen.
                String circle = data.getExtras().getString("circle");
                String teamId = data.getExtras().getString("teamId");
                String logo = data.getExtras().getString("logo");
                String clubname = data.getExtras().getString("clubname");
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(teamId)) {
                    InfoTeamListEntity teamListEntity = new InfoTeamListEntity();
                    // The logo URL is reformatted with the size argument "120" before it is handed
                    // to the team page.
                    teamListEntity.teamLogo = CollectionUtils.formatImageUrl(logo, "120");
                    teamListEntity.teamName = clubname;
                    teamListEntity.teamId = teamId;
                    Intent teamIntent = ActivityIntents.teamIntent(getActivity());
                    teamIntent.putExtra("TeamActivity", teamListEntity);
                    teamIntent.putExtra("contenttype", "1");
                    teamIntent.putExtra("circleId", circle);
                    getActivity().startActivity(teamIntent);
                } else {
                    intent.putExtra("", circle);
                    intent.setClass(getActivity(), CircleDetailActivity.class);
                    // Started with code 6 so that its result comes back through the first branch
                    // above.
                    startActivityForResult(intent, 6);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Closing a post screen without a result still offers the task guide.
            if (requestCode == 5) {
                showTaskGuide();
            }
        }
    }

    /**
     * 任务引导
     */
    private void showTaskGuide() {
        // The key is written before the overlay appears, so the guide is shown at most once for as
        // long as the cache keeps "taskGuideKey".
        if (!CacheUtils.getInstance(getContext()).contains("taskGuideKey")) {
            CacheUtils.getInstance(getContext()).putBoolean("taskGuideKey", true);
            // The overlay is built from the application context holder and closed again in
            // onFragmentPause.
            GuideOverlay.getInstance(AppContextHolder.getInstance().getContext())
                    .show(new View.OnClickListener() {//设置点击事件
                        @Override
                        public void onClick(View v) {
                            ActivityRouter.route(CommonLinks.TASK_GUIDE_URL, getContext(), "innerlink", false);
                            StatisticsUtils.onClickEvent("30000064", "社区模块-社区首页", getActivity());
                        }
                    });
            StatisticsUtils.onExposureEvent("30000002", "社区模块-社区首页", getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_layout) {
            // A logged-out user is sent to login; on success the page only refreshes and the
            // publish screen is not opened, so the user must tap again.
            if (!PPUserAccessManager.isLogin()) {
                LoginHook.login(new LoginHook.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        autoToRefresh();
                    }
                });
            } else {
                StatisticsUtils.onClickEvent("30000017", "社区首页", getActivity());
                Intent intent = new Intent(getContext(), PostsPublishActivity.class);
                intent.putExtra("canChooseCircle", true);
                // Request code 4 makes the publish result return to the branch that opens the
                // chosen circle.
                startActivityForResult(intent, 4);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A refresh happens when the "my attention" section disagrees with login state: logged in
        // while it is hidden, or logged out while it is shown. A matching state causes no request.
        if (!hidden && circleView != null) {

            if (PPUserAccessManager.isLogin()) {
                if (circleView.isMyAttentionHidden()) {
                    autoToRefresh();
                }
            } else {
                if (!circleView.isMyAttentionHidden()) {
                    autoToRefresh();
                }
            }
        }
    }

    @Override
    protected void onFragmentResume(boolean isFirst, boolean isViewDestroyed) {
        super.onFragmentResume(isFirst, isViewDestroyed);
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        // Closes the guide overlay so it does not stay above other screens after this page is
        // left.
        GuideOverlay.getInstance(AppContextHolder.getInstance().getContext()).dismiss();
    }

    @Override
    public void onCircleClick(CircleEntity item, boolean isTeam) {
        // This Intent is only used in the non-team branch.
        Intent intent = new Intent();
        // Team circles open the team page without waiting for a result; other circles open circle
        // detail under code 6, which refreshes when the result carries "id".
        if (isTeam) {
            InfoTeamListEntity teamListEntity = new InfoTeamListEntity();
            teamListEntity.teamLogo = CollectionUtils.formatImageUrl(item.logo, "120");
            teamListEntity.teamName = item.clubName;
            teamListEntity.teamId = item.teamId;
            Intent teamIntent = ActivityIntents.teamIntent(getActivity());
            teamIntent.putExtra("TeamActivity", teamListEntity);
            teamIntent.putExtra("contenttype", "1");
            teamIntent.putExtra("circleId", item.id);
            startActivity(teamIntent);
        } else {
            intent.putExtra("", item.id);
            intent.setClass(getActivity(), CircleDetailActivity.class);
            startActivityForResult(intent, 6);
        }
    }

    @Override
    public void onAllCircleClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AllCirclesActivity.class);
        // Code 8 refreshes the page on return only if the result sets "isRefresh".
        startActivityForResult(intent, 8);
    }

    /**
     * Last values read from the cache; only loadCache assigns them and only dealCache reads them.
     */
    private CommunityHomeResult.CommunityHomePage hotPage;
    private CommunityBannerResult.CommunityBannerPage bannerPage;
    private RecommendResultEntity recommendEntity;

    /**
     * Serializes the page to JSON and overwrites its key; any exception is swallowed so a caching
     * error never interrupts rendering.
     */
    private void cacheHotPage(CommunityHomeResult.CommunityHomePage result) {
        try {
            String json = JsonUtil.toJson(result);
            CacheUtils.getInstance(getActivity()).putString("community_hot_post_circle", json);
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as cacheHotPage, under the banner key.
     */
    private void cacheBanner(CommunityBannerResult.CommunityBannerPage result) {
        try {
            String json = JsonUtil.toJson(result);
            CacheUtils.getInstance(getActivity()).putString("community_banner", json);
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as cacheHotPage, under the recommend key.
     */
    private void cacheRecommend(RecommendResultEntity result) {
        try {
            String json = JsonUtil.toJson(result);
            CacheUtils.getInstance(getActivity()).putString("community_recommend", json);
        } catch (Exception e) {
        }
    }

    /**
     * Reads all three keys first; a missing or empty string sets the field to null. A parse
     * exception ends the block early, so if the hot page fails to parse, bannerPage and
     * recommendEntity keep their previous values.
     */
    private void loadCache() {
        try {
            String hotJson = CacheUtils.getInstance(getActivity()).getString("community_hot_post_circle");
            String bannerJson = CacheUtils.getInstance(getActivity()).getString("community_banner");
            String recommendJson = CacheUtils.getInstance(getActivity()).getString("community_recommend");
            if (TextUtils.isEmpty(hotJson)) {
                hotPage = null;
            } else {
                hotPage = JsonUtil.fromJson(hotJson, CommunityHomeResult.CommunityHomePage.class);
            }
            if (TextUtils.isEmpty(bannerJson)) {
                bannerPage = null;
            } else {
                bannerPage = JsonUtil.fromJson(bannerJson, CommunityBannerResult.CommunityBannerPage.class);
            }

            if (TextUtils.isEmpty(recommendJson)) {
                recommendEntity = null;
            } else {
                recommendEntity = JsonUtil.fromJson(recommendJson, RecommendResultEntity.class);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Any failed request ends the refresh indicator, even while the other requests are still
        // pending.
        super.onRequestError(error);
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
        }
    }

    /**
     * Refreshes on login only once a header is attached, which happens in initExtra, so a login
     * before the header exists starts no request.
     */
    IUserAccessSubscriber loginSubscriber = new PPUserAccessSubscriber() {
        public void onLoginSuccess() {
            if (mWrapper != null && mWrapper.getHeadersCount() != 0) {
                autoToRefresh();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the subscriber added in initView so login events stop reaching this fragment
        // once its view is gone.
        PPUserAccessObserver.unSubscribe(loginSubscriber);
    }
}
