/*
 * Shows a topic's activity entries in a paged pull-to-refresh list, with the title taken from the
 * "title" intent extra. Pulling down resets pageNo to the first page, and pulling up keeps it,
 * before requestData sends an ActivityParam. The request is tagged with its page number.
 * resolveResultData reads that tag to decide whether to clear the list before setListData appends,
 * then advances pageNo. onDataLoaded adds the rows and opens or closes load-more. Tapping a row
 * opens PostsDetailActivity with that entry's topicId.
 */
package com.mivaro.community.logic.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.mivaro.community.logic.adapter.ActivityDetailAdapter;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.TopBarView;

import java.util.List;

/**
 * 功能描述：话题活动
 *
 */
public class ActivityActivity extends BaseRvActivity {

    private TopBarView topBar;
    private static final int FIRST_PAGE = 1;
    /**
     * Next page to ask for. It is reset on pull-down and incremented only after a response with a
     * non-null list, so a failed or empty page is requested again on the next pull-up.
     */
    private int pageNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity;
    }

    @Override
    protected void initView() {
        topBar = (TopBarView) findViewById(R.id.layout_top_bar);
        String topicName = getIntent().getStringExtra("title");
        topBar.setTitle(TextUtils.isEmpty(topicName) ? "" : topicName);
        topBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter is built over the inherited dataList, so adapter changes and dataList refer
        // to the same rows.
        dataAdapter = new ActivityDetailAdapter(getContext(), dataList);
    }

    @Override
    protected void initData() {
        // wrapperAdapter is only used after this call, so the click listener is attached here and
        // not in initView.
        super.initData();
        wrapperAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF headerFooterAdapter, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(ActivityActivity.this, PostsDetailActivity.class);
                // The row at the clicked position is cast to ActivityDetail, so every item in the
                // adapter must be of that type.
                intent.putExtra("", ((ActivityDetail) dataAdapter.getDatas().get(position)).topicId);
                startActivity(intent);
            }
        });
        autoRefresh();
    }


    @Override
    public void handleMessage(BaseNmActivity activity, Message m) {
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Pull-down always starts over from page 1. The response's tag then causes the old rows to
        // be cleared.
        pageNo = FIRST_PAGE;
        requestData();

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Pull-up sends the current pageNo, which already points one past the last page received.
        requestData();
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
    }

    private void requestData() {
        if (!NetworkUtils2.isNetworkAvailable()) {
            // When offline, this records whether the request that could not be sent was for the
            // first page, just before the empty view is shown.
            isFirstPage = ((pageNo == FIRST_PAGE));
            showEmptyView();
        } else {
            ActivityParam param = new ActivityParam();
            param.pageNo = pageNo;
            // The page number travels with the request so the result can be matched to it. A
            // first-page response still clears the list even if pageNo has moved on meanwhile.
            param.setTag2(param.pageNo);
            sendRequest(param);
        }
    }

    @Override
    public void resolveResultData(IResult data) {
        if (data instanceof ActivityResult) {
            ActivityResult result = (ActivityResult) data;
            if (result != null && result.data != null && result.data.list != null) {
                // Example: pull-down sends page 1. Its result has tag 1, so the list is cleared,
                // rows are appended and pageNo becomes 2. The next pull-up sends 2, which appends,
                // and pageNo becomes 3.
                if ((int) result.getTag2() == FIRST_PAGE) {
                    dataAdapter.clear();
                    wrapperAdapter.notifyDataSetChanged();
                }
                setListData(result.data.list);
                pageNo++;
            } else {
                // A missing list only shows the empty view on the first page. On later pages the
                // rows already shown stay.
                if (pageNo == FIRST_PAGE) {
                    showEmptyView();
                }
            }
            pullLayout.refreshComplete();
        }
        // The base handling runs for every result type, after this class's own handling.
        super.resolveResultData(data);
    }

    @Override
    protected void onDataLoaded(List list) {
        // A null list closes load-more without touching the adapter.
        if (list == null) {
            if (pullLayout != null) {
                pullLayout.loadMoreComplete(false);
            }
        } else {
            dataAdapter.addAll(list);
            if (!CollectionUtils.isEmpty(list)) {
                wrapperAdapter.notifyDataSetChanged();
            }
            if (pullLayout != null) {
                // A full page (size at least pageSize) leaves load-more open. A shorter page means
                // the end was reached, and load-more is closed.
                if (list.size() >= pageSize) {
                    pullLayout.loadMoreComplete(true);
                } else {
                    if ((dataAdapter != null && dataAdapter.getDatas().size() > pageSize)) {
                        pullLayout.loadMoreComplete(false);
                    } else {
                        pullLayout.loadMoreComplete(false);
                    }
                }
            }
        }
    }
}
