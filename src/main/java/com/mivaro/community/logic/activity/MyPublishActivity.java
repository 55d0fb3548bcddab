/*
 * Shows the user's own posts. It sets its layout, styles the top bar with a dark title, a white
 * background and a black back icon, and places a MyPublishFragment in the message container. It
 * reports page enter and leave to the statistics helper under one fixed page name.
 */
package com.mivaro.community.logic.activity;

import android.os.Bundle;

import com.mivaro.community.R;
import com.mivaro.community.logic.fragment.MyPublishFragment;
import com.mivaro.sports.modulepublic.base.BaseActivity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.widget.TopBarView;

/**
 * 描述：我的发表列表
 */

public class MyPublishActivity extends BaseActivity {

    private static final String fragmentTag = MyPublishActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_remind_message);
    }

    @Override
    protected void initView() {
        topBarView = (TopBarView) findViewById(R.id.layout_top_bar);
        topBarView.getTitleTxt().setTextColor(getResources().getColor(R.color.circle_common_20));
        topBarView.setTitle("我的发表");
        topBarView.setBackground(R.color.circle_white);
        topBarView.getLeftImg().setImageResource(R.drawable.ic_back_black);
        MyPublishFragment fragment = MyPublishFragment.newInstance();
        // Using replace with a tag swaps out whatever fragment the container already holds, so the
        // container ends up with one fragment instead of a stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.message_container, fragment, fragmentTag).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause send the same page name so the statistics helper can pair them into a
        // single visit.
        StatisticsUtils.onPageResume("我的模块-我的发表", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPagePause("我的模块-我的发表", this);
    }
}
