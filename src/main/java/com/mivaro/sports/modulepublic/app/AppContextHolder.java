package com.mivaro.sports.modulepublic.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.mivaro.sports.modulepublic.R;

/**
 * The application's context and the environment it runs in (SIT, PRE, XGPRE or PRD), read from the
 * environment setting when the application starts.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private static boolean debug;
    private Context context;
    private String environment;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        environment = context.getString(R.string.environment);
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public Context getContext() {
        return context;
    }

    public String getEnvironment() {
        return environment;
    }

    public static boolean isDebug() {
        return debug;
    }
}
