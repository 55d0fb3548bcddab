/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served): the screen WeChat returns to after a share;
 * with no WeChat client there is nothing to hand on, so it closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
