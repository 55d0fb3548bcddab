/*
 * Tests of the reminders screen, which lists replies to the signed-in user's posts and is hosted
 * by class name through host. The first test adds six replies to bob's post p5 on top of what the
 * store already holds. It expects a first page of ten rows with the newest reply on top, and then
 * one more row after loading more. seen reads the timestamp the screen keeps in shared preferences
 * for the red dot. The first page writes it, and loading later pages must leave it unchanged.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.server.ApiStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CircleRemindMessageActivityTest extends ApiTestBase {

    /** The newest reminder the list has shown, as the red dot reads it. */
    private static String seen() {
        // Returns null until the screen has stored a timestamp.
        return RuntimeEnvironment.getApplication().getSharedPreferences("FOOTBALL", 0).getString("RED_TIMESTAMP", null);
    }

    @Test
    public void repliesToMyPostsArePagedAndATapOpensThePost() {
        signIn("bob");
        for (int i = 1; i <= 6; i++) {
            ApiStore.Remark x = new ApiStore.Remark();
            x.id = "n" + i;
            x.post = "p5";
            x.user = "carol";
            x.content = "Reply " + i;
            // Days 01 to 06 give strictly increasing times, so Reply 6 is the newest and heads the
            // list.
            x.time = "2024-06-0" + i + " 10:00";
            server.store().remarks.add(x);
        }
        Activity screen = host("com.mivaro.community.logic.activity.CircleRemindMessageActivity", new Intent());
        RecyclerView list = screen.findViewById(R.id.general_rv);
        // Ten rows make a full first page. Loading more adds one row, so bob has eleven replies in
        // total.
        idleUntil(() -> rows(list) == 10);
        assertEquals("Reply 6", ((TextView) list.getChildAt(0).findViewById(R.id.circle_my_remind_txt)).getText().toString());
        String newest = seen();
        assertNotNull(newest);
        loadMore(screen.findViewById(R.id.pull_lo));
        idleUntil(() -> rows(list) == 11);
        // Loading older replies must not overwrite the newest-seen mark.
        assertEquals(newest, seen());

        list.getChildAt(0).findViewById(R.id.item_myMessage_layout).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostsDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen receives the post id under the empty key and the circle under clubId.
        // c1 comes from the server's data for p5.
        assertEquals("p5", open.getStringExtra(""));
        assertEquals("c1", open.getStringExtra("clubId"));
    }

    @Test
    public void noRepliesShowTheNoMessagesView() {
        signIn("alice");
        Activity screen = host("com.mivaro.community.logic.activity.CircleRemindMessageActivity", new Intent());
        idleUntil(() -> noData(screen.getWindow().getDecorView()) != null);
        // The expected text includes its leading space.
        assertEquals(" 暂无消息", noData(screen.getWindow().getDecorView()));
    }
}
