/*
 * Opens the login screen by class name and keeps at most one pending callback in static fields. A
 * new login call fails the earlier pending callback before registering its own, and a successful
 * sign-in unsubscribes the observer and clears the fields before notifying.
 */
package com.mivaro.sports.modulepublic.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivaro.sports.modulepublic.app.AppContextHolder;
import com.zalnera.module.login.Invocation.IUserAccessSubscriber;
import com.zalnera.module.login.Invocation.PPUserAccessObserver;
import com.zalnera.module.login.Invocation.PPUserAccessSubscriber;

/** Opens the host app's login; the callback, if any, hears when the user has signed in. */
public class LoginHook {
    /**
     * Started by name through setClassName, not by a class reference.
     */
    static final String LOGIN_ACTIVITY = "com.zalnera.module.login.activity.LoginActivity";

    public static class LoginCallback {
        public void onSuccess() {
        }

        public void onFail() {
        }
    }

    public static class Callback extends LoginCallback {
    }

    /**
     * Set and cleared together, so a non-null subscriber always has a callback to fail.
     */
    private static PPUserAccessSubscriber sPendingSubscriber;
    private static LoginCallback sPendingCallback;

    public static void login(final LoginCallback callback) {
        if (sPendingSubscriber != null) {
            PPUserAccessObserver.unSubscribe(sPendingSubscriber);
            LoginCallback previous = sPendingCallback;
            sPendingSubscriber = null;
            sPendingCallback = null;
            previous.onFail();
        }
        // A null callback only opens the screen; an earlier pending callback has still been failed
        // above.
        if (callback != null) {
            sPendingSubscriber = new PPUserAccessSubscriber() {
                @Override
                public void onLoginSuccess() {
                    PPUserAccessObserver.unSubscribe(this);
                    // Clears the fields only if no later login has replaced this subscriber.
                    if (sPendingSubscriber == this) {
                        sPendingSubscriber = null;
                        sPendingCallback = null;
                    }
                    callback.onSuccess();
                }
            };
            sPendingCallback = callback;
            PPUserAccessObserver.subscribe(sPendingSubscriber);
        }
        // Falls back to the application context when no activity is current; starting from a
        // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        Context context = AppContextHolder.getInstance().getCurrentActivity();
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
