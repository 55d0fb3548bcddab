/*
 * Drives a paged list fragment: views are found when it is created, but the adapter chain and the
 * pull handlers are built only on the first showing, through onLazyInitView. Subclasses send
 * requests with taskData and hand pages back to requestBackOperate, which uses the pull layout's
 * state to choose between replacing the list after a pull-down and appending after a load-more. A
 * no-data view, built by showNoDataView and swapped in by setEmptyView, takes the list's place in
 * the pull layout when a first load is empty, fails, or answers with an error code.
 */
package com.mivaro.sports.modulepublic.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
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
 * The base of a pull-to-refresh list fragment that loads when first seen. initView finds
 * mPullLayout and mRecyclerView and makes mDataAdapter over mData; when the fragment is first
 * seen, initData and then initExtra run, and initExtra wraps the adapter (mWrapper, mAdapter) and
 * wires the pull layout to onPullDownToRefresh and onPullUpToRefresh. Pages come back through
 * requestBackOperate.
 */
public abstract class BaseRvLazyFragment<T> extends BaseFragment implements RvFragmentCallback {
    protected PtrClassicFrameLayout mPullLayout;
    protected RecyclerView mRecyclerView;
    protected DataAdapter<T> mDataAdapter;
    protected List<T> mData = new ArrayList<>();
    protected HeaderAndFooterWrapper mWrapper;
    protected RecyclerAdapterWithHF mAdapter;
    protected IParams mParams;
    protected NoDataView mNoDataView;
    /**
     * When false, an empty pull-down answer keeps the list in place instead of showing the no-data
     * view; initExtra resets it to true, so a value set before that call is lost.
     */
    protected boolean mWhenDataEmptyShowView = true;
    /** The answer being handed over replaces the list, as a pull-down's would. */
    protected boolean refreshData;
    /**
     * A page of at least this many items means more may follow, so load-more stays on: with 10, a
     * page of 10 keeps it on, and a page of 7 or a null page ends it.
     */
    protected int PAGE_SIZE = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the base, only initView runs here; initData and initExtra wait for
        // onLazyInitView.
        View layout = inflater.inflate(bindLayout(), container, false);
        initView(layout);
        return layout;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
        initExtra();
    }

    @Override
    protected void initExtra() {
        // Needs mRecyclerView, mPullLayout and mDataAdapter to be set by initView or initData,
        // since they are used without checks.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mWrapper = new HeaderAndFooterWrapper(mDataAdapter);
        mAdapter = new RecyclerAdapterWithHF(mWrapper);
        mRecyclerView.setAdapter(mAdapter);
        mPullLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPullDownToRefresh(mPullLayout);
            }
        });
        mPullLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                onPullUpToRefresh(mPullLayout);
            }
        });
        RefreshHeader header = new RefreshHeader(getActivity());
        mPullLayout.setHeaderView(header);
        mPullLayout.addPtrUIHandler(header);
        mPullLayout.setFooterView(new LoadMoreFooter());
        // Load-more stays off until a pull-down returns a non-empty page, or an empty one while
        // mWhenDataEmptyShowView is false.
        mPullLayout.setLoadMoreEnable(false);
        mWhenDataEmptyShowView = true;
    }

    /** Starts a refresh as if the list were pulled down. */
    protected void autoToRefresh() {
        if (mPullLayout == null) {
            return;
        }
        // Runs 150 ms later; autoRefresh(true) starts the handler set in initExtra, which calls
        // onPullDownToRefresh.
        mPullLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullLayout.autoRefresh(true);
            }
        }, 150);
    }

    /** Sends the request (showLoading: taskDataParams); with no network ends the pull and shows why. */
    protected void taskData(IParams params, boolean showLoading) {
        if (NetworkUtils2.isNetworkAvailable()) {
            if (showLoading) {
                taskDataParams(params);
            } else {
                taskDataParam(params);
            }
            return;
        }
        // Cleared so that the next answer is not treated as a refresh.
        refreshData = false;
        if (mPullLayout.isRefreshing()) {
            mPullLayout.refreshComplete();
            // The net-error view shows only when no cached page is shown and the list is empty;
            // otherwise the shown items stay and a toast explains.
            if (!dealCache() && mDataAdapter.getDatas().isEmpty()) {
                showNoDataView(NoDataView.NoDataType.TYPE_NET_ERROR);
                setEmptyView();
            } else {
                ToastUtils.showToast(R.string.circle_network_error);
            }
        } else if (mPullLayout.isLoadingMore()) {
            ToastUtils.showToast(R.string.circle_network_error);
            // Passing true leaves more pages to load, so the user can scroll to the end and try
            // again.
            mPullLayout.loadMoreComplete(true);
        }
    }

    /** Hands over a page, empty or null ones too: after a pull-down it replaces the list, after a load-more it is added. */
    protected void requestBackOperate(List<T> data) {
        // Both checks run in turn; the pull layout's own state, not the caller, decides which path
        // a page takes.
        if (mPullLayout.isRefreshing() || refreshData) {
            dealPullDown(data);
        }
        if (mPullLayout.isLoadingMore()) {
            dealPullUp(data);
        }
    }

    protected void dealPullDown(List<T> data) {
        refreshData = false;
        mPullLayout.refreshComplete();
        // clear and addAll run before the empty test, so an empty answer also empties the list.
        mDataAdapter.clear();
        mDataAdapter.addAll(data);
        if ((data == null || data.isEmpty()) && mWhenDataEmptyShowView) {
            showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
            setEmptyView();
        } else {
            removeNoDataView();
            mPullLayout.setLoadMoreEnable(true);
            mPullLayout.loadMoreComplete(data != null && data.size() >= PAGE_SIZE);
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void dealPullUp(List<T> data) {
        // Redraws only when something was added; the load-more state is updated either way.
        mDataAdapter.addAll(data);
        if (data != null && !data.isEmpty()) {
            mAdapter.notifyDataSetChanged();
        }
        mPullLayout.loadMoreComplete(data != null && data.size() >= PAGE_SIZE);
    }

    /** Puts mNoDataView in place of the list and ends the pull. */
    protected void setEmptyView() {
        // Leaves the views as they are when mNoDataView was never built or is already shown, and
        // removes the list only while the pull layout holds it; the pull still ends in every case.
        if (mNoDataView != null && mNoDataView.getParent() == null) {
            if (mRecyclerView.getParent() == mPullLayout) {
                mPullLayout.removeView(mRecyclerView);
            }
            mPullLayout.addContentView(mNoDataView);
        }
        if (mPullLayout.isRefreshing()) {
            mPullLayout.refreshComplete();
        } else if (mPullLayout.isLoadingMore()) {
            mPullLayout.loadMoreComplete(true);
        }
    }

    /**
     * Clears mNoDataView, so the next showNoDataView builds a new one with its click handler and
     * background.
     */
    private void removeNoDataView() {
        if (mNoDataView != null) {
            mPullLayout.removeView(mNoDataView);
            mNoDataView = null;
            if (mRecyclerView.getParent() == null) {
                mPullLayout.addContentView(mRecyclerView);
            }
        }
    }

    protected void showNoDataView(NoDataView.NoDataType type) {
        // When the fragment is detached nothing is built, and setEmptyView then only ends the
        // pull.
        if (getActivity() == null) {
            return;
        }
        if (mNoDataView == null) {
            mNoDataView = new NoDataView(getActivity());
            mNoDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeNoDataView();
                    autoToRefresh();
                }
            });
            // 0 means no custom background, which is what getNoDataBackgroundRes returns by
            // default.
            if (getNoDataBackgroundRes() != 0) {
                mNoDataView.setBackground(getNoDataBackgroundRes());
            }
        }
        mNoDataView.setNoDataType(type);
        // Custom text is applied only for the no-data type; other types set no text here.
        if (type == NoDataView.NoDataType.TYPE_NO_DATA && !TextUtils.isEmpty(getNoDataTv())) {
            mNoDataView.setNoDataTv(getNoDataTv());
        }
    }

    /** Whether a cached page is shown, so a failed first load keeps it rather than the no-data view. */
    protected boolean dealCache() {
        return false;
    }

    protected int getNoDataBackgroundRes() {
        return 0;
    }

    protected String getNoDataTv() {
        return "";
    }

    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof BaseResult) {
            String retCode = ((BaseResult) result).retCode;
            // A non-null retCode other than "0" swaps in the abnormal view, whatever the list
            // holds. A null retCode, or a result of another type, changes nothing; an override
            // keeps this check only by calling super.
            if (retCode != null && !retCode.equals("0")) {
                showNoDataView(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL);
                setEmptyView();
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (mPullLayout == null) {
            return;
        }
        // A failed refresh shows the fail view only when there is no cache and no items, and then
        // returns without the toast; a failed load-more ends with more left to load; every other
        // case ends with the toast.
        if (mPullLayout.isRefreshing()) {
            mPullLayout.refreshComplete();
            if (!dealCache() && mDataAdapter.getDatas().isEmpty()) {
                showNoDataView(NoDataView.NoDataType.TYPE_LOAD_FAIL);
                setEmptyView();
                return;
            }
        } else if (mPullLayout.isLoadingMore()) {
            mPullLayout.loadMoreComplete(true);
        }
        ToastUtils.showToast(error, getString(R.string.circle_load_error));
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout pullLayout) {
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout pullLayout) {
    }
}
