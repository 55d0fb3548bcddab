/*
 * Shows the recently played games list. Pull-down refresh resets to the first page and requests a
 * GetMyRecentGamesParam page, and load-more is switched off. Each non-empty reply is passed to
 * setListData and moves pageNo on by one. With no network the request is skipped and the empty
 * view is shown instead. onPostInit starts the first automatic refresh once initView has set up
 * the views and adapter.
 */
package com.mivaro.community.logic.activity;

import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.pp.sports.utils.NetworkUtils2;
import com.mivaro.community.R;
import com.mivaro.community.entity.param.GetMyRecentGamesParam;
import com.mivaro.community.entity.result.GameRecentListResult;
import com.mivaro.community.logic.adapter.GameRecentListAdapter;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.widget.TopBarView;

/**
 * 描述：最近玩过列表
 */

public class RecentPlayGamesActivity extends BaseRvActivity implements View.OnClickListener {
    private static final int FIRST_PAGE = 1;
    /**
     * pageNo stays 0 until the first pull-down sets it to FIRST_PAGE, and it advances only after a
     * non-empty page arrives.
     */
    private int pageNo;
    private int pageSize = 10;
    private TopBarView topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recent_games;
    }

    @Override
    protected void initView() {
        topBar = (TopBarView) findViewById(R.id.layout_top_bar);
        topBar.setTitle("最近玩过");
        topBar.getLeftLayout().setOnClickListener(this);
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        pullLayout.setBackgroundColor(Color.WHITE);
        recyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter is built over the inherited dataList here in initView, not in initData.
        dataAdapter = new GameRecentListAdapter(getContext(), dataList);
    }

    @Override
    protected void initData() {
        super.initData();
        // This sets the same value as the field initializer.
        pageSize = 10;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        autoRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptrFrame) {
        pageNo = FIRST_PAGE;
        requestRecentGames();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptrFrame) {
        requestRecentGames();
    }

    private void requestRecentGames() {
        if (!NetworkUtils2.isNetworkAvailable()) {
            // isFirstPage is set before showEmptyView so it reflects whether the offline attempt
            // was for the first page.
            isFirstPage = pageNo == FIRST_PAGE;
            showEmptyView();
        } else {
            GetMyRecentGamesParam param = new GetMyRecentGamesParam();
            param.pageNo = pageNo;
            param.pageSize = pageSize;
            sendRequest(param);
        }
    }

    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);
        if (data instanceof GameRecentListResult) {
            GameRecentListResult result = (GameRecentListResult) data;
            // For example, a first page of 10 games fills the list and moves pageNo from 1 to 2.
            // An empty later page leaves pageNo unchanged, and an empty first page shows the empty
            // view.
            if (result != null && result.data != null && result.data.list != null && !result.data.list.isEmpty()) {
                setListData(result.data.list);
                pageNo++;
            } else if (pageNo == FIRST_PAGE)
                showEmptyView();
            // refreshComplete runs for every reply of this type, empty or not, so the pull
            // indicator always stops.
            pullLayout.refreshComplete();
        }


    }

    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View v) {
        // Only the top bar's left layout is handled, and clicking it closes the screen.
        try {
            if (v.getId() == R.id.left_layout) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
