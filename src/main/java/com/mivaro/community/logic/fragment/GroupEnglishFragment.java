/*
 * Shows a paged feed of community posts under a header grid of featured circles, on top of a
 * lazy-loading list fragment base that supplies the pull layout, the adapters, the data list and
 * the taskData request helper. The circle list, each feed page and each praise are requested
 * through taskData, and resolveResultData sorts the replies by result type: circles fill or remove
 * the header, feed pages go to requestBackOperate, and praise replies update the tapped post.
 * Click handlers store the tapped post in currentPost and selectedPosition, which the praise
 * request, its animation and its result handler read afterwards. The fragment registers on RxBus
 * in initView and unregisters in onDestroyView, and a bus event from the authentication page
 * decides whether a pending publish goes ahead.
 */
package com.mivaro.community.logic.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.pp.sports.utils.AppUtils;
import com.mivaro.ActivityIntents;
import com.mivaro.CommunityApplication;
import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.community.entity.param.EliteCircleParam;
import com.mivaro.community.entity.param.GroupInformationFlowParam;
import com.mivaro.community.entity.param.PersonalPostsParam;
import com.mivaro.community.entity.param.PostAvClickParam;
import com.mivaro.community.entity.param.PostsPraiseParam;
import com.mivaro.community.entity.result.EliteCircleResult;
import com.mivaro.community.entity.result.InformationFlowResult;
import com.mivaro.community.entity.result.PostsPraiseResult;
import com.mivaro.community.logic.activity.CircleDetailActivity;
import com.mivaro.community.logic.activity.PostsDetailActivity;
import com.mivaro.community.logic.activity.PostsPublishActivity;
import com.mivaro.community.logic.activity.PostsVideoActivity;
import com.mivaro.community.logic.adapter.CircleDescAdapter;
import com.mivaro.community.logic.adapter.InformationFlowAdapter;
import com.mivaro.community.logic.listener.OnItemClickListener;
import com.mivaro.community.utils.ChannelDao;
import com.mivaro.community.view.popupwindow.ElitesPopupWindow;
import com.mivaro.mmds.Collector;
import com.mivaro.sports.modulepublic.app.AppContextHolder;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.DfpTokenHolder;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.GuideOverlay;
import com.mivaro.videoplayer.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The type argument is the feed item bean, so mData, mDataAdapter and the lists passed to
 * requestBackOperate all hold posts.
 */
public class GroupEnglishFragment extends BaseRvLazyFragment<InformationFlowResult.InformationFlowPage.ListBean> {

    /**
     * Created lazily on the first feed request and then reused; only its pageNo changes between
     * requests.
     */
    private GroupInformationFlowParam flowParam;
    /**
     * Built on the first showGuideDialog call and kept, so later calls show the same dialog.
     */
    private Dialog guideDialog;

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static GroupEnglishFragment newInstance() {
        Bundle args=new Bundle();
        GroupEnglishFragment fragment=new GroupEnglishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected int bindLayout() {
        return R.layout.group_english_fragment;
    }

    /**
     * Wires up the pull layout and the feed list, and inflates a header that holds a two-column
     * grid of circles. circleList is created here and shared by reference with the header adapter
     * and the publish popup, so later code refills it in place instead of replacing it.
     */
    protected void initView(View parentView) {
        mPullLayout=(PtrClassicFrameLayout)parentView.findViewById(R.id.pull_lo);
        mPullLayout.setEnabled(true);
        mRecyclerView = (RecyclerView) parentView.findViewById(R.id.general_rv);
        mDataAdapter=new InformationFlowAdapter(getActivity(),R.layout.item_information_flow,mData);
        headerView= LayoutInflater.from(getActivity()).inflate(R.layout.group_english_header_view,null);
        circleRecyclerView= (RecyclerView) headerView.findViewById(R.id.circle_recycle_header);
        // Two columns; the header is only kept when exactly four circles arrive, which gives two
        // rows.
        circleRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));

        hotLayout= (RelativeLayout) headerView.findViewById(R.id.fragment_posts_hot_main_layout);

