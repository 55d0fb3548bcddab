/*
 * Shows a paged list of circles for one circle id and lets the user follow or unfollow each one,
 * or open it. initData reads the arguments set by newInstance. initExtra attaches the item click
 * handler and then starts the first refresh, while pull-down and pull-up build a
 * TypeCircleQueryParam with the page number and pass it to taskData. All server replies arrive in
 * resolveResultData, which branches on the result type. A follow request records the tapped row in
 * clickedPosition and the reply updates that row's isJoin, while rows changed inside the detail
 * screen are updated from its result in onActivityResult.
 */
package com.mivaro.community.logic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.ActivityIntents;
import com.mivaro.community.R;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.community.entity.param.CircleOpParam;
import com.mivaro.community.entity.param.TypeCircleQueryParam;
import com.mivaro.community.entity.result.AllCircleQueryResult;
import com.mivaro.community.entity.result.CircleOpResult;
import com.mivaro.community.entity.result.TypeCircleQueryResult;
import com.mivaro.community.logic.activity.CircleDetailActivity;
import com.mivaro.community.logic.adapter.CircleListAdapter;
import com.mivaro.community.logic.listener.OnToggleListener;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.DialogUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.popwindow.DialogPopupWindow;

public class AllCirclesFragment extends BaseRvLazyFragment<CircleEntity> {

    /**
     * Id of the last clicked row, kept so the confirm button of the exclusive dialog can build its
     * route.
     */
    private String clickedCircleId;
    private String circleId;
    private TypeCircleQueryParam queryParam;
    /**
     * Adapter index of the row whose follow toggle was last used. sendFollowOp and the
     * CircleOpResult branch both read it, so it must still point at the same row when the reply
     * arrives.
     */
    private int clickedPosition = 0;
    private DialogPopupWindow unfollowDialog;
    /**
     * Page last requested: reset to 1 on pull-down and raised by one on each pull-up, so two
     * load-mores after a refresh ask for page 3.
     */
    private int page = 1;
    private CircleSelectListener listener;
    /**
     * When true, the follow button is hidden and item clicks hand the circle to the listener
     * instead of opening a screen.
     */
    private boolean isNewType;

    /**
     * Stores the circle id and the style flag under the same keys initData reads them back with.
     */
    public static AllCirclesFragment newInstance(String circleId, boolean isNewType) {
        Bundle bundle = new Bundle();
        bundle.putString("", circleId);
        bundle.putBoolean("isNewType", isNewType);
        AllCirclesFragment fragment = new AllCirclesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(CircleSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Gives circleId a non-null default until initData replaces it from the arguments.
     */
    public AllCirclesFragment() {
        circleId = "";
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_all_clrcle;
    }

    @Override
    protected void initView(View view) {
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mDataAdapter = new CircleListAdapter(getActivity(), R.layout.item_circle_arrays, mData);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        ((CircleListAdapter) mDataAdapter).setAttentionListener(new OnToggleListener() {
            @Override
            public void onToggled(boolean isFollowed, int position) {
                // 点击关注item，判断是否登陆
                if (!PPUserAccessManager.isLogin()) {
                    // When not logged in, the tap starts a login instead of a toggle; after a
                    // successful login the whole list is reloaded and the tapped toggle is not
                    // retried.
                    LoginHook.login(new LoginHook.LoginCallback() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            autoToRefresh();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    });
                } else {
                    // Saved before either request is sent, so the reply in resolveResultData
                    // updates this row.
                    clickedPosition = position;
                    if (isFollowed) {
                        // 关注修改成取消
                        unfollowDialog = new DialogPopupWindow(getActivity(), "是否取消关注?", "", "");
                        unfollowDialog.showAtLocation(getActivity().getWindow().getDecorView(),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        unfollowDialog.setOnConfirmListener(new DialogPopupWindow.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                sendFollowOp("0");
                                unfollowDialog.dismiss();
                            }
                        });
                    } else {
                        sendFollowOp("1");
                    }
                }
            }
        });
    }


