/*
 * Exercises the post detail screen against the store behind `server`. Each test seeds or edits
 * store records, opens a post, and drives taps on views, popup windows and dialogs. It then checks
 * both what the screen shows and what the store recorded. The static helpers walk view trees by
 * their visible text, advance the main looper's clock, and reach the latest popup or a comment row
 * by adapter position. Most checks depend on that clock, so `later` and `idleUntil` come between a
 * tap and its assertion.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.community.view.UrlClickableSpan;
import com.mivaro.server.ApiStore;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The tall 2000dp screen qualifier lets more list rows lay out at once, so
 * `findViewHolderForAdapterPosition` finds the first comment rows without scrolling.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class PostsDetailActivityTest extends ApiTestBase {

    /** Opens a post as a tapped feed row does and waits for it to show. */
    static PostsDetailActivity open(Class<? extends PostsDetailActivity> screen, String post, String club) {
        // The post id travels in the extra keyed by the empty string and the circle in `clubId`.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("", post).putExtra("clubId", club);
        PostsDetailActivity a = Robolectric.buildActivity(screen, i).setup().get();
        // The remark layout turning visible marks the post as loaded. A post the server rejects
        // never reaches this, which is why the unknown-post test builds its activity without this
        // helper.
        idleUntil(() -> a.findViewById(R.id.remark_layout).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Depth-first, this collects the non-empty text of every visible `TextView` under `v`. A
     * hidden view drops its whole subtree, so assertions on positions, such as `subList(0, 11)`,
     * depend on both visibility and layout order.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Clicks the view under root that shows text, or whose child does (a board's item). */
    static void tap(View root, String text) {
        View hit = find(root, text);
        // The failure message lists the texts that were shown, so a mismatch says what was there
        // instead.
        if (hit == null) throw new AssertionError("nothing shows " + text + " in " + texts(root));
        hit.performClick();
    }

    /**
     * This is a depth-first search for the first `TextView` whose text equals `text`. On the way
     * back up, a hit that is the direct child and has no click listeners is replaced by its
     * parent, while a deeper hit passes through unchanged. The result is the nearest view from the
     * label upward that has click listeners, or the search root if none has any. For example, a
     * "Collect" label with no listener inside a clickable item returns that item.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit.hasOnClickListeners() || hit != ((ViewGroup) v).getChildAt(i) ? hit : v;
            }
        }
        return null;
    }

    /**
     * Moves the main looper's clock forward by `ms` and runs whatever came due, such as posted
     * popups and counter updates.
     */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the content view of the popup window shown most recently in the app. Callers let the
     * clock run first when the popup opens after a delay.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Position 0 is the post header, so comments start at 1. This throws for a position that is
     * not laid out, because the view holder lookup then gives null.
     */
    static View row(Activity a, int n) {
        return ((RecyclerView) a.findViewById(R.id.general_rv)).findViewHolderForAdapterPosition(n).itemView;
    }

    /** Taps the nth comment (1 is the first) and waits for its action sheet. */
    static View commentSheet(Activity a, int n) {
        row(a, n).performClick();
        // The comment sheet shows after a delay, so the clock moves 150 ms before the latest popup
        // is read.
        later(150);
        return popup();
    }

    private String started() {
        // `getNextStartedActivity` takes the intent off the queue, so successive calls return
        // successive starts, and null once none remain.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private ApiStore.User user(String name) {
        return server.store().user(name);
    }

    @Test
    public void readsAPostAndItsCommentsInBothOrdersPageByPage() {
        ApiStore.Post post = server.store().post("p25");
        // The content embeds the `{u1}` marker listed in `uuids`, plus a URL. The checks below see
        // it split into a text part, an item holding `add_iv`, and a text part that carries the
        // link.
        post.content = "Derby day {u1} tickets at http://tickets.example/derby";
        post.uuids = "{u1}";
        post.imgs = "http://img.example/1.jpg";
        PostsDetailActivity a = open(PostsDetailActivity.class, "p25", "c1");
        // The first eleven visible strings fix the header order: circle, title, author, time, the
        // two text parts, then further labels and counts.
        assertEquals(Arrays.asList("Football Talk", "Post 25", "Bob", "2024-05-13 13:55", "Derby day ", "tickets at http://tickets.example/derby",
                "Football Talk", "2", "Football Talk", "3", "10"), texts(a.getWindow().getDecorView()).subList(0, 11));
        ViewGroup content = (ViewGroup) ((ViewGroup) a.findViewById(R.id.posts_content_ptv)).getChildAt(0);
        assertTrue(content.getChildAt(1).findViewById(R.id.add_iv) != null);
        TextView linked = (TextView) content.getChildAt(2);
        Spanned text = (Spanned) linked.getText();
        // Calling the span's `onClick` directly starts an activity whose data string is the link.
        text.getSpans(0, text.length(), UrlClickableSpan.class)[0].onClick(linked);
        assertEquals("http://tickets.example/derby", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Two praise avatars are seeded; the praise test expects three after one more.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.praise_head_list)).getChildCount());
        // Row 1 by default is the "4楼" comment. Index 3 of its texts is the like count, "0", and
        // it ends with another comment's author and text.
        assertEquals(Arrays.asList("Alice", "4楼", "2024-05-13 16:00", "0", "Thanks both", "Bob", "Nice one"), texts(row(a, 1)));
        assertEquals("Agreed", texts(row(a, 2)).get(4));

        // The sort toggle reverses the order. Afterwards "2楼" leads, the "Nice one" text is in row
        // 1, and "Thanks both" moves to row 3.
        a.findViewById(R.id.remark_sort_rl).performClick();
        idleUntil(() -> texts(row(a, 1)).contains("Nice one") && texts(row(a, 3)).contains("Thanks both"));
        assertEquals("2楼", texts(row(a, 1)).get(1));

        // 25 extra comments on p12 make the list page. The first load holds one header, 20 comment
        // rows and one last row, which is 22 items; scrolling to the end loads the other five,
        // giving 27.
        for (int n = 0; n < 25; n++) {
            ApiStore.Remark r = new ApiStore.Remark();
            r.id = "x" + n;
            r.post = "p12";
            r.user = "bob";
            r.content = "Remark " + n;
            // Times from 10:00 to 10:24 give each added comment its own minute.
            r.time = String.format("2024-05-08 10:%02d", n);
            server.store().remarks.add(r);
        }
        PostsDetailActivity b = open(PostsDetailActivity.class, "p12", "c1");
        RecyclerView list = b.findViewById(R.id.general_rv);
        assertEquals(1 + 20 + 1, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 1 + 25 + 1);
        list.scrollBy(0, 100000);
        assertTrue(texts(list).contains("Remark 0"));
    }

    @Test
    public void aClosingBraceBeforeALinkStaysText() {
        // A ":}" with no opening brace before a link must stay in the text verbatim, so the whole
        // content remains one text part.
        server.store().post("p25").content = "Final score :} see http://tickets.example/derby";
        PostsDetailActivity a = open(PostsDetailActivity.class, "p25", "c1");
        assertEquals("Final score :} see http://tickets.example/derby", texts(a.findViewById(R.id.posts_content_ptv)).get(0));
    }

    @Test
    public void anUnknownPostShowsTheServersReason() {
        // This is built directly rather than through `open`, because `open` waits for the remark
        // layout, which stays hidden here; no `clubId` is passed either.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostsDetailActivity.class).putExtra("", "p99");
        PostsDetailActivity a = Robolectric.buildActivity(PostsDetailActivity.class, i).setup().get();
        // The server's error message is shown inside `pull_lo` in place of the post.
        idleUntil(() -> texts(a.findViewById(R.id.pull_lo)).contains("No such post"));
        assertEquals(View.GONE, a.findViewById(R.id.remark_layout).getVisibility());
    }

    @Test
    public void signedOutActionsAskForSignInAndSendNothing() {
        // No `signIn` comes before this, so every action below runs signed out.
        PostsDetailActivity a = open(PostsDetailActivity.class, "p22", "c1");
        a.findViewById(R.id.iv_praise).performClick();
        a.findViewById(R.id.remark_edt).performClick();
        a.findViewById(R.id.attention_btn_layout).performClick();
        a.findViewById(R.id.right_layout).performClick();
        tap(popup(), "Collect");
        // Four taps each started the login screen: praise, the comment box, follow, and Collect in
        // the menu. The menu tap itself starts nothing, and each `started()` call takes the next
        // start off the queue.
        for (int n = 0; n < 4; n++) {
            assertEquals("com.zalnera.module.login.activity.LoginActivity", started());
        }
        // After a second on the clock, the store's action list is still the seed's size, so none
        // of the taps reached the store.
        later(1000);
        assertEquals(ApiStore.seed().acts.size(), server.store().acts.size());
        assertTrue(user("bob").authors.isEmpty());
    }

    @Test
    public void praisesThePostOnceSignedIn() {
        signIn("alice");
        PostsDetailActivity a = open(PostsDetailActivity.class, "p25", "c1");
        a.findViewById(R.id.iv_praise).performClick();
        // The praise list grows from two avatars to three once alice's praise is recorded.
        idleUntil(() -> ((ViewGroup) a.findViewById(R.id.praise_head_list)).getChildCount() == 3);
        assertTrue(server.store().did(user("alice"), "praise", "p25", null));
        // The counter is read only after a further second, so any delayed update to it has run.
        later(1000);
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_praise_num)).getText().toString());
    }

    @Test
    public void likesReportsAndDeletesComments() {
        signIn("alice");
        PostsDetailActivity a = open(PostsDetailActivity.class, "p25", "c1");
        // The sheet's like entry is found by its count text "0". The store then records a praise
        // by alice tagged with both the post and comment r2.
        tap(commentSheet(a, 2), "0");
        idleUntil(() -> "Liked".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().did(user("alice"), "praise", "p25", "r2"));
        later(1000);
        // Index 3 of the row's texts is the like count, now 1.
        assertEquals("1", texts(row(a, 2)).get(3));

        tap(commentSheet(a, 2), "Report");
        idleUntil(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().did(user("alice"), "report", "p25", "r2"));

        // Comment 1 is alice's own "Thanks both" (r3). Its sheet hides Report, and Delete asks for
        // confirmation before the comment leaves both the list and the store.
        View own = commentSheet(a, 1);
        assertEquals(View.GONE, own.findViewById(R.id.op_report_rl).getVisibility());
        own.findViewById(R.id.op_delete_rl).performClick();
        tap(popup(), "OK");
        idleUntil(() -> !texts(a.findViewById(R.id.general_rv)).contains("Thanks both"));
        assertNull(server.store().remark("r3"));
    }

    @Test
    public void anAdminBansACommentsAuthor() {
        signIn("dave");
        PostsDetailActivity a = open(PostsDetailActivity.class, "p25", "c1");
        // Comment 3's sheet offers the ban entry to dave, who is signed in.
        commentSheet(a, 3).findViewById(R.id.replay_forbidden_rl).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = days.getListView();
        // The day dialog starts with the third item checked. Picking the fourth and confirming
        // records a 7-day ban for bob in c1, which the toast and the store's ban record both show.
        assertEquals(2, choices.getCheckedItemPosition());
        choices.performItemClick(choices.getChildAt(3), 3, 3);
        days.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "已追加禁言7天".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, server.store().ban("c1", "bob").days);
    }

    @Test
    public void collectsAndUncollectsThePost() {
        signIn("bob");
        PostsDetailActivity a = open(PostsDetailActivity.class, "p25", "c1");
        a.findViewById(R.id.right_layout).performClick();
        tap(popup(), "Collect");
        ImageView icon = a.findViewById(R.id.collect_icon);
        // Each check moves the clock 100 ms so the icon change posted after the request can run.
        // The wait ends when the icon was created from `circle_ic_collected`.
        idleUntil(() -> {
            later(100);
            return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.circle_ic_collected;
        });
        assertTrue(server.store().did(user("bob"), "collect", "p25", null));
        a.findViewById(R.id.right_layout).performClick();
        // Once the post is collected, the same menu entry reads "Collected", and tapping it
        // removes the collection from the store.
        tap(popup(), "Collected");
        idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.store().did(user("bob"), "collect", "p25", null));
    }

    @Test
    public void reportsAnothersPostAndDeletesOnesOwn() {
        signIn("alice");
        PostsDetailActivity a = open(PostsDetailActivity.class, "p25", "c1");
        a.findViewById(R.id.right_layout).performClick();
        tap(popup(), "Report");
        // The same "Report" entry asks to confirm a report on another author's post, and to
        // confirm a delete on the user's own post, p12.
        assertTrue(texts(popup()).contains("您确定要举报该帖子？"));
        tap(popup(), "OK");
        idleUntil(() -> {
            // The store is read while holding its monitor, so this check and the write that
            // records the report do not run at once.
            synchronized (server.store()) {
                return server.store().did(user("alice"), "report", "p25", null);
            }
        });

        PostsDetailActivity own = open(PostsDetailActivity.class, "p12", "c1");
        own.findViewById(R.id.right_layout).performClick();
        tap(popup(), "Report");
        assertTrue(texts(popup()).contains("您确定要删除该帖子？"));
        tap(popup(), "OK");
        // Deleting one's own post finishes the screen with `RESULT_OK` and removes p12 from the
        // store.
        idleUntil(own::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(own).getResultCode());
        assertNull(server.store().post("p12"));
    }

    @Test
    public void followsAndUnfollowsTheAuthor() {
        signIn("bob");
        PostsDetailActivity a = open(PostsDetailActivity.class, "p22", "c1");
        a.findViewById(R.id.attention_btn_layout).performClick();
        // Following swaps the follow button for the followed layout and adds carol to bob's
        // authors. A second tap reverses both the screen and the store.
        idleUntil(() -> a.findViewById(R.id.attentioned_layout).getVisibility() == View.VISIBLE);
        assertTrue(user("bob").authors.contains("carol"));
        a.findViewById(R.id.attention_btn_layout).performClick();
        idleUntil(() -> a.findViewById(R.id.attention_layout).getVisibility() == View.VISIBLE);
        assertFalse(user("bob").authors.contains("carol"));
    }

    @Test
    public void sharesThePostAndCopiesItsLink() {
        PostsDetailActivity a = open(PostsDetailActivity.class, "p25", "c1");
        a.findViewById(R.id.right_layout).performClick();
        // The share menu shows after a delay, so the clock moves first.
        later(100);
        tap(popup(), "WeChat");
        // `getSentShares` holds the shares handed to the share API in order. The first one targets
        // `WEIXIN`, with the post title and link.
        ShareAction sent = UMShareAPI.get(a).getSentShares().get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, sent.getPlatform());
        assertEquals("Post 25", sent.getMedia().getTitle());
        // The shared link is the server URL, then "/topic/", then the post id; the copy entry puts
        // the same link on the clipboard as a URI.
        String link = server.url() + "/topic/p25";
        assertEquals(link, sent.getMedia().toUrl());

        a.findViewById(R.id.right_layout).performClick();
        later(100);
        tap(popup(), "");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
    }

    /**
     * Keeps only texts ending in "%", which are the shown shares of the vote options, in list
     * order.
     */
    private static List<String> percents(PostsDetailActivity a) {
        return PostsDetailActivityTest.texts(a.findViewById(R.id.vote_list)).stream().filter(t -> t.endsWith("%")).collect(Collectors.toList());
    }

    /** Signed out the vote asks for sign-in; a single choice keeps the last pick; a multiple choice sends every pick. */
    @Test
    public void votesInSingleAndMultipleChoicePosts() {
        // Signed out, the vote button starts login, and p17 keeps its single existing ballot.
        PostsDetailActivity out = open(PostsDetailActivity.class, "p17", "c1");
        out.findViewById(R.id.vote_btn).performClick();
        assertEquals("com.zalnera.module.login.activity.LoginActivity", started());
        later(1000);
        assertEquals(1, server.store().post("p17").vote.ballots.size());

        signIn("alice");
        PostsDetailActivity a = open(PostsDetailActivity.class, "p17", "c1");
        RecyclerView options = a.findViewById(R.id.vote_list);
        // Options 0 and then 2 are tapped in a single-choice vote, so only the last pick, "2", is
        // sent. With the existing ballot that makes two voters: 50% / 0% / 50%.
        options.getChildAt(0).findViewById(R.id.item_vote_layout).performClick();
        options.getChildAt(2).findViewById(R.id.item_vote_layout).performClick();
        later(1000);
        a.findViewById(R.id.vote_btn).performClick();
        TextView button = a.findViewById(R.id.vote_btn);
        runUntil(() -> percents(a).equals(Arrays.asList("50.0%", "0%", "50.0%")));
        assertEquals("投票成功，写评论支持你的观点", button.getText().toString());
        assertEquals(View.VISIBLE, options.getChildAt(2).findViewById(R.id.percent_view).getVisibility());
        assertEquals("2", ((TextView) a.findViewById(R.id.vote_num)).getText().toString());
        assertEquals(Arrays.asList("2"), server.store().post("p17").vote.ballots.get("alice"));

        // The end date moves far ahead so p20's vote is still open.
        server.store().post("p20").vote.end = "2099-01-01 00:00";
        signIn("bob");
        PostsDetailActivity b = open(PostsDetailActivity.class, "p20", "c1");
        assertEquals("投票（多选）", ((TextView) b.findViewById(R.id.vote_btn)).getText().toString());
        RecyclerView multi = b.findViewById(R.id.vote_list);
        multi.getChildAt(0).findViewById(R.id.item_vote_layout).performClick();
        multi.getChildAt(1).findViewById(R.id.item_vote_layout).performClick();
        later(1000);
        b.findViewById(R.id.vote_btn).performClick();
        // Shares are per voter, so in a multiple-choice vote they can sum past 100. Three voters
        // give 2 of 3 as 66.7% and 3 of 3 as 100%.
        runUntil(() -> percents(b).equals(Arrays.asList("66.7%", "100%")));
        assertEquals(Arrays.asList("0", "1"), server.store().post("p20").vote.ballots.get("bob"));
    }
}
