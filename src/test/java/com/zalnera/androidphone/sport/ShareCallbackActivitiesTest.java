package com.zalnera.androidphone.sport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.ApiTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShareCallbackActivitiesTest extends ApiTestBase {

    @Test
    public void theWeChatAndWeiboCallbacksAreDeclaredStartAndHandBack() {
        // Each callback activity must resolve from the manifest and finish as soon as it starts.
        for (String name : new String[] {"com.zalnera.androidphone.sport.wxapi.WXEntryActivity", "com.zalnera.androidphone.sport.ui.WBShareActivity"}) {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            assertNotNull(name, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
            Activity screen = host(name, new Intent());
            assertTrue(name, screen.isFinishing());
        }
    }
}
