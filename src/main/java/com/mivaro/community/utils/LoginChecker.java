/*
 * Gates an action on the user being logged in. When the user is not logged in, the login screen is
 * opened for a result from the calling Fragment or Activity.
 */
package com.mivaro.community.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.ActivityIntents;

public class LoginChecker {
    /**
     * 检测登陆状态工具
     */
    public static boolean checkLogin(Object object, int loginRequestCode, String... biParams) {
        if (!PPUserAccessManager.isLogin()) {
            Activity activity = null;
            if (object instanceof Fragment) {
                activity = ((Fragment) object).getActivity();
            }else if (object instanceof Activity) {
                activity = (Activity) object;
            }
            // An object that is neither a support Fragment nor an Activity, or a fragment with no
            // activity, leaves activity null; then no login screen opens.
            if (activity!=null) {
                Intent intent = ActivityIntents.loginIntent(activity);
                // Launching from the fragment delivers the result to that fragment's own
                // onActivityResult with loginRequestCode.
                if (object instanceof Fragment) {
                    ((Fragment) object).startActivityForResult(intent, loginRequestCode);
                } else {
                    activity.startActivityForResult(intent, loginRequestCode);
                }
            }
            // Any caller that is not logged in gets false, whether or not a login screen was
            // started.
            return false;
        }

        return true;
    }

}
