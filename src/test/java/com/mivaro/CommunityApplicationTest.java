/*
 * Checks the start-up of the real application, which Robolectric runs before the test. The
 * community base link, the ranking link and the app id must be the sit ones. The router must turn
 * a subject deep link into a start of TopicActivity whose id and townId extras carry the link's
 * query values.
 */
package com.mivaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivaro.community.config.ServerUrls;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommunityApplicationTest {

    @Test
    public void startSelectsTheSitLinksAndRegistersTheSubjectRoute() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CommunityApplication);
        assertEquals(ServerUrls.tysqSitBaseUrl, CommonLinks.tysqBaseUrl);
        assertEquals(ServerUrls.rankingSitUrl, ServerUrls.rankingUrl);
        assertEquals(ServerUrls.sitAppId, ServerUrls.currentAppId);

        // The route is started from the application context, so the started intent is read from
        // the application's shadow, not from an activity's.
        ActivityRouter.route("pptvsports://page/new/community/subject?id=s1&townId=c1", app, "native", false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mivaro.community.logic.activity.TopicActivity", started.getComponent().getClassName());
        assertEquals("s1", started.getStringExtra("id"));
        assertEquals("c1", started.getStringExtra("townId"));
    }
}
