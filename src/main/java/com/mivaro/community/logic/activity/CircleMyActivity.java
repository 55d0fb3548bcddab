/*
 * Shows the circles a user follows and lets them follow or unfollow each one, open a circle's
 * details, and reorder the list by dragging while in sort mode. One CircleAttentionParam built in
 * initData is resent for the first refresh, after every successful follow change, and after a
 * detail screen returns a result. Load-more is off, so the whole list comes in one response.
 * resolveResultData dispatches on the result type: a query fills the list, a follow operation
 * updates the isJoin of the row at clickedPosition and sets RESULT_OK for the caller, and a sort
 * result leaves sort mode. The toggle listener must set clickedPosition before requestFollowOp
 * reads it, and the operation's reply uses it again.
 */
package com.mivaro.community.logic.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.pp.sports.utils.NetworkUtils2;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.community.R;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.community.entity.CircleSortEntity;
import com.mivaro.community.entity.param.CircleAttentionParam;
import com.mivaro.community.entity.param.CircleOpParam;
import com.mivaro.community.entity.param.CircleSortParam;
import com.mivaro.community.entity.result.CircleOpResult;
import com.mivaro.community.entity.result.CircleQueryResult;
import com.mivaro.community.entity.result.CircleSortResult;
import com.mivaro.community.logic.adapter.CircleListAdapter;
import com.mivaro.community.logic.listener.OnToggleListener;
import com.mivaro.community.view.drag.ItemMoveListener;
import com.mivaro.community.view.drag.ItemTouchCallback;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.popwindow.DialogPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * onItemMove is the hook the drag callback built in initView calls while a row is being dragged.
 */
