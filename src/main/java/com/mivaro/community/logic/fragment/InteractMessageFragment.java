/*
 * Shows interaction messages in a pull-to-refresh list, ten per page. initView fills the inherited
 * view and adapter fields, initExtra starts a refresh, and each pull down or up builds a fresh
 * InteractMessageParam and passes it to taskData. resolveResultData handles the reply: it hands
 * the list to requestBackOperate, shows a no-data text when the first page is empty, and for a
 * logged-in user keeps the largest lastTime under a per-user key. Page resume and pause are
 * reported to StatisticsUtils under one page name.
 */
package com.mivaro.community.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.community.R;
import com.mivaro.community.common.UserInfoHelper;
import com.mivaro.community.entity.InteractMessageEntity;
import com.mivaro.community.entity.param.InteractMessageParam;
import com.mivaro.community.entity.result.InteractMessageResult;
import com.mivaro.community.logic.adapter.InteractMessageAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.SpUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.NoDataView;

import java.util.ArrayList;
import java.util.List;

public class InteractMessageFragment extends BaseRvLazyFragment<InteractMessageEntity> {
    private List<InteractMessageEntity> messages = new ArrayList<>();
    /**
     * Sent as pageSize on every request; pageNo counts from 1.
     */
    private int pageSize = 10;
    /**
     * Number of the page last requested; a pull down resets it to 1, a pull up raises it, and
     * resolveResultData reads it to tell the first page from later ones.
     */
    private int page = 1;
    private InteractMessageParam param;

    public static InteractMessageFragment newInstance() {

        Bundle args = new Bundle();
        InteractMessageFragment fragment = new InteractMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int bindLayout() {
        return R.layout.fragment_interact_message;
    }

    @Override
    protected void initView(View rootView) {
        mPullLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.general_rv);
        // The views and adapter go into inherited fields rather than locals, and the adapter is
        // given the inherited mData list.
        mDataAdapter = new InteractMessageAdapter(getActivity(), R.layout.item_interact_message_list, mData);


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Runs after super.initExtra so the base setup is done before the first load is triggered.
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // A pull down always restarts at page 1; the numbers go out as strings, e.g. pageNo "1"
        // and pageSize "10".
        page = 1;
        param = new InteractMessageParam();
        param.pageNo = page + "";
        param.pageSize = pageSize + "";
        taskData(param, false);

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // The page is raised before the request, so one pull up after the first page sends pageNo
        // "2" with pageSize "10".
        page++;
        param = new InteractMessageParam();
        param.pageNo = page + "";
        param.pageSize = pageSize + "";
        taskData(param, false);

    }


    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);
        if (data instanceof InteractMessageResult) {
            InteractMessageResult result = (InteractMessageResult) data;
            // Only retCode "0" counts as success; any other code calls setEmptyView and shows the
            // server's retMsg as a toast.
            if (result != null && "0".equals(result.retCode)) {
                if (result.data != null && result.data.msgList != null) {
                    requestBackOperate(result.data.msgList);

                    // An empty list on page 1 means there are no messages at all; an empty later
                    // page does not bring up the no-data view.
                    if (CollectionUtils.isEmpty(result.data.msgList) && page == 1) {
                        if (mNoDataView == null) {
                            showNoDataView(NoDataView.NoDataType.TYPE_NO_DATA);
                            setEmptyView();
                        }
                        // A separate check, not an else, so the text is also set right after the
                        // branch above has run and left mNoDataView set.
                        if (mNoDataView != null) {
                            mNoDataView.setNoDataTv("暂无互动通知");
                        }
                    }

                    //保存最后一条信息的时间
                    if (UserInfoHelper.getInstance().isLogin()) {
                        String username = UserInfoHelper.getInstance().getUserName();

                        // The time is stored as a string under the user name plus
                        // "interact_message", e.g. user u1 gives key u1interact_message; an empty
                        // value counts as 0, and a non-numeric one makes Long.parseLong throw.
                        String lastTime = SpUtils.getInstance(getActivity()).getString(username + "interact_message");
                        // The stored value only moves up: stored "100" with a reply of 150 becomes
                        // "150", while a reply of 90 leaves "100".
                        if (result.data.lastTime > (TextUtils.isEmpty(lastTime) ? 0 : Long.parseLong(lastTime))) {
                            SpUtils.getInstance(getActivity()).putString(username + "interact_message", result.data.lastTime + "");
                        }
                    }

                } else {
                    // A success reply with no data or no msgList also ends in the empty view.
                    setEmptyView();
                }

            } else {
                setEmptyView();
                ToastUtils.showToast(result.retMsg);
            }
        }
    }
    @Override
    protected void onFragmentResume(boolean isFirstVisit, boolean isViewDestroyed) {
        super.onFragmentResume(isFirstVisit, isViewDestroyed);
        // Resume and pause report the same page name so the two events pair up.
        StatisticsUtils.onPageResume("我的模块-我的消息-互动通知", getActivity());
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        StatisticsUtils.onPagePause("我的模块-我的消息-互动通知", getActivity());
    }
}
