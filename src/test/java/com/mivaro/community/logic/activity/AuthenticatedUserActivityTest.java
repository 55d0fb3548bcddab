/*
 * Covers a circle's certified members: an uncertified member is stopped from posting and sent to
 * certify, the member list loads page by page, and a certified member sees their own place. open
 * builds AuthenticatedUserActivity and runs the clock until the total count is filled, the answer
 * the assertions rely on.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AuthenticatedUserActivityTest extends ApiTestBase {
    private AuthenticatedUserActivity open(Intent intent) {
        AuthenticatedUserActivity a = Robolectric.buildActivity(AuthenticatedUserActivity.class, intent).setup().get();
        // runUntil moves the clock a frame at a time, so delayed layout and posts run while
        // waiting.
        runUntil(() -> ((TextView) a.findViewById(R.id.all_authen_num)).length() > 0);
        return a;
    }

    @Test
    public void uncertifiedMemberIsStoppedAndSeesTheCertifiedPageByPage() {
        signIn("alice");
        // Alice is not certified in c6, whose header reports 25 certified members.
        CircleDetailActivity circle = Robolectric.buildActivity(CircleDetailActivity.class, new Intent().putExtra("", "c6")).setup().get();
        runUntil(() -> "25人已认证".contentEquals(((TextView) circle.findViewById(R.id.has_authen_num)).getText()));
        assertEquals("立即认证", ((TextView) circle.findViewById(R.id.authentication_view)).getText());
        int posts = server.store().posts.size();
        // Tapping publish opens a dialog instead of the editor. Its positive button starts a view
        // intent carrying the circle id as clubId.
        circle.findViewById(R.id.release_posts_image).performClick();
        AlertDialog stop = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("哎呀，只有拥有该圈子的专属\n认证身份才能发帖和回帖哦～", shadowOf(stop).getMessage());
        stop.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent certify = shadowOf(circle).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, certify.getAction());
        assertEquals("c6", certify.getData().getQueryParameter("clubId"));
        // Nothing was posted along the way.
        assertEquals(posts, server.store().posts.size());

        circle.findViewById(R.id.authen_layout).performClick();
        // The intent CircleDetailActivity started is used to build the member screen itself.
        AuthenticatedUserActivity a = open(started(circle, AuthenticatedUserActivity.class));
        RecyclerView list = a.findViewById(R.id.general_rv);
        assertEquals("25", ((TextView) a.findViewById(R.id.all_authen_num)).getText());
        assertNotNull(withText(a.findViewById(R.id.header_general_rv), "Fan 1"));
        runUntil(() -> a.findViewById(R.id.now_authen_layout).getVisibility() == View.VISIBLE);
        // The 19 rows are one header row plus a first page of 18 members; Fan 25 is on the second
        // page.
        assertEquals(19, rows(list));
        assertNull(withText(list, "Fan 25"));
        // The second page is added under the first: the header row, 18, then 4 more.
        runUntil(() -> {
            // Each turn scrolls to the end, which asks for the next page, until its last member
            // appears.
            list.scrollBy(0, 100000);
            return withText(list, "Fan 25") != null;
        });
        assertEquals(23, rows(list));
    }

    @Test
    public void certifiedMemberSeesTheirPlace() {
        signIn("dave");
        AuthenticatedUserActivity a = open(new Intent().putExtra("circleId", "c4").putExtra("circleName", "NBA Elite"));
        runUntil(() -> "我的位次2".contentEquals(((TextView) a.findViewById(R.id.my_authen_num)).getText()));
        // Dave is certified in c4, so the layout inviting the user to certify stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.now_authen_layout).getVisibility());
    }
}
