/*
 * Builds the game hall screen: a list of games under a header showing the user's login state, gold
 * count, day and week rankings, a banner, and rows of recent and recommended games, plus a
 * floating activity-ranking icon and a once-a-day popup. Lifecycle hooks start network requests,
 * and every response arrives in resolveResultData, which dispatches on the result type to update
 * its part of the screen. A shared counter of responses and errors, reset on each full refresh,
 * decides when the popup may be requested and when an empty-state view is swapped back for the
 * list. Errors from most requests replace the list with a load-failure view, keyed on the request
 * tag.
 */
package com.mivaro.community.logic.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.gong.mzbanner.MZBannerView;
import com.gong.mzbanner.BannerViewHolder;
import com.gong.mzbanner.MZHolderCreator;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.NetworkUtils2;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.zalnera.module.login.inter.SyncRemoteCallback;
import com.mivaro.base.BaseRvFragment;
import com.mivaro.community.R;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.param.GetGameActivityRankingParam;
import com.mivaro.community.entity.param.GetGameBannerParam;
import com.mivaro.community.entity.param.GetGameListParam;
import com.mivaro.community.entity.param.GetGamePopupParam;
import com.mivaro.community.entity.param.GetGoldParam;
import com.mivaro.community.entity.param.GetMyRecentGamesParam;
import com.mivaro.community.entity.param.GetRecommendGamesParam;
import com.mivaro.community.entity.param.GetUserRankingParam;
import com.mivaro.community.entity.result.GameActivityRankingResult;
import com.mivaro.community.entity.result.GameBannerResult;
import com.mivaro.community.entity.result.GameListResult;
import com.mivaro.community.entity.result.GamePopupResult;
import com.mivaro.community.entity.result.GameRecentListResult;
import com.mivaro.community.entity.result.GameRecommendListResult;
import com.mivaro.community.entity.result.GameUserRankingResult;
import com.mivaro.community.entity.result.GoldenResult;
import com.mivaro.community.logic.activity.RecentPlayGamesActivity;
import com.mivaro.community.logic.adapter.GameListAdapter;
import com.mivaro.community.logic.listener.AnimationEndListener;
import com.mivaro.community.utils.ChannelDao;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.mivaro.community.utils.StringUtils;
import com.mivaro.community.view.GameBannerHolder;
import com.mivaro.community.view.RoundedCornersTransformation2;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.widget.FlingLeftRecyclerView;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.TopBarView;
import com.mivaro.videoplayer.util.CacheUtils;

import java.util.Calendar;
import java.util.List;

/**
 * The fragment is its own click listener, so header views and the popup close button all route
 * through onClick and then trackClick.
 */
public class GameCenterFragment extends BaseRvFragment implements View.OnClickListener{

    /**
     * 顶栏布局
     */
    private TopBarView topBarView;

    /**
     * 控件
     */
    private WindowManager windowManager;
    /**
     * Root of the list header; it is inflated in initView with no parent and attached in
     * initExtra, so the views found from it exist before the header is added.
     */
    private View headerView;
    private ImageView avatarView;
    private TextView userNameView;
    private View loginLayout;
    private View notLoginView;
    private TextView coinsView;
    private View coinsAddView;
    private MZBannerView bannerView;
    private RelativeLayout recentGameLayout;
    private LinearLayout recentGameList;
    private RelativeLayout recommendGameLayout;
    private LinearLayout recommendGameList;
    private TextView dayRankingView;
    private TextView weekRankingView;
    private View recentNoDataView;
    private View recentLoginView;
    private View recentModuleView;
    private View recommendModuleView;
    private ImageView activityRankingView;
    private View headerDividerView;
    private View recentAllView;

    /**
     * 请求参数实体类
     */
    private GetGamePopupParam popupParam;
    private GetUserRankingParam rankingParam;
    private GetGoldParam goldParam;
    private GetGameListParam gameListParam;
    private GetGameBannerParam bannerParam;
    private GetGameActivityRankingParam activityRankingParam;

    /**
     * True once a logged-in user's avatar and name have been handled by refreshUserInfo; false
     * while logged out or right after a full refresh starts. It also picks 5 or 3 as the expected
     * response count.
     */
    private boolean userInfoLoaded;
    /**
     * Count of responses and errors since the last full refresh; only autoToRefresh resets it, so
     * later partial refreshes keep raising it.
     */
    private int resultCount;
    private int expectedResultCount = 5;

