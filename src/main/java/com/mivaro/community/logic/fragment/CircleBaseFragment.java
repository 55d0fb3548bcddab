/*
 * Runs a paged list screen: a RecyclerView inside a pull-to-refresh layout that can also load more
 * rows at the bottom. Pull-down and pull-up gestures go to the onPullDownToRefresh and
 * onPullUpToRefresh hooks. Subclasses request pages through refresh or loadMore and hand the rows
 * to handleResult, which picks setData or appendData from the layout's current state. Having no
 * network, a failed request or a nonzero retCode swaps in a NoDataView whose button either
 * refreshes again or calls retryLoad. The noDataView field is shared state: null means the list is
 * showing, and every show and remove path checks it first.
 */
package com.mivaro.community.logic.fragment;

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
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.gong.photoPicker.utils.NetworkUtils;
import com.pp.sports.utils.NetworkUtils2;
import com.mivaro.community.R;
import com.mivaro.community.view.extendview.ScrollSpeedLinearLayoutManger;
import com.mivaro.sports.modulepublic.base.BaseFragment;
import com.mivaro.sports.modulepublic.base.callback.RvFragmentCallback;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.RefreshHeader;
import com.mivaro.sports.modulepublic.widget.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the row type held by the adapter; resolveResultData and onRequestError are the
 * RvFragmentCallback methods overridden below.
 */
