/*
 * Shows a paged list of topics, rendering the first topic of page one as a header card with its
 * remarks. Pull-down resets pageNo to the first page and pull-up asks for the next one. loadData
 * sends a ThemeParam tagged with its page number, and resolveResultData reads that tag back to
 * decide whether to clear the list and rebuild the header. onDataLoaded compares each page's
 * length with pageSize to tell the pull layout whether more pages may follow.
 */
package com.mivaro.community.logic.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.pp.sports.utils.NetworkUtils2;
import com.mivaro.community.R;
import com.mivaro.community.entity.param.ThemeParam;
import com.mivaro.community.entity.result.ThemeInfo;
import com.mivaro.community.entity.result.ThemeResult;
import com.mivaro.community.logic.adapter.ThemeAdapter;
import com.mivaro.community.view.ThemeRemarkView;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.TopBarView;

import java.util.List;

/**
 * 话题
 */
public class ThemeActivity extends BaseRvActivity implements View.OnClickListener {

    private static final int FIRST_PAGE = 1;
    private TopBarView topBar;

    private ImageView topicImage;
    private TextView titleView;
    private TextView scanCountView;

    private View headerView;
    /**
     * Page to request next; reset by pull-down and increased after each result list is handed to
     * setListData.
     */
    private int pageNo;
    /**
     * Set by bindHeader from the first topic of page one; the click listener reads it for position
     * 0.
     */
    private ThemeInfo themeInfo;

    private RelativeLayout remarkContainer;
    private ThemeRemarkView themeRemarkView;

    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initView() {
        topBar = (TopBarView) findViewById(R.id.layout_top_bar);
        String title = getIntent().getStringExtra("title");
        topBar.setTitle(TextUtils.isEmpty(title)?"话题":title);
        topBar.getLeftLayout().setOnClickListener(this);
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) findViewById(R.id.general_rv);

        // The adapter wraps the base class's dataList, so clear and addAll in the result path
        // change the same list.
        dataAdapter = new ThemeAdapter(getContext(), dataList);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The header is hidden until a first-page result binds it, and it sits in front of the
        // list rows in the wrapper adapter.
        headerView = LayoutInflater.from(this).inflate(R.layout.top_theme_item_layout, null);
        remarkContainer = (RelativeLayout)headerView.findViewById(R.id.remark_layout);
        topicImage = (ImageView) headerView.findViewById(R.id.img_pic);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        scanCountView = (TextView) headerView.findViewById(R.id.tv_scanTotal);

        headerView.setVisibility(View.GONE);
        headerFooterWrapper.addHeaderView(headerView);
        wrapperAdapter.notifyDataSetChanged();

        wrapperAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF itemAdapter, RecyclerView.ViewHolder holder, int position) {
                String topicId = "";
                String topicType ="";
                // Position 0 is the header, so list rows are offset by one, e.g. position 3 reads
                // data item 2.
                if (position == 0){
                    topicId = themeInfo.topicId;
                    topicType = themeInfo.topicType;
                }else{
                    topicId = ((ThemeInfo) dataAdapter.getDatas().get(position - 1)).topicId;
                    topicType = ((ThemeInfo) dataAdapter.getDatas().get(position - 1)).topicType;
                }

                Intent intent = new Intent(ThemeActivity.this,PostsDetailActivity.class);
                intent.putExtra("", topicId);
                startActivity(intent);
            }
        });

        // Runs after the header and click listener are attached, so the first load can fill the
        // header.
        autoRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
    }

    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        pageNo = FIRST_PAGE;
        loadData();
    }

    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        loadData();
    }

    /**
     * Without a network, the error view is shown and isFirstPage is set only when the request was
     * for the first page.
     */
    private void loadData(){
        if (!NetworkUtils2.isNetworkAvailable()) {
            isFirstPage = pageNo == FIRST_PAGE;
            showEmptyView();
        } else {
            ThemeParam param = new ThemeParam();
            param.pageNo = pageNo;
            // The page number travels as tag2 so resolveResultData can tell which page a response
            // answers.
            param.setTag2(param.pageNo);
            sendRequest(param);
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        List<ThemeInfo> pl;

        if (result instanceof ThemeResult) {
            ThemeResult nmResult = (ThemeResult) result;
            // Missing data shows the empty view only for the first page; later pages just complete
            // the refresh.
            if (nmResult == null || nmResult.data == null || nmResult.data.themeList == null) {
                if (pageNo == FIRST_PAGE) {
                    showEmptyView();
                }
            } else {
                // The local pageNo from the tag shadows the field, so the branch follows the
                // requested page while the field is advanced separately below.
                int pageNo = (int)nmResult.getTag2();
                pl = nmResult.data.themeList;

                if (pageNo == FIRST_PAGE) {
                    dataAdapter.clear();
                    wrapperAdapter.notifyDataSetChanged();
                    // The first topic of page one takes the response's remark list, is bound as
                    // the header and is removed from pl. Page one therefore adds at most nine rows
                    // if the server sends ten, so its pageSize is 9 against 10 for later pages.
                    if(pl.size() > 0 && pl.get(0)!=null){
                        pl.get(0).remarkList = nmResult.data.remarkList;
                        bindHeader(pl.get(0));
                        headerView.setVisibility(View.VISIBLE);
                        pl.remove(0);
                        // If only the header came back, refreshing ends without setListData and
                        // without advancing pageNo.
                        if(pl.size()==0){
                            if (pullLayout != null) {
                                pullLayout.refreshComplete();
                            }
                            return;
                        }
                    }
                    pageSize = 9;
                } else {
                    pageSize = 10;
                }
                setListData(pl);
                this.pageNo++;
            }
            pullLayout.refreshComplete();
        }
    }

    /**
     * A null list ends loading with no more pages. Otherwise rows are appended, and load-more
     * stays on only when this page had at least pageSize items, e.g. 10 rows on page two keeps it
     * on and 7 turns it off.
     */
    protected void onDataLoaded(List pl) {
        if (pl == null) {
            if (pullLayout != null) {
                pullLayout.loadMoreComplete(false);
            }
        } else {
            dataAdapter.addAll(pl);
            if (!CollectionUtils.isEmpty(pl)) {
                wrapperAdapter.notifyDataSetChanged();
            }
            if (pullLayout != null) {
                if (pl.size() >= pageSize) {
                    pullLayout.loadMoreComplete(true);
                } else if (dataAdapter != null && dataAdapter.getDatas().size() > pageSize) {
                    pullLayout.loadMoreComplete(false);
                } else {
                    pullLayout.loadMoreComplete(false);
                }
            }
        }
    }

    public void handleMessage(BaseNmActivity baseNmActivity, Message message) {

    }

    /**
     * Rebuilds the remark area on every bind. Old views are always removed, and a new
     * ThemeRemarkView filling the container is added only when the topic has remarks.
     */
    private void bindHeader(ThemeInfo themeInfo) {
        if (themeInfo != null) {
            this.themeInfo = themeInfo;
            Glide.with(this).load(CollectionUtils.formatImageUrl(this.themeInfo.img)).centerCrop().placeholder(R.drawable.placeholder_grey).error(R.drawable.placeholder_grey).into(topicImage);
            titleView.setText(this.themeInfo.title);
            scanCountView.setText(CollectionUtils.formatCount(this.themeInfo.scanTotal) + "人参与了互动");

            if (CollectionUtils.isEmpty(themeInfo.remarkList)) {
                remarkContainer.removeAllViews();
            } else {
                remarkContainer.removeAllViews();
                themeRemarkView = new ThemeRemarkView(ThemeActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                remarkContainer.addView(themeRemarkView, 0, params);
                themeRemarkView.setRemarkList(this.themeInfo.remarkList);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the top bar's left layout is routed here; tapping it closes the screen.
        if (view.getId() == R.id.left_layout) {
            finish();
        }
    }
}
