/*
 * Checks the screen that lists another user's posts. It is opened with username dave and no
 * sign-in and shows six rows, newest first. A tap on a video post starts PostsVideoActivity
 * instead of the detail screen and passes the post id, the club and the video id.
 */
package com.mivaro.community.logic.activity;

import static com.mivaro.community.logic.activity.MyPublishActivityTest.row;
import static com.mivaro.community.logic.activity.MyPublishActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PersonalPostsActivityTest extends ApiTestBase {

    @Test
    public void aUsersPostsAreListedAndAVideoPostOpensInThePlayer() {
        Activity screen = host("com.mivaro.community.logic.activity.PersonalPostsActivity", new Intent().putExtra("username", "dave"));
        RecyclerView list = screen.findViewById(R.id.general_rv);
        idleUntil(() -> rows(list) == 6);
        assertEquals("Post 23", text(row(list, 0), R.id.posts_title_tv));
        assertEquals("Post 15", text(row(list, 2), R.id.posts_title_tv));

        // Row 2 is p15, the video post. The club c3 and the video id v1 come from the server's
        // data for it.
        row(list, 2).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostsVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p15", open.getStringExtra(""));
        assertEquals("c3", open.getStringExtra("clubId"));
        assertEquals("v1", open.getStringExtra("videoId"));
    }
}
