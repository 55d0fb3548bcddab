/*
 * Hosts a message-list fragment under the "我的消息" title and reports this page's resume and pause to
 * statistics under one fixed page name.
 */
package com.mivaro.community.logic.activity;

import android.os.Bundle;

import com.mivaro.community.R;
import com.mivaro.community.logic.fragment.RemindMessageFragment;
import com.mivaro.sports.modulepublic.base.BaseActivity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;

public class CircleRemindMessageActivity extends BaseActivity {


    /**
     * Serves as the fragment tag, so initView can find an existing fragment before adding a new
     * one.
     */
    private static final String TAG = CircleRemindMessageActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_remind_message);
    }

    @Override
    protected void initView() {
        super.initData();
        setTopBarTitle("我的消息");

        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            RemindMessageFragment messageFragment = RemindMessageFragment.newInstance();
            // Added under TAG so it can be looked up by that tag; an instance restored under that tag
            // is kept, so only one fragment is added.
            getSupportFragmentManager().beginTransaction().add(R.id.message_container, messageFragment, TAG).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageResume and onPagePause use the same page name so the two calls pair up in
        // statistics.
        StatisticsUtils.onPageResume("社区模块-我的消息页", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPagePause("社区模块-我的消息页", this);
    }
}
