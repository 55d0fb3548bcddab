/*
 * Builds a discovery screen made of a list, a header holding up to four labels, a scrolling
 * marquee line and a banner, and a floating activity icon over the list. Each resume fires the
 * list, banner and activity requests, while autoToRefresh, called from initExtra, fires the
 * marquee and label requests. Every request goes through taskData. Results come back to
 * resolveResultData, which dispatches on the result type, and failures reach onRequestError, which
 * matches the string tag set on each request. The marquee keeps itself fresh: each marquee result
 * or failure posts marqueeRefresher to run again ten seconds later, until onDestroyView removes
 * it.
 */
package com.mivaro.community.logic.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.gong.mzbanner.MZBannerView;
import com.gong.mzbanner.BannerViewHolder;
import com.gong.mzbanner.MZHolderCreator;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.NetworkUtils2;
import com.mivaro.base.BaseRvFragment;
import com.mivaro.community.R;
import com.mivaro.community.entity.param.GetDiscoveryActivityParam;
import com.mivaro.community.entity.param.GetDiscoveryBannerParam;
import com.mivaro.community.entity.param.GetDiscoveryLableParam;
import com.mivaro.community.entity.param.GetDiscoveryListParam;
import com.mivaro.community.entity.param.GetDiscoveryMarqueeParam;
import com.mivaro.community.entity.result.DiscoveryActivityResult;
import com.mivaro.community.entity.result.DiscoveryBannerResult;
import com.mivaro.community.entity.result.DiscoveryLableResult;
import com.mivaro.community.entity.result.DiscoveryListResult;
import com.mivaro.community.entity.result.DiscoveryMarqueeResult;
import com.mivaro.community.logic.adapter.ConfigurableAdapter;
import com.mivaro.community.logic.listener.AnimationEndListener;
import com.mivaro.community.utils.ChannelDao;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.mivaro.community.view.DiscoveryBannerHolder;
import com.mivaro.community.view.MarqueeView;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.widget.FlingLeftRecyclerView;
import com.mivaro.sports.modulepublic.widget.NoDataView;

/**
 * 发现页面
 */
