/*
 * Full remarks screen that sets its own layout on top of BaseRemarkActivity and overrides remark
 * loading with a method that does nothing.
 */
package com.mivaro.community.logic.activity;

import com.mivaro.community.R;
import com.mivaro.community.base.BaseRemarkActivity;

/**
 * 描述：全部评论
 */

public class RemarkAllActivity extends BaseRemarkActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark_all;
    }

    @Override
    protected void loadRemarks() {

    }

}
