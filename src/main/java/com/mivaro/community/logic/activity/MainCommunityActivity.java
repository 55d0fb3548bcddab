/*
 * Hosts the community main screen. On creation it either reuses the fragment the system restored
 * into the container or adds a new one that carries the launching intent's extras. It shows a
 * one-time full-screen guide dialog based on a stored preference flag. It forwards activity
 * results to that fragment and back presses to a globally held target.
 */
package com.mivaro.community.logic.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.community.R;
import com.mivaro.community.logic.fragment.CommunityMainFragment;
import com.mivaro.sports.modulepublic.common.GlobalHolder;
import com.mivaro.sports.modulepublic.base.BaseTabActivity;
import com.mivaro.videoplayer.util.PreferencesUtil;

public class MainCommunityActivity extends BaseTabActivity implements View.OnClickListener {

    private CommunityMainFragment fragment;
    private Dialog guideDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_community);
        if (savedInstanceState != null) {
            // After a configuration change or process restore, the fragment manager has already
            // re-added the fragment, so it is looked up here rather than adding a second copy on
            // top.
            fragment = (CommunityMainFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if (fragment == null) {
            fragment = new CommunityMainFragment();
            if (getIntent().getExtras() != null) {
                fragment.setArguments(getIntent().getExtras());
            }
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of the transaction possibly being lost on restore.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initView() {
        // Show the guide only once
        if (PreferencesUtil.getInstance(this).getBoolean("group_guide_recommend")) {
            // The flag is cleared right after the dialog is shown, so the guide appears only while
            // the preference still reads true and later launches skip it.
            showGuideDialog();
            PreferencesUtil.getInstance(this).putBoolean("group_guide_recommend", false);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onBackPressedSupport() {
        // Back presses do nothing unless a target has been registered in GlobalHolder, because the
        // superclass back handling is never called here.
        if (GlobalHolder.backPressTarget != null) {
            GlobalHolder.backPressTarget.onBackPressed();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // fragment is assigned in onCreate, so this forwarding relies on results arriving only
        // after creation.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public void showGuideDialog() {
        // The dialog is built once and reused, so later calls only re-attach the close listener
        // and show it again.
        if (guideDialog == null) {
            guideDialog = new Dialog(this, R.style.MyDialog_Fullscreen);
            guideDialog.setContentView(R.layout.view_guid_dialog);
            guideDialog.setCanceledOnTouchOutside(false);
        }
        guideDialog.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideDialog != null && guideDialog.isShowing())
                    guideDialog.dismiss();
            }
        });
        guideDialog.show();
    }


}
