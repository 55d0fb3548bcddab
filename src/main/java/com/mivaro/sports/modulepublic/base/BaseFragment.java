/*
 * Gives each fragment a fixed life cycle and one shared request loader. Layout, views and data are
 * set up in onCreateView in that order; the loader built in onCreate is reconfigured by every
 * taskDataParam call and cancelled in onDestroy. Resume, pause, the visible hint and hiding all
 * feed updateVisibility, which turns them into single onFragmentResume and onFragmentPause calls,
 * and runs onLazyInitView just before the first resume that finds a view.
 */
package com.mivaro.sports.modulepublic.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.presenter.CollectStatusPresenter;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.pp.sports.utils.NetworkUtils2;

/**
 * The fragments' base: onCreateView inflates bindLayout and runs initView, initData and initExtra.
 * onLazyInitView runs once, when the fragment is first seen; onFragmentResume and onFragmentPause
 * follow what the user sees (resume and pause, the visible hint, hiding). Requests sent through
 * taskDataParam(s) are answered in resolveResultData or onRequestError.
 */
public abstract class BaseFragment extends Fragment implements ICallBackData {
    /**
     * Set in onAttach; the host must be a FragmentActivity, since the cast fails otherwise.
     */
    protected FragmentActivity _mActivity;
    /**
     * One loader for every request: each taskDataParam call resets its loading flag, type, params
     * and tag, so each call overwrites what the previous one set.
     */
    private CollectStatusPresenter mDataLoader;
    /**
     * True between onResume and onPause; one of the three conditions for being shown.
     */
    private boolean resuming;
    private boolean hidden;
    /**
     * What updateVisibility last reported, so each resume pairs with one pause and repeated events
     * are dropped.
     */
    private boolean lastVisible;
    /**
     * True until the first onFragmentResume, which receives it as isFirst.
     */
    private boolean first = true;
    /**
     * Set in onDestroyView and never cleared here, so every resume after the first view is
     * destroyed reports isViewDestroyed true.
     */
    private boolean viewDestroyed;
    /**
     * Keeps onLazyInitView to one call per fragment instance.
     */
    private boolean lazyInitDone;

    protected abstract int bindLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initExtra();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataLoader = new CollectStatusPresenter(this, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(bindLayout(), container, false);
        initView(layout);
        initData();
        initExtra();
        return layout;
    }

    /** Runs once, the first time the fragment is seen. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Offered each back press first; true when the fragment has handled it. */
    public boolean onBackPressedSupport() {
        return false;
    }

    protected CollectStatusPresenter taskDataParam(IParams params) {
        return taskDataParam(params, "", false);
    }

    protected CollectStatusPresenter taskDataParams(IParams params) {
        return taskDataParam(params, "", true);
    }

    protected CollectStatusPresenter taskDataParams(IParams params, boolean showDialog) {
        return taskDataParam(params, "", showDialog);
    }

    /** Sends the request unless the screen is gone; with no network it says so and sends nothing. */
    protected CollectStatusPresenter taskDataParam(IParams params, String tag, boolean showDialog) {
        // Both early exits return null, so callers must check the result before using it.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.circle_network_error);
            return null;
        }
        // Only settings change here; the same loader object is returned on every call that passes
        // the checks.
        mDataLoader.setShowLoading(showDialog);
        mDataLoader.setRequestType(CommonLinks.linkType);
        mDataLoader.setParams(params);
        mDataLoader.setTag(tag);
        return mDataLoader;
    }

    @Override
    public void resolveResultData(IResult result) {
    }

    @Override
    public void onRequestError(VolleyError error) {
    }

    @Override
    public void onResume() {
        super.onResume();
        resuming = true;
        updateVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        resuming = false;
        updateVisibility(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public void onDestroy() {
        mDataLoader.cancel();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before updateVisibility runs, because its shown test reads it.
        this.hidden = hidden;
        updateVisibility(!hidden);
    }

    private void updateVisibility(boolean visible) {
        // Shown means resumed, marked visible and not hidden; the visible argument is the event's
        // own direction, and both must agree before anything changes. Example: in a pager the hint
        // can turn true before onResume; resuming is still false, so nothing fires until onResume
        // calls again with true.
        boolean shown = resuming && getUserVisibleHint() && !hidden;
        if (lastVisible && !visible && !shown) {
            lastVisible = false;
            onFragmentPause();
        } else if (!lastVisible && visible && shown) {
            lastVisible = true;
            // If the view is not there yet, lazy init waits for a later showing.
            if (!lazyInitDone && getView() != null) {
                lazyInitDone = true;
                onLazyInitView(null);
            }
            onFragmentResume(first, viewDestroyed);
            first = false;
        }
    }

    protected void onFragmentResume(boolean isFirst, boolean isViewDestroyed) {
    }

    protected void onFragmentPause() {
    }
}
