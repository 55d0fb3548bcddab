/*
 * Shows a paged grid of verified users for one circle, given by the circleId and circleName intent
 * extras. A header view sits above the grid and holds its own three-column grid of the first three
 * users, the total count and the viewer's rank. initView builds the views and both AuthenAdapter
 * instances. initData wraps the list adapter in a header/footer wrapper, adds the header and
 * requests page 1; later pages come from pull-up. resolveResultData handles both response types:
 * AuthenResult fills the header and list and advances pageNo, and AuthenUserResult sets
 * authenRanked, which picks the footer height and whether the join entry shows.
 */
package com.mivaro.community.logic.activity;

import android.graphics.Typeface;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.NetworkUtils2;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.community.R;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.param.AuthenParam;
import com.mivaro.community.entity.param.CircleAuthMessageParam;
import com.mivaro.community.entity.result.AuthenData;
import com.mivaro.community.entity.result.AuthenResult;
import com.mivaro.community.entity.result.AuthenUserResult;
import com.mivaro.community.logic.adapter.AuthenAdapter;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;
import com.mivaro.sports.modulepublic.widget.LoadMoreFooter;
import com.mivaro.sports.modulepublic.widget.TopBarView;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  认证用户（黑卡用户）主界面
 */
public class AuthenticatedUserActivity extends BaseRvActivity {

    /**
     * Page number the list starts at; resolveResultData treats a response tagged with this value
     * as a fresh load that replaces the header and grid.
     */
    private static final int FIRST_PAGE = 1;
    private TopBarView topBar;

    private FrameLayout authenLayout;
    private TextView authenButton;
    private View headerView;

    private RecyclerView headerRecyclerView;
    private AuthenAdapter headerAdapter;

    /**
     * Both are read from the launching intent in initData; circleId is sent as clubId in both
     * requests, and circleName picks the header background and fills the header title.
     */
    private String circleId, circleName;

    private TextView circleNameText;
    private TextView allAuthenNum;
    private TextView myAuthenNum;

    private TextView rankText;

    private LinearLayout circleHeaderLayout;
    //请求页数
    private int pageNo = FIRST_PAGE;

    /**
     * Backing list of headerAdapter; it holds at most three users, taken from the front of page 1.
     */
    private List<AuthenData> headerItems = new ArrayList<>();

    /**
     * Set true once the viewer's rank comes back; it selects the 48dp footer instead of 68dp in
     * the pull callbacks.
     */
    private boolean authenRanked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authenticated_user;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar = (TopBarView) findViewById(R.id.layout_top_bar);
        topBar.getTitleTxt().getPaint().setFakeBoldText(true);

        topBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        authenLayout = (FrameLayout) findViewById(R.id.now_authen_layout);
        authenButton = (TextView) findViewById(R.id.now_authen);

        // Inflated without a parent because initData attaches it later through
        // headerFooterWrapper.addHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_autnentical_header_view, null);
        headerRecyclerView = (RecyclerView) headerView.findViewById(R.id.header_general_rv);
        headerRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        circleNameText = (TextView) headerView.findViewById(R.id.circle_name);
        allAuthenNum = (TextView) headerView.findViewById(R.id.all_authen_num);
        myAuthenNum = (TextView) headerView.findViewById(R.id.my_authen_num);
        rankText = (TextView) headerView.findViewById(R.id.text_wei);

        circleHeaderLayout = (LinearLayout) headerView.findViewById(R.id.circle_header_layout);

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/dincondensedc.ttf");
        allAuthenNum.setTypeface(typeFace);

        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        // The pull-down gesture is turned off; further pages arrive only through
        // onPullUpToRefresh.
        pullLayout.setEnabled(false);

        recyclerView = (RecyclerView) findViewById(R.id.general_rv);
        headerAdapter = new AuthenAdapter(this, headerItems, true);
        headerRecyclerView.setAdapter(headerAdapter);

        // dataList and dataAdapter are inherited from BaseRvActivity; this adapter gets false
        // where the header adapter gets true.
        dataAdapter = new AuthenAdapter(this, dataList, false);

        authenButton.setOnClickListener(authenClickListener);

