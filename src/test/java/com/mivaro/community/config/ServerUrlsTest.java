/*
 * Checks how ServerUrls.initUrls picks links per environment. initUrlsIn writes the environment
 * field of the AppContextHolder singleton by reflection and reruns initUrls, so each test reads
 * the static links that result. Names are given both in lower case ("pre") and in upper case, and
 * a name outside the known set must throw.
 */
package com.mivaro.community.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mivaro.sports.modulepublic.app.AppContextHolder;
import com.mivaro.sports.modulepublic.common.CommonLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServerUrlsTest {

    private static void initUrlsIn(String environment) {
        ReflectionHelpers.setField(AppContextHolder.getInstance(), "environment", environment);
        ServerUrls.initUrls();
    }

    @Test
    public void preTakesItsOwnHostsButTheSitLegalPages() {
        // Read before the switch so the test can show that pre leaves the upload-token link as it
        // was.
        String upToken = CommonLinks.upTokenUrl;
        initUrlsIn("pre");
        assertEquals(ServerUrls.tysqPreBaseUrl, CommonLinks.tysqBaseUrl);
        assertEquals(ServerUrls.rankingPreUrl, ServerUrls.rankingUrl);
        assertEquals(ServerUrls.problemSitUrl, ServerUrls.problemUrl);
        assertEquals(ServerUrls.resultSitUrl, ServerUrls.resultUrl);
        assertEquals(upToken, CommonLinks.upTokenUrl);
    }

    @Test
    public void xgpreTakesItsOwnLegalPagesAndUploadToken() {
        initUrlsIn("XGPRE");
        assertEquals(ServerUrls.tysqXgPreBaseUrl, CommonLinks.tysqBaseUrl);
        assertEquals(ServerUrls.problemXgPreUrl, ServerUrls.problemUrl);
        assertEquals(ServerUrls.upTokenUrl, CommonLinks.upTokenUrl);
        assertEquals(ServerUrls.xgPreAppId, ServerUrls.currentAppId);
    }

    @Test
    public void devReusesSitAndPrdHasItsOwnAppId() {
        initUrlsIn("DEV");
        assertEquals(ServerUrls.tysqSitBaseUrl, CommonLinks.tysqBaseUrl);
        // The second call overwrites what DEV set, so one test checks both environments in turn.
        initUrlsIn("PRD");
        assertEquals(ServerUrls.tysqPrdBaseUrl, CommonLinks.tysqBaseUrl);
        assertEquals(ServerUrls.prdAppId, ServerUrls.currentAppId);
    }

    @Test
    public void anUnknownEnvironmentThrows() {
        try {
            // fail() is reached only when initUrls accepts the name; the expected exception skips
            // it.
            initUrlsIn("UAT");
            fail("UAT is no environment");
        } catch (IllegalStateException expected) {
        }
    }
}
