/*
 * Lists topics page by page in a pull-to-refresh RecyclerView and opens PostsDetailActivity for
 * the tapped item's topicId. A pull-down resets pageNo to the first page and requests it. A
 * pull-up requests the current pageNo. Each request carries its page number as a tag, so
 * resolveResultData can clear the list before a first-page result and advance pageNo after any
 * non-empty one. onDataLoaded appends items and turns load-more on or off depending on whether a
 * full page arrived.
 */
package com.mivaro.community.logic.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.pp.sports.utils.NetworkUtils2;
import com.mivaro.community.R;
import com.mivaro.community.entity.ActivityDetail;
import com.mivaro.community.entity.param.ActivityParam;
import com.mivaro.community.entity.result.ActivityResult;
import com.mivaro.community.logic.adapter.TowntalkAdapter;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.TopBarView;

import java.util.List;

/**
 * 选择话题页面
 */

public class TowntalkSelectActivity extends BaseRvActivity {


    /**
     * Next page to request; set to FIRST_PAGE by pull-down and incremented after each result with
     * a list.
     */
    private int pageNo;
    private static final int FIRST_PAGE = 1;
    private TopBarView topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity;
    }

    @Override
    protected void initView() {
        topBar = (TopBarView) findViewById(R.id.layout_top_bar);
        topBar.setLeftBtnText("取消");
        topBar.setTitle("选择话题");
        topBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) findViewById(R.id.general_rv);
        dataAdapter = new TowntalkAdapter(getContext(), dataList);

    }

    @Override
    protected void initData() {
        super.initData();
        wrapperAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF headerAndFooterRecyclerViewAdapter, RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(TowntalkSelectActivity.this, PostsDetailActivity.class);
                // Reads the tapped item from the adapter by position; the adapter holds
                // ActivityDetail items, hence the cast.
                intent.putExtra("", ((ActivityDetail) dataAdapter.getDatas().get(position)).topicId);
                startActivity(intent);
            }
        });
        autoRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptr) {
        pageNo = FIRST_PAGE;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptr) {
        requestData();
    }

    private void requestData() {
        // Without a network, no request is sent. isFirstPage records whether the failed load was
        // the first page before the empty view is shown.
        if (NetworkUtils2.isNetworkAvailable()) {
            ActivityParam param = new ActivityParam();
            param.pageNo = pageNo;
            // The page number is stored on the request as tag2 so the result can tell whether it
            // answers a first-page refresh, even if pageNo has changed since.
            param.setTag2(param.pageNo);
            sendRequest(param);
        } else {
            isFirstPage = pageNo == FIRST_PAGE;
            showEmptyView();
        }
    }

    @Override
    public void resolveResultData(IResult iResult) {
        if (iResult instanceof ActivityResult) {
            ActivityResult result = (ActivityResult) iResult;
            // A result missing data or its list shows the empty view only on the first page; later
            // pages keep the items already shown. refreshComplete still runs in both cases to stop
            // the refresh indicator.
            if (result == null || result.data == null || result.data.list == null) {
                if (pageNo == FIRST_PAGE) {
                    showEmptyView();
                }
            } else {
                // A first-page result replaces the list: the old items are cleared before the new
                // ones are set. pageNo then moves on, so the next pull-up asks for page 2.
                if (((Integer) result.getTag2()) == FIRST_PAGE) {
                    dataAdapter.clear();
                    wrapperAdapter.notifyDataSetChanged();
                }
                setListData(result.data.list);
                pageNo++;
            }
            pullLayout.refreshComplete();
        }
        super.resolveResultData(iResult);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        //allow empty
    }

    @Override
    protected void onDataLoaded(List iList) {
        if (iList == null) {
            if (pullLayout != null) {
                pullLayout.loadMoreComplete(false);
            }
        } else {
            dataAdapter.addAll(iList);
            if (!CollectionUtils.isEmpty(iList)) {
                wrapperAdapter.notifyDataSetChanged();
            }
            if (pullLayout != null) {
                if (iList.size() >= pageSize) {
                    pullLayout.loadMoreComplete(true);
                } else {
                    if (dataAdapter != null
                            && dataAdapter.getDatas().size() > pageSize) {
                        pullLayout.loadMoreComplete(false);
                    } else {
                        pullLayout.loadMoreComplete(false);
                    }
                }
            }
        }
    }
}
