/*
 * Builds a tabbed community screen whose tabs come from a server-supplied list of entries, mapping
 * each entry type to a child fragment shown in a ViewPager under a TabLayout. initView applies
 * style arguments and wires the tabs to the pager; initData shows cached tabs first, then, when
 * online, requests two remote fragments and the tab list. resolveResultData rebuilds the tabs only
 * when the list has changed and saves it to the cache, and a remote fragment that arrives later
 * triggers a rebuild from that cache. setupTabs fills two parallel lists that decorateTabViews,
 * the tab listener and exposure reporting read by index. RxBus subscriptions, registered in
 * onCreate and removed in onDestroy, let other code switch pages or refresh the recommend tab.
 */
package com.mivaro.community.logic.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.taobao.atlas.remote.IRemote;
import android.taobao.atlas.remote.IRemoteContext;
import android.taobao.atlas.remote.IRemoteTransactor;
import android.taobao.atlas.remote.RemoteFactory;
import android.taobao.atlas.remote.fragment.RemoteFragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.pp.sports.utils.NetworkUtils2;
import com.pp.sports.utils.StatusBarUtils;
import com.pp.sports.utils.ViewPagerUtils;
import com.mivaro.community.R;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.CmTitleInfo;
import com.mivaro.community.entity.param.CommunityParam;
import com.mivaro.community.entity.result.CommunityResult;
import com.mivaro.community.logic.adapter.CommunityFragmentAdapter;
import com.mivaro.sports.modulepublic.app.AppContextHolder;
import com.mivaro.sports.modulepublic.base.BaseFragment;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.JsonUtil;
import com.mivaro.sports.modulepublic.web.UniformWebFragment;
import com.mivaro.sports.modulepublic.widget.LoadingView;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.community.entity.result.ABStrategyResult;
import com.mivaro.strategy.logic.StrategyManager;
import com.mivaro.videoplayer.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区主界面
 */
public class CommunityMainFragment extends BaseFragment implements IRemote {
    /**
     * Read once when the class loads and used as the tab container's top margin, so the tabs sit
     * below the status bar.
     */
    private static final int statusBarHeight = StatusBarUtils.getStatusBarHeight();
    private LinearLayout mTabContaint;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    /**
     * Kept parallel with mTitleInfoList: index i in both lists describes the same tab, and only
     * setupTabs clears and refills them together.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Also serves as the baseline that isTabListChanged compares against new data.
     */
    private List<CmTitleInfo> mTitleInfoList = new ArrayList<>();
    /**
     * Set by call("init"), which can run before initView; initView falls back to getArguments()
     * only while this is still null.
     */
    private Bundle argsBundle;
    private FrameLayout mFlTopTab;
    private NoDataView mNoDataView;
    /**
     * Static, like the three colours below, so values set by one instance stay in place for later
     * instances whose arguments do not overwrite them.
     */
    private static BitmapDrawable titleBackground;
    private static String circleTitleColor;
    private static String titleSelectColor;
    private static String titleUnselectColor;
    /**
     * Passed to RecommendFragment when the recommend tab is built.
     */
    private boolean isSignShow;
    private LoadingView mLoadingView;

