/*
 * Checks LoginChecker.checkLogin against PPUserAccessManager's session. Signed out, it returns
 * false and starts the host login activity for a result with the caller's request code. Signed in,
 * it returns true and starts nothing. A first argument that is not an activity also returns false
 * and starts nothing.
 */
package com.mivaro.community.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zalnera.module.login.Invocation.PPUserAccessManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginCheckerTest {

    /**
     * The session is reached through static calls, so logging out after each test keeps one test's
     * login from leaking into the next.
     */
    @After
    public void signOut() {
        PPUserAccessManager.logout();
    }

    @Test
    public void signedOutUserIsSentToTheHostsSignIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(LoginChecker.checkLogin(activity, 1));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.zalnera.module.login.activity.LoginActivity", started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);

        // A plain string as the first argument still returns false, and nothing more is started on
        // the activity.
        assertFalse(LoginChecker.checkLogin("not a screen", 1));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void signedInUserPassesWithoutSignIn() {
        // The account fields given here are enough for checkLogin to treat the user as signed in.
        PPUserAccessManager.login(new PPUserAccessManager.Account("fan1", "Fan", "", "t1"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LoginChecker.checkLogin(activity, 1));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