    /**
     * Set in initData and cleared on pause, so it is true only until the first pause; it picks a
     * full or partial reload on resume and gates the popup request.
     */
    private boolean needsRefresh;
    private boolean shouldShowPopup;
    private Dialog popupDialog;

    /**
     * Width in pixels of one game tile in the recent and recommended rows, a quarter of the screen
     * after side padding; zero or less means the rows are hidden.
     */
    private int itemWidth;
    /**
     * Tracks whether the ranking icon is slid half out; it is flipped when an animation starts, so
     * repeated scroll-state callbacks during the 200 ms slide do not start a second one.
     */
    private boolean rankingShifted;
    /**
     * Banner height in pixels, computed once from the screen width; it stays 0 if that fails, and
     * then the ranking icon keeps its layout margin.
     */
    private int bannerHeight;

    /**
     * 创建fragment
     *
     * @return
     */
    public static GameCenterFragment newInstance() {
        // No arguments are read back; the empty bundle only gives the fragment a non-null
        // arguments object.
        Bundle args = new Bundle();
        GameCenterFragment fragment = new GameCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_game_center;
    }

    @Override
    protected void initView(View view) {
        // Pull-to-refresh is disabled; reloading happens only through autoToRefresh on resume.
        mPullLayout = view.findViewById(R.id.pull_lo);
        mPullLayout.setEnabled(false);
        mRecyclerView = view.findViewById(R.id.general_rv);
        // Slides the activity-ranking icon half its width to the right while the user drags and
        // back when scrolling stops. With a 120 px wide icon, dragging animates translationX from
        // 0 to 60 and going idle animates from 60 to 0. Nothing moves while the icon is hidden.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (activityRankingView != null && activityRankingView.getVisibility() == View.VISIBLE){
                    if (newState == RecyclerView.SCROLL_STATE_IDLE){
                        if (rankingShifted){
                            ObjectAnimator animator = createSlideAnimator(activityRankingView.getWidth() * 0.5f, 0, 200);
                            animator.addListener(new AnimationEndListener(){
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    rankingShifted = false;
                                }});
                            animator.start();
                        }
                    }else if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                        if (!rankingShifted){
                            ObjectAnimator animator =  createSlideAnimator(0, activityRankingView.getWidth() * 0.5f, 200);
                            animator.addListener(new AnimationEndListener(){
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    rankingShifted = true;
                                }});
                            animator.start();
                        }
                    }
                }
            }
        });
        // Fling handling is turned off when the recycler is the custom fling type.
        if (mRecyclerView instanceof FlingLeftRecyclerView){
            ((FlingLeftRecyclerView) mRecyclerView).setFlingEnable(false);
        }

        mDataAdapter = new GameListAdapter(getContext(), mData);

        //添加header
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_head_game_center, null);
        avatarView = headerView.findViewById(R.id.iv_user_pic);
        userNameView = headerView.findViewById(R.id.tv_user_name);
        loginLayout = headerView.findViewById(R.id.rl_login);
        notLoginView = headerView.findViewById(R.id.tv_not_login);
        coinsView = headerView.findViewById(R.id.tv_coins_num);
        coinsAddView = headerView.findViewById(R.id.iv_coins_add);
        bannerView = headerView.findViewById(R.id.view_banner);
        // Must run before updateActivityRankingMargin, which needs the bannerHeight set here.
        updateBannerHeight();
        recentNoDataView = headerView.findViewById(R.id.tv_recent_nodata);
        recentLoginView = headerView.findViewById(R.id.ll_recent_login);
        recentGameLayout = headerView.findViewById(R.id.rl_recent_game);
        recentGameList = headerView.findViewById(R.id.ll_recent_game);
        recommendGameLayout = headerView.findViewById(R.id.rl_recommend_game);
        recommendGameList = headerView.findViewById(R.id.ll_recommend_game);
        recentModuleView = headerView.findViewById(R.id.ll_recent_module);
        recommendModuleView = headerView.findViewById(R.id.ll_recommend_module);
        // Tile width and row height are computed once here, before any recent or recommended
        // result can arrive and use itemWidth.
        sizeGameLayouts();
        // The ranking icon comes from the fragment layout, not the header, so it stays in place
        // over the scrolling list instead of scrolling with it.
        activityRankingView = view.findViewById(R.id.iv_activity_ranking);
        updateActivityRankingMargin();
        dayRankingView = headerView.findViewById(R.id.tv_ranking_day);
        weekRankingView = headerView.findViewById(R.id.tv_ranking_week);
        View dayRankingLayout = headerView.findViewById(R.id.ll_ranking_day);
        View weekRankingLayout = headerView.findViewById(R.id.ll_ranking_week);
        recentAllView = headerView.findViewById(R.id.ll_recent_all);

        notLoginView.setOnClickListener(this);
        coinsAddView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        dayRankingLayout.setOnClickListener(this);
        weekRankingLayout.setOnClickListener(this);
        activityRankingView.setOnClickListener(this);
        recentAllView.setOnClickListener(this);
        recentLoginView.setOnClickListener(this);

        // The icon stays hidden until an activity-ranking result carries "1".
        activityRankingView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Forces the first resume to do a full refresh; the popup day flag is updated before any
        // request can read it.
        needsRefresh = true;
        updatePopupDayState();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // The header is added after the base setup and the adapter is told to redraw, so the
        // header appears even before any data arrives.
        mWrapper.addHeaderView(headerView);
        mAdapter.notifyDataSetChanged();

        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        bannerView.setIndicatorRes(R.drawable.shape_indicator_unselected,R.drawable.shape_indicator_selected);
    }

    @Override
    protected void onFragmentResume(boolean isFirstResume, boolean isViewDestroyed) {
        super.onFragmentResume(isFirstResume, isViewDestroyed);
        StatisticsUtils.onPageResume("我的模块-游戏大厅", getContext());
        // First resume loads everything. After a pause only the user header, the ranking icon and
        // recent games are reloaded; the banner, game list and recommended row keep their earlier
        // content, and the popup is not requested again because needsRefresh is false.
        if (needsRefresh){
            autoToRefresh();
        }else {
            //页面刷新，更新用户状态和排名
            refreshUserInfo();
            requestActivityRanking();
            requestRecentGames();
        }
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        StatisticsUtils.onPagePause("我的模块-游戏大厅", getContext());
        // From here on resumes take the partial path.
        needsRefresh = false;
    }

    @Override
    protected void autoToRefresh() {
        // With no network nothing is requested and the net-error view is shown after a 150 ms
        // delay.
        if (!NetworkUtils2.isNetworkAvailable()){
            mPullLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
                    setEmptyView();
                }
            }, 150);
        }else {
            // Clearing userInfoLoaded makes refreshUserInfo reload the avatar and name, and
            // clearing resultCount restarts the response count that gates the popup and the list
            // restore.
            userInfoLoaded = false;
            resultCount = 0;
            refreshUserInfo();
            requestGameModules();
            requestRecommendGames();
            requestRecentGames();
        }
    }

    /**
     * Splits the screen width into four tiles and sizes both game rows to match. Example: a 1080
     * px screen at density 3 makes dip2px(24) equal 72, so itemWidth is (1080 - 72) / 4 = 252; the
     * image side is (int)(252 * 0.6896552) = 173, and adding dip2px(40) = 120 gives a row height
     * of 293.
     */
    private void sizeGameLayouts() {
        // The window manager is looked up once and cached in the field.
        if (windowManager == null){
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        if (windowManager != null){
            Display display = windowManager.getDefaultDisplay();
            if (display != null){
                itemWidth = (display.getWidth() - DensityUtils.dip2px(24)) / 4;
                if (itemWidth > 0){
                    int layoutHeight = (int)(itemWidth * 0.6896552f) + DensityUtils.dip2px(40);
                    // Both rows get the same LayoutParams object; the image side here uses the
                    // same factor as addGameItems, so each tile's image fits the row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutHeight);
                    params.setMargins(0,0,0,0);
                    recentGameLayout.setLayoutParams(params);
                    recommendGameLayout.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * 请求弹窗
     */
    private void requestPopup(){
        /**请求弹窗*/
        if (popupParam == null){
            // Each request parameter object is built once and then reused. Its tag is what
            // onRequestError matches to decide whether a failure blanks the screen.
            popupParam = new GetGamePopupParam();
            popupParam.setTag("GAMEPOPUP_TAG");
        }
        taskData(popupParam, false);
    }

    /**
     * 请求金币
     */
    private void requestGold() {
        /**请求金币*/
        if (goldParam == null){
            goldParam = new GetGoldParam();
            goldParam.setTag("GAMECOINS_TAG");
        }
        // Gold and ranking are only requested from refreshUserInfo, when a user is logged in.
        taskData(goldParam, true);
    }

    /**
     * 请求排名
     */
    private void requestRanking() {
        /**请求排名*/
        if (rankingParam == null){
            rankingParam = new GetUserRankingParam();
            rankingParam.setTag("GAMERANKING_TAG");
            rankingParam.listType = 3;
        }
        taskData(rankingParam, true);
    }

    /**
     * 请求最近游戏
     */
    private void requestRecentGames(){
        /**请求最近*/
        GetMyRecentGamesParam recentGamesParam = new GetMyRecentGamesParam();
        recentGamesParam.pageNo = 1;
        recentGamesParam.pageSize = 10;
        taskDataParam(recentGamesParam);
    }

    /**
     * 请求推荐游戏
     */
    private void requestRecommendGames(){
        /**请求推荐*/
        GetRecommendGamesParam recommendGamesParam = new GetRecommendGamesParam();
        taskDataParam(recommendGamesParam);
    }

    /**
     * 请求game列表
     */
    private void requestGameList(){
        /**请求gamelist*/
        if (gameListParam == null){
            // The game list fills the recycler below the header; its result replaces the whole
            // adapter content.
            gameListParam = new GetGameListParam();
            gameListParam.setTag("GAMELIST_TAG");
        }
        taskData(gameListParam, false);
    }

    /**
     * 请求banner数据
     */
    private void requestBanner(){
        /**请求banner*/
        if (bannerParam == null){
            bannerParam = new GetGameBannerParam();
            bannerParam.setTag("GAMEBANNER_TAG");
        }
        taskData(bannerParam, true);
    }

    /**
     * 请求活动排名icon
     */
    private void requestActivityRanking(){
        /**请求活动排名icon*/
        if (activityRankingParam == null){
            activityRankingParam = new GetGameActivityRankingParam();
            activityRankingParam.setTag("GAMEACTIVITY_RANKING_TAG");
        }
        taskData(activityRankingParam, true);
    }

    /**
     * 请求banner、gamelist和活动排名icon
     */
    private void requestGameModules(){
        requestBanner();
        requestGameList();
        requestActivityRanking();
    }

    /**
     * 更新banner高度
     */
    private void updateBannerHeight(){
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null){
            Display display = windowManager.getDefaultDisplay();
            if (display != null){
                int bannerWidth = display.getWidth() - DensityUtils.dip2px(50);
                if (bannerWidth > 0){
                    bannerHeight = (int)(bannerWidth * 0.4923077f);
                    bannerView.setViewHeight(bannerHeight);
                }
            }
        }
    }

    /**
     * 更新活动排名图标位置
     */
    private void updateActivityRankingMargin(){
        // Moves the icon's top margin by how much the banner differs from 160 dp, so the icon
        // stays aligned when the banner grows or shrinks. Example: density 3 and bannerHeight 457
        // give 837 + (457 - 480) = 814 px. It needs bannerHeight from updateBannerHeight, and the
        // cast requires the icon's parent to be a RelativeLayout.
        if (bannerHeight > 0){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activityRankingView.getLayoutParams();
            lp.setMargins(0, DensityUtils.dip2px(279) + (bannerHeight - DensityUtils.dip2px(160)), 0, 0);
            activityRankingView.setLayoutParams(lp);
        }
    }

    /**
     * 更新显示弹窗的日期--用以判断是否显示弹窗操作
     */
    private void updatePopupDayState(){
        // Only the day of the month is compared, stored as a string. If the stored value is "14"
        // and today is the 15th, the popup flag is set to true and "15" is stored; on the same day
        // the flag keeps whatever showPopup last wrote.
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        String day = CacheUtils.getInstance(getContext())
                .getString("gamecenter_day", "");
        if (TextUtils.isEmpty(day) || !day.equals(currentDay + "") ){
            CacheUtils.getInstance(getContext()).putBoolean("gamecenter_showpup", true);
            CacheUtils.getInstance(getContext()).putString("gamecenter_day", currentDay + "");
        }
    }

    /**
     * 刷新用户状态
     */
    private void refreshUserInfo(){
        // Logged out: shows the login prompt and placeholder rankings, and keeps userInfoLoaded
        // false so a tap on the avatar or name starts a login.
        if (!PPUserAccessManager.isLogin()){
            userInfoLoaded = false;
            loginLayout.setVisibility(View.INVISIBLE);
            notLoginView.setVisibility(View.VISIBLE);
            avatarView.setImageResource(R.drawable.icon_user_not_login);
            userNameView.setText("登录后开始畅玩游戏");
            dayRankingView.setText("- -");
            dayRankingView.setTextColor(getContext().getResources().getColor(R.color.circle_common_20));
            weekRankingView.setText("- -");
            weekRankingView.setTextColor(getContext().getResources().getColor(R.color.circle_common_20));
        }else {
            // Logged in: the first pass after a reset fills the avatar and name. If either is
            // missing locally it syncs from the server first and fills them on success; on failure
            // the header is left as it was. Ranking and gold are requested on every logged-in
            // pass.
            if (!userInfoLoaded){
                userInfoLoaded = true;
                String userPic = PPUserAccessManager.getUser().getAvatar();
                String userName = PPUserAccessManager.getUser().getNickname();
                //用户头像或用户名为空时，拉取信息
                if (TextUtils.isEmpty(userPic) || TextUtils.isEmpty(userName)){
                    PPUserAccessManager.syncRemoteUserAvatar(new SyncRemoteCallback() {
                        @Override
                        public void syncSuccess() {
                            //刷新用户信息
                            updateUserViews();
                        }

                        @Override
                        public void syncFail(Throwable error) {

                        }
                    });
                }else {
                    updateUserViews();
                }
                requestRanking();
                requestGold();
            }else {
                requestRanking();
                requestGold();
            }
        }
    }

    /**
     * 更新用户头像、昵称
     */
    private void updateUserViews(){
        // The avatar is only loaded when a URL exists and image loading is allowed for this
        // context; otherwise the current image stays. The load error image is the logged-out icon.
        String userPic = PPUserAccessManager.getUser().getAvatar();
        if (!TextUtils.isEmpty(userPic) && com.gong.photoPicker.utils.NetworkUtils.canLoadImage(getContext())) {
            Glide.with(getContext()).load(userPic).asBitmap().dontAnimate().error(R.drawable.icon_user_not_login).into(avatarView);
        }
        String userName = PPUserAccessManager.getUser().getNickname();
        if (!TextUtils.isEmpty(userName)) {
            userNameView.setText(userName);
        } else {
            // A missing nickname falls back to fixed placeholder text, so the name view is never
            // left empty.
            userNameView.setText("示例用户");
        }
        // The logged-in block is shown even if the avatar could not load.
        loginLayout.setVisibility(View.VISIBLE);
        notLoginView.setVisibility(View.INVISIBLE);
    }

    /**
     * 去登录
     */
    private void loginThenRun(){
        // Starts the login flow. Both callbacks only call through to their base versions; the
        // header picks up the new state when refreshUserInfo runs again.
        LoginHook.login(new LoginHook.LoginCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        });
    }

    /**
     * 显示弹窗
     * @param linkUrl
     * @param picAdress
     */
    public void showPopup(final String linkUrl, String picAdress){
        // The dialog is created once and reused. The close and image listeners are bound again on
        // each call, so a tap on the image opens the link from the latest popup result.
        if (popupDialog == null){
            popupDialog = new Dialog(getContext(), R.style.MyDialog_Fullscreen);
            popupDialog.setContentView(R.layout.view_gamecenter_popup_dialog);
            popupDialog.setCanceledOnTouchOutside(false);
        }
        popupDialog.findViewById(R.id.iv_cancle).setOnClickListener(this);
        final ImageView popupImgView = popupDialog.findViewById(R.id.iv_popup_img);
        popupImgView.setBackgroundResource(R.drawable.shape_bg_white_12dp);
        popupImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChannelDao.openUrl(getContext(), linkUrl);
                trackClick(view.getId());
            }
        });

        // The dialog is shown only after the image is ready, so if the load fails it never appears
        // and the day flag stays true for a later try.
        Glide.with(this)
                .load(picAdress)
                .asBitmap()
                .transform(new BitmapTransformation[]{
                        new CenterCrop(getContext()),
                        new RoundedCornersTransformation2(getContext(), 12)
                })
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure the image keeps its white rounded background.
                        popupImgView.setBackgroundResource(R.drawable.shape_bg_white_12dp);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        try {
                            // The white background is cleared so only the rounded bitmap shows.
                            popupImgView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                            popupImgView.setImageBitmap(resource);
                            if (!popupDialog.isShowing()){
                                popupDialog.show();
                                // Clearing the flag stops further popups until updatePopupDayState
                                // sees a new day.
                                CacheUtils.getInstance(getContext()).putBoolean("gamecenter_showpup", false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning true tells Glide this listener has set the bitmap itself, so
                        // Glide does not set it again.
                        return true;
                    }
                }).into(popupImgView);
    }

    /**
     * 创建动画
     *
     * @param from     从屏幕现在的位置
     * @param to       到屏幕的某个位置
     *                 也就是整个动画执行完后View的位置
     */
    private ObjectAnimator createSlideAnimator(float from, float to, long duration) {
        // Animates only the ranking icon's horizontal translation; callers pass pixel offsets.
        ObjectAnimator animator = ObjectAnimator.ofFloat(activityRankingView,"translationX", from, to);
        animator.setDuration(duration);
        return animator;
    }

    @Override
    public void resolveResultData(IResult data) {
        // Errors also raise resultCount in onRequestError, so a failed request still counts toward
        // the expected 5 (user info loaded) or 3. The block runs when the count equals the
        // expected value, then the higher count skips it until the next full refresh resets it.
        expectedResultCount = userInfoLoaded ? 5 : 3;
        resultCount++;
        if (resultCount == expectedResultCount){
            /**GAMEPOPUP_TAG动态请求，在此处理平行请求和弹窗的冲突*/
            shouldShowPopup = CacheUtils.getInstance(getContext()).getBoolean("gamecenter_showpup");
            // The popup is requested only after the other requests in this round have come back,
            // and only on the first load with the day flag set.
            if (needsRefresh && shouldShowPopup) {
                requestPopup();
            }
            // A load-fail or net-error view shown by an earlier error is removed and the list put
            // back once enough responses are in.
            if (mNoDataView != null) {
                mPullLayout.removeView(mNoDataView);
                mPullLayout.addContentView(mRecyclerView);
                mNoDataView = null;
            }
        }
        super.resolveResultData(data);
        if (data instanceof GoldenResult){
            GoldenResult result = (GoldenResult) data;
            if (result != null && result.data != null) {
                String goldenCoin = result.data.getGoldCount();
                // Shows "0" when the formatted count is empty.
                coinsView.setText(TextUtils.isEmpty(StringUtils.formatDecimalCount(goldenCoin)) ? "0" : StringUtils.formatDecimalCount(goldenCoin));
            }
        }else if (data instanceof GameUserRankingResult){
            GameUserRankingResult result = (GameUserRankingResult) data;
            if (result != null && result.data != null && getContext() != null && getContext().getResources() != null) {
                // A present ranking is shown highlighted, a missing one as "- -" in the muted
                // color, the same look refreshUserInfo uses when logged out.
                if (!TextUtils.isEmpty(result.data.dayRanking)){
                    dayRankingView.setText(result.data.dayRanking);
                    dayRankingView.setTextColor(getContext().getResources().getColor(R.color.color_ff8106));
                }else {
                    dayRankingView.setText("- -");
                    dayRankingView.setTextColor(getContext().getResources().getColor(R.color.circle_common_20));
                }
                if (!TextUtils.isEmpty(result.data.weekRanking)){
                    weekRankingView.setText(result.data.weekRanking);
                    weekRankingView.setTextColor(getContext().getResources().getColor(R.color.color_ff8106));
                }else {
                    weekRankingView.setText("- -");
                    weekRankingView.setTextColor(getContext().getResources().getColor(R.color.circle_common_20));
                }
            }
        }else if (data instanceof GameListResult){
            GameListResult result = (GameListResult) data;
            if (result != null && result.data != null && result.data.list != null) {
                // The new list replaces the old one in the adapter rather than being appended to
                // it.
                mDataAdapter.clear();
                mDataAdapter.addAll(result.data.list);
                mAdapter.notifyDataSetChanged();
            }
        }else if (data instanceof GameBannerResult){
            GameBannerResult result = (GameBannerResult) data;
            // An empty or missing banner list keeps the current pages. A single page turns looping
            // off, and two or more turn it on.
            if (result != null && result.data != null && result.data.list != null && result.data.list.size() > 0){
                bannerView.setCanLoop(result.data.list.size() != 1);
                bannerView.setPages(result.data.list, new MZHolderCreator() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new GameBannerHolder();
                    }
                });
            }
        }else if (data instanceof GamePopupResult){
            GamePopupResult result = (GamePopupResult) data;
            if (result != null && result.data != null) {
                if (!TextUtils.isEmpty(result.data.picAddr) && !TextUtils.isEmpty(result.data.jumpLink)){
                    showPopup(result.data.jumpLink, result.data.picAddr);
                }
            }
        }else if (data instanceof GameActivityRankingResult){
            GameActivityRankingResult result = (GameActivityRankingResult) data;
            if (result != null && result.data != null) {
                if (!TextUtils.isEmpty(result.data.activity)){
                    // Only "1" shows the icon; any other non-empty value hides it, and an empty
                    // value leaves it as it is.
                    if ("1".equals(result.data.activity)){
                        activityRankingView.setVisibility(View.VISIBLE);
                    }else {
                        activityRankingView.setVisibility(View.GONE);
                    }
                }
            }
        }else if (data instanceof GameRecentListResult){
            // Old tiles are cleared first so repeated resumes do not stack duplicate rows.
            recentGameList.removeAllViews();
            GameRecentListResult result = (GameRecentListResult) data;
            if (result != null && result.data != null && result.data.display == 1) {
                recentModuleView.setVisibility(View.VISIBLE);
                // With no items, or no usable tile width, the row shows a no-data note to a
                // logged-in user and a login prompt to a logged-out one.
                if (result.data.list == null || result.data.list.isEmpty() || itemWidth <= 0){
                    recentAllView.setVisibility(View.GONE);
                    /**请求最近结果为空时，区分登录未登录的状态*/
                    if (PPUserAccessManager.isLogin()){
                        recentLoginView.setVisibility(View.GONE);
                        recentGameList.setVisibility(View.GONE);
                        recentNoDataView.setVisibility(View.VISIBLE);
                    }else {
                        recentLoginView.setVisibility(View.VISIBLE);
                        recentGameList.setVisibility(View.GONE);
                        recentNoDataView.setVisibility(View.GONE);
                    }
                }else {
                    recentGameList.setVisibility(View.VISIBLE);
                    recentNoDataView.setVisibility(View.GONE);
                    recentLoginView.setVisibility(View.GONE);
                    int size = result.data.list.size();

                    // At most four tiles fit; more than four also shows the entry that opens the
                    // full recent list. Example: 7 items give 4 tiles plus that entry, and 3 items
                    // give 3 tiles without it.
                    if (size > 4){
                        recentAllView.setVisibility(View.VISIBLE);
                        addGameItems(result.data.list, 4, 1);
                    }else {
                        recentAllView.setVisibility(View.GONE);
                        addGameItems(result.data.list, size, 1);
                    }
                }
            }else {
                // The whole recent module is hidden when the result is missing or display is not
                // 1.
                recentModuleView.setVisibility(View.GONE);
            }
        }else if (data instanceof GameRecommendListResult){
            recommendGameList.removeAllViews();
            GameRecommendListResult result = (GameRecommendListResult) data;
            if (result != null && result.data != null && result.data.display == 1) {
                // Unlike the recent row, an empty recommended list hides the whole module.
                if (result.data.list == null || result.data.list.isEmpty() || itemWidth <= 0){
                    recommendModuleView.setVisibility(View.GONE);
                }else {
                    recommendModuleView.setVisibility(View.VISIBLE);
                    int size = result.data.list.size();

                    // At most four recommended tiles are shown, and there is no entry for the
                    // rest.
                    if (size > 4){
                        addGameItems(result.data.list, 4, 2);
                    }else {
                        addGameItems(result.data.list, size, 2);
                    }
                }
            }else {
                recommendModuleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加游戏条目
     * @param listSrc
     * @param size
     */
    private void addGameItems(List listSrc, int size, int type){
        // Type 1 fills the recent row and type 2 the recommended row; tiles for any other type are
        // built but not added. The caller keeps size within the list length.
        int i = 0;
        while (i < size){
            try {
                LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_gamecenter_game, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(0,0,0,0);
                itemLayout.setLayoutParams(params);
                TextView textView = itemLayout.findViewById(R.id.tv_recent_item);
                ImageView imageView = itemLayout.findViewById(R.id.iv_recent_item);
                // The square image side uses the same factor as sizeGameLayouts, so the tile fits
                // the row height.
                int layoutWH = (int)(itemWidth * 0.6896552f);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(layoutWH, layoutWH));
                String imgUrl = "";
                String title = "";
                String linkUrl = "";
                // The bean type is taken from the first element and then used to cast every
                // element; only these two bean types yield fields, and anything else leaves all
                // three empty.
                if (!listSrc.isEmpty() && listSrc.get(0) instanceof GameRecentListResult.DataBean.ListBean){
                    imgUrl = ((GameRecentListResult.DataBean.ListBean)listSrc.get(i)).picUrl;
                    title = ((GameRecentListResult.DataBean.ListBean)listSrc.get(i)).title;
                    linkUrl = ((GameRecentListResult.DataBean.ListBean)listSrc.get(i)).jumpLink;
                }
                if (!listSrc.isEmpty() && listSrc.get(0) instanceof GameRecommendListResult.DataBean.ListBean){
                    imgUrl = ((GameRecommendListResult.DataBean.ListBean)listSrc.get(i)).picAddr;
                    title = ((GameRecommendListResult.DataBean.ListBean)listSrc.get(i)).title;
                    linkUrl = ((GameRecommendListResult.DataBean.ListBean)listSrc.get(i)).jumpLink;
                }

                // With no image URL the tile shows a centered placeholder on a light grey
                // background.
                if (!TextUtils.isEmpty(imgUrl)){
                    ImageLoaderUtils.loadImage(getContext(), imgUrl, imageView);
                }else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    imageView.setImageResource(R.mipmap.default_p);
                    imageView.setBackgroundColor(getContext().getResources().getColor(R.color.circle_common_f2));
                }
                textView.setText(TextUtils.isEmpty(title) ? "" : title);
                // Tiles without a link get no click listener.
                if (!TextUtils.isEmpty(linkUrl)){
                    final String clickUrl = linkUrl;
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChannelDao.openUrl(getContext(), clickUrl);
                        }
                    });
                }
                if (type == 1){
                    recentGameList.addView(itemLayout);
                }else if (type == 2){
                    recommendGameList.addView(itemLayout);
                }
                i++;
            }catch (Exception e){
                e.printStackTrace();
                // Any exception stops the loop, so the tiles added so far stay and the rest are
                // skipped.
                break;
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        // The failure counts toward the response total before the base handling runs.
        resultCount ++;
        super.onRequestError(error);
        if (error != null && error.getTag() instanceof String){
            String tag = (String) error.getTag();
            // A failed popup or gold request never blanks the screen; any other tagged failure
            // shows the load-fail view unless an empty view is already shown.
            if (mNoDataView == null
                    && !"GAMEPOPUP_TAG".equals(tag)
                    && !"GAMECOINS_TAG".equals(tag)){
                showNoDataView(NoDataView.NoDataType.TYPE_LOAD_FAIL);
                setEmptyView();
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Both the header prompt and the recent-row login prompt start a login.
            if (view.getId() == R.id.tv_not_login || view.getId() == R.id.ll_recent_login){
                loginThenRun();
            }else if (view.getId() == R.id.iv_coins_add){
                ChannelDao.openUrl(getContext(), "exampleapp://page/my/goldencoin");
            }else if (view.getId() == R.id.iv_user_pic || view.getId() == R.id.tv_user_name){
                // A tap on the avatar or name starts a login only while no user info is loaded.
                if (!userInfoLoaded){
                    loginThenRun();
                }
            }else if (view.getId() == R.id.ll_ranking_day){
                ChannelDao.openUrl(getContext(), ServerUrls.leaderboardUrl + "?type=day");
            }else if (view.getId() == R.id.ll_ranking_week){
                ChannelDao.openUrl(getContext(), ServerUrls.leaderboardUrl + "?type=week");
            }else if (view.getId() == R.id.iv_cancle){
                // The popup close button is routed here too, and it dismisses only a dialog that
                // is showing.
                if (popupDialog != null && popupDialog.isShowing()){
                    popupDialog.dismiss();
                }
            }else if (view.getId() == R.id.iv_activity_ranking){
                ChannelDao.openUrl(getContext(), ServerUrls.leaderboardUrl + "?type=sales");
            }else if (view.getId() == R.id.ll_recent_all){
                Intent intent = new Intent(getContext(), RecentPlayGamesActivity.class);
                getContext().startActivity(intent);
            }
            // Every click handled here is passed on for tracking, even when no branch above
            // matched.
            trackClick(view.getId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a click event with the page name for a fixed set of view ids; any other id, such as
     * the recent-row login prompt, records nothing.
     */
    private void trackClick(int id){
        if (id == R.id.iv_popup_img){
            StatisticsUtils.onClickEvent("40000098", "我的模块-游戏大厅", getContext());
        }else if (id == R.id.iv_cancle){
            StatisticsUtils.onClickEvent("40000099", "我的模块-游戏大厅", getContext());
        }else if (id == R.id.iv_coins_add){
            StatisticsUtils.onClickEvent("40000100", "我的模块-游戏大厅", getContext());
        }else if (id == R.id.ll_ranking_day){
            StatisticsUtils.onClickEvent("40000101", "我的模块-游戏大厅", getContext());
        }else if (id == R.id.ll_ranking_week){
            StatisticsUtils.onClickEvent("40000102", "我的模块-游戏大厅", getContext());
        }else if (id == R.id.tv_not_login){
            StatisticsUtils.onClickEvent("40000105", "我的模块-游戏大厅", getContext());
        }else if (id == R.id.iv_activity_ranking){
            StatisticsUtils.onClickEvent("40000119", "我的模块-游戏大厅", getContext());
        }
    }

}
