/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served): the screen Weibo returns to after a share; with
 * no Weibo client there is nothing to hand on, so it closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