    /**
     * Filled asynchronously by RemoteFactory callbacks and null until then; setupTabs skips type
     * "8" and "9" entries while the matching field is null.
     */
    private RemoteFragment allPeFragment;
    private RemoteFragment jphFragment;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_main_community;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here keeps both @Subscribe handlers active for the fragment's whole life,
        // paired with the unregister in onDestroy.
        RxBus.get().register(this);
    }

    @Override
    protected void initView(View itemView) {
        if(argsBundle == null){
            argsBundle = getArguments();
        }
        if (argsBundle != null){
            String bg = argsBundle.getString("titleBg");
            // The title background drawable is derived from the "titleBg" string; when it comes
            // back null the header keeps its layout default and is not resized below.
            titleBackground = CollectionUtils.getBitmapDrawable(getContext(),bg);
            circleTitleColor = argsBundle.getString("circleTitleColor");
            titleSelectColor = argsBundle.getString("titleSelectColor");
            titleUnselectColor = argsBundle.getString("titleUnselectColor");
            isSignShow = argsBundle.getBoolean("isSignShow");
        }
       
        mFlTopTab = itemView.findViewById(R.id.fl_top_tab);
        mTabContaint = itemView.findViewById(R.id.tabContaint);
        mTabLayout = itemView.findViewById(R.id.tab_layout);
        mViewPager = itemView.findViewById(R.id.view_pager);
        mNoDataView = itemView.findViewById(R.id.view_no_data);
        mLoadingView = itemView.findViewById(R.id.loading_view);

        // Pushes the tab row down by the status bar height; topHeight is the row's height plus
        // that margin, for example 44 + 24 = 68 pixels.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTabContaint.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        mTabContaint.setLayoutParams(layoutParams);
        int topHeight = layoutParams.height + statusBarHeight;
        // Only with an image background does the outer frame grow to topHeight, so the image also
        // covers the area behind the status bar.
        if (titleBackground != null){
            //如果背景色为图片
            mFlTopTab.setBackgroundDrawable(titleBackground);
            RelativeLayout.LayoutParams topTabLayoutParams = (RelativeLayout.LayoutParams) mFlTopTab.getLayoutParams();
            topTabLayoutParams.height = topHeight;
            mFlTopTab.setLayoutParams(topTabLayoutParams);
        }

        mNoDataView.setNoDataType(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL);

        // Retry hides the error view and reruns initData, which reloads the cache and repeats
        // every network request.
        mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoDataView.setVisibility(View.GONE);
                initData();
            }
        });


        // The TabLayout takes its tabs from the pager adapter, so they are recreated whenever
        // setupTabs installs a new adapter, which is why decorateTabViews runs after each one.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        ViewPagerUtils.configure(mViewPager);
    }

    @Override
    protected void initData() {

        /**
         * 获取本地缓存
         */
        CommunityResult.CommunityEntity entityData = loadEntityCache();
        // Cached tabs are shown immediately; the loading view appears only when there is nothing
        // cached to show.
        if(null != entityData ) {
            setupTabs(entityData);
        }else {
            mLoadingView.setVisibility(View.VISIBLE);
        }

        // Offline, the error view is shown only if the cache produced no tabs, so cached tabs stay
        // usable.
        if (!NetworkUtils2.isNetworkAvailable()) {
            if (CollectionUtils.isEmpty(mFragmentList)){
                mNoDataView.setVisibility(View.VISIBLE);
            }
            mLoadingView.setVisibility(View.GONE);
        }else {

            // strategyCode stays empty when no experiment is found under that key, and it is sent
            // to the server as pplbsTab.
            String strategyCode = "";
            ABStrategyResult.Experiment experiment = StrategyManager.getInstance().getExperiment("sports-app201800002");
            if (experiment != null) {
                strategyCode = experiment.getStrategyCode();
            }
            Log.e("", strategyCode + "");

            Intent intent = new Intent("atlas.fragment.intent.action.FRAGMENTLIVEMAININFO");
            // First remote request; on success the fragment is kept in allPeFragment, while a
            // failure is only logged and leaves the field unchanged.
            RemoteFactory.requestRemote(RemoteFragment.class, getActivity(), intent, new RemoteFactory.OnRemoteStateListener<RemoteFragment>() {
                @Override
                public void onRemotePrepared(IRemoteContext iRemoteContext) {

                    bindAllPeFragment((RemoteFragment) iRemoteContext);
                }

                @Override
                public void onFailed(String errorInfo) {
                    Log.d("=============", "errorInfo " + errorInfo);
                }


                public void bindAllPeFragment(RemoteFragment remoteFragment) {
                    // 目标Fragment构造完成，进行后续操作
                    allPeFragment = remoteFragment;
                    // Rebuilds from the cache because the server reply may already have been
                    // saved; if the remote fragment arrives first, the cache may be empty or hold
                    // an older list.
                    setupTabsIfChanged();

                }
            });
            // 请求服务器
            CommunityParam communityParam = new CommunityParam();
            communityParam.pplbsTab = strategyCode;
            // The reply is handled by resolveResultData below, which acts only on CommunityResult
            // objects.
            taskDataParam(communityParam);

            Intent jphIntent = new Intent("atlas.fragment.intent.action.INFO_COMMON_FRAGMENT");
            RemoteFactory.requestRemote(RemoteFragment.class, getActivity(), jphIntent, new RemoteFactory.OnRemoteStateListener<RemoteFragment>() {
                @Override
                public void onRemotePrepared(IRemoteContext iRemoteContext) {

                    bindJphFragment((RemoteFragment) iRemoteContext);
                }

                @Override
                public void onFailed(String errorInfo) {
                    // Clearing the field makes setupTabs skip type "9" entries.
                    jphFragment = null;
                    Log.d("=============", "errorInfo " + errorInfo);
                }


                public void bindJphFragment(RemoteFragment remoteFragment) {
                    // 目标Fragment构造完成，进行后续操作
                    Bundle bundle = new Bundle();
                    // The remote fragment gets "init" with an empty channel name and the current
                    // app id before it is stored, so it is configured before any tab can show it.
                    bundle.putString("channelName","");
                    bundle.putString("subjectId", ServerUrls.currentAppId);
                    remoteFragment.call("init",bundle,null);
                    jphFragment = remoteFragment;
                    setupTabsIfChanged();

                }
            });
        }

    }

    @Subscribe(
            tags = {
                    @Tag("tag_info_show_b_part")
            }
            ,thread = EventThread.MAIN_THREAD
    )
    public void routerWorldCup(String num) {
        // Only "0" and "1" select a page; any other string is ignored.
        if ("0".equals(num)){
            mViewPager.setCurrentItem(0);
        }else if ("1".equals(num)){
            mViewPager.setCurrentItem(1);
        }
    }

    protected void initExtra() {

    }

    /**
     * 远程Fragment晚于tab数据就绪时，按已存数据重建tab
     */
    private void setupTabsIfChanged() {
        // Reads the saved copy rather than memory; it does nothing when the cache is empty or when
        // the tabs already match.
        CommunityResult.CommunityEntity entityData = loadEntityCache();
        if (null != entityData && isTabListChanged(entityData)) {
            setupTabs(entityData);
        }
    }

    /**
     * 存储社区数据至本地
     */
    private void saveEntityCache(CommunityResult.CommunityEntity entityData) {
        try {
            // Stored as JSON under "community_index", the key loadEntityCache reads; any exception
            // is swallowed, so a failed save never stops the tabs from showing.
            String resultJsonstr = JsonUtil.toJson(entityData);
            CacheUtils.getInstance(getActivity()).putString("community_index", resultJsonstr);
        } catch (Exception e) {
            // 缓存失败时忽略
        }
    }

    /**
     * 读取社区数据从本地
     */
    private CommunityResult.CommunityEntity loadEntityCache() {
        CommunityResult.CommunityEntity entityData = null;
        // Callers treat a null result as "no cache" and leave the loading view in charge.
        String resultJsonstr = CacheUtils.getInstance(getActivity()).getString("community_index");
        entityData = JsonUtil.fromJson(resultJsonstr, CommunityResult.CommunityEntity.class);
        return entityData;
    }

    @Override
    public void resolveResultData(IResult iResult) {
        // The loading view is hidden before the result is examined, so it also disappears for
        // replies of other types.
        if (null != mLoadingView && View.VISIBLE == mLoadingView.getVisibility()){
            mLoadingView.setVisibility(View.GONE);
        }
        if (iResult instanceof CommunityResult) {
            CommunityResult mCr = (CommunityResult) iResult;
            // An empty reply shows the error view but keeps existing tabs and leaves the cache
            // untouched.
            if (mCr == null || mCr.data == null || CollectionUtils.isEmpty(mCr.data.list)) {
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                // Tabs are rebuilt only on a real change, because a rebuild resets the pager to
                // page 0; the cache is saved either way.
                if (isTabListChanged(mCr.data)) {
                    setupTabs(mCr.data);
                }
                //存储当前数据至本地
                saveEntityCache(mCr.data);
            }
        }

        // The base class handles the result after the tab work is done.
        super.resolveResultData(iResult);
    }

    /**
     * 根据数据构建tab及对应的Fragment
     */
    private void setupTabs(CommunityResult.CommunityEntity data) {
        CommunityResult.CommunityEntity mCr = data;
        // Both lists are cleared together and refilled in the same order to keep them aligned.
        mFragmentList.clear();
        mTitleInfoList.clear();
        for (int i = 0; i < mCr.list.size(); i++) {
            Fragment fragment = null;
            CmTitleInfo cmTitleInfo = null;
            String addressUrl = mCr.list.get(i).address;

            // Each case adds a tab only when its status is "0", so tab positions can differ from
            // server positions: types 1, 5 and 2 with the game center hidden give recommend at 0
            // and circle at 1.
            switch (mCr.list.get(i).type) {
                //推荐
                case "1":
                    if ("0".equals(mCr.list.get(i).status)) {
                        // The first flag tells the recommend tab whether the header uses an image
                        // background.
                        fragment = RecommendFragment.newInstance(titleBackground != null, isSignShow);
                        cmTitleInfo = new CmTitleInfo(mCr.list.get(i).name, null, mCr.list.get(i).type, addressUrl, "");
                    }

                    break;
                //圈子
                case "2":
                    if ("0".equals(mCr.list.get(i).status)) {
                        fragment = CircleNewAllFragment.newInstance();
                        cmTitleInfo = new CmTitleInfo(mCr.list.get(i).name, null, mCr.list.get(i).type, addressUrl, "");
                    }
                    break;
                case "3":
                    // Web tabs need a non-empty address; the query flags tmIsShowRefresh (default
                    // true) and tmIsShowBack (default false) are read from it, so an address
                    // ending in ?tmIsShowBack=true sets SUSPENSION_BACK to true, and a parse
                    // exception falls back to the same defaults.
                    if ("0".equals(mCr.list.get(i).status) && !TextUtils.isEmpty(addressUrl)) {
                        Bundle bundle = new Bundle();
                        //地址解析失败时使用默认值
                        try {
                            bundle.putBoolean("", Uri.parse(mCr.list.get(i).address).getBooleanQueryParameter("tmIsShowRefresh", true));
                            bundle.putBoolean("SUSPENSION_BACK", Uri.parse(mCr.list.get(i).address).getBooleanQueryParameter("tmIsShowBack", false));
                        } catch (Exception e) {
                            bundle.putBoolean("", true);
                            bundle.putBoolean("SUSPENSION_BACK", false);
                        }
                        bundle.putBoolean("TOP_BAR", false);
                        bundle.putString("", mCr.list.get(i).address);
                        fragment = UniformWebFragment.newInstance(bundle);
                        ((UniformWebFragment) fragment).setUrlBeforeInit(mCr.list.get(i).address);
                        cmTitleInfo = new CmTitleInfo(mCr.list.get(i).name, null, mCr.list.get(i).type, addressUrl, "");
                    }
                    break;
                // Built exactly like type "3", except that its title mark is the entity's newFlag,
                // which controls the badge in decorateTabViews and is checked by isTabListChanged.
                case "4":
                    if ("0".equals(mCr.list.get(i).status) && !TextUtils.isEmpty(addressUrl)) {
                        Bundle bundle = new Bundle();
                        //地址解析失败时使用默认值
                        try {
                            bundle.putBoolean("", Uri.parse(mCr.list.get(i).address).getBooleanQueryParameter("tmIsShowRefresh", true));
                            bundle.putBoolean("SUSPENSION_BACK", Uri.parse(mCr.list.get(i).address).getBooleanQueryParameter("tmIsShowBack", false));
                        } catch (Exception e) {
                            bundle.putBoolean("", true);
                            bundle.putBoolean("SUSPENSION_BACK", false);
                        }
                        bundle.putBoolean("TOP_BAR", false);
                        bundle.putString("", mCr.list.get(i).address);
                        fragment = UniformWebFragment.newInstance(bundle);
                        ((UniformWebFragment) fragment).setUrlBeforeInit(mCr.list.get(i).address);

                        cmTitleInfo = new CmTitleInfo(mCr.list.get(i).name, mCr.newFlag, mCr.list.get(i).type, addressUrl, "");
                    }
                    break;
                //游戏中心
                case "5":
                    // The game center tab also needs shouldHideGameCenter() to return false.
                    if (!AppContextHolder.shouldHideGameCenter() && "0".equals(mCr.list.get(i).status)) {
                        fragment = GameCenterFragment.newInstance();
                        cmTitleInfo = new CmTitleInfo(mCr.list.get(i).name, null, mCr.list.get(i).type, addressUrl, "");
                    }
                    break;
                case "6":
                    if ("0".equals(mCr.list.get(i).status)) {
                        fragment = GroupEnglishFragment.newInstance();
                        // A mark of "0" makes decorateTabViews show this tab's new-flag badge on
                        // every build.
                        cmTitleInfo = new CmTitleInfo(mCr.list.get(i).name, "0", mCr.list.get(i).type, addressUrl, "");
                    }
                    break;
                //发现
                case "7":
                    if ("0".equals(mCr.list.get(i).status)) {
                        fragment = DiscoveryFragment.newInstance();
                        cmTitleInfo = new CmTitleInfo(mCr.list.get(i).name, null, mCr.list.get(i).type, addressUrl, "");
                    }
                    break;
                //AllPe
                case "8":
                    // Reuses the stored remote instance, so successive rebuilds place the same
                    // fragment object in the list.
                    if ("0".equals(mCr.list.get(i).status) && null != allPeFragment) {
                        fragment = allPeFragment;
                        cmTitleInfo = new CmTitleInfo(mCr.list.get(i).name, null, mCr.list.get(i).type, addressUrl, "");
                    }
                    break;

                //JPH
                case "9":
                    if ("0".equals(mCr.list.get(i).status) && null != jphFragment) {
                        fragment = jphFragment;
                        cmTitleInfo = new CmTitleInfo(mCr.list.get(i).name, null, mCr.list.get(i).type, addressUrl, "");
                    }
                    break;

                default:
                    // Any other type with an address becomes a web tab with refresh on and no top
                    // bar; its title info uses type "-1", an empty address and "-1" as the last
                    // value.
                    if ("0".equals(mCr.list.get(i).status) && !TextUtils.isEmpty(addressUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("TOP_BAR", false);
                        bundle.putBoolean("", true);
                        bundle.putString("", addressUrl);

                        fragment = UniformWebFragment.newInstance(bundle);
                        ((UniformWebFragment) fragment).setUrlBeforeInit(addressUrl);

                        cmTitleInfo = new CmTitleInfo(mCr.list.get(i).name, null, "-1", "", "-1");

                    }
                    break;


            }

            // Fragment and title info are added together, and only when a fragment was made, so
            // the two lists never differ in length.
            if (fragment != null) {
                mFragmentList.add(fragment);
                mTitleInfoList.add(cmTitleInfo);

            }
        }

        // With no tabs left, the error view is shown, an existing adapter is notified of the
        // change and the pager is hidden.
        if (CollectionUtils.isEmpty(mFragmentList)) {
            mNoDataView.setVisibility(View.VISIBLE);
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
            mViewPager.setVisibility(View.GONE);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
            // getChildFragmentManager throws unless the fragment is attached, and this method can
            // be reached from asynchronous callbacks after detachment.
            if (isAdded()) {
                // A new adapter on every rebuild returns the pager to page 0, and decorateTabViews
                // must follow because the TabLayout has just recreated its tabs.
                mAdapter = new CommunityFragmentAdapter(getChildFragmentManager(), mFragmentList, mTitleInfoList);
                mViewPager.setAdapter(mAdapter);
                mViewPager.setCurrentItem(0);
                decorateTabViews();
            }
        }
    }

    /**
     * 比较title列表数据是否改变
     */
    private boolean isTabListChanged(CommunityResult.CommunityEntity entityData) {
        // Returns true when the counts differ; otherwise it checks each index for a different type
        // or address, any status of "1", or a set mark that no longer equals newFlag.
        List<CommunityResult.CommunityDetail> data = entityData.list;
        // Counts are compared against the built tabs, which leave out dropped entries, so three
        // entries with one disabled give 2 against 3 and always count as a change.
        if (mTitleInfoList.size() == data.size()) {
            for (int i = 0; i < mTitleInfoList.size(); i++) {
                if (!TextUtils.equals(mTitleInfoList.get(i).getType(), data.get(i).type) ||
                        !TextUtils.equals(mTitleInfoList.get(i).getAddress(), data.get(i).address) ||
                        TextUtils.equals("1", data.get(i).status)|| (!TextUtils.isEmpty(mTitleInfoList.get(i).getMark()) &&
                        !TextUtils.equals(mTitleInfoList.get(i).getMark(), entityData.newFlag))
                        ) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public void onRequestError(VolleyError iError) {
        super.onRequestError(iError);
        // A failed request shows the error view only when no tabs exist; cached tabs stay on
        // screen.
        if (CollectionUtils.isEmpty(mFragmentList)) {
            mNoDataView.setVisibility(View.VISIBLE);
        }
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Replaces each tab's default view with the tab_item_community layout and styles the first tab
     * as selected, since setupTabs has just moved the pager to page 0.
     */
    private void decorateTabViews() {
        for (int i = 0; i < mTitleInfoList.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_community, null);
            TextView tabTitle = view.findViewById(R.id.tab_text);
            ImageView newFlag = view.findViewById(R.id.newFlag);
            ImageView leftFlag = view.findViewById(R.id.leftFlag);
            // The last tab's title gets three trailing spaces unless its mark is "0".
            if (i == (mTitleInfoList.size() - 1)) {
                if (TextUtils.equals("0", mTitleInfoList.get(i).getMark())) {
                    tabTitle.setText(mTitleInfoList.get(i).getTitle());
                } else {
                    tabTitle.setText(mTitleInfoList.get(i).getTitle() + "   ");
                }
            } else {
                tabTitle.setText(mTitleInfoList.get(i).getTitle());
            }

            // The badge shows for mark "0"; otherwise it is GONE on the last tab and INVISIBLE,
            // still taking space, on the others.
            if (TextUtils.equals("0", mTitleInfoList.get(i).getMark())) {
                newFlag.setVisibility(View.VISIBLE);
            } else if (mTitleInfoList != null && (mTitleInfoList.size() == (i + 1))) {
                newFlag.setVisibility(View.GONE);
            } else {
                newFlag.setVisibility(View.INVISIBLE);
            }

            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (null != tabAt) {
                tabAt.setText(mTitleInfoList.get(i).getTitle());
                tabAt.setCustomView(view);
                // Tab 0 gets the selected size and colour here and reports its exposure directly,
                // which sets up its initial state without waiting for a selection event.
                if (i == 0) {
                    reportTabExposure(i);
                    tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse; that is caught, and the text keeps its layout colour.
                    try {
                        if (TextUtils.isEmpty(titleSelectColor)){
                            tabTitle.setTextColor(getResources().getColor(R.color.circle_common_30));
                        }else {
                            tabTitle.setTextColor(Color.parseColor(titleSelectColor));
                        }

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                } else {
                    tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    try {
                        if (TextUtils.isEmpty(titleUnselectColor)){
                            tabTitle.setTextColor(getResources().getColor(R.color.circle_common_99));
                        }else {
                            tabTitle.setTextColor(Color.parseColor(titleUnselectColor));
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                }
            }

            // The left marker stays INVISIBLE, still taking space, on the first tab only when
            // there are more than four tabs, and is GONE otherwise.
            if (mTitleInfoList != null && (i == 0) && (mTitleInfoList.size() > 4)) {
                leftFlag.setVisibility(View.INVISIBLE);
            } else {
                leftFlag.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Added in initView; selecting and unselecting a tab switch its size between 17sp and 16sp and
     * its colour, and reselecting does nothing.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            updateTabState(tab, true);

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            updateTabState(tab, false);

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 设置tab选中和未选中后的样式（颜色，大小等）
     *
     * @param tab
     * @param isSelect 是否选中
     */
    private void updateTabState(TabLayout.Tab tab, boolean isSelect) {
        // Tabs that have no custom view yet are skipped, since the styling targets views inside
        // that custom layout.
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView title = customView.findViewById(R.id.tab_text);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelect ? 17 : 16);

                try {
                    if (isSelect) {
                        if (TextUtils.isEmpty(titleSelectColor)){
                            title.setTextColor(getResources().getColor(R.color.circle_common_30));
                        }else {
                            title.setTextColor(Color.parseColor(titleSelectColor));
                        }
                        // Only a selection reports exposure, using the tab's position as an index
                        // into mTitleInfoList.
                        reportTabExposure(tab.getPosition());
                    } else {
                        if (TextUtils.isEmpty(titleUnselectColor)){
                            title.setTextColor(getResources().getColor(R.color.circle_common_99));
                        }else {
                            title.setTextColor(Color.parseColor(titleUnselectColor));
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void reportTabExposure(int position) {

        // The bounds check covers positions from tabs that no longer match the list; an event is
        // sent only when the id is non-empty and not "-1".
        if (position < mTitleInfoList.size()) {
            CmTitleInfo titleInfo = mTitleInfoList.get(position);
            if (titleInfo != null) {
                if (!TextUtils.isEmpty(titleInfo.getMdId()) && !("-1".equals(titleInfo.getMdId()))) {
                    com.mivaro.sports.modulepublic.statistics.StatisticsUtils.onClickEvent(
                            titleInfo.getMdId(),
                            "",
                            "",
                            getActivity());
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscriptions added in onCreate, so no bus event reaches this fragment after
        // it is destroyed.
        RxBus.get().unregister(this);
    }


    /***
     * 将结果分发给各子Fragment
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to every child fragment, remote ones included, whichever child
        // started the request.
        if (mFragmentList != null) {
            for (int i = 0; i < mFragmentList.size(); i++) {
                mFragmentList.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public Bundle call(String method, Bundle args, IRemoteTransactor.IResponse iResponse) {
        // Only "init" with a non-null bundle is handled; the bundle is kept for initView to apply,
        // and every call returns null.
        if ("init".equals(method) && null != args) {
            argsBundle = args;
        }
        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> aClass, Bundle bundle) {
        // No remote interface is offered, so callers always receive null.
        return null;
    }
    /**
     * Handles posted strings, but acts only on "refreshRecommendFragment".
     */
    @Subscribe
    public void onRefreshData(String tag) {
        if (TextUtils.equals(tag, "refreshRecommendFragment")) {
            if (mTabLayout != null) {
                int currentTab = mTabLayout.getSelectedTabPosition();
                // The selected tab index is checked against the fragment list, and only a
                // RecommendFragment in that position is refreshed.
                if (currentTab >= 0 && mFragmentList != null && mFragmentList.size() > currentTab) {
                    Fragment item = mFragmentList.get(currentTab);
                    if (item instanceof RecommendFragment) {
                        RecommendFragment recommendFragment = (RecommendFragment) item;
                        recommendFragment.refresh();
                    }
                }
            }
        }

    }


}
