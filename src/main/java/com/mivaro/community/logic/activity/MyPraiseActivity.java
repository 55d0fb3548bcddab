/*
 * Shows a paged list of praises the user has received. Pull-down resets to page 1 and pull-up
 * advances the page. Each builds a MyPraiseParam from the current page number and size and sends
 * it through the base list activity. The reply arrives in resolveResultData, which fills the list
 * and the total-count header. initView sets the paging defaults and starts an automatic refresh,
 * and initData creates the adapter over the inherited dataList.
 */
package com.mivaro.community.logic.activity;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.community.R;
import com.mivaro.community.entity.param.MyPraiseParam;
import com.mivaro.community.entity.result.PraiseBean;
import com.mivaro.community.logic.adapter.PraiseAdapter;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;

/**
 * 描述：点赞列表
 */

public class MyPraiseActivity extends BaseRvActivity {

    private ImageView backButton;
    /**
     * Both paging values are static, so every instance of this activity shares them; initView
     * resets them to page 1 and size 10.
     */
    private static int pageNo;
    private static int pageSize;
    private TextView praiseCountView;
    private MyPraiseParam praiseParam;

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        pageNo = 1;
        requestPraises();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // The page number is advanced before the request, whether or not the previous page
        // returned any rows.
        pageNo++;
        requestPraises();
    }

    private void requestPraises() {
        // A new param object is built for each request, so the page number sent is the one current
        // at that moment.
        praiseParam = new MyPraiseParam();
        praiseParam.pageNo = pageNo;
        praiseParam.pageSize = pageSize;
        sendRequest(praiseParam, false);
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mypraise;
    }

    @Override
    protected void initView() {
        pageNo = 1;
        pageSize = 10;
        backButton = (ImageView) findViewById(R.id.back);
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        praiseCountView = (TextView) findViewById(R.id.praise_num);
        recyclerView = (RecyclerView) findViewById(R.id.general_rv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        autoRefresh();

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initData() {

        super.initData();
        // The adapter wraps the inherited dataList, so setListData changes what it displays.
        dataAdapter = new PraiseAdapter(this, R.layout.praise_item, dataList);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void resolveResultData(IResult data) {
        if (data instanceof PraiseBean) {
            PraiseBean result = (PraiseBean) data;
            // A reply with a data block but no praiseList leaves both the list and the count
            // untouched; only a missing data block shows the empty view.
            if (result.data != null) {
                if (result.data.praiseList != null) {
                    setListData(result.data.praiseList);
                    // The header shows the server's total count, not the number of rows loaded;
                    // for example it can read 37 while only the first 10 rows are on screen.
                    praiseCountView.setText(result.data.totalCount + "人赞过你");
                }
            } else {
                showEmptyView();
            }
        }
    }


    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
    }
}
