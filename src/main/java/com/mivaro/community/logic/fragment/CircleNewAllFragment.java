/*
 * Shows a list of circles grouped into sections, with a header view of hot and featured circles
 * above it, and lets the user jump to a section from a type popup. With a network it sends two
 * requests. resolveResultData routes each result by its class: a successful result updates its
 * part of the screen and is written to the cache as JSON. Without a network the cached JSON is
 * read back instead. allEntities mirrors the list for the popup. selectedTypePosition and
 * pendingScroll pass the jump target from the popup handler to AutoScrollListener, which finishes
 * scrolls to items that were off screen.
 */
package com.mivaro.community.logic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.hwangjr.rxbus.RxBus;
import com.pp.sports.utils.NetworkUtils;
import com.mivaro.community.R;
import com.mivaro.community.entity.CircleAllEntity;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.community.entity.param.CircleHotAndCaseParam;
import com.mivaro.community.entity.param.CircleNewAllParam;
import com.mivaro.community.entity.result.CircleAllData;
import com.mivaro.community.entity.result.CircleHotAndCaseResult;
import com.mivaro.community.entity.result.CircleHoteAndCaseData;
import com.mivaro.community.entity.result.CircleNewAllResult;
import com.mivaro.community.logic.activity.CircleDetailActivity;
import com.mivaro.community.logic.activity.CircleMyActivity;
import com.mivaro.community.logic.adapter.CircleSectionAdapter;
import com.mivaro.community.view.CommunityNewCircleView;
import com.mivaro.community.view.popupwindow.ShowCircleTypePopupwindow;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.JsonUtil;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.videoplayer.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both the section adapter and the header circle view; a circle
 * chosen in either one opens the same detail screen.
 */
