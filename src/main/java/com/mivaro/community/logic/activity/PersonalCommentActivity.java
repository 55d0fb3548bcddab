/*
 * Titled screen for another user's replies. It reads the username extra from the launching intent
 * and hosts a MyPublishFragment, built without arguments, in the message container.
 */
package com.mivaro.community.logic.activity;

import android.os.Bundle;

import com.mivaro.community.R;
import com.mivaro.community.logic.fragment.MyPublishFragment;
import com.mivaro.sports.modulepublic.base.BaseActivity;

/**
 * 描述：TA的回复
 */

public class PersonalCommentActivity extends BaseActivity {

    private static final String fragmentTag = PersonalCommentActivity.class.getSimpleName();
    private String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_comment);
    }

    @Override
    protected void initView() {
        super.initData();
        setTopBarTitle("TA的回复");
        // getStringExtra returns null when the extra is absent, replacing the empty-string
        // default.
        username = getIntent().getStringExtra("username");
        MyPublishFragment fragment = MyPublishFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.message_container, fragment, fragmentTag).commit();
    }
 }
