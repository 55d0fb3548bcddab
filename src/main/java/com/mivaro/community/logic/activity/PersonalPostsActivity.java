/*
 * Titled screen for another user's posts. It reads the username extra from the launching intent
 * and passes it to a MyPostFragment placed in the message container.
 */
package com.mivaro.community.logic.activity;

import android.os.Bundle;

import com.mivaro.community.R;
import com.mivaro.community.logic.fragment.MyPostFragment;
import com.mivaro.sports.modulepublic.base.BaseActivity;

/**
 * 描述：TA的发帖
 */

public class PersonalPostsActivity extends BaseActivity {

    private static final String fragmentTag = PersonalPostsActivity.class.getSimpleName();
    private String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_posts);
    }

    @Override
    protected void initView() {

        super.initData();
        setTopBarTitle("TA的发帖");
        // If the intent has no username extra this becomes null, and the fragment receives null
        // instead of the empty-string default.
        username = getIntent().getStringExtra("username");
        MyPostFragment fragment = MyPostFragment.newInstance(username);
        getSupportFragmentManager().beginTransaction().replace(R.id.message_container, fragment, fragmentTag).commit();
    }
}
