/*
 * Lists the posts for the key passed to newInstance, one page at a time, and opens a video or
 * detail screen when a post is tapped. The key is kept in the arguments under "postKey" and copied
 * into the shared PersonalPostsParam before each request, together with the page number. Pull-down
 * resets the page to 1 and pull-up advances it. Both go through requestPosts, and results come
 * back to resolveResultData.
 */
package com.mivaro.community.logic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.community.R;
import com.mivaro.community.entity.PostsEntity;
import com.mivaro.community.entity.param.PersonalPostsParam;
import com.mivaro.community.entity.result.PersonalPostsResult;
import com.mivaro.community.logic.activity.PostsDetailActivity;
import com.mivaro.community.logic.activity.PostsVideoActivity;
import com.mivaro.community.logic.adapter.PostsMultiAdapter;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.ToastUtils;

public class MyPostFragment extends BaseRvLazyFragment {

    /**
     * Page counter, sent as a string; pull-down sets it to 1 and pull-up increments it before the
     * request is sent.
     */
    private int pageNo = 1;
    public static MyPostFragment newInstance (String key) {
        Bundle bundle = new Bundle ();
        bundle.putString("postKey",key);
        MyPostFragment postsHotFragment = new MyPostFragment();
        postsHotFragment.setArguments (bundle);
        return postsHotFragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_posts_hot;
    }

    @Override
    protected void initView(View view) {
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mDataAdapter = new PostsMultiAdapter(getActivity(),mData);
    }

    @Override
    protected void initData() {
        // mParams is created here and reused by every request, so requestPosts only updates its
        // fields.
        mParams = new PersonalPostsParam();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // A tapped post with videoInfo opens the video screen with its id, clubId and videoId; any
        // other post opens the detail screen with its id and clubId. The position is used directly
        // as an index into the adapter's data.
        mAdapter.setOnItemClickListener(new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                if(((PostsEntity) mDataAdapter.getDatas().get(position)).videoInfo!=null){
                    Intent intent = new Intent(getActivity(),PostsVideoActivity.class);
                    intent.putExtra("",((PostsEntity) mDataAdapter.getDatas().get(position)).id);
                    intent.putExtra("clubId",((PostsEntity) mDataAdapter.getDatas().get(position)).clubId);
                    intent.putExtra("videoId",((PostsEntity) mDataAdapter.getDatas().get(position)).videoInfo.videoId);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(),PostsDetailActivity.class);
                    intent.putExtra("",((PostsEntity) mDataAdapter.getDatas().get(position)).id);
                    intent.putExtra("clubId",((PostsEntity) mDataAdapter.getDatas().get(position)).clubId);
                    startActivity(intent);
                }

            }
             });
        // Load-more is switched off before the first refresh is triggered.
        mPullLayout.setLoadMoreEnable(false);
        autoToRefresh();
    }
    /**
     * Lets a parent toggle pull-to-refresh; it does nothing before initView has set mPullLayout.
     */
    public void setRefreshEnabled(boolean enable){
        if(mPullLayout!=null){
            mPullLayout.setEnabled(enable);
        }
    }
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        this.pageNo = 1;
        requestPosts();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        this.pageNo++;
        requestPosts();
    }
    /**
     * Reads the key from the arguments, so the fragment must be created through newInstance, which
     * always sets them.
     */
    private void requestPosts(){
        ((PersonalPostsParam)mParams).pageNo = "" + pageNo;
        ((PersonalPostsParam)mParams).ta = getArguments().getString("postKey");
        taskData(mParams,false);
    }



    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if(result instanceof PersonalPostsResult){
            PersonalPostsResult personalPostsResult = (PersonalPostsResult) result;
            // On retCode "0", non-null data is handed to the base class's requestBackOperate. Any
            // other code is reported to BusinessStatistic with the code and message, shown as a
            // toast, and followed by the empty view.
            if("0".equals(personalPostsResult.retCode)){
                if(personalPostsResult.data!=null){
                    requestBackOperate(personalPostsResult.data);
                }
            }else{
                BusinessStatistic.reportError(BusinessStatistic.ProductLine.CENTER, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1002, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1004, personalPostsResult.retCode+"--"+personalPostsResult.retMsg);
                ToastUtils.showToast(personalPostsResult.retMsg);
                setEmptyView();
            }
        }
    }
}