public class CircleMyActivity extends BaseRvActivity<CircleEntity> implements ItemMoveListener {
    /**
     * Written by the toggle listener and read both by requestFollowOp and by the follow-operation
     * reply. Both therefore refer to the same row only while the list keeps its order in between.
     */
    private int clickedPosition = 0;//被点击圈子列表position
    private DialogPopupWindow cancelDialog;
    /**
     * Decides what the right title button does: enter sort mode when false, submit the new order
     * when true.
     */
    private boolean isSortMode;
    private String sourceFrom = "";//来源
    /**
     * Filled from the "username" extra in initData and sent as ta on each pull-down.
     */
    private String userName = "";//用户名
    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_my;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initView() {
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        recyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The helper reports drags to this activity through onItemMove. The adapter also receives
        // the helper so its rows can start drags.
        ItemTouchCallback callback = new ItemTouchCallback(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        dataAdapter = new CircleListAdapter(this, R.layout.item_circle_arrays, dataList);
        ((CircleListAdapter) dataAdapter).setDragListener(itemTouchHelper);
        // Load-more is disabled because the followed list arrives in a single response;
        // onPullUpToRefresh is empty to match.
        pullLayout.setLoadMoreEnable(false);
        topBarView.setTitle("我的关注");
        topBarView.setRightBtnText("排序");
        topBarView.setRightBtnVisibility(View.VISIBLE);
        initTitleBar();
        initSortListener();
        ((CircleListAdapter) dataAdapter).setAttentionListener(new OnToggleListener() {
            @Override
            public void onToggled(boolean isChecked, int position) {
                // A user who is not logged in is sent to login first. The toggle is not applied,
                // and a successful login only reloads the list.
                if(!PPUserAccessManager.isLogin()) {
                    LoginHook.login(new LoginHook.LoginCallback(){
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            autoRefresh();
                        }
                    });
                } else {
                    // Stored before either branch so that requestFollowOp and the later reply find
                    // the tapped row.
                    clickedPosition = position;
                    // isChecked true means the circle is currently followed, so unfollowing ("0")
                    // waits for confirmation in a bottom dialog. Following ("1") is sent at once.
                    if(isChecked) {
                        cancelDialog = new DialogPopupWindow(CircleMyActivity.this, "是否取消关注?", "取消", "确认");
                        cancelDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        cancelDialog.setOnConfirmListener(new DialogPopupWindow.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                requestFollowOp("0");
                                cancelDialog.dismiss();
                            }
                        });
                    } else {
                        requestFollowOp("1");
                    }
                }
            }
        });
    }

    private void initTitleBar() {
        topBarView.setBackgroundResource(R.drawable.bg_my_circle);
        topBarView.setTitleColor(R.color.circle_white);
        topBarView.setLeftImgBg(R.drawable.ic_back);
        topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_white));
    }

    private void initSortListener() {
        topBarView.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap enters sort mode. A later tap submits the order, and sort mode
                // ends only when a successful CircleSortResult arrives.
                if (isSortMode) {
                    submitSort();
                } else {
                    isSortMode = true;
                    topBarView.setRightBtnText("完成");
                    // The pull layout stays disabled for the whole time in sort mode and is
                    // re-enabled only on a successful sort.
                    pullLayout.setEnabled(false);
                    ((CircleListAdapter) dataAdapter).setShowSort(isSortMode);
                    wrapperAdapter.notifyDataSetChanged();
                    StatisticsUtils.onClickEvent("30000059",
                            "社区模块-我的关注列表页", CircleMyActivity.this);
                }
            }
        });
    }

    @Override
    protected void initData() {
        //获取参数
        sourceFrom = getIntent().getStringExtra("from");
        userName = getIntent().getStringExtra("username");
        // One param instance serves every list request, so ta set on it at pull-down carries into
        // later resends.
        requestParam = new CircleAttentionParam();
        // Marks the coming load as the first page for the base class.
        isFirstPage = true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        wrapperAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                Intent detailsIntent = new Intent();
                detailsIntent.putExtra("", dataAdapter.getDatas().get(position).id);
                detailsIntent.setClass(CircleMyActivity.this, CircleDetailActivity.class);
                // Request code 6 is the one onActivityResult checks before it applies the follow
                // state returned from the detail screen.
                startActivityForResult(detailsIntent, 6);
            }
        });
        pullLayout.setLoadMoreEnable(false);
        autoRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        ((CircleAttentionParam)requestParam).ta = userName;
        sendRequest(requestParam, false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
    }

    @Override
    public void resolveResultData(IResult iResult) {
        if(iResult instanceof CircleQueryResult) {
            CircleQueryResult circleQuery = (CircleQueryResult) iResult;
            // retCode "0" means success; within it, a null list shows the empty view instead of
            // rows.
            if("0".equals(circleQuery.retCode)) {
                if (circleQuery.data.list != null) {
                    setListData(circleQuery.data.list);
                    pullLayout.setLoadMoreEnable(false);
                } else {
                    showEmptyView();
                }
            } else {
                // On failure, the error is reported with retCode and retMsg joined, the empty view
                // is shown, and retMsg is toasted.
                BusinessStatistic.reportError(BusinessStatistic.ProductLine.CIRCLE,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001,
                        circleQuery.retCode + circleQuery.retMsg);
                showEmptyView();
                ToastUtils.showToast(circleQuery.retMsg);
            }
        } else if(iResult instanceof CircleOpResult) {
            CircleOpResult circleOpResult = (CircleOpResult) iResult;
            if(!"0".equals(circleOpResult.retCode)) {
                ToastUtils.showToast(circleOpResult.retMsg);
            } else {
                //通知circles列表刷新
                Intent intent = new Intent();
                intent.putExtra("isRefresh", "refresh");
                setResult(RESULT_OK, intent);
                // The tag set by requestFollowOp tells which operation succeeded: "on" marks the
                // row joined ("1") and "off" marks it not joined ("0").
                if("on".equals(circleOpResult.getTag2())) {
                    ToastUtils.showToast("成功关注");
                    dataAdapter.getDatas().get(clickedPosition).isJoin = "1";
                    wrapperAdapter.notifyDataSetChanged();
                } else if("off".equals(circleOpResult.getTag2())) {
                    ToastUtils.showToast("取消关注成功");
                    dataAdapter.getDatas().get(clickedPosition).isJoin = "0";
                    wrapperAdapter.notifyDataSetChanged();
                }
                //关注，取消关注，刷新数据
                sendRequest(requestParam);
            }
        } else if(iResult instanceof CircleSortResult) {
            CircleSortResult result = (CircleSortResult) iResult;
            if("0".equals(result.retCode)) {
                // A successful sort leaves sort mode, restores the button text, hides the sort
                // controls and re-enables pulling. On failure the user stays in sort mode and sees
                // a toast.
                isSortMode = false;
                topBarView.setRightBtnText("排序");
                ((CircleListAdapter) dataAdapter).setShowSort(isSortMode);
                wrapperAdapter.notifyDataSetChanged();
                pullLayout.setEnabled(true);
            } else {
                ToastUtils.showToast(result.retMsg);
            }
        } else {
            super.resolveResultData(iResult);
        }
    }

    @Override
    public void onRequestError(VolleyError volleyError) {
        if (volleyError != null) {
            // Only the sort request carries the tag "doSort" (set in submitSort). Its errors show
            // a toast and skip the base handling, while every other error goes to super.
            Object requestTAG = volleyError.getTag2();
            if (requestTAG instanceof String) {
                if (TextUtils.equals("doSort", String.valueOf(requestTAG))) {
                    ToastUtils.showToast(volleyError, getString(R.string.circle_load_error));
                    return;
                }
            }
        }
        super.onRequestError(volleyError);
    }

    private void requestFollowOp(String opType) {
        CircleOpParam opParam = new CircleOpParam();
        // Reads the id of the row that the toggle listener stored in clickedPosition.
        opParam.id = dataAdapter.getDatas().get(clickedPosition).id;
        opParam.opType = opType;
        // opType "0" is tagged "off" and any other value is tagged "on", so the reply can tell an
        // unfollow from a follow.
        if("0".equals(opType)) {
            opParam.setTag2("off");
        } else {
            opParam.setTag2("on");
        }
        sendRequest(opParam);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 with RESULT_OK and non-null data is handled; the circle id and the
        // "on"/"off" type come back as extras.
        if (resultCode == RESULT_OK && requestCode == 6 && data != null) {
            String id = data.getStringExtra("id");
            String type = data.getStringExtra("type");
            if (id != null) {
                // Every row whose id matches is updated and redrawn. The list is then requested
                // again whether or not any row matched.
                for (int i = 0; i < dataAdapter.getDatas().size(); i++) {
                    CircleEntity item = dataAdapter.getDatas().get(i);
                    if(item.id.equals(id)) {
                        if("on".equals(type)) {
                            item.isJoin = "1";
                        } else if("off".equals(type)) {
                            item.isJoin = "0";
                        }
                        wrapperAdapter.notifyDataSetChanged();
                    }
                }
                sendRequest(requestParam);
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // 数据交换
        Collections.swap(dataList, fromPosition, toPosition);
        // 刷新移动的item
        wrapperAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    private void submitSort() {
        // Without a network a toast is shown, but the method does not return, so the sort request
        // below is still built and sent.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToast("网络不佳，请稍后重试");
        }
        if (!CollectionUtils.isEmpty(dataList)) {
            // The ids are collected in the current dataList order, so rows A, C, B send the ids A,
            // C, B. An empty list sends nothing and leaves sort mode on.
            List<CircleSortEntity> sorts = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                sorts.add(new CircleSortEntity(dataList.get(i).id));
            }
            CircleSortParam param = new CircleSortParam();
            param.ids = sorts;
            // The "doSort" tag lets onRequestError tell a failed sort apart from other request
            // errors.
            param.setTag2("doSort");
            sendRequest(param, true);
        }
    }
}
