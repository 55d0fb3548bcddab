/*
 * Shows a paged, pull-to-refresh column detail list built from mixed item types, with a title
 * taken from the "title" extra. Pull-down resets pageNo to FIRST_PAGE and pull-up keeps it, and
 * both go through loadData. loadData tags each request with its page number so that
 * resolveResultData can clear the list on a first-page reply and advance pageNo after each page
 * that has data. onDataLoaded appends each batch and keeps load-more on only after a full page.
 */
package com.mivaro.community.logic.activity;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.pp.sports.utils.NetworkUtils2;
import com.mivaro.community.R;
import com.mivaro.community.entity.param.ColumnDetailParam;
import com.mivaro.community.entity.result.ColumnResult;
import com.mivaro.community.logic.adapter.MixedDelegateAdapter;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.TopBarView;

import java.util.List;

/**
 * 专栏详情界面
 */
public class ColumnDetailsActivity extends BaseRvActivity {

    /**
     * Page number that refreshes restart from; comparing replies and pageNo against it decides
     * clearing and the empty view.
     */
    private static final int FIRST_PAGE = 1;
    private TopBarView topBar;
    /**
     * Next page to request. It holds 0 until the first pull-down sets it to FIRST_PAGE.
     */
    private int pageNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column_detail;
    }

    @Override
    protected void initView() {
        topBar = (TopBarView) findViewById(R.id.layout_top_bar);
        String title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the default column title.
        topBar.setTitle(TextUtils.isEmpty(title) ? "专栏" : title);
        topBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) findViewById(R.id.general_rv);
        dataAdapter = new MixedDelegateAdapter(getContext(), dataList);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Starts the first load once the base listeners are in place.
        autoRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        pageNo = FIRST_PAGE;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Pull-up keeps pageNo, which already points past the last page received.
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (!NetworkUtils2.isNetworkAvailable()) {
            // With no network, nothing is sent; isFirstPage tells showEmptyView whether this was a
            // first-page load, e.g. true for pageNo 1 and false for pageNo 4.
            isFirstPage = pageNo == FIRST_PAGE;
            showEmptyView();
        } else {
            // request data
            ColumnDetailParam param = new ColumnDetailParam();
            param.pageNo = pageNo;
            // The reply carries the page it asked for, independent of later changes to pageNo.
            param.setTag2(param.pageNo);
            sendRequest(param);
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void resolveResultData(IResult iResult) {
        if (iResult instanceof ColumnResult) {
            ColumnResult columnResult = (ColumnResult) iResult;
            if (columnResult != null && columnResult.data != null && columnResult.data.list != null) {
                // A reply tagged 1 clears the current rows first, so a refresh replaces the list
                // instead of appending to it.
                if (((int) columnResult.getTag2()) == FIRST_PAGE) {
                    // 下拉刷新
                    dataAdapter.clear();
                    wrapperAdapter.notifyDataSetChanged();
                }
                setListData(columnResult.data.list);
                // After page 1 arrives pageNo becomes 2, so the next pull-up asks for page 2.
                pageNo++;
            } else if (pageNo == FIRST_PAGE) {
                // A reply without a list shows the empty view only on the first page; later pages
                // keep the rows already shown.
                showEmptyView();
            }
            // The pull indicator stops for every ColumnResult, with or without data, and super
            // still sees the result afterwards.
            pullLayout.refreshComplete();
        }
        super.resolveResultData(iResult);
    }

    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
    }

    @Override
    protected void onDataLoaded(List data) {
        if (data == null) {
            if (pullLayout != null) {
                pullLayout.loadMoreComplete(false);
            }
        } else {
            dataAdapter.addAll(data);
            if (!CollectionUtils.isEmpty(data)) {
                wrapperAdapter.notifyDataSetChanged();
            }
            if (pullLayout != null) {
                // Load-more stays on only after a full page: with pageSize 10, a batch of 10
                // passes true and a batch of 6 passes false, as do both other branches.
                if (data.size() >= pageSize) {
                    pullLayout.loadMoreComplete(true);
                } else if (dataAdapter != null && dataAdapter.getDatas().size() > pageSize) {
                    pullLayout.loadMoreComplete(false);
                } else {
                    pullLayout.loadMoreComplete(false);
                }
            }
        }
    }
}
