/*
 * Weibo share callback screen; all of its behaviour comes from the Umeng base class.
 */
package com.zalnera.androidphone.sport.ui;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
