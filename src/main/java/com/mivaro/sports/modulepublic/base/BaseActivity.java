/*
 * Subclasses change behaviour by overriding the empty hooks (views, data, listeners, results, back
 * handling) and the flags (title bar, navigation bar, login). Calling setContentView with a layout
 * id is what starts the hook chain. One CollectStatusPresenter is created on the first request,
 * reused for later ones and cancelled in onDestroy. Activity results go on to handleActivityResult
 * after the superclass has handled them.
 */
package com.mivaro.sports.modulepublic.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.presenter.CollectStatusPresenter;
import com.mivaro.sports.modulepublic.widget.TopBarView;
import com.zalnera.module.login.Invocation.PPUserAccessManager;

import java.util.List;

/**
 * The screens' base: once the content view is set it finds the title bar (R.id.layout_top_bar),
 * whose left part goes back, and runs initView, initData, initListener and onPostInit in that
 * order. Requests sent through sendRequest are answered in resolveResultData or onRequestError.
 * Back presses are offered to the top fragment first, then go to onBackPressedSupport.
 */
public abstract class BaseActivity extends AppCompatActivity implements ICallBackData {
    /**
     * Null when the layout has no TopBarView at R.id.layout_top_bar; setTopBarTitle then does
     * nothing.
     */
    protected TopBarView topBarView;
    /**
     * Created on the first sendRequest and reused for every later request.
     */
    private CollectStatusPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that hides the navigation bar gets a full-screen window here, before any
        // content is set.
        if (!isNavigationBarVisible()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Only guests are sent to LoginHook.login, and onCreate goes on either way.
        if (isLoginRequired() && !PPUserAccessManager.isLogin()) {
            LoginHook.login(null);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only this overload sets up the title bar and runs the hooks; setContentView with a View
        // does neither.
        super.setContentView(layoutResID);
        View bar = findViewById(R.id.layout_top_bar);
        if (bar instanceof TopBarView) {
            topBarView = (TopBarView) bar;
            topBarView.setVisibility(isTitleBarVisible() ? View.VISIBLE : View.GONE);
            topBarView.getLeftLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left part goes through onBackPressed, so visible fragments get the first
                    // chance to handle it.
                    onBackPressed();
                }
            });
        }
        // The hooks run in this fixed order, so initData can use views from initView and
        // initListener runs after the data is set up.
        initView();
        initPhotoHelper();
        initData();
        onDataInitialized();
        initListener();
        onPostInit();
    }

    public Context getContext() {
        return this;
    }

    protected void setTopBarTitle(String title) {
        if (topBarView != null) {
            topBarView.setTitle(title);
        }
    }

    protected void initView() {
    }

    protected void initPhotoHelper() {
    }

    protected void initData() {
    }

    /**
     * Package-private, so only classes in this package can override it.
     */
    void onDataInitialized() {
    }

    protected void initListener() {
    }

    protected void onPostInit() {
    }

    protected boolean isTitleBarVisible() {
        return true;
    }

    public boolean isNavigationBarVisible() {
        return true;
    }

    /** Whether a guest is sent to the login when the screen opens. */
    public boolean isLoginRequired() {
        return false;
    }

    protected void sendRequest(IParams params) {
        sendRequest(params, false);
    }

    /** showLoading: whether a loading dialog shows until the answer comes. */
    protected void sendRequest(IParams params, boolean showLoading) {
        if (presenter == null) {
            presenter = new CollectStatusPresenter(this, false);
        }
        // The loading flag is set before the params are handed over, so it applies to this
        // request.
        presenter.setShowLoading(showLoading);
        presenter.setParams(params);
    }

    @Override
    public void resolveResultData(IResult result) {
    }

    @Override
    public void onRequestError(VolleyError error) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Goes from last to first, so the most recently added fragment is asked first. Null
        // entries fail the instanceof check and are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // The first visible BaseFragment that returns true consumes the press.
            if (fragment instanceof BaseFragment && fragment.isVisible()
                    && ((BaseFragment) fragment).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        // Calls the AppCompat default directly and skips the fragment loop, so overriding this
        // changes only the final step.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presenter exists only if a request was sent. It is cancelled before super.onDestroy.
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }
}
