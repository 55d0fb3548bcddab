/*
 * Base fragment that inflates its layout and calls the subclass setup hooks, prepares a shared
 * request presenter, and merges Android's three visibility signals into single resume and pause
 * callbacks. The lifecycle methods, setUserVisibleHint and onHiddenChanged each update the
 * resumed, hidden or hint state and then call updateVisibility. updateVisibility fires
 * onFragmentResume or onFragmentPause only when the combined visibility changes. Hint and hidden
 * changes are pushed down to child BaseFragments so nested pages follow their parent. The
 * presenter is created in onCreate, so the request helpers must not be called before that.
 */
package com.mivaro.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.gong.photoPicker.utils.NetworkUtils;
import com.pp.sports.utils.LogUtils;
import com.pp.sports.utils.NetworkUtils2;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.presenter.CollectStatusPresenter;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements ICallBackData {
    private String mActivityTitle;
	/**
	 * One presenter per fragment, reused and reconfigured by every taskDataParam call; null before
	 * onCreate.
	 */
	private CollectStatusPresenter mDataLoader;
	protected String handlerID;
	protected List<String> intentActions;

    private String fragmentTag;
    private String clickId = "";
    /**
     * True while onFragmentResume has fired without a matching onFragmentPause.
     */
    private boolean isLastVisible = false;
    private boolean hidden = false;
    /**
     * Passed to onFragmentResume and cleared after its first call, so later resumes report false.
     */
    private boolean isFirst = true;
    private boolean isResuming = false;
    /**
     * Set in onDestroyView and cleared only in onCreate, so a resume after the view is rebuilt
     * reports true.
     */
    private boolean isViewDestroyed = false;

	public BaseFragment setFragmentTag(String tag) {
        return setFragmentTag(tag, "");
    }

    public BaseFragment setFragmentTag(String fragmentTag, String clickId){
        this.fragmentTag = fragmentTag;
        this.clickId=clickId;
        return this;
    }

    public String getFragmentTag(){
        return fragmentTag;
    }
    protected abstract void initData();

	protected abstract void initView(View view);

    protected abstract void initExtra();

    protected abstract int bindLayout();

	protected CollectStatusPresenter taskDataParam(IParams pApi ) {
		return taskDataParam(pApi, "", false);
	}

    protected CollectStatusPresenter taskDataParam(IParams pApi, boolean showDialog) {
        return taskDataParam(pApi, "", showDialog, false);
    }

    /**
     * Same as taskDataParam(pApi), but shows the loading dialog.
     */
    protected CollectStatusPresenter taskDataParams(IParams pApi ) {
        return taskDataParam(pApi, "", true);
    }

    protected CollectStatusPresenter taskDataParams(IParams pApi, boolean showDialog ) {
        return taskDataParam(pApi, "", showDialog);
    }

    /**
     * Returns null when the host activity is unavailable, or with an error toast when there is no
     * network. Otherwise it overwrites the shared presenter's loading flag, request type, params
     * and tag and returns it, so a second call replaces the first call's settings.
     */
    protected CollectStatusPresenter taskDataParam(IParams pApi, String tag, boolean showDialog) {
        if (NetworkUtils.isActivityAvailable(getActivity())) {
            if (!NetworkUtils2.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.circle_network_error);
                return null;
            }
            mDataLoader.setShowLoading(showDialog);
            mDataLoader.setRequestType(CommonLinks.linkType);
            mDataLoader.setParams(pApi);
            mDataLoader.setTag(tag);
            return mDataLoader;
        }
        return null;
    }

    /**
     * Same checks as the three-argument form, but also passes saveCache to setParams.
     */
    protected CollectStatusPresenter taskDataParam(IParams pApi, String tag, boolean showDialog, boolean saveCache) {
        if (NetworkUtils.isActivityAvailable(getActivity())) {
            if (!NetworkUtils2.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.circle_network_error);
                return null;
            }
            mDataLoader.setShowLoading(showDialog);
            mDataLoader.setRequestType(CommonLinks.linkType);
            mDataLoader.setParams(pApi ,saveCache);
            mDataLoader.setTag(tag);
            return mDataLoader;
        }
        return null;
    }

    public void setShouldCallBack(boolean shouldCallBack) {
        if (mDataLoader != null) {
            mDataLoader.setCallBack(shouldCallBack);
        }
    }

    public void setStatisticsTitle(String activityTitle) {
        this.mActivityTitle = activityTitle;
    }

    @Override
    public void resolveResultData(IResult pResult) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here so a fragment instance that is created again starts with fresh visibility
        // state.
        isLastVisible = false;
        hidden = false;
        isFirst = true;
        isViewDestroyed = false;

        mDataLoader = new CollectStatusPresenter(this, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hooks run in this fixed order once per view creation, so views are bound before data
        // and extras are set up.
        View layout = inflater.inflate(bindLayout(), container, false);
        initView(layout);
        initData();
        initExtra();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from the visibility logic, including one from a subclass's
        // onFragmentResume, is logged and swallowed so the lifecycle call still completes.
        try {
            if (TextUtils.isEmpty(mActivityTitle)) {
                mActivityTitle = this.getClass().getName();
            }
            isResuming = true;
            updateVisibility(true);
        }catch (Exception ex){
            LogUtils.e("BaseActivity", "StatisticsProcessor error");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Cleared first so isFragmentVisible reads false and updateVisibility can fire
            // onFragmentPause.
            isResuming = false;
            updateVisibility(false);
        }catch (Exception ex){
            LogUtils.e("BaseActivity", "StatisticsProcessor error");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchUserVisibleHint(isVisibleToUser);
    }

    /**
     * Updates this fragment, then recurses into child BaseFragments; children are only walked
     * while this fragment is added.
     */
    private void dispatchUserVisibleHint(boolean isVisibleToUser) {
        updateVisibility(isVisibleToUser);
        if (isAdded()) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).dispatchUserVisibleHint(isVisibleToUser);
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onHiddenChangedClient(hidden);
    }

    /**
     * Stores the hidden flag and forces the same flag onto every child BaseFragment, so hiding a
     * parent also hides its nested pages.
     */
    public void onHiddenChangedClient(boolean hidden) {
        this.hidden = hidden;
        updateVisibility(!hidden);
        if (isAdded()) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onHiddenChangedClient(hidden);
                    }
                }
            }
        }
    }

    /**
     * Resume fires only on a change from not visible to visible when the fragment is resumed,
     * hinted and not hidden. Pause fires only when the caller reports invisible and the combined
     * check agrees. Example in a pager: onResume with the hint false does nothing, a later
     * setUserVisibleHint(true) fires onFragmentResume(true, false), setUserVisibleHint(false) then
     * fires onFragmentPause, and another true fires onFragmentResume(false, false).
     */
    private void updateVisibility(boolean isVisibleToUser) {
        if (isLastVisible) {
            // It's already visible
            if (!isVisibleToUser && !isFragmentVisible()) {
                onFragmentPause();
                isLastVisible = false;
            }
        } else if (!isVisibleToUser) {
            // It's already invisible
        } else if (isFragmentVisible()) {
            onFragmentResume(isFirst, isViewDestroyed);
            isLastVisible = true;
            isFirst = false;
        }
    }

    public boolean isFragmentVisible() {
        return isResuming() && getUserVisibleHint() && !hidden;
    }

    public boolean willFragmentVisible() {
        return isResuming() && !hidden;
    }

    /**
     * Return whether the fragment view is resume() of fragment life cycle
     * @return is resume
     */
    private boolean isResuming() {
        return isResuming;
    }

    /**
     * Called when the fragment will visible to user.
     * @param isFirst  Whether it is the first time to call it.
     * @param isViewDestroyed   Whether the view has been destroy or not.
     */
    protected void onFragmentResume(boolean isFirst, boolean isViewDestroyed) {

    }

    /**
     * Called when the fragment will invisible to user.
     */
    protected void onFragmentPause() {

    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    protected LoadingDialog getLoadingDialog(){
        // The dialog is shown before it is configured, and each call opens a new one that the
        // caller must later pass to dismiss.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        loadingDialog.setMessage("");
        loadingDialog.setCancelable(true);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    loadingDialog.dismiss();
                }
                // Returning false leaves the key unconsumed, so the default back handling also
                // runs.
                return false;
            }
        });
        return loadingDialog;
    }

    protected void dismiss(LoadingDialog loadingDialog){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestError(VolleyError error) {

    }

    /**
     * Creates the list on first use; duplicate actions are kept.
     */
    protected void addAction(String action) {
        if (intentActions == null) {
            intentActions = new ArrayList<>();
        }
        intentActions.add(action);
    }
}
