/*
 * Shows a paged, pull-to-refresh list of topics in which tapping a row opens a post detail screen.
 * Pull-down resets pageNo to FIRST_PAGE and pull-up keeps the current pageNo. Both then go through
 * loadData, which stores the requested page number as the request's tag. resolveResultData reads
 * that tag back to decide whether to clear the list before appending, and advances pageNo only
 * when a page with a non-null list arrives. onDataLoaded appends a batch through the adapter and
 * tells the pull layout whether another page may follow, judging by whether the batch was a full
 * page.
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
 * 社区全部话题界面
 */
public class CircleAllTowntalkActivity extends BaseRvActivity {

    /**
     * Page number that a pull-down restarts from. Comparing pageNo or a reply's tag against it
     * decides both clearing and the empty view.
     */
    private static final int FIRST_PAGE = 1;
    private TopBarView topBar;
    /**
     * Next page to request. It holds the int default 0 until onPullDownToRefresh sets it to
     * FIRST_PAGE, and resolveResultData raises it by one per page received.
     */
    private int pageNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity;
    }

    @Override
    protected void initView() {
        topBar = (TopBarView) findViewById(R.id.layout_top_bar);
        topBar.setLeftBtnText("取消");
        topBar.setTitle("全部话题");
        topBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter wraps dataList itself, so clearing or appending through dataAdapter changes
        // the same list the base class holds.
        dataAdapter = new TowntalkAdapter(getContext(), dataList);
    }

    @Override
    protected void initListener() {
        super.initListener();
        wrapperAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(CircleAllTowntalkActivity.this, PostsDetailActivity.class);
                // position indexes the adapter's list directly, and the cast expects every row to
                // be an ActivityDetail whose topicId is passed to the detail screen.
                intent.putExtra("", ((ActivityDetail) dataAdapter.getDatas().get(position)).topicId);
                startActivity(intent);
            }
        });
        // Called after the item listener is set, so the first load starts with click handling
        // already attached.
        autoRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        pageNo = FIRST_PAGE;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // No reset here: pageNo already points past the last page received, so pull-up asks for
        // the following page.
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (!NetworkUtils2.isNetworkAvailable()) {
            // No request is sent without a network. isFirstPage records whether this was a
            // first-page load before showEmptyView runs, so pageNo 1 gives true and pageNo 3 gives
            // false.
            isFirstPage = pageNo == FIRST_PAGE;
            showEmptyView();
        } else {
            // request data
            ActivityParam activityParam = new ActivityParam();
            activityParam.pageNo = pageNo;
            // The page number travels with the request so the reply can be matched to the page it
            // asked for, even if pageNo changes before it returns.
            activityParam.setTag2(activityParam.pageNo);
            sendRequest(activityParam);
        }
    }

    @Override
    public void resolveResultData(IResult iResult) {
        if (iResult instanceof ActivityResult) {
            ActivityResult activityResult = (ActivityResult) iResult;
            if (activityResult != null && activityResult.data != null && activityResult.data.list != null) {
                // A reply tagged 1 clears the old rows before appending, so a refresh replaces the
                // list. A reply tagged 2 or higher only appends.
                if (((int) activityResult.getTag2()) == FIRST_PAGE) {
                    // 下拉刷新
                    dataAdapter.clear();
                    wrapperAdapter.notifyDataSetChanged();
                }
                setListData(activityResult.data.list);
                // After the reply for page 1 arrives, pageNo becomes 2, so the next pull-up
                // requests page 2.
                pageNo++;
            } else if (pageNo == FIRST_PAGE) {
                showEmptyView();
            }
            // Ends the pull indicator for every ActivityResult, whether or not it held data.
            pullLayout.refreshComplete();
        }
        // The base class sees every result, including an ActivityResult that was already handled
        // above.
        super.resolveResultData(iResult);
    }

    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void onDataLoaded(List data) {
        // A null batch stops load-more without touching the list.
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
                // Only a full page keeps load-more on; both other branches pass false. With
                // pageSize 10, a batch of 10 passes true and a batch of 7 passes false.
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
