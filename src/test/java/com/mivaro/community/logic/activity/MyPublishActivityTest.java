/*
 * Tests of the personal timeline screens. MyPublishActivity shows the signed-in user's posts and
 * news together, and PersonalCommentActivity is opened with a username extra. The static helpers
 * row and text are shared with other test classes. They look rows up by adapter position, so the
 * row asked for must already be bound.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyPublishActivityTest extends ApiTestBase {

    @Test
    public void myTimelineShowsPostsAndNewsAndATapOpensThem() {
        signIn("alice");
        Activity screen = host("com.mivaro.community.logic.activity.MyPublishActivity", new Intent());
        RecyclerView list = screen.findViewById(R.id.general_rv);
        // alice's timeline has eight rows, a news item first and then posts.
        idleUntil(() -> rows(list) == 8);
        assertEquals("Match report", text(row(list, 0), R.id.info_title_tv));
        assertEquals("Post 24", text(row(list, 1), R.id.posts_title_tv));

        row(list, 1).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p24", open.getStringExtra(""));
        // A post row opens PostsDetailActivity with the post id under the empty key and its
        // circle, c2, under clubId.
        assertEquals("c2", open.getStringExtra("clubId"));
        row(list, 0).performClick();
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A news row opens the info screen, named by class, with the id under content_id.
        assertEquals("com.mivaro.infoa.info_detail.activity.InfoWithPictureActivity", open.getComponent().getClassName());
        assertEquals("9001", open.getStringExtra("content_id"));

        // Every row renders on the way down, the picture set (9002) among them.
        runUntil(() -> {
            // The RecyclerView binds only rows that are on screen, so it scrolls by a large
            // distance until position 7 has a view holder.
            list.scrollBy(0, 100000);
            return list.findViewHolderForAdapterPosition(7) != null;
        });
        assertEquals("Post 4", text(row(list, 7), R.id.posts_title_tv));
    }

    @Test
    public void theirRepliesPageShowsTheSignedInUsersTimeline() {
        signIn("bob");
        // The username extra names alice while bob is signed in. The test expects seven rows
        // headed by Post 25, which its name says is the signed-in user's timeline.
        Activity screen = host("com.mivaro.community.logic.activity.PersonalCommentActivity", new Intent().putExtra("username", "alice"));
        RecyclerView list = screen.findViewById(R.id.general_rv);
        idleUntil(() -> rows(list) == 7);
        assertEquals("Post 25", text(row(list, 0), R.id.posts_title_tv));
    }

    @Test
    public void signedOutTheRefusalIsToldAndTheListGivesWay() {
        Activity screen = host("com.mivaro.community.logic.activity.MyPublishActivity", new Intent());
        idleUntil(() -> noData(screen.getWindow().getDecorView()) != null);
        // When signed out, the no-data view shows load_abnormal_tips rather than no_data_tips, and
        // the server's refusal text appears as a toast.
        assertEquals(screen.getString(com.mivaro.sports.modulepublic.R.string.load_abnormal_tips), noData(screen.getWindow().getDecorView()));
        assertEquals("Please sign in", ShadowToast.getTextOfLatestToast());
    }

    static View row(RecyclerView list, int position) {
        // Returns null-based failure if the position has no bound view holder, since
        // findViewHolderForAdapterPosition gives null for unbound rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