public abstract class CircleBaseFragment<T> extends BaseFragment implements RvFragmentCallback {
    /**
     * Null while the list is shown; set when an empty or error page is built, and set back to null
     * whenever that page is removed, so the show methods only build a new page when this is null.
     */
    protected NoDataView noDataView;
    protected ScrollSpeedLinearLayoutManger layoutManager;
    protected com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF loadMoreAdapter;
    protected PtrClassicFrameLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerAdapter;
    protected IParams params;
    /**
     * Not created here: initRecyclerView wraps it, so a subclass must assign it, together with
     * recyclerView and refreshLayout, before initExtra runs.
     */
    protected com.mivaro.adapter.DataAdapter<T> adapter;
    /**
     * When false, refreshData does nothing, and that includes the click on the no-data page's
     * button.
     */
    protected boolean autoRefresh = true;
    protected boolean showEmptyView = true; // 显示空布局
    /**
     * When true, handleResult treats a result as a full refresh even if the layout is not
     * refreshing; the offline branch of refresh clears it.
     */
    protected boolean forceRefresh = false; // 是否强制刷新
    protected List<T> dataList = new ArrayList<>();
    /**
     * A page with fewer rows than this is taken as the last page; see setData and appendData.
     */
    protected int pageSize = 10;
    private RefreshHeader refreshHeader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindLayout supplies the layout resource; the root is inflated without being attached,
        // and initView gets it before it is returned.
        View view = inflater.inflate(bindLayout(), container, false);
        initView(view);
        return view;
    }

    @Override
    protected void initExtra() {
        // The adapter chain must be in place before the refresh handlers are wired, because those
        // handlers can start loading rows.
        initRecyclerView();
        initRefreshLayout();

        showEmptyView = true;
    }

    private void initRecyclerView() {
        layoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapters are nested as data adapter, then header/footer wrapper, then load-more
        // wrapper, and only the outermost one is set on the RecyclerView, so change notifications
        // go to loadMoreAdapter.
        headerAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper(adapter);
        loadMoreAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(headerAdapter);
        recyclerView.setAdapter(loadMoreAdapter);
        loadMoreAdapter.notifyDataSetChanged();
    }

    private void initRefreshLayout() {
        // A pull-down gesture, or autoRefresh, ends up here and is passed to the
        // onPullDownToRefresh hook.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPullDownToRefresh(refreshLayout);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                onPullUpToRefresh(refreshLayout);
            }
        });

        // The header is set as the header view and also registered as a UI handler, so it receives
        // the pull-progress callbacks.
        refreshHeader = new RefreshHeader(getActivity());
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);
        refreshLayout.setFooterView(new LoadMoreFooter());
        // Load more stays off until setData receives a non-empty page.
        refreshLayout.setLoadMoreEnable(false);
    }

    /**
     * The 150 ms delay posts the refresh to the layout's queue instead of starting it during the
     * current call; autoRefresh(true) then runs the handler set up in initRefreshLayout.
     */
    protected void refreshData() {
        if (autoRefresh && refreshLayout != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh(true);
                }
            }, 150);
        }
    }

    /**
     * Empty hook, called by the button on the load-error page built in showLoadNoData or
     * attachLoadNoData.
     */
    protected void retryLoad() {
    }

    protected void refresh(IParams params, boolean isBatch) {
        // The request is sent unless the activity is alive and the network is unavailable; only
        // that case takes the offline branch.
        if (!NetworkUtils.isActivityAlive(getActivity()) || NetworkUtils2.isNetworkAvailable()) {
            if (isBatch) {
                taskDataParams(params);
            } else {
                taskDataParam(params);
            }
        } else {
            forceRefresh = false;
            if (refreshLayout != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                    // If a subclass asks to skip the empty page, or the adapter already holds
                    // rows, only a toast is shown so those rows stay visible; otherwise the
                    // network-error page appears after 500 ms, if the fragment is still visible.
                    if (shouldSkipEmpty() || (adapter != null && adapter.getDatas().size() > 0)) {
                        ToastUtils.showToast(R.string.circle_network_error);
                    } else {
                        if (isVisible()) {
                            refreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showRefreshNoData(NoDataView.NoDataType.TYPE_NET_ERROR);
                                    handleRefreshError();
                                }
                            }, 500);
                        }
                    }
                } else if (refreshLayout.isLoadingMore()) {
                    // If the failure happened during load more, the footer is completed with true
                    // after 500 ms so load more stays available and the user can pull up again.
                    ToastUtils.showToast(R.string.circle_network_error);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.loadMoreComplete(true);
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * 加载更多数据
     */
    protected void loadMore(IParams params, boolean isBatch) {
        if (!NetworkUtils.isActivityAlive(getActivity()) || NetworkUtils2.isNetworkAvailable()) {
            if (isBatch) {
                taskDataParams(params);
            } else {
                taskDataParam(params);
            }
        } else {
            // Any existing page is removed and the list restored first, because showLoadNoData
            // only builds a new page when noDataView is null, and the new one must carry the retry
            // button.
            if (refreshLayout != null) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (noDataView != null) {
                            refreshLayout.removeView(noDataView);
                            resetRecyclerView();
                            noDataView = null;
                        }
                        showLoadNoData(NoDataView.NoDataType.TYPE_NET_ERROR);
                        handleLoadMoreError();
                    }
                }, 500);
            }
            // Runs right away, even when refreshLayout is null, and before the delayed error page
            // is shown.
            onLoadMoreError();
        }
    }

    /**
     * 无网络时的回调，子类可重写
     */
    protected void onLoadMoreError() {
    }

    /**
     * 当刷新数据出现问题
     */
    protected void handleRefreshError() {
        // Attaches the current noDataView, then ends whichever refresh or load-more animation is
        // still running.
        if (recyclerView != null) {
            attachRefreshNoData(recyclerView);
        }
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            } else if (refreshLayout.isLoadingMore()) {
                refreshLayout.loadMoreComplete(true);
            }
        }
    }

    /**
     * 添加一个无数据页，点击后重新刷新
     */
    protected void attachRefreshNoData(RecyclerView recyclerView) {
        // The cast expects the RecyclerView's parent to be a PtrClassicFrameLayout; any other
        // parent type throws ClassCastException.
        PtrClassicFrameLayout container = (PtrClassicFrameLayout) recyclerView.getParent();
        if (isVisible()) {
            // A page built earlier by showRefreshNoData is reused as it is, keeping its own click
            // listener.
            if (noDataView == null) {
                noDataView = new NoDataView(getActivity());
                noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshData();
                    }
                });
            }
            if (container != null) {
                // A View can have only one parent, so the page is detached from the container and
                // from any other parent before it is added as content.
                container.removeView(noDataView);
                PtrClassicFrameLayout parent = (PtrClassicFrameLayout) noDataView.getParent();
                if (parent != null){
                    parent.removeView(noDataView);
                }
                container.addContentView(noDataView);
            }
        }
    }

    protected void handleLoadMoreError() {
        if (recyclerView != null) {
            attachLoadNoData(recyclerView);
        }
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            } else if (refreshLayout.isLoadingMore()) {
                refreshLayout.loadMoreComplete(true);
            }
        }
    }

    /**
     * 添加一个无数据页，点击后重试
     */
    protected void attachLoadNoData(RecyclerView recyclerView) {
        // Same steps as attachRefreshNoData, but a page built here calls retryLoad instead of
        // refreshData.
        PtrClassicFrameLayout container = (PtrClassicFrameLayout) recyclerView.getParent();
        if (isVisible()) {
            if (noDataView == null) {
                noDataView = new NoDataView(getActivity());
                noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });
            }
            if (container != null) {
                container.removeView(noDataView);
                PtrClassicFrameLayout parent = (PtrClassicFrameLayout) noDataView.getParent();
                if (parent != null){
                    parent.removeView(noDataView);
                }
                container.addContentView(noDataView);
            }
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        // result对象需要继承BaseResult
        if (result instanceof BaseResult) {
            // A null retCode counts as success. For example, "0" leaves the view alone, while "1"
            // shows the load-abnormal page and ends the refresh.
            if (((BaseResult) result).retCode != null && !((BaseResult) result).retCode.equals("0")) {
                showRefreshNoData(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL);
                handleRefreshError();
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
                // During a refresh that failed, existing rows or shouldSkipEmpty keep the list and
                // only show a toast; otherwise the load-fail page replaces the list.
                if (shouldSkipEmpty() || (adapter != null && adapter.getDatas().size() > 0)) {
                    if (NetworkUtils.isActivityAlive(getActivity())) {
                        ToastUtils.showToast(error, getString(R.string.circle_load_error));
                    }
                } else {
                    if (isVisible()) {
                        showRefreshNoData(NoDataView.NoDataType.TYPE_LOAD_FAIL);
                        handleRefreshError();
                    }
                }
            } else if (refreshLayout.isLoadingMore()) {
                // For load more, the footer is reset with true after 500 ms so the user can pull
                // up again.
                ToastUtils.showToast(error, getString(R.string.circle_load_error));
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.loadMoreComplete(true);
                    }
                }, 500);
            } else {
                // When no refresh or load more is running, the toast is shown only while the
                // activity is alive and the fragment is visible.
                if (NetworkUtils.isActivityAlive(getActivity()) && isVisible()) {
                    ToastUtils.showToast(error, getString(R.string.circle_load_error));
                }
            }
        }
    }

    protected void setData(List<T> datalist) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        // Replaces every row with the new page; an empty page with showEmptyView set shows the
        // no-data page instead of an empty list.
        adapter.clear();
        adapter.addAll(datalist);
        if (CollectionUtils.isEmpty(datalist) && showEmptyView) {
            if (isVisible()) {
                showRefreshNoData(NoDataView.NoDataType.TYPE_NO_DATA);
                handleRefreshError();
            }
        } else {
            // A non-empty result removes any empty or error page and puts the RecyclerView back
            // before the list is notified.
            if (noDataView != null) {
                refreshLayout.removeView(noDataView);
                resetRecyclerView();
                noDataView = null;
            }

            refreshLayout.setLoadMoreEnable(true);

            if (refreshLayout.isLoadMoreEnable()) {
                // With pageSize 10, a page of 10 rows completes with true, so more can load. A
                // page of 6 rows with 6 rows in the adapter falls to the last branch and turns
                // load more off.
                if (datalist.size() >= pageSize) {
                    refreshLayout.loadMoreComplete(true);
                }
                else {
                    if(adapter != null && adapter.getDatas().size() > pageSize){
                        refreshLayout.loadMoreComplete(false);
                    }else {
                        refreshLayout.setLoadMoreEnable(false);
                        refreshLayout.loadMoreComplete(false);
                    }
                }
            }
            // Refreshes through the outermost wrapper, so the header and footer positions are
            // recalculated too.
            loadMoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Detaches the RecyclerView from whatever parent it has and adds it back as the refresh
     * layout's content, restoring the list after a NoDataView took its place.
     */
    public void resetRecyclerView() {
        if (recyclerView.getParent() != null) {
            ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        }
        refreshLayout.addContentView(recyclerView);//把RecycleView添加回refreshLayout
    }

    protected void appendData(List<T> datalist) {
        // A null page passes false to loadMoreComplete() without touching the adapter or the load-more switch.
        if (datalist == null) {
            if (refreshLayout != null) {
                refreshLayout.loadMoreComplete(false);
            }
        } else {
            // Only a non-empty page triggers a notify, although any non-null page reaches the
            // load-more checks below.
            adapter.addAll(datalist);
            if (!CollectionUtils.isEmpty(datalist)) {
                loadMoreAdapter.notifyDataSetChanged();
            }
            if (refreshLayout != null) {
                if (datalist.size() >= pageSize) {
                    refreshLayout.loadMoreComplete(true);
                } else {
                    // For example, with pageSize 10, a short page of 4 rows added to 20 existing
                    // rows (24 in total) keeps load more on but signals no more rows; 4 rows added
                    // to 3 (7 in total) turns load more off.
                    if(adapter != null && adapter.getDatas().size() >= pageSize){
                        refreshLayout.loadMoreComplete(false);
                    }else {
                        refreshLayout.setLoadMoreEnable(false);
                        refreshLayout.loadMoreComplete(false);
                    }
                }
            }
        }
    }

    protected void handleResult(List<T> datalist) {
        // These are two separate checks, not else-if. When forceRefresh is set and isLoadingMore() is also
        // true, one result goes through setData and then through appendData, so the same rows are
        // added twice.
        if (refreshLayout.isRefreshing() || forceRefresh) {
            setData(datalist);
        }

        if (refreshLayout.isLoadingMore()) {
            appendData(datalist);
        }
    }

    /**
     * Hook: returning true keeps the list and shows only a toast when a refresh fails, even if the
     * list is empty.
     */
    protected boolean shouldSkipEmpty() {
        return false;
    }

    /**
     * Empty hook for the pull-down gesture; subclasses start their first-page request here.
     */
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    /**
     * Empty hook for the pull-up gesture; subclasses request the next page here.
     */
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    /**
     * Only builds a page when none exists, so the type of an already existing page is not changed;
     * nothing is built while the fragment has no activity.
     */
    protected void showRefreshNoData(NoDataView.NoDataType type) {
        if (noDataView == null) {
            if (getActivity() != null) {
                noDataView = new NoDataView(getActivity());
                //点击重新加载
                noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click removes the page and restores the list before refreshing, so
                        // the next result has the list in place.
                        if (noDataView != null) {
                            refreshLayout.removeView(noDataView);
                            resetRecyclerView();
                            noDataView = null;
                        }
                        refreshData();
                    }
                });

                // Zero means no custom background and -1 means no custom image; these are the
                // defaults returned by the hooks below.
                if (getNoDataBackground() != 0) {
                    noDataView.setBackground(getNoDataBackground());
                }
                noDataView.setNoDataType(type);
                // Custom text applies only to TYPE_NO_DATA and TYPE_LOAD_ABNORMAL; the other types
                // keep NoDataView's own text.
                if (!TextUtils.isEmpty(getNoDataText()) && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                    noDataView.getNoDataTv().setText(getNoDataText());
                }
                else if(!TextUtils.isEmpty(getLoadAbnormalText()) && NoDataView.NoDataType.TYPE_LOAD_ABNORMAL.equals(type)){
                    noDataView.getNoDataTv().setText(getLoadAbnormalText());
                }
                if (getNoDataImage() != -1 && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                    noDataView.setNoDataImage(getNoDataImage());
                }
            }
        }
    }

    /**
     * Builds the same page as showRefreshNoData, but its button restores the list and calls
     * retryLoad, and no null check is made on getActivity.
     */
    protected void showLoadNoData(NoDataView.NoDataType type) {
        if (noDataView == null) {
            noDataView = new NoDataView(getActivity());
            //点击重试
            noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noDataView != null) {
                        refreshLayout.removeView(noDataView);
                        resetRecyclerView();
                        noDataView = null;
                    }
                    retryLoad();
                }
            });
            if (getNoDataBackground() != 0) {
                noDataView.setBackground(getNoDataBackground());
            }
            noDataView.setNoDataType(type);
            if (!TextUtils.isEmpty(getNoDataText()) && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                noDataView.getNoDataTv().setText(getNoDataText());
            }
            else if(!TextUtils.isEmpty(getLoadAbnormalText()) && NoDataView.NoDataType.TYPE_LOAD_ABNORMAL.equals(type)){
                noDataView.getNoDataTv().setText(getLoadAbnormalText());
            }
            if (getNoDataImage() != -1 && NoDataView.NoDataType.TYPE_NO_DATA.equals(type)) {
                noDataView.setNoDataImage(getNoDataImage());
            }
        }
    }

    /**
     * Empty text means NoDataView's default no-data text is kept.
     */
    protected String getNoDataText() {
        return "";
    }

    protected String getLoadAbnormalText() {
        return "";
    }

    /**
     * Returning -1 keeps NoDataView's default image.
     */
    protected int getNoDataImage() {
        return -1;
    }

    protected int getNoDataBackground() {
        return 0;
    }

    /**
     * Returns null when no empty or error page currently exists.
     */
    public Button getRefreshButton() {
        if (noDataView != null && noDataView.getRefrushBtn() != null) {
            return noDataView.getRefrushBtn();
        }
        return null;
    }


    /**
     * index为要滑动的位置
     * RecycleView设置滑动到指定位置的第一行显示
     */
    protected void scrollTo(final int index, RecyclerView recyclerView) {
        // The cast requires the RecyclerView's layout manager to be a LinearLayoutManager.
        LinearLayoutManager llm = ((LinearLayoutManager)recyclerView.getLayoutManager());
        int firstItem = llm.findFirstVisibleItemPosition();
        int lastItem = llm.findLastVisibleItemPosition();
        //如果跳转位置是在第一个之上，直接跳
        if (index <= firstItem) {
            recyclerView.scrollToPosition(index);
        } else if (index <= lastItem) {
            //如果是跳到同一页，只要计算需要移动的像素，然后用scrollBy
            View movetoView = recyclerView.getChildAt(index - firstItem);
            int top = movetoView.getTop();
            recyclerView.scrollBy(0, top);
        } else {
            //如果大于最后一页，直接跳到指定项
            recyclerView.scrollToPosition(index);
        }
    }

}
