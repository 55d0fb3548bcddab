/*
 * Shows system messages in a pull-to-refresh list, ten per page, and opens a message's target when
 * it is tapped. initView fills the inherited view and adapter fields, initExtra registers the item
 * click listener and then starts a refresh, and each pull builds a fresh GetSystemMessageParam for
 * taskData. resolveResultData hands the list to requestBackOperate, sets a no-data text when the
 * first page is empty, and for a logged-in user keeps the largest lastTime under a per-user key.
 * Page resume and pause are reported to StatisticsUtils.
 */
package com.mivaro.community.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.mivaro.community.R;
import com.mivaro.community.common.UserInfoHelper;
import com.mivaro.community.entity.SystemMessageEntity;
import com.mivaro.community.entity.param.GetSystemMessageParam;
import com.mivaro.community.entity.result.SystemMessageResult;
import com.mivaro.community.logic.adapter.SystemMessageAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.JumpUtils;
import com.mivaro.sports.modulepublic.utils.SpUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends BaseRvLazyFragment<SystemMessageEntity> {

    private List<SystemMessageEntity> messages = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Number of the page last requested; a pull down resets it to 1, a pull up raises it, and
     * resolveResultData checks it for the first page.
     */
    private int page = 1;
    private GetSystemMessageParam param;

    public static SystemMessageFragment newInstance() {

        Bundle args = new Bundle();
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View rootView) {

        mPullLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.general_rv);

        // The adapter is given the inherited mData list and stored in the inherited mDataAdapter
        // field.
        mDataAdapter = new SystemMessageAdapter(getActivity(), R.layout.item_system_message_list, mData);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // The listener is set on mAdapter, but the reported position is used directly as an index
        // into mDataAdapter.getDatas() to find the tapped message.
        mAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder viewHolder, int position) {

                // Logs the click with the tapped message's title, then passes the message's call
                // field to JumpUtils.jump.
                StatisticsUtils.onClickEvent("40000062", "我的模块-我的消息", mDataAdapter.getDatas().get(position).title, getActivity());
                JumpUtils.jump(mDataAdapter.getDatas().get(position).call, getActivity(), "native", false);
            }
        });
        // The listener is registered before the first refresh is triggered.
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // A pull down always restarts at page 1, sending pageNo "1" and pageSize "10".
        page = 1;
        param = new GetSystemMessageParam();
        param.pageNo = page + "";
        param.pageSize = pageSize + "";
        taskData(param, false);

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // The page is raised before the request, so a pull up after page 2 sends pageNo "3".
        page++;
        param = new GetSystemMessageParam();
        param.pageNo = page + "";
        param.pageSize = pageSize + "";
        taskData(param, false);

    }
    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);
        if (data instanceof SystemMessageResult) {
            SystemMessageResult result = (SystemMessageResult) data;
            // Only retCode "0" counts as success; any other code calls setEmptyView and shows the
            // server's retMsg as a toast.
            if (result != null && "0".equals(result.retCode)) {
                if (result.data != null && result.data.msgList != null) {
                    requestBackOperate(result.data.msgList);

                    // An empty list only counts as "no messages" on page 1; on a later page it
                    // just means there is nothing more to append.
                    if (CollectionUtils.isEmpty(result.data.msgList) && page == 1) {
                        mNoDataView.setNoDataTv("暂无更多消息");
                    }
                    //保存最后一条消息的时间
                    if (UserInfoHelper.getInstance().isLogin()) {
                        String username = UserInfoHelper.getInstance().getUserName();

                        // Uses its own key suffix "sys_message", so this list and the interaction
                        // list track their times apart, e.g. u1sys_message versus
                        // u1interact_message; an empty value counts as 0.
                        String lastTime = SpUtils.getInstance(getActivity()).getString(username + "sys_message");
                        // The stored value only moves up: stored "100" with a reply of 150 becomes
                        // "150", while a reply of 90 leaves "100".
                        if (result.data.lastTime > (TextUtils.isEmpty(lastTime) ? 0 : Long.parseLong(lastTime))) {
                            SpUtils.getInstance(getActivity()).putString(username + "sys_message", result.data.lastTime + "");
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
        StatisticsUtils.onPageResume("我的模块-我的消息-系统消息", getActivity());
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        StatisticsUtils.onPagePause("我的模块-我的消息-系统消息", getActivity());
    }
}
