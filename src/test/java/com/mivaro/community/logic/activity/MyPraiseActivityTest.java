/*
 * Tests of the who-praised-me screen, using the row and text helpers from MyPublishActivityTest.
 * Four of bob's posts each get praise from three users before the screen opens, which adds twelve
 * acts. The header reads 16, so four more are already in the store. The list shows ten rows on its
 * first page and all sixteen after loading more. When signed out, the no-data view takes the
 * list's place and the count text stays empty.
 */
package com.mivaro.community.logic.activity;

import static com.mivaro.community.logic.activity.MyPublishActivityTest.row;
import static com.mivaro.community.logic.activity.MyPublishActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.server.ApiStore;

import org.junit.Test;

public class MyPraiseActivityTest extends ApiTestBase {

    @Test
    public void whoPraisedMeShowsTheCountAndPagesTheList() {
        signIn("bob");
        for (String post : new String[] {"p5", "p13", "p17", "p21"}) {
            for (String user : new String[] {"alice", "carol", "dave"}) {
                // Each act has the type praise, the user who gave it, the post it is on, and null
                // as its last value.
                server.store().acts.add(new ApiStore.Act("praise", user, post, null));
            }
        }
        Activity screen = host("com.mivaro.community.logic.activity.MyPraiseActivity", new Intent());
        RecyclerView list = screen.findViewById(R.id.general_rv);
        idleUntil(() -> rows(list) == 10);
        assertEquals("16人赞过你", ((TextView) screen.findViewById(R.id.praise_num)).getText().toString());
        // The list is newest first, so the last act added, dave on p21, heads it.
        assertEquals("Dave", text(row(list, 0), R.id.user_name));
        assertEquals("Post 21", text(row(list, 0), R.id.comment_text));
        row(list, 0).findViewById(R.id.root).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // A row tap opens the post's topic page through a URL built from the server address, not
        // through the detail activity.
        assertEquals(server.url() + "/topic/p21", open.getDataString());
        loadMore(screen.findViewById(R.id.pull_lo));
        idleUntil(() -> rows(list) == 16);
    }

    @Test
    public void signedOutTheNoDataViewStandsInForTheList() {
        Activity screen = host("com.mivaro.community.logic.activity.MyPraiseActivity", new Intent());
        idleUntil(() -> noData(screen.getWindow().getDecorView()) != null);
        assertEquals(screen.getString(com.mivaro.sports.modulepublic.R.string.no_data_tips), noData(screen.getWindow().getDecorView()));
        // The count text stays empty when no answer succeeds.
        assertEquals("", ((TextView) screen.findViewById(R.id.praise_num)).getText().toString());
    }
}
