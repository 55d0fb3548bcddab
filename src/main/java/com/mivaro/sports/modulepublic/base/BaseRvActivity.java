package com.mivaro.sports.modulepublic.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.android.volley.pojos.params.IParams;
import com.mivaro.adapter.DataAdapter;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.base.callback.RvFragmentCallback;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.LoadMoreFooter;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.RefreshHeader;
import com.pp.sports.utils.NetworkUtils2;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of a pull-to-refresh list screen. In initView the screen sets pullLayout, recyclerView
 * and dataAdapter (over dataList); after initData the base wraps the adapter (headerFooterWrapper,
 * then wrapperAdapter), wires pulling down to onPullDownToRefresh and scrolling to the end to
 * onPullUpToRefresh, and, when headerEnabled, calls initHeader. Pages come back through setListData.
 */
public abstract class BaseRvActivity<T> extends BaseNmActivity implements RvFragmentCallback {
    /**
     * Set by the screen in initView; buildList does nothing while this, recyclerView or
     * dataAdapter is still null.
     */
    protected PtrClassicFrameLayout pullLayout;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected DataAdapter<T> dataAdapter;
    protected List<T> dataList = new ArrayList<>();
    protected HeaderAndFooterWrapper headerFooterWrapper;
    protected RecyclerAdapterWithHF wrapperAdapter;
    protected IParams requestParam;
    /**
     * A page of this many items or more means another may follow; a shorter page ends load-more.
     */
    protected int pageSize = 10;
    /** The request under way is for the first page: its answer replaces the list. */
    protected boolean isFirstPage;
    /** Whether autoRefresh() starts a refresh. */
    protected boolean autoRefresh = true;
    protected boolean headerEnabled;
    protected boolean footerEnabled = true;
    protected boolean loadFailed;
    /** The screen's content, shown once its data has come. */
    protected View contentView;
    /** The no-data view put into the pull layout in place of the list. */
    protected View noDataPage;

    /**
     * A subclass that overrides this without calling super still gets the list built in
     * onDataInitialized.
     */
    @Override
    protected void initData() {
        buildList();
    }

    @Override
    void onDataInitialized() {
        buildList();
        if (headerEnabled) {
            initHeader();
        }
    }

