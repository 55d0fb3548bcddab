/*
 * WeChat callback screen in the wxapi package, inheriting all handling from Umeng.
 */
package com.zalnera.androidphone.sport.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
