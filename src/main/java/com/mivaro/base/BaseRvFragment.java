/*
 * Builds a list screen on a RecyclerView inside a pull-to-refresh layout, with paging, error
 * handling and an empty-state view. Subclasses start requests through taskData, and results come
 * back to requestBackOperate, dealPullDown or dealPullUp, which fill mDataAdapter and set the
 * refresh and load-more state of mPullLayout. Failures go through onRequestError or the offline
 * branches of taskData, which either toast or swap in a NoDataView whose button triggers a refresh
 * or getFirstFreshData. mNoDataView is shared state: it is created lazily, added as the layout's
 * content and later removed, after which resetRecyclerView puts the list back. Page statistics are
 * reported from hide, resume and pause events.
 */
package com.mivaro.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.gong.photoPicker.utils.NetworkUtils;
import com.pp.sports.utils.NetworkUtils2;
import com.mivaro.adapter.DataAdapter;
import com.mivaro.community.R;
import com.mivaro.sports.modulepublic.base.callback.RvFragmentCallback;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.LoadMoreFooter;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.RefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装RecyclerView
 */
public abstract class BaseRvFragment<T> extends BaseFragment implements RvFragmentCallback{
    /**
     * Never assigned in this class, like mPullLayout and mDataAdapter; all three must be non-null
     * before initExtra runs, since adapter and layout setup dereference them.
     */
    protected RecyclerView mRecyclerView;
    protected PtrClassicFrameLayout mPullLayout;
    protected IParams mParams;
    protected LinearLayoutManager mLinearLayoutManager;
    protected RecyclerAdapterWithHF mAdapter;
    protected com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper mWrapper;
    protected DataAdapter<T> mDataAdapter;
    protected NoDataView mNoDataView;
    protected boolean autoRefreshEnabled = true;
    protected boolean mWhenDataEmptyShowView = true;
    protected boolean refreshData = false;
    protected List<T> mData = new ArrayList<>();
    /**
     * Page-size threshold for paging: a result of at least this many items keeps load-more active,
     * fewer items usually turns it off.
     */
    protected int PAGE_SIZE = 10; // 默认
    private RefreshHeader mRefreshHeader;
    /**
     * Guards the one-time initData/initExtra call in onHiddenChanged.
     */
    private boolean isFirst =true;
    /**
     * Lets onResume skip statistics on the first resume after creation.
     */
    private boolean isFirstIn = true;
    /**
     * Set once the fragment has been shown through onHiddenChanged; statistics pauses are only
     * reported after that.
     */
    private boolean isVisiable = false;//当前界面是否显示过,用于统计
    private boolean isHide = false;//当前界面是否被隐藏

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views from initView and data from initData must exist before initExtra
        // wires the adapter and pull layout.
        View inflate = inflater.inflate(bindLayout(), container, false);
        initView(inflate);
        initData();
        initExtra();
        return inflate;
    }

    @Override
    protected void initExtra() {
        // 设置RecyclerView及适配器
        initRecyclerAdapter();

        // 设置下拉刷新和加载更多
        initPullLayout();
        // Restores empty-data handling so dealPullDown shows the no-data view on empty results
        // unless a subclass turns this off afterwards.
        mWhenDataEmptyShowView = true;
    }

    private void initRecyclerAdapter() {
        //设置mLinearLayoutManager & mAdapter
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // 绑定Wrapper 和 Adapter
        mWrapper = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper(mDataAdapter);
        // 绑定Wrapper 和 mAdapter
        mAdapter = new RecyclerAdapterWithHF(mWrapper);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initPullLayout() {
        final BaseRvFragment fragment = this;
        // Both callbacks only forward to the overridable hooks, handing over mPullLayout; the
        // subclass is expected to start a request there and later call requestBackOperate or the
        // deal methods.
        mPullLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fragment.onPullDownToRefresh(mPullLayout);
            }
        });
        mPullLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                fragment.onPullUpToRefresh(mPullLayout);
            }
        });
        mRefreshHeader = new RefreshHeader(getActivity());
        mPullLayout.setHeaderView(mRefreshHeader);
        mPullLayout.addPtrUIHandler(mRefreshHeader);
        mPullLayout.setFooterView(new LoadMoreFooter());
        // Load-more starts disabled and is enabled only in dealPullDown once a non-empty first
        // page has arrived.
        mPullLayout.setLoadMoreEnable(false);
    }

    protected void autoToRefresh() {
        // Does nothing when auto refresh is switched off or the layout is missing.
        if (!autoRefreshEnabled || mPullLayout == null) return;
        // The 150 ms delay lets the layout settle before autoRefresh(true) starts the header
        // animation, which ends in onRefreshBegin and so in onPullDownToRefresh.
        mPullLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullLayout.autoRefresh(true);
            }
        }, 150);
    }
    /**
     * Hook for the reload button of the view built by showReloadNoDataView; empty here.
     */
    protected void getFirstFreshData() {
    }
    protected void taskData(IParams iParams, boolean showLoading) {
        // When this guard passes, the request goes to taskDataParams if showLoading is true and to
        // taskDataParam otherwise, and the method returns; the code below handles the case where
        // no request is sent.
        if (!NetworkUtils.isActivityAlive(getActivity()) ||NetworkUtils2.isNetworkAvailable()) {
            if (showLoading) {
                taskDataParams(iParams);
            } else {
                taskDataParam(iParams);
            }
            return;
        }
        // Clears the flag so a later requestBackOperate does not treat the next result as a
        // pull-down.
        refreshData = false;
        if (mPullLayout != null) {
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
                // With no cache and an empty adapter the user would see a blank list, so an error
                // view replaces it after 500 ms; with data already on screen a toast is enough.
                if (!dealCache() && (mDataAdapter == null || mDataAdapter.getDatas().size() <= 0)) {//第一次缓存没数据，加载失败
                    if (isVisible()) {
                        mPullLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
                                setEmptyView();
                            }
                        }, 500);
                    }
                } else {
                    ToastUtils.showToast(R.string.circle_network_error);
                }
            } else if (mPullLayout.isLoadingMore()) {
                ToastUtils.showToast(R.string.circle_network_error);
                // loadMoreComplete(true) runs after a 500 ms delay rather than at once.
                mPullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullLayout.loadMoreComplete(true);
                    }
                }, 500);
            }
        }
    }

    /**
     * Same dispatch as taskData, but offline it always shows a reload view, whether or not a
     * refresh is in progress.
     */
    protected void taskDataWithOutRefreshing(IParams iParams, boolean showLoading) {
        if (!NetworkUtils.isActivityAlive(getActivity()) ||NetworkUtils2.isNetworkAvailable()) {
            if (showLoading) {
                taskDataParams(iParams);
            } else {
                taskDataParam(iParams);
            }
            return;
        }
        if (mPullLayout != null) {
            mPullLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any existing no-data view is dropped and the list restored first, because
                    // showReloadNoDataView only builds a view when mNoDataView is null.
                    if(mNoDataView!=null){
                        mPullLayout.removeView(mNoDataView);
                        resetRecyclerView();
                        mNoDataView = null;
                    }
                    showReloadNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
                    setReloadEmptyView();
                }
            }, 500);
        }
        // Runs right away, not after the 500 ms delay, so subclasses react before the reload view
        // appears.
        onErrorExtra();
    }

    protected void onErrorExtra(){
    }

    /**
     * Attaches the no-data view, then ends whichever pull animation is running so the layout does
     * not stay stuck in refresh or load-more.
     */
    protected void setEmptyView() {
        if (mRecyclerView != null) {
            setEmptyView(mRecyclerView);
        }
        if (mPullLayout != null) {
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
            } else if (mPullLayout.isLoadingMore()) {
                mPullLayout.loadMoreComplete(true);
            }
        }
    }

    protected void setEmptyView(RecyclerView mRecyclerView) {
        // Assumes the RecyclerView sits directly in a PtrClassicFrameLayout; a different parent
        // type makes this cast throw.
        PtrClassicFrameLayout layout = (PtrClassicFrameLayout) mRecyclerView.getParent();
        if (!isVisible()) return;
        // Normally showNoDataView has already built and configured the view; this fallback gives a
        // plain view whose button only calls autoToRefresh.
        if (mNoDataView == null) {
            mNoDataView = new NoDataView(getActivity());
            mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    autoToRefresh();
                }
            });

        }
        if (layout != null) {
            // Detaches the view from this layout and from any other parent before addContentView,
            // since a view can have only one parent.
            layout.removeView(mNoDataView);
            PtrClassicFrameLayout parent = (PtrClassicFrameLayout) mNoDataView.getParent();
            if (parent != null) {
                parent.removeView(mNoDataView);
            }
            layout.addContentView(mNoDataView);
        }
    }

    /********无数据时显示空view, 点击刷新按钮重新获取数据**********/
    protected void setReloadEmptyView() {
        if (mRecyclerView != null) {
            setReloadEmptyView(mRecyclerView);
        }
        if (mPullLayout != null) {
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
            } else if (mPullLayout.isLoadingMore()) {
                mPullLayout.loadMoreComplete(true);
            }
        }
    }

    /**
     * Mirrors setEmptyView(RecyclerView), except that a fallback view created here calls
     * getFirstFreshData instead of autoToRefresh.
     */
    protected void setReloadEmptyView(RecyclerView mRecyclerView) {

        PtrClassicFrameLayout layout = (PtrClassicFrameLayout) mRecyclerView.getParent();
        if (!isVisible()) return;
        if (mNoDataView == null) {
            mNoDataView = new NoDataView(getActivity());
            mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFirstFreshData();
                }
            });

        }
        if (layout != null) {
            layout.removeView(mNoDataView);
            PtrClassicFrameLayout parent = (PtrClassicFrameLayout) mNoDataView.getParent();
            if (parent != null) {
                parent.removeView(mNoDataView);
            }
            layout.addContentView(mNoDataView);
        }
    }


    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof BaseResult) {
            // A null retCode counts as success; any other value than "0", for example "1", shows
            // the abnormal-load view.
            if (((BaseResult) result).retCode != null && !((BaseResult) result).retCode.equals("0")) {
                showNoDataView(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL);
                setEmptyView();
            }
        }

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (mPullLayout != null) {
            // Three cases: refresh failed (error view or toast, depending on whether anything is
            // shown), load-more failed (toast, then end load-more after 500 ms), or no pull in
            // progress (toast only while the fragment is visible).
            if (mPullLayout.isRefreshing()) {
                mPullLayout.refreshComplete();
                if (!dealCache() && (mDataAdapter == null || mDataAdapter.getDatas().size() <= 0)) {//第一次缓存没数据，加载失败
                    if (isVisible()) {
                        showNoDataView(NoDataView.NoDataType.TYPE_LOAD_FAIL);
                        setEmptyView();
                    }
                } else {
                    if (NetworkUtils.isActivityAlive(getActivity())) {
                        ToastUtils.showToast(error, getString(R.string.circle_load_error));
                    }
                }
            } else if (mPullLayout.isLoadingMore()) {
                ToastUtils.showToast(error, getString(R.string.circle_load_error));
                mPullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullLayout.loadMoreComplete(true);
                    }
                }, 500);
            } else {
                if (NetworkUtils.isActivityAlive(getActivity())) {
                    if (isVisible()) {
                        ToastUtils.showToast(error, getString(R.string.circle_load_error));
                    }
                }
            }
        }
    }

    /**
     * 如果有缓存，第一次进入显示数据,防止加载超时无数据，请重写该方法
     * @return 是否有缓存，如果有则显示，否则不显示
     */
    protected boolean dealCache() {
        // Default of no cache means a failed first load with an empty adapter always shows the
        // error view.
        return false;
    }

    /**
     * 下拉刷新
     */
    public void onPullDownToRefresh(PtrClassicFrameLayout mPullLayout) {
    }

    /**
     * 上拉加载更多
     */
    public void onPullUpToRefresh(PtrClassicFrameLayout mPullLayout) {
    }

    /**
     * 下拉刷新使用该方法
     */
    protected void dealPullDown(List<T> data) {
        // Ends the refresh animation before replacing the adapter contents, so the old page is
        // fully discarded.
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
        }
        mDataAdapter.clear();
        mDataAdapter.addAll(data);

        // An empty or null result shows the TYPE_NO_DATA view only when mWhenDataEmptyShowView is
        // set and the fragment is visible; otherwise the list just stays empty.
        if (CollectionUtils.isEmpty(data) && mWhenDataEmptyShowView) { //暂无数据显示
            if (isVisible()) {
                showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                setEmptyView();
            }
        } else {
            if (mNoDataView != null) {
                // A previous empty or error view is removed and the RecyclerView put back as
                // content, otherwise the new data would stay hidden.
                mPullLayout.removeView(mNoDataView);
                resetRecyclerView();
                mNoDataView = null;
            }
            mPullLayout.setLoadMoreEnable(true);
            // 判断是否显示loadmore
            if (mPullLayout.isLoadMoreEnable()) {
                // With PAGE_SIZE 10, a page of 10 keeps load-more available; a page of 4 disables
                // it, because after clear and addAll the adapter holds just those 4 items.
                if (data.size() >= PAGE_SIZE) {
                    mPullLayout.loadMoreComplete(true);
                } else if (mDataAdapter != null && mDataAdapter.getDatas().size() > PAGE_SIZE) {
                    //如果数据小于PAGESIZE则本次数据已加载完毕，上拉加载禁用;数据大于PAGESIZE则设置允许下次加载更多
                    mPullLayout.loadMoreComplete(false);
                } else {
                    mPullLayout.setLoadMoreEnable(false);
                    mPullLayout.loadMoreComplete(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置RecycleView
     */
    private void resetRecyclerView() {
        if (mRecyclerView.getParent() != null) {
            ((ViewGroup) mRecyclerView.getParent()).removeView(mRecyclerView);
        }
        mPullLayout.addContentView(mRecyclerView);
    }

    /**
     * 上滑加载在这里处理
     */
    protected void dealPullUp(List<T> data) {
        // A null result ends load-more with false but leaves the current items and load-more
        // setting untouched.
        if (data == null) {
            if (mPullLayout != null) {
                mPullLayout.loadMoreComplete(false);
            }
        } else {
            //more data to add
            mDataAdapter.addAll(data);
            // An empty list adds nothing, so the notify is skipped.
            if (!CollectionUtils.isEmpty(data)) {
                mAdapter.notifyDataSetChanged();
            }
            if (mPullLayout != null) {
                // 数据正常加载取消加载更多状态，处理加载更多动画
                if (data.size() >= PAGE_SIZE) {
                    mPullLayout.loadMoreComplete(true);
                } else if (mDataAdapter != null && mDataAdapter.getDatas().size() > PAGE_SIZE) {
                    //如果数据小于PAGESIZE则本次数据已加载完毕，上拉加载禁用;数据大于PAGESIZE则设置允许下次加载更多
                    mPullLayout.loadMoreComplete(false);
                } else {
                    mPullLayout.setLoadMoreEnable(false);
                    mPullLayout.loadMoreComplete(false);
                }
            }
        }
    }

    protected void requestBackOperate(List<T> data) {
        // refreshData forces pull-down handling even when no refresh animation is running; the two
        // checks are independent, and mPullLayout must not be null.
        if (mPullLayout.isRefreshing() || refreshData) {
            dealPullDown(data);
        }
        if (mPullLayout.isLoadingMore()) {
            dealPullUp(data);
        }
    }

    /**
     * 暂无数据view
     */
    protected void showNoDataView(NoDataView.NoDataType noDataType) {
        // Builds and configures the view only when none exists; an existing view keeps its earlier
        // type, text and image.
        if (mNoDataView == null) {
            if(getActivity()==null)
                return;
            mNoDataView = new NoDataView(getActivity());
            mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button first removes the view and restores the list, then refreshes, so
                    // a new empty result creates a fresh view.
                    if(mNoDataView!=null){
                        mPullLayout.removeView(mNoDataView);
                        resetRecyclerView();
                        mNoDataView = null;
                    }
                    autoToRefresh();
                }
            });

            if (getNoDataBackgroundRes() != 0) {
                mNoDataView.setBackground(getNoDataBackgroundRes());
            }
            mNoDataView.setNoDataType(noDataType);
            // Custom text and image from the subclass apply only to TYPE_NO_DATA; error types keep
            // the view's defaults.
            if(!TextUtils.isEmpty(getNoDataTv())&& NoDataView.NoDataType.TYPE_NO_DATA.equals(noDataType)){
                mNoDataView.getNoDataTv().setText(getNoDataTv());
            }
            if(getNoDataIv()!=-1&&NoDataView.NoDataType.TYPE_NO_DATA.equals(noDataType)){
                mNoDataView.setNoDataImage(getNoDataIv());
            }
        }
    }

    /*-----点击空view重新请求数据点击刷新按钮---*/
    protected void showReloadNoDataView(NoDataView.NoDataType noDataType) {
        // Same as showNoDataView but the button calls getFirstFreshData instead of autoToRefresh.
        if (mNoDataView == null) {
            mNoDataView = new NoDataView(getActivity());
            mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mNoDataView!=null){
                        mPullLayout.removeView(mNoDataView);
                        resetRecyclerView();
                        mNoDataView = null;
                    }
                    getFirstFreshData();
                }
            });

            if (getNoDataBackgroundRes() != 0) {
                mNoDataView.setBackground(getNoDataBackgroundRes());
            }
            mNoDataView.setNoDataType(noDataType);
            if(!TextUtils.isEmpty(getNoDataTv())&& NoDataView.NoDataType.TYPE_NO_DATA.equals(noDataType)){
                mNoDataView.getNoDataTv().setText(getNoDataTv());
            }
            if(getNoDataIv()!=-1&&NoDataView.NoDataType.TYPE_NO_DATA.equals(noDataType)){
                mNoDataView.setNoDataImage(getNoDataIv());
            }
        }
    }

    /**
     * Empty string means the view's default text is kept.
     */
    protected String getNoDataTv(){
        return "";
    }
    /**
     * -1 means the view's default image is kept.
     */
    protected int getNoDataIv(){
        return -1;
    }

    /**
     * 0 means the view's background is left unchanged.
     */
    protected int getNoDataBackgroundRes() {
        return 0;
    }

    public Button getNoDataBtn() {
        // Null when no empty view has been created yet or it has no button.
        return mNoDataView != null && mNoDataView.getRefrushBtn() != null ? mNoDataView.getRefrushBtn() : null;
    }

    protected void moveToPosition(int n, RecyclerView recyclerView) {
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // Above the visible range or below it, scrollToPosition brings n into view; inside it,
        // scrolling by the child's top moves it to the top, e.g. first=3, n=5 uses child 2.
        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(n);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A shown event marks the page visible and reports a resume; a hidden event reports a
        // pause only if it was shown before.
        if (!hidden) {
            //用户可见
            StatisticsUtils.onPageResume("", getActivity());
            isVisiable=true;
            isHide = false;
        } else if (hidden && isVisiable) {
            //用户不可见
            StatisticsUtils.onPagePause("", getActivity());
            isHide = true;
        }

        // The first time the fragment is shown this way, data and the list are set up again and
        // never after.
        if(!hidden  && isFirst){
            //是否是第一次进入
            initData();
            initExtra();
            isFirst = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped; later ones report only when the page has been shown and is
        // not hidden, so hidden fragments do not count.
        if (isFirstIn) {
            //第一次初始化的时候，不统计
            isFirstIn = false;
        } else {
            //不是第一次初始
            if (isVisiable && !isHide) {
                //用户可见
                StatisticsUtils.onPageResume("", getActivity());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume so each reported resume is matched by a pause.
        if (isVisiable && !isHide) {
            //用户不可见
            StatisticsUtils.onPagePause("", getActivity());
        }
    }
}