public class DiscoveryFragment extends BaseRvFragment implements View.OnClickListener {
    /**
     * Header inflated in initView and added to the list wrapper in initExtra; it hosts the label
     * row, the marquee and the banner.
     */
    private View headView;
    private LinearLayout labelLayout;
    private View marqueeLayout;
    private MarqueeView marqueeView;
    private MZBannerView bannerView;
    private ImageView activityImage;
    private WindowManager windowManager;
    /**
     * Width in pixels of each label item, also used as the height of the label row. It is set by
     * sizeLabelLayout and stays 0 if no display was found, in which case label results hide the
     * row.
     */
    private int labelWidth;
    /**
     * Called on every resume; the marquee and label requests are not part of it and start only
     * from autoToRefresh or the marquee refresh cycle.
     */
    private void requestAllData(){
        requestList();
        requestBanner();
        requestActivity();
    }
    /**
     * 请求列表
     */
    private GetDiscoveryListParam listParam;
    /**
     * The param object is created once and reused, so each call resends the same tag, which
     * onRequestError uses to tell a list failure apart from the others.
     */
    private void requestList(){
        if(listParam==null){
            listParam=new GetDiscoveryListParam();
            listParam.setTag("DISCOVERYLIST_TAG");
        }
        taskData(listParam,true);
    }
    /**
     * 请求Banner
     */
    private GetDiscoveryBannerParam bannerParam;
    /**
     * Same lazy, reused param as the list request; its tag lets a failure hide the banner.
     */
    private void requestBanner(){
        if(bannerParam==null){
            bannerParam=new GetDiscoveryBannerParam();
            bannerParam.setTag("DISCOVERYBANNER_TAG");
        }
        taskData(bannerParam,true);
    }
    /**
     * 请求活动
     */
    private GetDiscoveryActivityParam activityParam;
    /**
     * Sent with needJoin false, unlike the list and banner requests; its tag lets a failure hide
     * the activity icon.
     */
    private void requestActivity(){
        if(activityParam==null){
            activityParam=new GetDiscoveryActivityParam();
            activityParam.setTag("DISCOVERYACTIVITY_TAG");
        }
        taskData(activityParam,false);
    }
    /**
     * 请求跑马灯
     */
    private GetDiscoveryMarqueeParam marqueeParam;
    /**
     * Also reached from marqueeRefresher, so it runs repeatedly on a ten-second cycle while the
     * view exists.
     */
    private void requestMarquee(){
        if(marqueeParam==null){
            marqueeParam=new GetDiscoveryMarqueeParam();
            marqueeParam.setTag("DISCOVERYMARQUEE_TAG");
        }
        taskData(marqueeParam,false);
    }
    /**
     * 请求标签
     */
    private void requestLabel(){
        // Unlike the other requests, a new param is built on each call.
        GetDiscoveryLableParam labelParam=new GetDiscoveryLableParam();
        labelParam.setTag("DISCOVERYLABLE_TAG");
        taskData(labelParam,false);
    }
    /**
     * The arguments bundle is empty; nothing in this fragment reads it.
     */
    public static DiscoveryFragment newInstance () {
        Bundle bundle = new Bundle ();
        DiscoveryFragment homePageFragment = new DiscoveryFragment ();
        homePageFragment.setArguments (bundle);
        return homePageFragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void initView(View view) {
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        // Pull-to-refresh is turned off; data reloads on resume instead.
        mPullLayout.setEnabled(false);
        mRecyclerView= (RecyclerView) view.findViewById(R.id.general_rv);
        // While the activity icon is visible, it slides out by half its width along the x axis
        // when dragging starts and slides back when scrolling stops. For example, a 100 px wide
        // icon animates translationX from 0 to 50 on drag and from 50 to 0 on idle. The flag is
        // flipped in onAnimationStart, so another drag or idle event during the 200 ms slide does
        // not start a duplicate animation.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(activityImage!=null&&activityImage.getVisibility()==View.VISIBLE){
                    if(newState==RecyclerView.SCROLL_STATE_IDLE){
                        if(activityIconShifted){
                            ObjectAnimator objectAnimator=createSlideAnimator(0.5f*activityImage.getWidth(),0,200);
                            objectAnimator.addListener(new AnimationEndListener(){
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    activityIconShifted=false;
                                }
                            });
                            objectAnimator.start();
                        }
                    }else if(newState==RecyclerView.SCROLL_STATE_DRAGGING){
                        if(activityIconShifted==false) {
                            ObjectAnimator objectAnimator = createSlideAnimator(0,0.5f*activityImage.getWidth(), 200);
                            objectAnimator.addListener(new AnimationEndListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    activityIconShifted = true;
                                }
                            });
                            objectAnimator.start();
                        }
                    }
                }
            }
        });
        // Fling is disabled only when the list view is that subclass; a plain RecyclerView is left
        // as it is.
        if(mRecyclerView instanceof FlingLeftRecyclerView){
            ((FlingLeftRecyclerView)mRecyclerView).setFlingEnable(false);
        }
        mDataAdapter = new ConfigurableAdapter(getContext(),mData);
        View discoveryLayout=view.findViewById(R.id.rl_discoverty);
        // Inflated without a parent, so its root layout params are not applied; the label row and
        // the banner are sized in code right after.
        headView= LayoutInflater.from(getContext()).inflate(R.layout.view_head_discovery,null);
        labelLayout= (LinearLayout) headView.findViewById(R.id.ll_lable);
        sizeLabelLayout();
        marqueeLayout=headView.findViewById(R.id.ll_marquee);
        marqueeLayout.setOnClickListener(this);
        marqueeView=(MarqueeView)headView.findViewById(R.id.view_marquee);
        bannerView=(MZBannerView)headView.findViewById(R.id.view_banner);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        bannerView.setIndicatorRes(R.drawable.shape_indicator_unselected,R.drawable.shape_indicator_selected);
        sizeBannerView();
        activityImage=(ImageView) view.findViewById(R.id.iv_discoverty_icon);
        // The container has no height until it is laid out, so the icon margin is computed in a
        // posted task.
        adjustActivityMargin(discoveryLayout);
    }
    /**
     * Sets the activity icon's top margin to the container height times 0.6294416, truncated. For
     * example, a 1000 px container gives a 629 px margin. A height of 0, meaning the container is
     * not laid out yet, leaves the margin untouched. The cast requires the icon's parent to be a
     * RelativeLayout.
     */
    private void adjustActivityMargin(final View headerLayout){
        headerLayout.post(new Runnable() {
            @Override
            public void run() {
                int height=headerLayout.getHeight();
                if(height!=0) {
                    RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) activityImage.getLayoutParams();
                    layoutParams.setMargins(0,(int)(height*0.6294416f),0,0);
                    activityImage.setLayoutParams(layoutParams);
                }
            }
        });
    }
    @Override
    protected void initData() {

    }

    private String marqueeText;
    private String marqueeLink;
    @Override
    protected void initExtra() {
        super.initExtra();
        // The header must be in the wrapper before the first refresh so that results have views to
        // fill; notifyDataSetChanged makes the wrapper show it.
        mWrapper.addHeaderView(headView);
        mAdapter.notifyDataSetChanged();
        autoToRefresh();
    }

    @Override
    protected void onFragmentResume(boolean isFirstResume, boolean isViewDestroyed) {
        super.onFragmentResume(isFirstResume, isViewDestroyed);
        StatisticsUtils.onPageResume("",getContext());
        requestAllData();
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        StatisticsUtils.onPagePause("",getContext());
    }

    @Override
    protected void autoToRefresh() {
        // Without a network, the no-data view shows a network error and nothing is requested, so
        // the marquee cycle does not start from here.
        if(!NetworkUtils2.isNetworkAvailable()){
            showNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
            setEmptyView();
        }else{
            requestMarquee();
            requestLabel();
        }
    }
    /**
     * Gives each label a quarter of the screen width after 96 dp is set aside, which matches four
     * items that each carry 12 dp margins on both sides. For example, a 1080 px screen at 3x
     * density gives (1080 − 288) / 4 = 198 px, so the row is 198 px tall and each label is 198 px
     * wide. A non-positive result leaves the row's layout untouched.
     */
    private void sizeLabelLayout(){
        if(windowManager==null){
            windowManager=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        if(windowManager!=null){
            Display display=windowManager.getDefaultDisplay();
            if(display!=null){
                labelWidth=(display.getWidth()-DensityUtils.dip2px(96.0F))/4;
                if(labelWidth>0){
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,labelWidth);
                    layoutParams.setMargins(0,DensityUtils.dip2px(2.0F),0,DensityUtils.dip2px(4.0F));
                    labelLayout.setLayoutParams(layoutParams);
                }
            }
        }
    }
    /**
     * Sets the banner height to the screen width minus 24 dp, times 0.46438748, truncated. For
     * example, 1080 px at 3x density gives 1008 × 0.46438748 ≈ 468 px. Nothing is set if the width
     * is not positive.
     */
    private void sizeBannerView(){
        if(windowManager==null){
            windowManager=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        if(windowManager!=null){
            Display display=windowManager.getDefaultDisplay();
            if(display!=null){
                int width=display.getWidth()-DensityUtils.dip2px(24.0F);
                if(width>0){
                    bannerView.setViewHeight((int)(width*0.46438748f));
                }
            }
        }
    }
    /**
     * True while the icon is slid out or sliding out; the scroll listener reads it to decide which
     * direction to animate.
     */
    private boolean activityIconShifted;
    /**
     * Builds, but does not start, an animation of the activity icon's translationX from one value
     * to another over the given number of milliseconds.
     */
    private ObjectAnimator createSlideAnimator(float from,float to,long duration){
        ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(activityImage,"translationX",new float[]{from,to});
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * Each branch updates only its own part of the screen. A list result without items leaves the
     * current list as it is instead of clearing it.
     */
    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        final DiscoveryActivityResult activityResult;
        if(iResult instanceof DiscoveryListResult){
            DiscoveryListResult discoveryListResult=(DiscoveryListResult)iResult;
            if(discoveryListResult.data!=null&&discoveryListResult.data.list!=null&&!discoveryListResult.data.list.isEmpty()){
                // Replaces the list contents only when a non-empty list arrives.
                mDataAdapter.clear();
                mDataAdapter.addAll(discoveryListResult.data.list);
                mAdapter.notifyDataSetChanged();
            }
        }else if(iResult instanceof DiscoveryBannerResult){
            DiscoveryBannerResult bannerResult=(DiscoveryBannerResult)iResult;
            if(bannerResult!=null&&bannerResult.data!=null&&bannerResult.data.list!=null&&!bannerResult.data.list.isEmpty()){
                bannerView.setVisibility(View.VISIBLE);
                // Looping is turned off when there is only one page.
                bannerView.setCanLoop(bannerResult.data.list.size() != 1);
                bannerView.setPages(bannerResult.data.list, new MZHolderCreator() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new DiscoveryBannerHolder();
                    }
                });

            }else{
                bannerView.setVisibility(View.GONE);
            }
        }else if(iResult instanceof DiscoveryActivityResult){
            activityResult=(DiscoveryActivityResult)iResult;
            // If any required field is missing, the icon's visibility is left unchanged; only an
            // activityIsShow value other than "1" hides it. The click listener captures this
            // result, so each new result replaces the link the icon opens.
            if(activityResult!=null&&activityResult.data!=null&&!TextUtils.isEmpty(activityResult.data.activityIsShow)&&activityResult.data.activityInfo!=null&&!TextUtils.isEmpty(activityResult.data.activityInfo.activityAddr)&&!TextUtils.isEmpty(activityResult.data.activityInfo.picUrl)){
                if("1".equals(activityResult.data.activityIsShow)){
                    activityImage.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImage(getContext(),activityResult.data.activityInfo.picUrl,activityImage);
                    activityImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChannelDao.openUrl(getContext(), activityResult.data.activityInfo.activityAddr);
                            if(!TextUtils.isEmpty(activityResult.data.activityInfo.id)){
                                StatisticsUtils.onClickEvent("","",activityResult.data.activityInfo.id,getContext());
                            }
                        }
                    });
                }else{
                    activityImage.setVisibility(View.GONE);
                }
            }
        }else if(iResult instanceof DiscoveryMarqueeResult){
            DiscoveryMarqueeResult marqueeResult=(DiscoveryMarqueeResult)iResult;
            // Every outcome of a marquee result, whether text is shown or not, schedules
            // marqueeRefresher ten seconds later, which keeps the cycle going.
            if(marqueeResult.data!=null&&!TextUtils.isEmpty(marqueeResult.data.type)){
                String marqueeText=buildMarqueeText(marqueeResult.data);
                if(!TextUtils.isEmpty(marqueeText)){
                    this.marqueeText=marqueeText;
                    if(this.marqueeView!=null){
                        this.marqueeView.setContent(marqueeText);
                        // buildMarqueeText has just set marqueeLink, so the color reflects whether
                        // the current item can be clicked.
                        this.marqueeView.setTextColor(TextUtils.isEmpty(marqueeLink)?R.color.circle_common_60:R.color.color_0398FF);
                        marqueeView.postDelayed(marqueeRefresher,10000);
                    }
                }else{
                    if(this.marqueeView!=null){
                        marqueeView.postDelayed(marqueeRefresher,10000);
                    }
                }
            }else{
                if(this.marqueeView!=null){
                    marqueeView.postDelayed(marqueeRefresher,10000);
                }
            }
        }else if(iResult instanceof DiscoveryLableResult){
            // Old labels are cleared before the result is checked, so a rejected result leaves an
            // empty, hidden row.
            labelLayout.removeAllViews();
            DiscoveryLableResult labelResult=(DiscoveryLableResult)iResult;
            // Labels are shown only when display equals 1, the list has items and labelWidth was
            // measured; otherwise the row is hidden.
            if(labelResult!=null&&labelResult.data!=null&&labelResult.data.display==1&&labelResult.data.list!=null&&!labelResult.data.list.isEmpty()&&labelWidth>0){
                //labellayout already removeAll
                labelLayout.setVisibility(View.VISIBLE);
                int size=labelResult.data.list.size();
                // At most four items are shown, matching the four-way split in sizeLabelLayout.
                if(labelResult.data.list.size()>4){
                    size=4;
                }
                for(int i=0;i<size;i++){
                    LinearLayout labelItem= (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_discovery_lable,null);
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(labelWidth,ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(DensityUtils.dip2px(12.0F),0,DensityUtils.dip2px(12.0F),0);
                    labelItem.setLayoutParams(layoutParams);
                    ImageView labelImage=(ImageView)labelItem.findViewById(R.id.iv_lable_item);
                    TextView labelText=(TextView)labelItem.findViewById(R.id.tv_lable_item);
                    if(!TextUtils.isEmpty(labelResult.data.list.get(i).picAddr)){
                        ImageLoaderUtils.loadImage(getContext(), labelResult.data.list.get(i).picAddr,labelImage);
                    }else{
                        // An item without an image gets a centered placeholder on a tinted
                        // background.
                        labelImage.setScaleType(ImageView.ScaleType.CENTER);
                        labelImage.setImageResource(R.mipmap.default_p);
                        labelImage.setBackgroundColor(getContext().getResources().getColor(R.color.circle_common_f2));
                    }
                    labelText.setText(TextUtils.isEmpty(labelResult.data.list.get(i).title)?"":labelResult.data.list.get(i).title);
                    // An item without a jump link gets no click listener.
                    if(!TextUtils.isEmpty(labelResult.data.list.get(i).jumpLink)){
                        final String skipLink=labelResult.data.list.get(i).jumpLink;
                        labelItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                             ChannelDao.openUrl(getContext(),skipLink);
                            }
                        });
                    }
                    labelLayout.addView(labelItem);
                }
            }else{
                labelLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Builds the marquee text according to type. Type 1 needs both a title and a jumpLink and
     * shows the title. Types 2 and 3 need username and name plus count or productname, and join
     * them in that order. Any other type, or a missing field, yields no text. jumpLink is stored
     * in marqueeLink whatever the type, so it also decides the click behavior and the text color.
     */
    private String buildMarqueeText(DiscoveryMarqueeResult.DataBean dataBean){
        String marqueeText="";
        if("1".equals(dataBean.type)){
            if(!TextUtils.isEmpty(dataBean.title)&&!TextUtils.isEmpty(dataBean.jumpLink)){
                marqueeText=dataBean.title;
            }
        }else if("2".equals(dataBean.type)){
            if(!TextUtils.isEmpty(dataBean.username)&&!TextUtils.isEmpty(dataBean.name)&&!TextUtils.isEmpty(dataBean.count)){
                marqueeText=""+dataBean.username+""+dataBean.name+""+dataBean.count+"";
            }
        }else if("3".equals(dataBean.type)){
            if(!TextUtils.isEmpty(dataBean.username)&&!TextUtils.isEmpty(dataBean.name)&&!TextUtils.isEmpty(dataBean.productname)){
                marqueeText=dataBean.username+""+dataBean.name+""+dataBean.productname;
            }
        }
        this.marqueeLink=dataBean.jumpLink;
        return marqueeText;
    }

    /**
     * Failures are matched by the request's tag. A list failure shows the load-failure view only
     * if no no-data view exists yet. A marquee failure keeps the ten-second retry going, and
     * banner and activity failures hide those views. Other tags, and errors without a string tag,
     * are ignored.
     */
    @Override
    public void onRequestError(VolleyError volleyError) {
        if(volleyError!=null&&(volleyError.getTag() instanceof String)){
            String requestTag=(String)volleyError.getTag();
            if(mNoDataView==null&&"DISCOVERYLIST_TAG".equals(requestTag)){
                showNoDataView(NoDataView.NoDataType.TYPE_LOAD_FAIL);
                setEmptyView();
            }else if("DISCOVERYMARQUEE_TAG".equals(requestTag)){
                if(this.marqueeView!=null){
                    marqueeView.postDelayed(marqueeRefresher,10000);
                }
            }else if("DISCOVERYBANNER_TAG".equals(requestTag)){
                bannerView.setVisibility(View.GONE);
            }else if("DISCOVERYACTIVITY_TAG".equals(requestTag)){
                activityImage.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Posted on marqueeView; it re-requests the marquee, and that request's result or failure
     * posts it again.
     */
    Runnable marqueeRefresher=new Runnable() {
        @Override
        public void run() {
            requestMarquee();
        }
    };
    @Override
    public void onClick(View view) {
        try{
            if(view.getId()==R.id.ll_marquee){
                if(!TextUtils.isEmpty(marqueeLink)){
                    ChannelDao.openUrl(getContext(),marqueeLink);
                    reportMarqueeClick(view.getId());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reports the click with the current marquee text, if there is any.
     */
    private void reportMarqueeClick(int viewId){
        if(viewId==R.id.ll_marquee){
            if(!TextUtils.isEmpty(marqueeText)){
                StatisticsUtils.onClickEvent("","",marqueeText,getContext());
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        marqueeView.removeCallbacks(marqueeRefresher);
        marqueeView=null;
    }

    /**
     * 请求数据
     */
    @Override
    protected void taskData(IParams params, boolean needJoin) {
        if(com.gong.photoPicker.utils.NetworkUtils.canLoadImage(getActivity())&&!NetworkUtils2.isNetworkAvailable()){
            refreshData = false;
            if(params instanceof GetDiscoveryMarqueeParam){
                if(marqueeView!=null){
                    marqueeView.postDelayed(marqueeRefresher,10000);
                }
            }
        }else{
            if(needJoin){
                taskDataParams(params);
            }else{
                taskDataParam(params);
            }

        }
    }
}
