/*
 * Holds one eagerly built instance with the application context and the environment name. init
 * must run first: until then the getters return null and the static flags return false. init also
 * registers a tracker that follows the most recently created or resumed activity through a weak
 * reference, so a finished activity can still be collected.
 */
package com.mivaro.sports.modulepublic.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.mivaro.sports.modulepublic.R;

import java.lang.ref.WeakReference;

/**
 * The application's context, the activity on top and the environment it runs in (SIT, PRE, XGPRE
 * or PRD), read from the settings when the application starts.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    /**
     * Static even though init sets them through the instance, so they can be read without
     * getInstance.
     */
    private static boolean debug;
    private static boolean hideGameCenter;
    private Context context;
    private String environment;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so an activity given to
        // init is not retained.
        this.context = context.getApplicationContext();
        environment = context.getString(R.string.environment);
        hideGameCenter = context.getResources().getBoolean(R.bool.hide_game_center);
        // True when the installed app is marked debuggable in its ApplicationInfo flags.
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Only an Application can register lifecycle callbacks. Otherwise getCurrentActivity stays
        // null.
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    public Context getContext() {
        return context;
    }

    public String getEnvironment() {
        return environment;
    }

    /** The activity last resumed, while it lives. */
    public Activity getCurrentActivity() {
        return topActivity.get();
    }

    public static boolean isDebug() {
        return debug;
    }

    /** Whether the host hides the game centre tab (settings: hide_game_center). */
    public static boolean shouldHideGameCenter() {
        return hideGameCenter;
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is the tracked one, so destroying an older
            // activity beneath it leaves the top in place.
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
