package com.mivaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivaro.community.config.ServerUrls;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric is the host app. It starts the API stand-in on 127.0.0.1, lets the real
 * CommunityApplication start, points the module's links at the stand-in (ApiTestBase) and prints
 * what it set up: the community links and where the registered route leads.
 * Run it with: mvn -B test -Dtest=CommunityHost
 */
public class CommunityHost extends ApiTestBase {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("API stand-in: " + server.url());
        System.out.println("community API root: " + CommonLinks.tysqBaseUrl);
        System.out.println("app id: " + ServerUrls.currentAppId);
        System.out.println("discovery blocks: " + ServerUrls.blockListUrl);
        System.out.println("game ranking: " + ServerUrls.rankingUrl);
        String subject = "pptvsports://page/new/community/subject?id=1&townId=2";
        ActivityRouter.route(subject, app, "native", false);
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("route " + subject + " -> " + started.getComponent().getClassName() + " " + started.getExtras());
    }
}