    private void buildList() {
        // Builds at most once: a set wrapperAdapter means it is done. It waits until the screen
        // has set all three views and the adapter, so calling it again is harmless.
        if (wrapperAdapter != null || recyclerView == null || dataAdapter == null || pullLayout == null) {
            return;
        }
        // A layout manager the screen set in initView is kept; otherwise the list is vertical.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        recyclerView.setLayoutManager(layoutManager);
        // Nesting order: dataAdapter inside headerFooterWrapper inside wrapperAdapter. Changes are
        // announced on the outermost, wrapperAdapter.
        headerFooterWrapper = new HeaderAndFooterWrapper(dataAdapter);
        wrapperAdapter = new RecyclerAdapterWithHF(headerFooterWrapper);
        recyclerView.setAdapter(wrapperAdapter);
        pullLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPullDownToRefresh(pullLayout);
            }
        });
        pullLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                onPullUpToRefresh(pullLayout);
            }
        });
        RefreshHeader header = new RefreshHeader(this);
        pullLayout.setHeaderView(header);
        // The header is also a UI handler, so it follows the pull's progress.
        pullLayout.addPtrUIHandler(header);
        if (footerEnabled) {
            pullLayout.setFooterView(new LoadMoreFooter());
        }
        // Load-more stays off until the first page arrives; setListData turns it on.
        pullLayout.setLoadMoreEnable(false);
    }

    protected void initHeader() {
    }

    /** Starts a refresh as if the list were pulled down. */
    protected void autoRefresh() {
        if (!autoRefresh || pullLayout == null) {
            return;
        }
        // The refresh starts 150 ms later on the pull layout's thread, and so reaches
        // onPullDownToRefresh.
        pullLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullLayout.autoRefresh(true);
            }
        }, 150);
    }

    /** Hands over a page: the first page, or a refresh, replaces the list; a later page is added to it. */
    protected void setListData(List<T> list) {
        // Must run before refreshComplete below, which ends isRefreshing.
        if (isFirstPage || (pullLayout != null && pullLayout.isRefreshing())) {
            dataAdapter.clear();
        }
        hideNoDataView();
        if (pullLayout != null) {
            pullLayout.refreshComplete();
            pullLayout.setLoadMoreEnable(isLoadMoreEnabled());
        }
        onDataLoaded(list);
    }

    protected void onDataLoaded(List<T> list) {
        // A null page adds nothing, keeps the list as it was and ends load-more.
        if (list == null) {
            pullLayout.loadMoreComplete(false);
            return;
        }
        dataAdapter.addAll(list);
        // Redraws when the page added items, or when the list is empty, so a cleared list shows as
        // empty. An empty later page onto a full list causes no redraw.
        if (!list.isEmpty() || dataAdapter.getDatas().isEmpty()) {
            wrapperAdapter.notifyDataSetChanged();
        }
        // Example with pageSize 10: a page of 10 keeps load-more on, and a page of 7 ends it.
        pullLayout.loadMoreComplete(isLoadMoreEnabled() && list.size() >= pageSize);
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * With no page shown yet (or the first page asked for), puts the no-data view in place of the
     * list: no network, a failed load, or no data. Otherwise a toast says the network failed.
     */
    protected void showEmptyView() {
        // The no-data view appears only when no list is on screen. With items shown, they stay,
        // and a toast plus a still-open load-more let the user retry.
        if (isFirstPage || dataAdapter == null || dataAdapter.getDatas().isEmpty()) {
            showNoDataView(!NetworkUtils2.isNetworkAvailable() ? NoDataView.NoDataType.TYPE_NET_ERROR
                    : loadFailed ? NoDataView.NoDataType.TYPE_LOAD_FAIL : NoDataView.NoDataType.TYPE_NO_DATA);
            finishLoading();
        } else {
            ToastUtils.showToast(R.string.circle_network_error);
            if (pullLayout != null) {
                pullLayout.loadMoreComplete(true);
            }
        }
    }

    protected void showNoDataView(NoDataView.NoDataType type) {
        if (pullLayout == null) {
            return;
        }
        if (noDataPage == null) {
            NoDataView noDataView = new NoDataView(this);
            noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideNoDataView();
                    autoRefresh();
                }
            });
            noDataPage = noDataView;
        }
        NoDataView noDataView = (NoDataView) noDataPage;
        noDataView.setNoDataType(type);
        String message = getErrorMessage();
        if (loadFailed && !TextUtils.isEmpty(message)) {
            noDataView.setNoDataTv(message);
        }
        // The no-data view is added only once. The list is taken out only while the pull layout
        // holds it.
        if (noDataPage.getParent() == null) {
            if (recyclerView != null && recyclerView.getParent() == pullLayout) {
                pullLayout.removeView(recyclerView);
            }
            pullLayout.addContentView(noDataPage);
        }
    }

    private void hideNoDataView() {
        if (noDataPage != null && pullLayout != null) {
            pullLayout.removeView(noDataPage);
            // Dropped, so the next showNoDataView builds a fresh view.
            noDataPage = null;
            if (recyclerView != null && recyclerView.getParent() == null) {
                pullLayout.addContentView(recyclerView);
            }
        }
    }

    /** The server's reason shown on the no-data view after a failed load. */
    protected String getErrorMessage() {
        return null;
    }

    /** Stops the refresh and load-more indicators. */
    protected void finishLoading() {
        if (pullLayout != null) {
            pullLayout.refreshComplete();
            if (pullLayout.isLoadingMore()) {
                pullLayout.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (pullLayout == null) {
            return;
        }
        // Only a failed refresh over an empty list replaces it. Any other failure keeps what is
        // shown and toasts.
        if (pullLayout.isRefreshing() && (dataAdapter == null || dataAdapter.getDatas().isEmpty())) {
            showNoDataView(NoDataView.NoDataType.TYPE_LOAD_FAIL);
        } else {
            ToastUtils.showToast(error, getString(R.string.circle_load_error));
        }
        finishLoading();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout pullLayout) {
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout pullLayout) {
    }
}
