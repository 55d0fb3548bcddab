/*
 * Shows the user's published items in a pull-to-refresh list built on BaseRvLazyFragment. It fills
 * the inherited mPullLayout, mRecyclerView, mDataAdapter and mParams. initView and initData create
 * the views, the adapter and one reusable MyPublishParam. initExtra then wires item clicks, turns
 * off load-more and starts an automatic refresh. Each page request writes the current pageIndex
 * into that shared param and calls taskData, and replies come back through resolveResultData. A
 * tapped row opens a topic, video or news screen chosen from its eventSubType and content type.
 */
package com.mivaro.community.logic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.ActivityIntents;
import com.mivaro.community.R;
import com.mivaro.community.entity.param.MyPublishParam;
import com.mivaro.community.entity.result.MyPublishData;
import com.mivaro.community.entity.result.MyRemarkResult;
import com.mivaro.community.logic.activity.PostsDetailActivity;
import com.mivaro.community.logic.activity.PostsVideoActivity;
import com.mivaro.community.logic.adapter.MyPublishAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.ToastUtils;

public class MyPublishFragment extends BaseRvLazyFragment {
    /**
     * Page number sent as pageNo. A pull-down resets it to 1 and each pull-up adds one, so the
     * second pull-up after a refresh requests page 3.
     */
    private int pageIndex = 1;

    /**
     * Creates the fragment with an empty argument Bundle; nothing in this class reads from it.
     */
    public static MyPublishFragment newInstance() {
        Bundle args = new Bundle();
        MyPublishFragment fragment = new MyPublishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected int bindLayout() {
        return R.layout.fragment_posts_hot;
    }

    protected void initView(View rootView) {
        mPullLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.general_rv);
        // The adapter is built over mData, the list held by the base class.
        mDataAdapter = new MyPublishAdapter(getActivity(), mData);
    }

    protected void initData() {
        // One param object is made here and reused for every request; requestPage changes only its
        // pageNo.
        mParams = new MyPublishParam();
    }

    @Override
    protected void initExtra() {
        // The superclass step runs before the listener is set on mAdapter, which this class never
        // assigns itself.
        super.initExtra();
        mAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int pos) {
                // pos indexes the adapter's data list, and the row is cast to MyPublishData.
                MyPublishData data = (MyPublishData) mDataAdapter.getDatas().get(pos);
                // A TOPIC row needs a non-null topic. A TOPIC row without one falls to the next
                // test, fails the news check and is ignored.
                if (data.eventSubType.equals("TOPIC") && data.topic != null) {
                    // A topic with videoInfo opens the video screen and also passes videoId.
                    // Otherwise the detail screen gets only the topic id and clubId.
                    if (((MyPublishData) mDataAdapter.getDatas().get(pos)).topic.videoInfo != null) {
                        Intent intent = new Intent(getActivity(), PostsVideoActivity.class);
                        intent.putExtra("", ((MyPublishData) mDataAdapter.getDatas().get(pos)).topic.topicId);
                        intent.putExtra("clubId", ((MyPublishData) mDataAdapter.getDatas().get(pos)).topic.clubId);
                        intent.putExtra("videoId", ((MyPublishData) mDataAdapter.getDatas().get(pos)).topic.videoInfo.videoId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), PostsDetailActivity.class);
                        intent.putExtra("", ((MyPublishData) mDataAdapter.getDatas().get(pos)).topic.topicId);
                        intent.putExtra("clubId", ((MyPublishData) mDataAdapter.getDatas().get(pos)).topic.clubId);
                        startActivity(intent);
                    }
                } else if (!data.eventSubType.equals("NEWS") && !data.eventSubType.equals("NEWS_DAILY") && !data.eventSubType.equals("NEWS_SHORT_VIDEO")) {
                    return;
                } else {
                    // News rows need info and are routed by contentType: 1 uses
                    // infoWithPictureIntent, 2 infoPhotosIntent, 3 or 10 infoVideoDetailIntent,
                    // and 8 infoOfDailyIntent. Any other value opens nothing.
                    if (data.info == null) {
                        return;
                    } else if (data.info.contentType == 1) {
                        Intent intent = ActivityIntents.infoWithPictureIntent(getActivity());
                        intent.putExtra("content_id", data.info.contentId + "");
                        startActivity(intent);
                    } else if (data.info.contentType == 2) {
                        Intent intent = ActivityIntents.infoPhotosIntent(getActivity());
                        // This target takes the id under image_id rather than content_id, still as
                        // a string, e.g. 123 becomes "123".
                        intent.putExtra("image_id", "" + data.info.contentId);
                        startActivity(intent);
                    } else if (data.info.contentType == 3 || data.info.contentType == 10) {
                        //视频
                        Bundle bundle = new Bundle();
                        // Video targets get both the id and the content type as strings in a
                        // Bundle, e.g. content type 10 becomes "10".
                        bundle.putString("content_id", "" + ((MyPublishData) mDataAdapter.getDatas().get(pos)).info.contentId);
                        bundle.putString("contenttype", String.valueOf(data.info.contentType));
                        Intent intent = ActivityIntents.infoVideoDetailIntent(getActivity());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (data.info.contentType == 8) {
                        //每日必拍
                        Intent intent = ActivityIntents.infoOfDailyIntent(getActivity());
                        intent.putExtra("content_id", data.info.contentId + "");
                        startActivity(intent);
                    }
                }
            }
        });
        // Load-more is switched off on the pull layout before the first automatic refresh starts.
        mPullLayout.setLoadMoreEnable(false);
        autoToRefresh();
    }

    public void onPullDownToRefresh(PtrClassicFrameLayout parent) {
        // Resetting to 1 before the request makes every pull-down fetch the first page.
        pageIndex = 1;
        requestPage();
    }

    public void onPullUpToRefresh(PtrClassicFrameLayout parent) {
        // Pre-increment requests the page after the current one. The counter is not rolled back if
        // that request fails, because onRequestError leaves it alone.
        ++pageIndex;
        requestPage();
    }

    private void requestPage() {
        ((MyPublishParam) mParams).pageNo = "" + pageIndex;
        taskData(mParams, false);
    }

    @Override
    public void resolveResultData(IResult result) {
        // The superclass sees every result first; only MyRemarkResult replies get the extra
        // handling below.
        super.resolveResultData(result);
        if (result instanceof MyRemarkResult) {
            MyRemarkResult publishResult = (MyRemarkResult) result;
            // retCode "0" is success. A success with null data changes nothing further here.
            if ("0".equals(publishResult.retCode)) {
                if (publishResult.data != null) {
                    requestBackOperate(publishResult.data);
                }
            } else {
                // Other codes are reported with a detail string of retCode, two dashes and retMsg,
                // e.g. 1001 and "busy" give "1001--busy". retMsg is then shown as a toast, and the
                // empty view is set.
                BusinessStatistic.reportError(BusinessStatistic.ProductLine.CENTER, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1005, publishResult.retCode + "--" + publishResult.retMsg);
                ToastUtils.showToast(publishResult.retMsg);
                setEmptyView();
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Only delegates; pageIndex and the list are left as they were.
        super.onRequestError(error);
    }

    /**
     * Text shown by the empty view when the user has published nothing.
     */
    protected String getNoDataTv() {
        return "您暂时还没有发表的内容～";
    }
}
