/*
 * Hosts CircleFragment in a bare FragmentActivity and, with alice signed in, waits for her
 * followed-circles row to show two entries. Switching to hot circles must show one entry per
 * circle in the store, and a tap opens the circle detail with that circle's id. Switching back and
 * tapping the second followed circle must start a team screen in another package, with the circle
 * id under circleId.
 */
package com.mivaro.community.logic.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.community.logic.activity.CircleDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** CircleFragment as a host starts it: the circles section above the hot posts; a team's circle opens the host's team page. */
public class CircleFragmentTest extends ApiTestBase {

    @Test
    public void myAndHotCirclesSwitchAndATappedCircleOpensItsPage() {
        signIn("alice");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up straight
        // after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CircleFragment.newInstance()).commitNow();
        // The null check comes first because circle_list_ll does not exist until the fragment's
        // layout is inflated.
        runUntil(() -> host.findViewById(R.id.circle_list_ll) != null && ((ViewGroup) host.findViewById(R.id.circle_list_ll)).getChildCount() == 2);
        ViewGroup circles = host.findViewById(R.id.circle_list_ll);

        host.findViewById(R.id.hot_circle_btn).performClick();
        assertEquals(server.store().circles.size(), circles.getChildCount());
        // The hot list follows store order, so child 2 matches store.circles.get(2).
        circles.getChildAt(2).performClick();
        assertEquals(server.store().circles.get(2).id, started(host, CircleDetailActivity.class).getStringExtra(""));

        host.findViewById(R.id.my_attention_btn).performClick();
        assertEquals(2, circles.getChildCount());
        circles.getChildAt(1).performClick();
        Intent team = shadowOf(host).getNextStartedActivity();
        assertEquals("com.mivaro.data.logic.activity.TeamActivity", team.getComponent().getClassName());
        assertEquals("c2", team.getStringExtra("circleId"));
    }
}
