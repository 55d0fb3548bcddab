/*
 * Hosts a CommunityWebViewFragment in a screen with no title bar or navigation bar, and passes the
 * launch Intent's extras to it. initData copies the "H5_PAGE_DETAIL" extra into h5PageDetail.
 * onResume and onPause compare that field with three fixed page labels, so each statistics resume
 * is paired with a pause under the same label. Activity results are passed on to the fragment, and
 * onDestroy calls resetThroughGold on it.
 */
package com.mivaro.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.mivaro.community.R;
import com.mivaro.sports.modulepublic.base.BaseActivity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.umeng.socialize.UMShareAPI;

public class CommunityWebViewActivity extends BaseActivity {

    private static final String TAG = CommunityWebViewActivity.class.getSimpleName();
    String h5PageDetail;
    private CommunityWebViewFragment fragment;
    private boolean mainTabFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the flag is already set while the base class does its
        // setup; a missing key gives false.
        if (null != getIntent().getExtras()) {
            mainTabFlag = getIntent().getExtras().getBoolean("main_tab_flag");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uniform_webview_layout);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager puts the earlier fragment back in the container, so
        // a new one is added only when none is found; otherwise two fragments would stack.
        fragment = (CommunityWebViewFragment) fm.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            // The whole extras Bundle is handed to the fragment's factory, and it may be null.
            fragment = CommunityWebViewFragment.newInstance(getIntent().getExtras());
            fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Defaults to an empty string, which matches none of the labels in onResume or
            // onPause, so no page statistics are sent.
            h5PageDetail = getIntent().getExtras().getString("H5_PAGE_DETAIL", "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only an exact match with one of the three labels reports anything; any other value,
        // including null, sends nothing.
        if (TextUtils.equals("我的模块-我的竞猜-盈利榜", h5PageDetail)) {
            StatisticsUtils.onPagePause("我的模块-我的竞猜-盈利榜", this);
        } else if (TextUtils.equals("我的模块-云钻商城", h5PageDetail)) {
            StatisticsUtils.onPagePause("我的模块-云钻商城", this);
        } else if (TextUtils.equals("我的模块-签到抽奖", h5PageDetail)) {
            StatisticsUtils.onPagePause("我的模块-签到抽奖", this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != fragment) {
            fragment.resetThroughGold();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.equals("我的模块-我的竞猜-盈利榜", h5PageDetail)) {
            StatisticsUtils.onPageResume("我的模块-我的竞猜-盈利榜", this);
        } else if (TextUtils.equals("我的模块-云钻商城", h5PageDetail)) {
            StatisticsUtils.onPageResume("我的模块-云钻商城", this);
        } else if (TextUtils.equals("我的模块-签到抽奖", h5PageDetail)) {
            StatisticsUtils.onPageResume("我的模块-签到抽奖", this);
        }
    }

    // Forwards the result to the share SDK and to the web fragment
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Results that arrive through handleActivityResult reach the fragment by that path
        // instead, without the share SDK call.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returning false here and in isNavigationBarVisible turns off both bars for this screen.
     */
    protected boolean isTitleBarVisible() {
        return false;
    }

    public boolean isNavigationBarVisible() {
        return false;
    }

}
