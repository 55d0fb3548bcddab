/*
 * Shows a paged, pull-to-refresh list of posts in one column, named by the "columnId" and
 * "columnName" extras, and opens a post's detail screen on tap. Pull-down resets pageNo to
 * FIRST_PAGE, and both pulls go through loadData. loadData sends columnId and the page number,
 * with the page number as the request's tag. resolveResultData clears the list on a first-page
 * reply, takes the column name from that reply when the extra gave none, and advances pageNo after
 * each page with data. onDataLoaded appends the batch and keeps load-more on only after a full
 * page.
 */
package com.mivaro.community.logic.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.pp.sports.utils.NetworkUtils2;
import com.mivaro.community.R;
import com.mivaro.community.entity.PostInfoEntity;
import com.mivaro.community.entity.param.ColumPostParam;
import com.mivaro.community.entity.result.ColumnPostResult;
import com.mivaro.community.logic.adapter.PostInfoAdapter;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.TopBarView;

import java.util.List;

/**
 * 专栏文章列表
 */
public class ColumnPostActivity extends BaseRvActivity {

    /**
     * Page number that pull-down restarts from, compared with each reply's tag.
     */
    private static final int FIRST_PAGE = 1;
    private TopBarView topBar;
    /**
     * Next page to request; it holds 0 until the first pull-down sets it to FIRST_PAGE.
     */
    private int pageNo;
    /**
     * Read from the intent in initView and sent as id with every page request.
     */
    private String columnId;
    /**
     * May be null or empty from the intent; it is then filled from the first page's columnInfo.
     */
    private String columnName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_column;
    }

    @Override
    protected void initView() {
        super.initView();
        columnId = getIntent().getStringExtra("columnId");
        columnName = getIntent().getStringExtra("columnName");
        topBar = (TopBarView) findViewById(R.id.layout_top_bar);
        // Until a first page supplies a name, the title shows whatever the extra held.
        topBar.setTitle(columnName);
        topBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) findViewById(R.id.general_rv);
        dataAdapter = new PostInfoAdapter(getContext(), dataList);
    }

    @Override
    protected void initListener() {
        super.initListener();
        wrapperAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(ColumnPostActivity.this, PostsDetailActivity.class);
                // The cast expects every row to be a PostInfoEntity; its topicId is handed to the
                // detail screen.
                intent.putExtra("", ((PostInfoEntity) dataAdapter.getDatas().get(position)).topicId);
                startActivity(intent);
            }
        });
        autoRefresh();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (!NetworkUtils2.isNetworkAvailable()) {
            // With no network, no request is sent; isFirstPage is true only when pageNo is 1, for
            // showEmptyView.
            isFirstPage = pageNo == FIRST_PAGE;
            showEmptyView();
        } else {
            // request data
            ColumPostParam param = new ColumPostParam();
            param.id = columnId;
            param.pageNo = pageNo;
            // The page number goes into the tag so the reply can be recognised as a first page or
            // a later one.
            param.setTag2(param.pageNo);
            sendRequest(param);
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        pageNo = FIRST_PAGE;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // No reset here: pageNo already points to the page after the last one received.
        loadData();
    }

    @Override
    public void resolveResultData(IResult iResult) {
        if (iResult instanceof ColumnPostResult) {
            ColumnPostResult columnPostResult = (ColumnPostResult) iResult;
            if (columnPostResult != null && columnPostResult.data != null && columnPostResult.data.list != null) {
                // A reply tagged 1 clears the old rows, so a refresh replaces the list.
                if (((int) columnPostResult.getTag2()) == FIRST_PAGE) {
                    // 下拉刷新
                    dataAdapter.clear();
                    wrapperAdapter.notifyDataSetChanged();
                    // The name is taken from the reply only when the extra gave none and
                    // columnInfo is present; a name passed in the extra is never replaced.
                    if(TextUtils.isEmpty(columnName) && columnPostResult.data.columnInfo != null) {
                        //专栏名称，为空时获取
                        columnName = columnPostResult.data.columnInfo.columnName;
                        topBar.setTitle(columnName);
                    }
                }
                setListData(columnPostResult.data.list);
                // Page 1 arriving sets pageNo to 2, which the next pull-up then requests.
                pageNo++;
            } else if (pageNo == FIRST_PAGE) {
                // A reply without a list shows the empty view only while on the first page.
                showEmptyView();
            }
            pullLayout.refreshComplete();
        }
        super.resolveResultData(iResult);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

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
                // Only a full batch keeps load-more on: with pageSize 20, a batch of 20 passes
                // true and a batch of 5 passes false, as do both other branches.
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
