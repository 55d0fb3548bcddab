/*
 * Robolectric tests of the topic (debate) screen. They cover opening it from a circle's topic
 * strip and from a post's subject tag, the header and feed, switching the sort, taking a side and
 * publishing, the vote bar under a comma-decimal locale, a banned member's refusal, and publishing
 * into an empty topic. circle() and open() build an activity and block until its header text and
 * first post row are filled, and publish() types into the publish screen and taps send. The
 * publish screen is built on its own, so each test hands its result back to the topic activity
 * with receiveResult before checking the feed.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.server.ApiStore;
import com.mivaro.uploadvideo.entity.PostStatusInfo;
import com.mivaro.uploadvideo.utils.VideoUploadUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TopicActivityTest extends ApiTestBase {
    /**
     * Depth-first search that returns v itself when it is an EditText, else the first EditText
     * found among its descendants, else null; so it works whether posts_content_et names the field
     * or a layout around it.
     */
    private static EditText editor(View v) {
        if (v instanceof EditText) return (EditText) v;
        // The instanceof test sits in the loop condition, so a leaf that is not a ViewGroup ends
        // the loop before any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editor(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /**
     * row is a child index of the laid-out RecyclerView, not an adapter position, so 0 is the
     * topmost visible row; a row that is not laid out gives a NullPointerException.
     */
    private static String title(Activity a, int row) {
        return ((TextView) ((RecyclerView) a.findViewById(R.id.general_rv)).getChildAt(row).findViewById(R.id.posts_title_tv)).getText().toString();
    }

    private CircleDetailActivity circle() {
        // The circle id travels under the empty-string extra key, the same key the publish intent
        // carries it under later.
        CircleDetailActivity c = Robolectric.buildActivity(CircleDetailActivity.class, new Intent().putExtra("", "c1")).setup().get();
        // Both halves must hold, so later assertions see the feed and the circle header together.
        runUntil(() -> c.findViewById(R.id.posts_title_tv) != null && ((TextView) c.findViewById(R.id.town_title)).length() > 0);
        return c;
    }

    private TopicActivity open(Intent intent) {
        TopicActivity a = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        // Waits on a post row as well as the topic name, so open() suits only topics that have
        // posts.
        runUntil(() -> a.findViewById(R.id.posts_title_tv) != null && ((TextView) a.findViewById(R.id.town_name_tv)).length() > 0);
        return a;
    }

    /** Writes text on the publish screen the topic opened and sends it. */
    private PostsPublishActivity publish(Intent intent, String text) {
        PostsPublishActivity p = Robolectric.buildActivity(PostsPublishActivity.class, intent).setup().get();
        editor(p.findViewById(R.id.posts_content_et)).setText(text);
        p.findViewById(R.id.right_btn).performClick();
        return p;
    }

    @Test
    public void debateFromTheCircleStripSortedAndJoinedOnOneSide() {
        signIn("alice");
        CircleDetailActivity c = circle();
        c.findViewById(R.id.town_rl).performClick();
        // Tapping the topic strip of circle c1 has to start the topic screen for topic s1.
        Intent topic = started(c, TopicActivity.class);
        assertEquals("s1", topic.getStringExtra("townId"));
        TopicActivity a = open(topic);
        assertEquals("#Best striker ever?#", ((TextView) a.findViewById(R.id.town_name_tv)).getText().toString());
        assertEquals("Pick a side", ((TextView) a.findViewById(R.id.town_desc_tv)).getText());
        assertEquals("· 帖子数:2 ·", ((TextView) a.findViewById(R.id.circle_posts_tv)).getText());
        assertEquals("Yes, Messi", ((TextView) a.findViewById(R.id.left_view)).getText());
        assertEquals("No, Ronaldo", ((TextView) a.findViewById(R.id.right_view)).getText());
        // Each title starts with its side in brackets; before any sort change, post 14 on the
        // right-hand side is the first row.
        assertTrue(title(a, 0).endsWith("【No, Ronaldo】Text of post 14 in c1"));

        // A fresh remark on post 9, written straight into the store, makes that post the latest
        // replied-to one, which the new-reply sort must move to the top.
        ApiStore.Remark r = new ApiStore.Remark();
        r.id = "rx";
        r.post = "p9";
        r.user = "dave";
        r.time = ApiStore.now();
        server.store().remarks.add(r);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(R.id.select_layout).performClick();
        // The sort menu is a popup window, reached through the application's shadow as the latest
        // one shown.
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.new_reply_btn).performClick();
        runUntil(() -> title(a, 0).endsWith("Text of post 9 in c1"));

        // The left button opens publishing with standpoint "1", so "1" stands for the left side in
        // the stored post as well.
        a.findViewById(R.id.open_left).performClick();
        Intent write = started(a, PostsPublishActivity.class);
        assertEquals("c1", write.getStringExtra(""));
        assertEquals("1", write.getStringExtra("subjectStandPoint"));
        PostsPublishActivity p = publish(write, "Messi has the better numbers");
        runUntil(p::isFinishing);
        // The post just sent is the store's last entry.
        ApiStore.Post post = server.store().posts.get(server.store().posts.size() - 1);
        assertEquals("s1", post.subject);
        assertEquals("1", post.side);
        // Delivering the publish screen's result makes the topic reload: the new post leads with
        // the left side's label, and the count goes from 2 to 3.
        shadowOf(a).receiveResult(write, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        runUntil(() -> title(a, 0).endsWith("【Yes, Messi】Messi has the better numbers"));
        assertEquals("· 帖子数:3 ·", ((TextView) a.findViewById(R.id.circle_posts_tv)).getText());
    }

    @Test
    public void subjectTagOfAPostOpensTheTopicThroughItsRoute() {
        signIn("alice");
        CircleDetailActivity c = circle();
        RecyclerView list = c.findViewById(R.id.general_rv);
        TextView tagged = null;
        // Keeps the last laid-out row whose title contains the topic tag; if none does, tagged
        // stays null and the next line throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.posts_title_tv);
            if (t != null && t.getText().toString().contains("#Best striker ever?#")) tagged = t;
        }
        ((Spanned) tagged.getText()).getSpans(0, tagged.length(), ClickableSpan.class)[0].onClick(tagged);
        Intent routed = started(c, TopicActivity.class);
        assertEquals("c1", routed.getStringExtra("id"));
        assertEquals("s1", routed.getStringExtra("townId"));
        TopicActivity a = open(routed);
        assertEquals("#Best striker ever?#", ((TextView) a.findViewById(R.id.town_name_tv)).getText().toString());
    }

    @Test
    public void theVoteBarShowsTheSidesWhereTheDecimalSeparatorIsAComma() {
        // A third post on side "1" for topic s1; the bar is then expected at 67, that is 2/3 of
        // 100 rounded.
        ApiStore.Post more = new ApiStore.Post();
        more.id = "px";
        more.club = "c1";
        more.user = "dave";
        more.subject = "s1";
        more.side = "1";
        more.time = ApiStore.now();
        server.store().posts.add(more);
        Locale before = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma (66,67 rather than 66.67); the bar must
        // still read 67.
        Locale.setDefault(Locale.GERMANY);
        try {
            TopicActivity a = open(new Intent().putExtra("id", "c1").putExtra("townId", "s1"));
            assertEquals(67, ((SeekBar) a.findViewById(R.id.seekbar)).getProgress());
        } finally {
            // Restored in finally so the German default does not leak into later tests on the same
            // JVM.
            Locale.setDefault(before);
        }
    }

    @Test
    public void aBannedMemberIsRefusedWithTheReason() {
        signIn("bob");
        TopicActivity a = open(new Intent().putExtra("id", "c1").putExtra("townId", "s1"));
        a.findViewById(R.id.open_right).performClick();
        // Counted just before sending, so equality afterwards shows the refused post was never
        // stored.
        int posts = server.store().posts.size();
        PostsPublishActivity p = publish(started(a, PostsPublishActivity.class), "Ronaldo scores more");
        runUntil(() -> "You are banned in this circle".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(posts, server.store().posts.size());
        // The publish screen stays open so the refused text is not lost.
        assertTrue(!p.isFinishing());
    }

    @Test
    public void aPostSentWhileAVideoUploadsLeadsAnEmptyTopic() {
        signIn("alice");
        // Saves a post status on the upload util's shared instance before the topic opens; the
        // finally block calls cancelVideo on the same instance so later tests do not start with
        // it.
        VideoUploadUtil.getInstance().savePostStatus(new PostStatusInfo());
        try {
            TopicActivity a = Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("id", "c3").putExtra("townId", "s2")).setup().get();
            // Topic s2 of circle c3 has no posts, so open() would wait forever for a post row;
            // this waits on the header texts only.
            runUntil(() -> ((TextView) a.findViewById(R.id.town_name_tv)).length() > 0 && ((TextView) a.findViewById(R.id.circle_posts_tv)).length() > 0);
            // release_posts_image is the publish entry on this screen.
            a.findViewById(R.id.release_posts_image).performClick();
            Intent write = started(a, PostsPublishActivity.class);
            PostsPublishActivity p = publish(write, "Who is in for Saturday?");
            runUntil(p::isFinishing);
            shadowOf(a).receiveResult(write, Activity.RESULT_OK, shadowOf(p).getResultIntent());
            // After the result comes back, the topic's first row is the post just sent.
            runUntil(() -> a.findViewById(R.id.posts_title_tv) != null && title(a, 0).endsWith("Who is in for Saturday?"));
        } finally {
            VideoUploadUtil.getInstance().cancelVideo();
        }
    }
}
