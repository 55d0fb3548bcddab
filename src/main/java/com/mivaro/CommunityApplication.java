/*
 * Sets up the hosting application. It stores its base context statically, initialises the shared
 * context holder and server URLs, then maps a deep-link address to the topic activity.
 */
package com.mivaro;

import android.app.Application;
import android.content.Context;

import com.mivaro.community.config.ServerUrls;
import com.mivaro.sports.modulepublic.app.AppContextHolder;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;

/*
*社区在宿主中的应用环境
 */
public class CommunityApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getBaseContext();
        AppContextHolder.getInstance().init(this);
        ServerUrls.initUrls();
        registerPageRoutes();
    }

    private void registerPageRoutes() {
        // Opening this URI through ActivityRouter launches TopicActivity by class name.
        ActivityRouter.addRoute("pptvsports://page/new/community/subject", "com.mivaro.community.logic.activity.TopicActivity");
    }
    /**
     * 本应用的上下文，不建议直接使用
     */
    public static Context getAppContext() {
        // Null until onCreate has run.
        return appContext;
    }

}