        // Logged-out users see the join entry at once; for logged-in users the AuthenUserResult
        // branch of resolveResultData decides its visibility.
        if (!PPUserAccessManager.isLogin()) {
            authenLayout.setVisibility(View.VISIBLE);
        } else {
            authenLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before the cast below, since it creates the GridLayoutManager stored in
        // layoutManager.
        setupRecyclerView();

        isFirstPage = true;

        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int spans;
                // Position 0 is the header view and dataList.size()+1 is the slot after the last
                // item, so both span all 3 columns; with 18 items, positions 1 to 18 take one
                // column each and position 19 spans the row.
                if (i == 0 || i == dataList.size() + 1) {
                    // header or footer
                    spans = 3;
                } else {
                    // normal
                    spans = 1;
                }
                return spans;
            }
        });

        // Either extra may be null; a null circleName leaves the header background as laid out in
        // XML.
        circleId = getIntent().getStringExtra("circleId");
        circleName = getIntent().getStringExtra("circleName");

        topBar.setTitle("认证黑卡用户");

        setBackgroundByCircle(circleName);

        wrapperAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {

            }
        });
        // Added before the first request so that adapter position 0 is this header, matching the
        // span lookup above.
        headerFooterWrapper.addHeaderView(headerView);
        loadAuthenList(true);
    }

    private void setupRecyclerView() {
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        // dataAdapter is wrapped by HeaderAndFooterWrapper, which carries headerView, and that is
        // wrapped by RecyclerAdapterWithHF, which initData gives the click listener.
        headerFooterWrapper = new HeaderAndFooterWrapper(dataAdapter);
        wrapperAdapter = new RecyclerAdapterWithHF(headerFooterWrapper);
        recyclerView.setAdapter(wrapperAdapter);

        wrapperAdapter.notifyDataSetChanged();

    }


    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Only resizes the footer; nothing is reloaded, since pull-down is disabled in initView.
        if (authenRanked) {
            setFooterHeight(DensityUtils.dip2px(48.0F));
        } else {
            setFooterHeight(DensityUtils.dip2px(68.0F));
        }
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Requests the current pageNo, which resolveResultData advances after each page that
        // arrives with a list.
        loadAuthenList(false);
        if (authenRanked) {
            setFooterHeight(DensityUtils.dip2px(48.0F));
        } else {
            setFooterHeight(DensityUtils.dip2px(68.0F));
        }
    }

    // 设置底部刷新的布局高度
    private void setFooterHeight(int height) {
        // Acts only when the footer is a LoadMoreFooter.Footer with a layout; callers pass pixels
        // already converted by dip2px.
        ILoadMoreViewFactory.ILoadMoreView footView = pullLayout.getFooterView();
        if (footView instanceof LoadMoreFooter.Footer) {
            LoadMoreFooter.Footer footer = (LoadMoreFooter.Footer) footView;
            FrameLayout.LayoutParams footParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            if (footer.getFooterLayout() != null) {
                footer.getFooterLayout().setLayoutParams(footParams);
                footer.getFooterLayout().setBackgroundColor(getResources().getColor(R.color.balck));
            }
        }
    }

    // 分页加载认证用户列表
    private void loadAuthenList(boolean isInit) {
        // With no network no request is sent; isFirstPage becomes true only while still on page 1,
        // before showEmptyView runs.
        if (!NetworkUtils2.isNetworkAvailable()) {
            isFirstPage = pageNo == FIRST_PAGE;
            showEmptyView();
        } else {
            AuthenParam param = new AuthenParam();
            param.pageNo = this.pageNo;
            // 21 rows give seven full rows of three; on page 1 the first three move to the header,
            // so the grid gets 18.
            param.pageSize = 21;
            param.clubId = this.circleId;
            // The page number rides back on the result as tag2, so resolveResultData can tell page
            // 1 from later pages.
            param.setTag2(param.pageNo);
            this.sendRequest(param, isInit);
        }
    }

    //头部视图需要使用登录数据，所以显示时候加载
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs on every resume while logged in, so the rank is fetched again after returning from
        // the page opened by openUrl.
        if (PPUserAccessManager.isLogin()) {
            loadCircleMessage();
        }
    }

    //加载审核信息
    private void loadCircleMessage() {
        // Its reply is the one handled by the AuthenUserResult branch of resolveResultData.
        CircleAuthMessageParam param = new CircleAuthMessageParam();
        param.clubId = circleId;
        sendRequest(param);
    }

    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof AuthenResult) {
            AuthenResult authenResult = (AuthenResult) result;
            if (authenResult != null && authenResult.data != null && authenResult.data.list != null) {
                // Page 1 resets the total, header and grid; the tag is the page number set in
                // loadAuthenList.
                if ((Integer) authenResult.getTag2() == FIRST_PAGE) {
                    allAuthenNum.setText("" + authenResult.data.total);
                    rankText.setText("位");
                    circleNameText.setText(circleName);
                    dataAdapter.clear();
                    wrapperAdapter.notifyDataSetChanged();

                    // With 21 users the first three are copied into headerItems, remove(0) three
                    // times drops them, and the other 18 go to the grid; addAll copies the subList
                    // view before the removals change its backing list. With three or fewer, all
                    // go to the header and the grid stays empty.
                    if (authenResult.data.list.size() > 3) {
                        headerItems.clear();
                        List<AuthenData> newList = authenResult.data.list.subList(0, 3);
                        if (newList != null) {
                            headerItems.addAll(newList);
                            headerAdapter.notifyDataSetChanged();
                            for (int i = 0; i < 3; i++) {
                                authenResult.data.list.remove(0);
                            }
                        }
                        setListData(authenResult.data.list);

                    } else {
                        headerItems.clear();
                        headerItems.addAll(authenResult.data.list);
                        headerAdapter.notifyDataSetChanged();
                    }

                } else {
                    setListData(authenResult.data.list);
                }
                // pageNo advances only when a list arrives, so a page that comes back empty is
                // requested again on the next pull-up.
                pageNo++;
                isFirstPage = false;
            } else if (pageNo == FIRST_PAGE) { // 首执行了list等于null
                showEmptyView();
            }
            // Ends the refresh state whether or not a list arrived.
            pullLayout.refreshComplete();
        } else if (result instanceof AuthenUserResult) {
            AuthenUserResult authenUserResult = (AuthenUserResult) result;
            if (authenUserResult != null && authenUserResult.data != null) {
                // A returned rank hides the join entry and selects the shorter footer.
                authenRanked = true;
                setFooterHeight(DensityUtils.dip2px(48.0F));
                //加载自己的加黑次序
                myAuthenNum.setText("我的位次" + authenUserResult.data.authOrder);
                authenLayout.setVisibility(View.GONE);
            } else {  // 没有次序返回时显示认证入口
                authenRanked = false;
                authenLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Four fixed circle names map to their own drawables and any other non-null name gets
     * authen_bg; null keeps the XML background.
     */
    private void setBackgroundByCircle(String circleName) {
        if (circleName != null) {
            if (circleName.equals("国际足球")) {
                circleHeaderLayout.setBackgroundResource(R.drawable.football_bg);
            } else if (circleName.equals("国内足球")) {
                circleHeaderLayout.setBackgroundResource(R.drawable.football_china);
            } else if (circleName.equals("综合体育")) {
                circleHeaderLayout.setBackgroundResource(R.drawable.authen_bg);
            } else if (circleName.equals("灌篮高手")) {
                circleHeaderLayout.setBackgroundResource(R.drawable.basketball);
            } else {
                circleHeaderLayout.setBackgroundResource(R.drawable.authen_bg);
            }

        }

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
    }

    // 带立即认证按钮
    View.OnClickListener authenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.now_authen) {
                // Logged-out users are sent to login first; logged-in users open the problem page
                // for this circle.
                if (!PPUserAccessManager.isLogin()) {
                    LoginHook.login(new LoginHook.LoginCallback() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            // Paging restarts at page 1 because earlier pages are already shown;
                            // the page 1 reply clears the adapter before refilling it.
                            pageNo = FIRST_PAGE;
                            isFirstPage = true;
                            loadAuthenList(true);
                            loadCircleMessage();
                            recyclerView.scrollToPosition(0);
                        }

                        @Override
                        public void onFail() {
                            super.onFail();

                        }
                    });
                } else {
                    AuthenticatedUserActivity.this.openUrl(ServerUrls.problemUrl + "?clubId=" + circleId);
                }
            }
        }

    };

    public void openUrl(String url) {
        // A null or empty url is ignored.
        if (!TextUtils.isEmpty(url)) {
            ActivityRouter.route(url, this.getContext(), "native", false);
        }
    }
}