        parentView.findViewById(R.id.release_posts_image).setOnClickListener(releaseClickListener);
        circleList=new ArrayList<>();
        headerAdapter=new CircleDescAdapter(getActivity(),R.layout.group_english_header_item,circleList);
        circleRecyclerView.setAdapter(headerAdapter);

        // Tapping a circle opens its detail page with the circle id and records a click event
        // carrying the club id.
        headerAdapter.setListener(new CircleDescAdapter.OnCircleSelectListener() {
            @Override
            public void onCircleSelected(String circleId,String clubId) {
                Intent intent = new Intent();
                intent.putExtra("", circleId);
                intent.setClass(getActivity(), CircleDetailActivity.class);
                startActivity(intent);

                StatisticsUtils.onClickEvent("","" + clubId,getActivity());
            }
        });
        // Paired with the unregister in onDestroyView; without it onIntentPushPost never receives
        // events.
        RxBus.get().register(this);
    }

    protected void initData() {
        // Feed requests use flowParam instead; this only gives the base class a non-null params
        // object.
        mParams=new PersonalPostsParam();
    }

    /**
     * Runs after the base class has built mAdapter. It adds the header, attaches both click
     * listeners, and then starts the circle and first-page requests before the auto refresh.
     */
    @Override
    protected void initExtra() {
        super.initExtra();
        // The header may be removed or added again later by resolveResultData, depending on how
        // many circles come back.
        mAdapter.addHeader(headerView);
        // Handles a tap on a whole row. Notice posts open their web page, posts with video info
        // open the video screen, and all others open the plain detail screen, passing the post id
        // and club id.
        mAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener(){
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                try {
                    //item 被点击
                    currentPost=mDataAdapter.getDatas().get(position);
                    if (currentPost!=null) {
                        // Special type "4" marks a notice post, which opens its noticeUrl through
                        // openNotice instead of a post screen.
                        if ("4".equals(currentPost.specialType)) {
                            openNotice(currentPost);
                        } else if (currentPost.videoInfo!=null) {
                            Intent intent=new Intent(getActivity(), PostsVideoActivity.class);
                            intent.putExtra("",currentPost.id);
                            intent.putExtra("clubId",currentPost.clubId);
                            if (currentPost.videoInfo!=null){
                                intent.putExtra("videoId",currentPost.videoInfo.videoId);
                            }
                            // Started from whatever activity is current, using POSTS_REQUEST as
                            // the request code.
                            AppContextHolder.getInstance().getCurrentActivity().startActivityForResult(intent, POSTS_REQUEST);
                        } else {
                            Intent intent=new Intent(getActivity(), PostsDetailActivity.class);
                            intent.putExtra("",currentPost.id);
                            intent.putExtra("clubId",currentPost.clubId);
                            AppContextHolder.getInstance().getCurrentActivity().startActivityForResult(intent, POSTS_REQUEST);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as an out-of-range position, is printed and the tap is
                    // ignored instead of crashing.
                    e.printStackTrace();
                }
            }
        });
        ((InformationFlowAdapter)mDataAdapter).setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder vh, View view, int position) {
                try {
                    // Stored so the praise animation and the praise result can find this post
                    // again.
                    selectedPosition=position-mAdapter.getHeadSize();
                    currentPost=mDataAdapter.getDatas().get(position-mAdapter.getHeadSize());
                    int viewId=view.getId();
                    // A praise needs login. A logged-in tap always plays the animation. The
                    // praising flag stops a second request while one is in flight, and a post
                    // already praised shows a toast instead of sending another.
                    if (viewId==R.id.iv_praise||viewId==R.id.tv_parise_count) {
                        //赞
                        if (PPUserAccessManager.isLogin()) {
                            playPraiseAnimation();

                            if (!praising) {
                                if (currentPost.isParise) {
                                    ToastUtils.showToast("");
                                } else {
                                    praisePost();
                                }
                            }

                            trackClick(viewId);

                        } else {
                            // A null callback means the praise is not retried after the user logs
                            // in.
                            LoginHook.login(null);
                        }
                    } else if (viewId==R.id.user_photo_img || viewId==R.id.tv_nickName) {
                        //头像、 昵称
                        if ("4".equals(currentPost.specialType)) {
                            openNotice(currentPost);

                        } else {
                            InformationFlowResult.InformationFlowPage.ListBean.UserInfoBean userInfo=currentPost.userInfo;
                            if (userInfo != null) {
                                if (null != userInfo.username) {
                                    pendingIntent= ActivityIntents.personalCenterIntent(getContext());
                                    pendingIntent.putExtra("username", userInfo.username);
                                    startActivity(pendingIntent);
                                    trackClick(viewId);
                                }
                            }
                        }
                    } else if (viewId==R.id.circle_name_tv) {
                        // Opens the circle only when the post has a non-empty club id, and starts
                        // it from this fragment with CIRCLE_DETAIL_REQUEST.
                        String circleId = currentPost.clubId;
                        if (!TextUtils.isEmpty(circleId)){
                            pendingIntent = new Intent(getContext(), CircleDetailActivity.class);
                            pendingIntent.putExtra("", circleId);
                            startActivityForResult(pendingIntent, CIRCLE_DETAIL_REQUEST);
                            trackClick(viewId);
                        }
                    } else if (viewId==R.id.iv_comment||viewId==R.id.tv_remark_count) {
                        //评论
                        if (currentPost.videoInfo!=null) {
                            pendingIntent=new Intent(getActivity(), PostsVideoActivity.class);
                            pendingIntent.putExtra("", currentPost.id);
                            pendingIntent.putExtra("clubId", currentPost.clubId);
                            pendingIntent.putExtra("showAllComment",true);
                            if (currentPost.videoInfo!=null){
                                pendingIntent.putExtra("videoId",currentPost.videoInfo.videoId);
                            }
                            AppContextHolder.getInstance().getCurrentActivity().startActivityForResult(pendingIntent, POSTS_REQUEST);
                        } else {
                            pendingIntent=new Intent(getActivity(), PostsDetailActivity.class);
                            pendingIntent.putExtra("", currentPost.id);
                            pendingIntent.putExtra("clubId", currentPost.clubId);
                            pendingIntent.putExtra("showAllComment",true);
                            AppContextHolder.getInstance().getCurrentActivity().startActivityForResult(pendingIntent, POSTS_REQUEST);
                        }
                        trackClick(viewId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // The circle list and the current page are requested together. Their replies can come back
        // in either order because resolveResultData handles each type separately.
        loadEliteCircles();
        loadFlowPosts();
        autoToRefresh();
        Log.e("gg", "====initExtra=======");
        // One-time guide: when the cached flag is true the dialog is shown and the flag is written
        // back as false, so it does not show again until something sets the flag true.
        if (CacheUtils.getInstance(getContext()).getBoolean("group_guide_certification")) {
            showGuideDialog();
            CacheUtils.getInstance(getContext()).putBoolean("group_guide_certification", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==POSTS_REQUEST){
                showTaskGuide();
            }else if(requestCode==PUBLISH_REQUEST){
                String circleId=intentData.getExtras().getString("circle");
                String teamId=intentData.getExtras().getString("teamId");
                String logo=intentData.getExtras().getString("logo");
                String clubname=intentData.getExtras().getString("clubname");
                Intent aIntent=new Intent();
                // The choice depends only on teamId, so a circle with a team goes to the team page
                // even when its circle id is also present.
                if (!TextUtils.isEmpty(teamId)){
                    InfoTeamListEntity entity=new InfoTeamListEntity();
                    entity.teamLogo=CollectionUtils.formatImageUrl(logo, "120");
                    entity.teamName=clubname;
                    entity.teamId=teamId;
                    Intent aTeamIntent=ActivityIntents.teamIntent(getActivity());
                    aTeamIntent.putExtra("TeamActivity",entity);
                    aTeamIntent.putExtra("contenttype","1");
                    aTeamIntent.putExtra("circleId",circleId);
                    getActivity().startActivity(aTeamIntent);
                }else {
                    aIntent.putExtra("", circleId);
                    aIntent.setClass(getActivity(), CircleDetailActivity.class);
                    startActivityForResult(aIntent, CIRCLE_DETAIL_REQUEST);
                }
            }
        } else if(resultCode==Activity.RESULT_CANCELED){
            if(requestCode==POSTS_REQUEST){
                showTaskGuide();
            }
        }
    }

    /**
     * Shows the task overlay at most once. The cache key is set before the overlay appears, so
     * every later call skips it. A tap on the overlay routes to the task guide link, and showing
     * it records an exposure event.
     */
    private void showTaskGuide() {
        if (!CacheUtils.getInstance(getContext()).getBoolean("taskGuideKey")) {
            CacheUtils.getInstance(getContext()).putBoolean("taskGuideKey", true);
            GuideOverlay.getInstance(AppContextHolder.getInstance().getCurrentActivity()).show(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityRouter.route(CommonLinks.TASK_GUIDE_URL, getContext(), "innerlink", false);
                    StatisticsUtils.onClickEvent("", "", getActivity());
                }

            });
            StatisticsUtils.onExposureEvent("", "", getActivity());
        }
    }

    /**
     * Handler for the publish button. A logged-out user is sent to login, and the list refreshes
     * after a successful login. A logged-in user gets a popup at the bottom that lists the current
     * circleList.
     */
    View.OnClickListener releaseClickListener=new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            //发贴
            if (view.getId() == R.id.release_posts_image) {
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
                    ElitesPopupWindow elitesPopup=new ElitesPopupWindow(getActivity(),circleList);
                    elitesPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    elitesPopup.setEliteListener(new ElitesPopupWindow.EliteSelectListener() {
                        @Override
                        public void onAuthenticate(CircleEntity entity) {
                            // Set before the null check and reset by onIntentPushPost after the
                            // authentication page reports back; while it stays true, a "true"
                            // event goes on to open the publish screen.
                            pendingCircleJump=true;
                            if (entity!=null){
                                selectedCircle=entity;
                                StatisticsUtils.onClickEvent("", "" + entity.id, getActivity());
                                // The club id is appended as a query parameter; for circle id 12
                                // the route is problemUrl followed by "?clubId=12".
                                ActivityRouter.route(ServerUrls.problemUrl+"?clubId="+entity.id, getContext(), "native", false);
                            }
                        }

                        @Override
                        public void onSendPost(CircleEntity entity) {
                            if (entity!=null) {
                                selectedCircle=entity;
                                publishPost(entity);
                            }
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onFragmentResume(boolean isFirst, boolean isViewDestroyed) {
        super.onFragmentResume(isFirst, isViewDestroyed);
        StatisticsUtils.onPageResume("", getActivity());
        loadEliteCircles();
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        StatisticsUtils.onPagePause("", getActivity());
    }

    @Override
    protected void requestBackOperate(List<InformationFlowResult.InformationFlowPage.ListBean> list) {
        if (mPullLayout.isRefreshing() || refreshData) {
            dealPullDown(list);
        }

        if (mPullLayout.isLoadingMore()) {
            dealPullUp(list);
        }
    }

    /**
     * Appends a page to the feed. A null list ends loading with no more pages. The adapter is
     * notified only when the page is non-empty, and loading is marked as possibly having more only
     * when the page is full: 20 items gives true, 7 gives false.
     */
    protected void dealPullUp(List list) {
        if (list==null) {
            if (mPullLayout!=null) {
                mPullLayout.loadMoreComplete(false);
            }
        } else {
            mDataAdapter.addAll(list);
            if(!CollectionUtils.isEmpty(list)){
                mAdapter.notifyDataSetChanged();
            }

            if (mPullLayout!=null) {
                if (list.size()>= pageSize) {
                    mPullLayout.loadMoreComplete(true);
                } else if (mDataAdapter!=null && mDataAdapter.getDatas().size()> pageSize) {
                    mPullLayout.loadMoreComplete(false);
                } else {
                    mPullLayout.loadMoreComplete(false);
                }
            }
        }
    }
    /**
     * 下拉刷新接口回调
     */
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        Log.e("gg", "====onPullDownToRefresh=======");
        // Resetting to 1 makes loadFlowPosts ask for the first page. resolveResultData also uses
        // pageNo == 1 to choose between an empty view and ending load-more.
        pageNo= 1;
        loadEliteCircles();
        loadFlowPosts();
    }
    /**
     * 加载更多接口回调
     */
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        Log.e("gg", "====onPullUpToRefresh=======");
        // Incremented before the request, so loadFlowPosts sends the next page number.
        pageNo++;
        loadFlowPosts();
    }

    private void loadEliteCircles(){
        // A new parameter object is built for each circle request.
        taskData(new EliteCircleParam(),false);
    }

    /**
     * Only pageNo is written onto the reused flowParam before it is sent.
     */
    private void loadFlowPosts() {
        if (flowParam==null) {
            flowParam = new GroupInformationFlowParam();
        }
        flowParam.pageNo = pageNo;
        taskData(flowParam,false);
    }

    /**
     * Sends a praise for currentPost only when it has an id. The praising flag is set here and
     * cleared by the praise reply or by onRequestError. A missing club id is sent as an empty
     * string, and the token is attached only when a provider is set.
     */
    private void praisePost() {
        if (!TextUtils.isEmpty(currentPost.id)) {
            praising=true;
            PostsPraiseParam param=new PostsPraiseParam();
            param.topicId=currentPost.id;
            param.clubId=TextUtils.isEmpty(currentPost.clubId)?"":currentPost.clubId;
            param.detect= CollectionUtils.getDetectData(Collector.SCENE.OTHER);
            if (DfpTokenHolder.tokenProvider!=null){
                param.dfpToken= DfpTokenHolder.tokenProvider.getToken();
            }
            param.activityId="praise";
            taskData(param,true);
        }
    }

    @Override
    public void resolveResultData(IResult resultData) {
        Log.e("gg", "====resolveResultData=======");
        if (resultData instanceof EliteCircleResult) {
            EliteCircleResult result= (EliteCircleResult) resultData;
            if ("0".equals(result.retCode)) {
                // The header is shown only when exactly four circles come back; any other count,
                // including none, removes it. The shared list is cleared and refilled in place so
                // the header adapter and the publish popup see the new circles.
                if (result.data!=null&&result.data.list!=null&&result.data.list.size()==4) {
                    if (mAdapter!=null) {
                        mAdapter.addHeader(headerView);
                    }
                    circleList.clear();
                    circleList.addAll(result.data.list);
                    headerAdapter.notifyDataSetChanged();
                } else {
                    //没配置精华圈子时，不显示圈子列表
                    if (mAdapter!=null) {
                        mAdapter.removeHeader(headerView);
                    }
                }
            }
        } else if (resultData instanceof InformationFlowResult) {
            InformationFlowResult result = (InformationFlowResult) resultData;
            if ("0".equals(result.retCode)) {
                // A successful reply with a list goes to requestBackOperate. A successful reply
                // without one ends a first-page refresh with the empty view, or ends a later
                // page's load-more with no more pages.
                if(result.data!=null && result.data.list != null){
                    requestBackOperate(result.data.list);
                }else{
                    if (pageNo == 1) {
                        mPullLayout.refreshComplete();
                        setEmptyView();
                    } else {
                        mPullLayout.loadMoreComplete(false);
                    }
                }
            }else{
                // On failure the reply code and message are joined into one error report, the
                // refresh stops and the empty view is shown.
                BusinessStatistic.reportError(BusinessStatistic.ProductLine.CIRCLE, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, result.retCode + result.retMsg);
                mPullLayout.refreshComplete();
                setEmptyView();
            }
        } else if (resultData instanceof PostsPraiseResult) {
            // On success the toast is shown and selectedPosition is checked against the current
            // data, which may have changed since the tap. The count is raised only when it is
            // numeric, so "9" becomes "10" while a non-numeric count is left as is. Setting
            // isParise makes the next tap show a toast instead of sending a request.
            PostsPraiseResult result = (PostsPraiseResult) resultData;
            //点赞成功
            if (result != null && "0".equals(result.retCode)) {
                ToastUtils.showToast("");
                if (selectedPosition<0||selectedPosition>=mDataAdapter.getDatas().size()) {
                    return;
                }
                InformationFlowResult.InformationFlowPage.ListBean bean=mDataAdapter.getDatas().get(selectedPosition);
                String  pariseCount=bean.pariseCount;
                if (CollectionUtils.isNumeric(pariseCount)) {
                    bean.pariseCount=String.valueOf(Integer.parseInt(pariseCount)+1);
                }
                bean.isParise=true;
                mAdapter.notifyDataSetChanged();

                if (PPUserAccessManager.isLogin()) {
                    String postId=currentPost.id;
                    // Uses currentPost's id, which is the post last tapped and not necessarily the
                    // one the reply is for.
                    ToastUtils.reportTaskAction(CommunityApplication.getAppContext(),postId,"4", AppUtils.getDeviceId());
                }
            } else {
                ToastUtils.showToast(result.retMsg);
            }
            // Clears the in-flight flag so the next praise tap can send a request.
            praising = false;
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);

        if (praising) {
            praising = false;
        }
    }

    /**
     * Reports a click on a post through taskDataParams with only the post id set.
     */
    private void reportPostClick(String postId) {
        PostAvClickParam param=new PostAvClickParam();
        param.id=postId;
        taskDataParams(param,false);
    }

    /**
     * 处理精华贴跳h5
     */
    private void openNotice(InformationFlowResult.InformationFlowPage.ListBean bean){
        // Does nothing for a notice without a URL, and reports the click only when the post also
        // has an id.
        if (!TextUtils.isEmpty(bean.noticeUrl)) {
            ActivityRouter.route(bean.noticeUrl, getContext(), "native", false);
            if (!TextUtils.isEmpty(bean.id)) {
                reportPostClick(bean.id);
            }
        }
    }

    /**
     * Distinct request codes let onActivityResult tell the circle, post and publish screens apart.
     */
    public static final int CIRCLE_DETAIL_REQUEST=116;
    public static final int POSTS_REQUEST=117;
    public static final int PUBLISH_REQUEST=118;
    //精华圈子相关属性
    private View headerView;
    /**
     * Grid inside the header; its adapter reads circleList.
     */
    private RecyclerView circleRecyclerView;
    private CircleDescAdapter headerAdapter;
    /**
     * Shared by the header adapter and ElitesPopupWindow, so it is only ever cleared and refilled
     * in place.
     */
    private List<CircleEntity> circleList;
    //当前精华贴比在首页的点击位置
    private int selectedPosition;
    /**
     * Reused for every navigation that a child-view tap starts.
     */
    private Intent pendingIntent;
    /**
     * True from praisePost until a praise reply or a request error arrives.
     */
    private boolean praising;
    //暂存选中的活动圈
    private CircleEntity selectedCircle;
    /**
     * Set when the user goes to authenticate a circle; read and then reset in onIntentPushPost.
     */
    private boolean pendingCircleJump=false;
    /**
     * Starts at 1, goes back to 1 on pull-down and rises by one on each load-more.
     */
    private int pageNo=1;
    /**
     * A page with this many items or more is treated as possibly followed by another.
     */
    private int pageSize=20;
    private RelativeLayout hotLayout;

    //当前点击的帖子
    private InformationFlowResult.InformationFlowPage.ListBean currentPost;

    /**
     * Opens the publish screen for a circle with its id, logo and name, from the current activity
     * with PUBLISH_REQUEST. The "isCheackVideo" cache flag is reset to false first.
     */
    private void publishPost(CircleEntity entity) {
        StatisticsUtils.onClickEvent("", "" + entity.id, getActivity());
        Intent intent=new Intent(getActivity(), PostsPublishActivity.class);
        intent.putExtra("", entity.id);
        intent.putExtra("logo", entity.logo);
        intent.putExtra("clubname", entity.clubName);
        CacheUtils.getInstance(getActivity()).putBoolean("isCheackVideo", false);
        AppContextHolder.getInstance().getCurrentActivity().startActivityForResult(intent, PUBLISH_REQUEST);
    }

    @Subscribe
    public void onIntentPushPost(String retCode){
        if(TextUtils.equals(retCode, "true")){
            Log.e("gg", "====webview返回true===GroupFragment====" + retCode);
            if (selectedCircle!=null) {
                loadEliteCircles();

                if (pendingCircleJump) {
                    publishPost(selectedCircle);
                }
            }
        }else{
            Log.e("gg", "====webview返回false===GroupFragment====" + retCode);
        }
        pendingCircleJump=false;
    }

    /**
     * Finds the praise text and icon in the tapped row by turning selectedPosition back into an
     * adapter position. The icon shrinks from full size to 0.6 over 200 ms while the text is made
     * visible and rises 44 pixels into place. The icon then grows back over another 200 ms and the
     * text is hidden again.
     */
    public void playPraiseAnimation() {
        InformationFlowAdapter adapter=(InformationFlowAdapter)mDataAdapter;
        final TextView praiseUpText= (TextView) adapter.findItemView(mRecyclerView, selectedPosition + mAdapter.getHeadSize(), R.id.remark_praise_up_tv);
        final ImageView praiseIcon= (ImageView) adapter.findItemView(mRecyclerView, selectedPosition + mAdapter.getHeadSize(), R.id.iv_praise);
        //点赞图标放大缩小
        final PropertyValuesHolder scaleXSmall = PropertyValuesHolder.ofFloat("scaleX", 1.0f,0.6f);
        final PropertyValuesHolder scaleYSmall = PropertyValuesHolder.ofFloat("scaleY", 1.0f,0.6f);

        final PropertyValuesHolder scaleXXLarge = PropertyValuesHolder.ofFloat("scaleX", 0.6f,1.0f);
        final PropertyValuesHolder scaleYXLarge = PropertyValuesHolder.ofFloat("scaleY", 0.6f,1.0f);
        //点赞文字向上移动
        PropertyValuesHolder frameHolder = PropertyValuesHolder.ofFloat("translationY", 44.0f, 0.0f);

        final ObjectAnimator animatorSmall = ObjectAnimator.ofPropertyValuesHolder(praiseIcon, scaleXSmall, scaleYSmall);
        final ObjectAnimator animatorLarge = ObjectAnimator.ofPropertyValuesHolder(praiseIcon, scaleXXLarge, scaleYXLarge);
        final ObjectAnimator animatorMove = ObjectAnimator.ofPropertyValuesHolder(praiseUpText, frameHolder);
        animatorSmall.setDuration(200);
        animatorLarge.setDuration(200);
        animatorMove.setDuration(200);

        animatorSmall.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The text moves during the shrink, not after it, so both finish together at 200
                // ms.
                animatorMove.start();
                praiseUpText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chaining from the end of the shrink keeps the grow step from overlapping it, so
                // the icon takes 400 ms in all.
                animatorLarge.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animatorLarge.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                praiseUpText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animatorSmall.start();
    }

    /**
     * Records a click event for each tracked view id; ids not listed record nothing, and any
     * exception is printed and ignored.
     */
    private void trackClick(int viewId) {
        try {
            if (viewId==R.id.user_photo_img) {
                StatisticsUtils.onClickEvent("","",getActivity());
            } else if (viewId==R.id.tv_nickName) {
                StatisticsUtils.onClickEvent("","",getActivity());
            } else if (viewId==R.id.circle_name_tv) {
                StatisticsUtils.onClickEvent("","",getActivity());
            } else if (viewId==R.id.iv_comment || viewId==R.id.tv_remark_count) {
                StatisticsUtils.onClickEvent("","",getActivity());
            } else if (viewId==R.id.iv_praise||viewId==R.id.tv_parise_count) {
                StatisticsUtils.onClickEvent("","",getActivity());
            } else if (viewId==R.id.release_posts_image) {
                StatisticsUtils.onClickEvent("","",getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus delivery to this fragment once its view is gone, matching the register call in
        // initView.
        RxBus.get().unregister(this);
    }

    /**
     * 显示帮助弹窗
     */
    public void showGuideDialog() {
        if (guideDialog == null) {
            guideDialog = new Dialog(getContext(), R.style.MyDialog_Fullscreen);
            guideDialog.setContentView(R.layout.view_group_dialog);
            guideDialog.setCanceledOnTouchOutside(false);
        }
        guideDialog.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideDialog != null && guideDialog.isShowing()) {
                    guideDialog.dismiss();
                }
            }
        });
        guideDialog.findViewById(R.id.iv_show_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelDao.openUrl(getContext(), "");
                if (guideDialog != null && guideDialog.isShowing()) {
                    guideDialog.dismiss();
                }
            }
        });
        guideDialog.show();
    }
}
