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
import com.mivaro.server.ApiStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AuthenticatedUserActivityTest extends ApiTestBase {
    private AuthenticatedUserActivity open(Intent intent) {
        AuthenticatedUserActivity a = Robolectric.buildActivity(AuthenticatedUserActivity.class, intent).setup().get();
        runUntil(() -> ((TextView) a.findViewById(R.id.all_authen_num)).length() > 0);
        return a;
    }

    @Test
    public void uncertifiedMemberIsStoppedAndSeesTheCertifiedPageByPage() {
        for (int i = 0; i < 25; i++) {
            ApiStore.User u = new ApiStore.User();
            u.name = "fan" + i;
            u.nickname = "Fan " + i;
            server.store().users.add(u);
            ApiStore.Cert c = new ApiStore.Cert();
            c.user = u.name;
            c.cardId = "F" + i;
            server.store().circle("c4").certs.add(c);
        }
        signIn("alice");
        CircleDetailActivity circle = Robolectric.buildActivity(CircleDetailActivity.class, new Intent().putExtra("", "c4")).setup().get();
        runUntil(() -> "27人已认证".contentEquals(((TextView) circle.findViewById(R.id.has_authen_num)).getText()));
        assertEquals("立即认证", ((TextView) circle.findViewById(R.id.authentication_view)).getText());
        int posts = server.store().posts.size();
        circle.findViewById(R.id.release_posts_image).performClick();
        AlertDialog stop = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("哎呀，只有拥有该圈子的专属\n认证身份才能发帖和回帖哦～", shadowOf(stop).getMessage());
        stop.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent certify = shadowOf(circle).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, certify.getAction());
        assertEquals("c4", certify.getData().getQueryParameter("clubId"));
        assertEquals(posts, server.store().posts.size());

        circle.findViewById(R.id.authen_layout).performClick();
        Intent users = shadowOf(circle).getNextStartedActivity();
        assertEquals(AuthenticatedUserActivity.class.getName(), users.getComponent().getClassName());
        AuthenticatedUserActivity a = open(users);
        RecyclerView list = a.findViewById(R.id.general_rv);
        assertEquals("27", ((TextView) a.findViewById(R.id.all_authen_num)).getText());
        assertNotNull(withText(a.findViewById(R.id.header_general_rv), "Carol"));
        runUntil(() -> a.findViewById(R.id.now_authen_layout).getVisibility() == View.VISIBLE);
        assertNull(withText(list, "Fan 24"));
        runUntil(() -> {
            list.scrollBy(0, 100000);
            return withText(list, "Fan 24") != null;
        });
    }

    @Test
    public void certifiedMemberSeesTheirPlace() {
        signIn("dave");
        AuthenticatedUserActivity a = open(new Intent().putExtra("circleId", "c4").putExtra("circleName", "NBA Elite"));
        runUntil(() -> "我的位次2".contentEquals(((TextView) a.findViewById(R.id.my_authen_num)).getText()));
        assertEquals(View.GONE, a.findViewById(R.id.now_authen_layout).getVisibility());
    }
}
