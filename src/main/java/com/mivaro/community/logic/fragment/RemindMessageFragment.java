/*
 * Shows reminder messages in a pull-to-refresh list that pages by a version cursor rather than a
 * page number. lastVersion holds the ver of the last row received and is sent as ind on the next
 * request; pull-down clears it so the list starts over. Every request builds a fresh
 * RemindMessageParam, and each reply goes to resolveResultData. On the first page it also saves
 * the first row's ver in a local key-value store under RED_TIMESTAMP. initData must have created
 * that store before a non-empty reply arrives.
 */
package com.mivaro.community.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.community.R;
import com.mivaro.community.entity.param.RemindMessageParam;
import com.mivaro.community.entity.result.MyMessageRemindResult;
import com.mivaro.community.logic.adapter.MessageRemindAdapter;
import com.mivaro.storage.local.KeyValueStore;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

public class RemindMessageFragment extends BaseRvLazyFragment {
    /**
     * Null before the first refresh and "" after a pull-down. TextUtils.isEmpty treats both as
     * empty, which marks the next reply as the first page.
     */
    private String lastVersion;
    /**
     * Rows asked for per request, sent as the string "10".
     */
    private static final int PAGE_LIMIT = 10;

    private KeyValueStore timestampStore;

    public static RemindMessageFragment newInstance() {
        Bundle args = new Bundle();
        RemindMessageFragment fragment = new RemindMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    protected void initView(View rootView) {
        mPullLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.general_rv);
        mDataAdapter = new MessageRemindAdapter(getActivity(), R.layout.item_circle_message, mData);
    }

    protected void initData() {
        // Store opened under the name FOOTBALL; resolveResultData writes the timestamp into it.
        timestampStore = new KeyValueStore(getActivity(), "FOOTBALL");
    }

    public void onPullDownToRefresh(PtrClassicFrameLayout parent) {
        lastVersion = "";
        requestMessages();
    }

    public void onPullUpToRefresh(PtrClassicFrameLayout parent) {
        // Pull-up keeps lastVersion, so it continues from the last row of the previous reply.
        requestMessages();
    }

    private void requestMessages() {
        // A new param is built on each call with a fixed type, an empty base, the row limit and
        // the current cursor.
        mParams = new RemindMessageParam();
        ((RemindMessageParam) mParams).type = "2";
        ((RemindMessageParam) mParams).base = "";
        ((RemindMessageParam) mParams).ind = lastVersion;
        ((RemindMessageParam) mParams).limit = String.valueOf(PAGE_LIMIT);
        taskData(mParams, false);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    public void resolveResultData(IResult result) {
        // Unlike MyPublishFragment, this override does not call the superclass first.
        if (result instanceof MyMessageRemindResult) {
            MyMessageRemindResult messageResult = (MyMessageRemindResult) result;
            if ("0".equals(messageResult.retCode)) {
                // An empty or null page leaves lastVersion and the stored timestamp unchanged but
                // is still passed to requestBackOperate.
                if (!CollectionUtils.isEmpty(messageResult.data)) {
                    // The first row's ver is written only for the first page, where it is the
                    // newest value.
                    if (TextUtils.isEmpty(lastVersion)) {
                        timestampStore.putString("RED_TIMESTAMP", String.valueOf(messageResult.data.get(0).ver));
                    }
                    // Example: a first page whose rows have ver 90 first and 81 last stores "90"
                    // and sets lastVersion to "81", which the next pull-up sends as ind.
                    lastVersion = String.valueOf(messageResult.data.get(messageResult.data.size() - 1).ver);
                }
                requestBackOperate(messageResult.data);
            } else {
                // Any retCode other than "0" shows the empty view and leaves lastVersion
                // unchanged.
                setEmptyView();
            }
        }
    }

    protected String getNoDataTv() {
        return " 暂无消息";
    }
}