    @Override
    protected void initData() {
        circleId = getArguments().getString("", "");
        isNewType = getArguments().getBoolean("isNewType");//标记是新改样式

        ((CircleListAdapter) mDataAdapter).setHideAttention(isNewType);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Clicks come through the header/footer wrapper mAdapter, and the position is used
        // directly as an index into the mDataAdapter list.
        mAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {

            @Override
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapters, RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent();
                CircleEntity circleEntity = mDataAdapter.getDatas().get(position);
                clickedCircleId = circleEntity.id;
                if (isNewType) {
                    // Elite circles whose confirmStatus is 0 are not opened; the user gets the
                    // exclusive-identity dialog instead. isElite is dereferenced, so it must not
                    // be null here.
                    if (circleEntity.isElite.equals("1")
                            && ("0".equals(circleEntity.confirmStatus))) {
                        showExclusiveDialog();
                    } else {
                        StatisticsUtils.onClickEvent("", circleEntity.id + "", getActivity());
                        Bundle bundle = new Bundle();
                        // The logo URL goes through formatImageUrl twice, first with 180 and then
                        // with 100.
                        String imgUrl = CollectionUtils.formatImageUrl(CollectionUtils.formatImageUrl(circleEntity.logo, "180"), "100");
                        String circleName = circleEntity.clubName;
                        String circleID = circleEntity.id;
                        String teamId = circleEntity.teamId;
                        bundle.putString("logo", imgUrl);
                        bundle.putString("clubname", circleName);
                        bundle.putString("", circleID);
                        bundle.putString("teamId", teamId);
                        // listener is not null-checked, so setListener must be called before items
                        // are clicked in this mode.
                        listener.onCircleSelected(bundle);
                    }
                } else {
                    // Circles with a teamId open the team screen with contenttype 1 and the circle
                    // id; the others open the circle detail screen for a result.
                    if (mDataAdapter.getDatas().get(position).teamId != null && !TextUtils.isEmpty(mDataAdapter.getDatas().get(position).teamId)) {
                        InfoTeamListEntity infoTeamListEntity = new InfoTeamListEntity();
                        String imgUrl = CollectionUtils.formatImageUrl(CollectionUtils.formatImageUrl(circleEntity.logo, "180"), "100");
                        infoTeamListEntity.teamLogo = imgUrl;
                        infoTeamListEntity.teamName = circleEntity.clubName;
                        infoTeamListEntity.teamId = circleEntity.teamId;
                        Intent teamIntent = ActivityIntents.teamIntent(getActivity());
                        teamIntent.putExtra("TeamActivity", infoTeamListEntity);
                        teamIntent.putExtra("contenttype", "1");
                        teamIntent.putExtra("circleId", circleEntity.id);
                        startActivity(teamIntent);
                    } else {
                        intent.putExtra("", mDataAdapter.getDatas().get(position).id);
                        intent.setClass(getActivity(), CircleDetailActivity.class);
                        // Request code 6 is matched in onActivityResult to copy back any follow
                        // state changed inside the detail screen.
                        startActivityForResult(intent, 6);
                    }
                }

            }
        });

        // The first load runs only after the click handler is attached.
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Pull-down starts over from page 1; taskData is called with false in both directions.
        page = 1;
        queryParam = new TypeCircleQueryParam();
        queryParam.id = circleId;
        queryParam.pageNo = "1";
        taskData(queryParam, false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        page += 1;
        queryParam = new TypeCircleQueryParam();
        queryParam.id = circleId;
        queryParam.pageNo = page + "";
        taskData(queryParam, false);
    }


    @Override
    public void resolveResultData(IResult result) {
        // The parent handles the result first, then each result type gets its own branch.
        super.resolveResultData(result);
        if (result instanceof AllCircleQueryResult) {
            AllCircleQueryResult allCircleQueryResult = (AllCircleQueryResult) result;
            if ("0".equals(allCircleQueryResult.retCode)) {
                // A null clubList on success shows the empty view rather than passing null to
                // requestBackOperate.
                if (allCircleQueryResult.data.clubList != null) {
                    requestBackOperate(allCircleQueryResult.data.clubList);
                } else {
                    setEmptyView();
                }
            } else {
                // On failure, retCode and retMsg are reported joined together, then the empty view
                // and the server message are shown.
                BusinessStatistic.reportError(BusinessStatistic.ProductLine.CIRCLE,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1004,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1003,
                        allCircleQueryResult.retCode + allCircleQueryResult.retMsg);
                setEmptyView();
                ToastUtils.showToast(allCircleQueryResult.retMsg);
            }
        } else if (result instanceof CircleOpResult) {
            CircleOpResult circleOpResult = (CircleOpResult) result;
            if (!"0".equals(circleOpResult.retCode)) {
                ToastUtils.showToast(circleOpResult.retMsg);
            } else {
                // On success the host activity's result is set to RESULT_OK with isRefresh, so the
                // screen that started the host receives it.
                Intent intent = new Intent();
                intent.putExtra("isRefresh", "refresh");
                getActivity().setResult(Activity.RESULT_OK, intent);
                // tag2 tells which request this reply answers, using the two values sendFollowOp
                // sets: off for unfollow, the other for follow.
                if ("".equals(circleOpResult.getTag2())) {
                    ToastUtils.showToast("");
                    //更新关注状态--已关注
                    mDataAdapter.getDatas().get(clickedPosition).isJoin = "1";
                    mAdapter.notifyDataSetChanged();
                } else if ("off".equals(circleOpResult.getTag2())) {
                    ToastUtils.showToast("取消关注成功");
                    //更新关注状态--未关注
                    mDataAdapter.getDatas().get(clickedPosition).isJoin = "0";
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (result instanceof TypeCircleQueryResult) {
            TypeCircleQueryResult typeCircleQueryResult = (TypeCircleQueryResult) result;
            if ("0".equals(typeCircleQueryResult.retCode)) {
                if (typeCircleQueryResult.data.clubList != null) {
                    requestBackOperate(typeCircleQueryResult.data.clubList);
                } else {
                    setEmptyView();
                }
            } else {
                // Handled the same way as the all-circles branch, but reported with
                // MODULE_ERR_CODE_1004 in both code slots.
                BusinessStatistic.reportError(BusinessStatistic.ProductLine.CIRCLE,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1004,
                        BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1004,
                        typeCircleQueryResult.retCode + typeCircleQueryResult.retMsg);
                setEmptyView();
                ToastUtils.showToast(typeCircleQueryResult.retMsg);
            }
        }
    }

    /**
     * Sends a follow (1) or unfollow (0) op for the row at clickedPosition. The tag2 set here is
     * how resolveResultData tells the two replies apart.
     */
    private void sendFollowOp(String status) {
        CircleOpParam param = new CircleOpParam();
        param.id = mDataAdapter.getDatas().get(clickedPosition).id;
        param.opType = status;
        if ("0".equals(status)) {
            param.setTag2("off");
        } else {
            param.setTag2("");
        }
        taskDataParams(param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies from the detail screen opened with request code 6 are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            if (data != null) {
                String circleId = data.getStringExtra("");
                String status = data.getStringExtra("type");
                if (circleId != null) {
                    // Every row with a matching id is updated and the list is redrawn once per
                    // match; a status other than the two known values leaves isJoin unchanged.
                    for (int i = 0; i < mDataAdapter.getDatas().size(); i++) {
                        CircleEntity circleEntity = mDataAdapter.getDatas().get(i);
                        if (circleEntity.id.equals(circleId)) {
                            if ("".equals(status)) {
                                circleEntity.isJoin = "1";
                            } else if ("off".equals(status)) {
                                circleEntity.isJoin = "0";
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getNoDataBackgroundRes() {
        return R.color.circle_white;
    }

    /**
     * 弹框显示专属错误提示
     */
    private void showExclusiveDialog() {
        // The negative button only closes the dialog. The positive one records a click and routes
        // to problemUrl with the clicked circle as clubId, without dismissing the dialog.
        final DialogUtil dialog = new DialogUtil(getActivity());
        dialog.setTitle("");
        dialog.setMessage("哎呀,只有拥有该圈子的专属\n认证身份才能发帖和回帖哦～");
        dialog.setNegativeButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onClickEvent("", clickedCircleId + "", getActivity());
                ActivityRouter.route(ServerUrls.problemUrl + "?clubId=" + clickedCircleId, getContext(), "native", false);
            }
        });
        dialog.show();
    }

    /**
     * Receives the logo, clubname, id and teamId of the selected circle when isNewType is set.
     */
    public interface CircleSelectListener {
        /**
         * @param bundle 传入此圈子所有相关数据
         */
        void onCircleSelected(Bundle bundle);
    }

    /**
     * Lets a host trigger the same refresh used on first load and after login.
     */
    public void reload() {
        autoToRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
