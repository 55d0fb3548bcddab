/*
 * Covers the circle detail screen against the test API: its header, the post list in each sort
 * order and the essence tab, following and unfollowing, an admin's moderation sheet, an unknown
 * circle and a signed-out user. open waits for two separate answers, the post rows and the
 * circle's name. The sort choices and the admin sheet are reached through Robolectric's latest
 * popup window. pickSort and moderate let a second of looper time pass before each tap so it
 * stands apart from the previous one.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.server.ApiStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


public class CircleDetailActivityTest extends ApiTestBase {
    private CircleDetailActivity open(String club) {
        CircleDetailActivity a = Robolectric.buildActivity(CircleDetailActivity.class, new Intent().putExtra("", club)).setup().get();
        // The posts and the circle's own detail come in answers of their own.
        runUntil(() -> a.findViewById(R.id.posts_title_tv) != null && ((TextView) a.findViewById(R.id.circle_name_tv)).length() > 0);
        return a;
    }

    private static String title(RecyclerView list, int row) {
        // Titles may carry ideographic spaces (U+3000) as padding. These become plain spaces and
        // the ends are trimmed, so comparisons see the bare title.
        return ((TextView) list.getChildAt(row).findViewById(R.id.posts_title_tv)).getText().toString().replace('\u3000', ' ').trim();
    }

    private static void pickSort(CircleDetailActivity a, int button) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(R.id.select_layout).performClick();
        // The sort choices sit in a popup window, reached through the application's shadow.
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    @Test
    public void headerAndPostsInEachOrder() {
        signIn("bob");
        // Twenty older posts, x10 to x29, join c1's ten, which is why the header counts 30. They
        // end up at the bottom of the list.
        for (int i = 10; i < 30; i++) {
            ApiStore.Post p = new ApiStore.Post();
            p.id = "x" + i;
            p.club = "c1";
            p.user = "carol";
            p.title = "Old " + i;
            p.time = "2024-01-01 00:" + i;
            server.store().posts.add(p);
        }
        // A fresh remark on p2 makes it the latest replied post, which puts Post 2 in third place
        // once the reply order is picked.
        ApiStore.Remark r = new ApiStore.Remark();
        r.id = "rx";
        r.post = "p2";
        r.user = "dave";
        r.time = ApiStore.now();
        server.store().remarks.add(r);
        CircleDetailActivity a = open("c1");
        assertEquals("Football Talk", ((TextView) a.findViewById(R.id.circle_name_tv)).getText());
        assertEquals("All about football", ((TextView) a.findViewById(R.id.circle_desc_tv)).getText());
        assertEquals("3", ((TextView) a.findViewById(R.id.circle_attention_tv)).getText());
        assertEquals("30", ((TextView) a.findViewById(R.id.circle_posts_tv)).getText());
        RecyclerView list = a.findViewById(R.id.general_rv);
        // Bob is not an admin here, so no admin icon shows.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.posts_admin_iv).getVisibility());
        assertEquals("Post 25", title(list, 0));
        assertEquals("Post 1", title(list, 1));
        // Row 2 is matched by its content, not by an exact title.
        assertTrue(title(list, 2).contains("Text of post 9"));
        pickSort(a, R.id.new_publish_btn);
        // Each sort reloads the list, so the test waits until the expected third row shows.
        runUntil(() -> title(list, 2).equals("Post 22"));
        pickSort(a, R.id.new_reply_btn);
        runUntil(() -> title(list, 2).equals("Post 2"));
        // Each turn scrolls to the end, loading further pages until the oldest added post is on
        // screen.
        runUntil(() -> {
            list.scrollBy(0, 100000);
            return withText(list, "Old 10") != null;
        });

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The essence tab reloads the same RecyclerView with essence posts only.
        a.findViewById(R.id.tv_elite).performClick();
        RecyclerView essence = a.findViewById(R.id.general_rv);
        runUntil(() -> essence.getChildCount() > 1);
        assertTrue(title(essence, 0).contains("Text of post 9"));
        assertEquals("Post 5", title(essence, 1));
        assertNull(withText(essence, "Post 25"));
        essence.getChildAt(0).performClick();
        Intent post = started(a, PostsDetailActivity.class);
        assertEquals("p9", post.getStringExtra(""));
        // The post opened from here is flagged as opened from a circle.
        assertTrue(post.getBooleanExtra("isFromCircle", false));
    }

    @Test
    public void followAndUnfollow() {
        signIn("alice");
        CircleDetailActivity a = open("c3");
        // Alice does not follow c3, which has no members yet.
        TextView follow = a.findViewById(R.id.circle_attention_btn), members = a.findViewById(R.id.circle_attention_tv);
        assertEquals("关注", follow.getText());
        assertEquals("0", members.getText());
        follow.performClick();
        runUntil(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("1", members.getText());
        assertTrue(server.store().user("alice").follows.contains("c3"));
        // The result intent tells the caller that a follow happened.
        assertEquals("on", shadowOf(a).getResultIntent().getStringExtra("type"));
        follow.performClick();
        // Unfollowing asks first, in a popup whose confirm button is found by its text.
        withText(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView(), "确认").performClick();
        runUntil(() -> "关注".contentEquals(follow.getText()));
        assertEquals("0", members.getText());
        assertFalse(server.store().user("alice").follows.contains("c3"));
    }

    /** The shown row of the post whose title ends with text, else null. */
    private static View row(CircleDetailActivity a, String text) {
        RecyclerView list = a.findViewById(R.id.general_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a title view, such as a header, are passed over.
            if (list.getChildAt(i).findViewById(R.id.posts_title_tv) != null && title(list, i).endsWith(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens the admin sheet on the post whose title shows text, taps the row, and confirms if asked. */
    private static void moderate(CircleDetailActivity a, String text, int action, boolean confirm) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row(a, text).findViewById(R.id.posts_admin_iv).performClick();
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(action).performClick();
        // Some actions open a confirm popup, and its OK button is found by text in the newest
        // popup window.
        if (confirm) withText(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView(), "OK").performClick();
    }

    @Test
    public void adminModeratesPosts() {
        // Dave moderates c1, where p25 is already on top.
        signIn("dave");
        CircleDetailActivity a = open("c1");
        ApiStore store = server.store();
        // Because p25 starts on top, the top action with confirm takes it off.
        moderate(a, "Post 25", R.id.op_top_rl, true);
        eventually(() -> assertEquals("取消置顶成功", ShadowToast.getTextOfLatestToast()));
        assertFalse(store.post("p25").top);
        // p9 goes on top with no confirm step.
        moderate(a, "post 9 in c1", R.id.op_top_rl, false);
        runUntil(() -> store.post("p9").top);
        runUntil(() -> row(a, "post 9 in c1").findViewById(R.id.posts_top_tv).getVisibility() == View.VISIBLE);
        // The essence action toggles: the first run marks p1 as essence and the second clears it.
        moderate(a, "Post 1", R.id.elite_rl, true);
        runUntil(() -> row(a, "Post 1").findViewById(R.id.posts_elite).getVisibility() == View.VISIBLE);
        assertTrue(store.post("p1").essence);
        moderate(a, "Post 1", R.id.elite_rl, true);
        runUntil(() -> !store.post("p1").essence);
        moderate(a, "Post 1", R.id.forbid_speak_rl, false);
        // The ban dialog shows a list of day counts; its list view exists once the dialog is
        // built.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
        // Picking position 3 gives the seven-day ban that the store shows below.
        days.getListView().performItemClick(null, 3, 3);
        days.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> "已追加禁言7天".equals(ShadowToast.getTextOfLatestToast()));
        // The ban is stored for bob in c1.
        assertEquals(7, store.ban("c1", "bob").days);
        moderate(a, "Post 1", R.id.op_delete_rl, true);
        // Deleting removes the post from the store first, and then its row leaves the list.
        runUntil(() -> store.post("p1") == null);
        runUntil(() -> row(a, "Post 1") == null);
    }

    @Test
    public void unknownCircleShowsTheReasonAndNoPosts() {
        // c9 is not in the store. The screen shows the server's reason as a toast and an
        // empty-list text.
        CircleDetailActivity a = Robolectric.buildActivity(CircleDetailActivity.class, new Intent().putExtra("", "c9")).setup().get();
        runUntil(() -> "No such circle".equals(ShadowToast.getTextOfLatestToast()) && withText(a.findViewById(R.id.pull_lo), "Nothing here yet") != null);
        // Follow controls are hidden for a circle that does not exist.
        assertEquals(View.GONE, a.findViewById(R.id.attention_tip).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.circle_attention_btn).getVisibility());
        assertNull(a.findViewById(R.id.posts_title_tv));
    }

    @Test
    public void signedOutFollowAndPublishAskForLoginAndSendNothing() {
        CircleDetailActivity a = open("c3");
        int posts = server.store().posts.size();
        // Signed out, the follow tap starts the login screen instead of sending a request.
        a.findViewById(R.id.circle_attention_btn).performClick();
        assertEquals("com.zalnera.module.login.activity.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A second of looper time separates the two taps.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(R.id.release_posts_image).performClick();
        assertEquals("com.zalnera.module.login.activity.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Neither tap reached the server: c3 still has no members and the post count is unchanged.
        assertEquals(0, server.store().members(server.store().circle("c3")));
        assertEquals(posts, server.store().posts.size());
    }
}