public class CircleNewAllFragment extends BaseRvLazyFragment<CircleAllEntity> implements CircleSectionAdapter.OnCircleSelectedListener,
        CommunityNewCircleView.NewAttentionListener{

    private RelativeLayout outerLayout;
    private LinearLayout headLineLayout ;
    private TextView showAllCircle;
    private LinearLayout searchTypeLayout;
    private CircleSectionAdapter adapter;
    private CommunityNewCircleView circleView;
    private NoDataView noDataView;
    private LinearLayout noDataContainer;
    private View headView;
    private CircleAllData allCircleData;
    private CircleHoteAndCaseData hotCaseData;

    /**
     * A copy of the list shown by the adapter, replaced in refreshList, so each popup index lines
     * up with a list section.
     */
    private List<CircleAllEntity> allEntities=new ArrayList<> ();
    /**
     * Set by scrollToItem when the target was off screen; the next onScrolled in
     * AutoScrollListener reads it and clears it.
     */
    private boolean pendingScroll=false;
    /**
     * Adapter position of the chosen section: the popup index plus one, because the header view
     * added in initExtra sits in front of the sections.
     */
    private int selectedTypePosition=0;
    /**
     * Set by resolveResultData after each result: true on usable data, false on an empty or failed
     * response.
     */
    private boolean  hotCaseHasData=true ,allHasData=true;

    public static CircleNewAllFragment newInstance() {
        Bundle args = new Bundle();
        CircleNewAllFragment fragment = new CircleNewAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_new_circle;
    }

    @Override
    protected void initView(View view) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        // Pull-to-refresh is off; data is reloaded through the retry button and on each resume
        // instead.
        mPullLayout.setEnabled(false);
        noDataView = new NoDataView(getContext());
        noDataContainer = (LinearLayout) view.findViewById(R.id.nodata_view);
        // The no-data view fills its container. The container is shown in place of outerLayout
        // whenever loading fails.
        noDataContainer.addView(noDataView,0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        outerLayout= (RelativeLayout) view.findViewById(R.id.outer_layout);
        this.showAllCircle = (TextView) view.findViewById(R.id.show_all_circle);
        this.searchTypeLayout = (LinearLayout) view.findViewById(R.id.search_circle_type);
        // Inflated with no parent; it is attached to the list by mWrapper.addHeaderView in
        // initExtra.
        headView= LayoutInflater.from(getActivity()).inflate(R.layout.circle_new_fragment_headview,null);
        headLineLayout=(LinearLayout)headView.findViewById(R.id.head_line);
        circleView=new CommunityNewCircleView(_mActivity);
        headLineLayout.addView(circleView);
        // The adapter wraps mData and is also stored as mDataAdapter, so refreshList changes the
        // same list the adapter draws.
        adapter=new CircleSectionAdapter(getActivity(), R.layout.circle_all_adapter_item, mData);
        mDataAdapter=adapter;
        searchTypeLayout.setOnClickListener(typeClickListener);
        mRecyclerView.addOnScrollListener(new AutoScrollListener());
        // Unregistered in onDestroy.
        RxBus.get().register(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        mWrapper.addHeaderView(headView);
        adapter.setListener(this);
        circleView.setAttentionListener(this);
        // Runs after both listeners are set, so data from the cache or the network never reaches
        // views that have no listener.
        loadDataOrCache();
    }

    /**
     * Picks one of three paths. Offline with a cache, it renders the cached data. Offline with no
     * cache, it shows the network-error view. Online, it requests both data sets. The retry button
     * is wired on every path.
     */
    private void loadDataOrCache() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())){//无网
            if (dealCache()){//有缓存
                // hotCaseData can be null here when only the all-circles cache exists.
                circleView.setData(hotCaseData);
                if (allCircleData != null) {
                    refreshList(allCircleData.all);
                }
                mRecyclerView.smoothScrollToPosition(0);
            }else {
                //无网，无缓存
                outerLayout.setVisibility(View.GONE);//只控制最外层内容视图，无网络或接口失败，nodata提示内容
                noDataView.setNoDataType(NoDataView.NoDataType.TYPE_NET_ERROR);
                noDataContainer.setVisibility(View.VISIBLE);
            }
        }else{//有网
            requestData(true);
        }

        noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries both requests with refresh on, even if the network is still down; a
                // failure then reaches onRequestError.
                requestData(true);
            }
        });
    }
    //点击按钮后实现列表平滑滚动到对应位置
    private void scrollToItem(int position) {
        if(mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
                int start = linearLayoutManager.findFirstVisibleItemPosition();
                int end = linearLayoutManager.findLastVisibleItemPosition();
                if(position <= start) {
                    mRecyclerView.smoothScrollToPosition(position);
                } else if(position <= end) {
                    // RecyclerView children are indexed from the first visible item, not from
                    // adapter position 0.
                    View view = mRecyclerView.getChildAt(position - start);
                    int distance = view.getTop();
                    mRecyclerView.smoothScrollBy(0, distance);
                } else {
                    mRecyclerView.scrollToPosition(position);
                    this.pendingScroll = true;
                }
            }

        }
    }

    /**
     * Both requests share the mParams field. Each sets it just before its own taskData call, so
     * the two results arrive on their own in resolveResultData.
     */
    private void requestData(Boolean isRefresh){
        requestAllCircles(isRefresh);
        requestHotAndCase(isRefresh);
    }

    private void requestAllCircles(Boolean isRefresh) {
        mParams=new CircleNewAllParam();
        taskData(mParams,isRefresh);
    }

    private void requestHotAndCase(Boolean isRefresh) {
        mParams=new CircleHotAndCaseParam();
        taskData(mParams,isRefresh);
    }

    /**
     * A hot/featured failure only clears its flag and leaves the screen as it is. An all-circles
     * failure hides the content. A null body shows TYPE_NO_DATA, and a non-"0" retCode shows
     * TYPE_LOAD_ABNORMAL. A success of either kind shows the content again.
     */
    @Override
    public void resolveResultData(IResult iResult) {

        if (iResult instanceof CircleHotAndCaseResult) {
            CircleHotAndCaseResult result=(CircleHotAndCaseResult)iResult;
            // Written as "0".equals, so a null retCode counts as a failure and does not throw.
            if ("0".equals(result.retCode)){
                if (result.data!= null ){
                    hotCaseHasData=true;
                    outerLayout.setVisibility(View.VISIBLE);
                    noDataContainer.setVisibility(View.GONE);
                    //刷新头部圈子视图数据
                    circleView.setData(result.data);
                    saveHotCaseCache(result.data);
                }else{
                    hotCaseHasData=false;
                }
            }else{
                    hotCaseHasData=false;
              }
        }else if (iResult instanceof CircleNewAllResult){
            CircleNewAllResult result=(CircleNewAllResult)iResult ;
            if ("0".equals(result.retCode)){
                if (result.data != null && result.data.all != null){
                    allHasData=true;
                    outerLayout.setVisibility(View.VISIBLE);
                    noDataContainer.setVisibility(View.GONE);
                    refreshList(result.data.all);
                    saveAllCircleCache(result.data);
                }else{
                    allHasData=false;
                    outerLayout.setVisibility(View.GONE);
                    noDataView.setNoDataType(NoDataView.NoDataType.TYPE_NO_DATA);
                    noDataContainer.setVisibility(View.VISIBLE);
                }
            }else{
                allHasData=false;
                outerLayout.setVisibility(View.GONE);
                noDataView.setNoDataType(NoDataView.NoDataType.TYPE_LOAD_ABNORMAL);
                noDataContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any exception from serializing or writing is swallowed, so a failed cache write does not
     * affect the screen.
     */
    private void saveHotCaseCache(CircleHoteAndCaseData bean){
        try {
            String json= JsonUtil.toJson(bean);
            CacheUtils.getInstance(getActivity()).putString("hot_case_post_circle", json);
        }catch (Exception e){

        }
    }
    private void saveAllCircleCache(CircleAllData bean){
        try {
            String json= JsonUtil.toJson(bean);
            CacheUtils.getInstance(getActivity()).putString("all_circle", json);
        }catch (Exception e){

        }
    }
    /**
     * 处理缓存
     * 返回true 表示有缓存
     */
    protected boolean dealCache() {
        this.readCache();
        return allCircleData != null || hotCaseData != null;
    }
    /**
     * 读取缓存
     */
    private void readCache() {
        try {

            String allJson= CacheUtils.getInstance(getActivity()).getString("all_circle");
            String hotJson= CacheUtils.getInstance(getActivity()).getString("hot_case_post_circle");
            if (TextUtils.isEmpty(allJson)) {
                allCircleData = null;
            } else {
                allCircleData = JsonUtil.fromJson(allJson, CircleAllData.class);
            }
            if (TextUtils.isEmpty(hotJson)) {
                hotCaseData = null;
            } else {
                hotCaseData = JsonUtil.fromJson(hotJson, CircleHoteAndCaseData.class);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        StatisticsUtils.onPagePause("", getActivity());
    }

    @Override
    protected void onFragmentResume(boolean isFirst, boolean isViewDestroyed) {
        super.onFragmentResume(isFirst, isViewDestroyed);
        StatisticsUtils.onPageResume("", getActivity());
        // circleView is only set in initView, so this skips a resume before the views exist;
        // afterwards every resume reloads both sets with refresh off.
        if (circleView!=null){
            requestData(false);
        }
    }

    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
        // A failure of either request hides all content, even if the other request has already
        // filled it.
        outerLayout.setVisibility(View.GONE);
        noDataView.setNoDataType(NoDataView.NoDataType.TYPE_NET_ERROR);
        noDataContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Clears before adding, so the list is replaced rather than appended. allEntities gets the
     * same items so the popup matches the list.
     */
    private void refreshList(List<CircleAllEntity> datas) {
        mDataAdapter.clear();
        mDataAdapter.addAll(datas);
        mDataAdapter.notifyDataSetChanged();
        allEntities.clear();
        allEntities.addAll(datas);
    }

    @Override
    public void onCircleClick(CircleEntity item, boolean isAttention) {
        openCircleDetail(item,isAttention);
    }

    @Override
    public void onMyAttentionClick() {
        Intent intent=new Intent();
        intent.setClass(getActivity(), CircleMyActivity.class);
        startActivityForResult(intent,8);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCircleSelected(CircleEntity item, boolean isAttention) {
        openCircleDetail(item,isAttention);
    }

    private void openCircleDetail(CircleEntity item,boolean isAttention) {
        Intent intent = new Intent();
        // Passes the circle id as the only extra and starts the detail screen with request code 6.
        intent.putExtra("",item.id);
        intent.setClass(getActivity(), CircleDetailActivity.class);
        startActivityForResult(intent, 6);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    View.OnClickListener typeClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if(id == R.id.search_circle_type) {
                // A new popup is built on each click from the current allEntities, so it reflects
                // the latest list.
                ShowCircleTypePopupwindow popupwindow = new ShowCircleTypePopupwindow(CircleNewAllFragment.this.getActivity(),allEntities);
                popupwindow.toggle(CircleNewAllFragment.this.searchTypeLayout);
                popupwindow.setTypeListener(new ShowCircleTypePopupwindow.CircleTypeListener() {
                    @Override
                    public void onTypeSelected(final int position) {
                        selectedTypePosition=position+1;
                        // Stops any fling in progress so it can't override the scroll started
                        // next.
                        mRecyclerView.stopScroll();//阻断滚动
                        scrollToItem(selectedTypePosition);
                        // After 400 ms, once the scroll has had time to settle, it looks up the
                        // section's item view. If that view exists and its bottom_view text is not
                        // empty, it clicks bottom_layout for the user. If the item is not laid out
                        // yet, nothing happens.
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View bottomlayout = mRecyclerView.getLayoutManager().findViewByPosition(position+1);
                                if(bottomlayout != null && bottomlayout.findViewById(R.id.bottom_view)!=null ) {
                                    if (!((TextView)bottomlayout.findViewById(R.id.bottom_view)).getText().equals("")){
                                        mRecyclerView.getLayoutManager().findViewByPosition(position+1).findViewById(R.id.bottom_layout).performClick();
                                    }

                                }
                            }
                        }, 400);
                    }
                });
        }
    }
};

    /**
     * Finishes the off-screen case of scrollToItem. After the jump, the first scroll callback
     * clears pendingScroll and smooth-scrolls the selected item to the top if it is among the
     * current children. Example: selected 12, first visible 7, so child 5 is scrolled by its top
     * offset.
     */
    class AutoScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
                    if(pendingScroll) {
                        pendingScroll = false;
                        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                        int position = selectedTypePosition - firstItem;
                        if(position >= 0 && position < mRecyclerView.getChildCount()) {
                            View v = mRecyclerView.getChildAt(position);
                            int top = v.getTop();
                            mRecyclerView.smoothScrollBy(0, top);
                        }
                        return;
                    }
                }
            }
        }
    }
}
