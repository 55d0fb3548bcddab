/*
 * Robolectric tests of the recommended feed, the first page of the home screen's pager. openFeed
 * takes page 0's view from the pager's adapter and waits for the first 20 posts and the third
 * card's text. posts() counts the adapter's data, not laid-out rows. The tests cover the cards,
 * the strip, paging to 25 posts and a bus-driven refresh back to 20, where each card leads,
 * praising signed out and signed in, and a failed load-more that succeeds once a new server is up.
 */
package com.mivaro.community.logic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.community.logic.activity.ActivityActivity;
import com.mivaro.community.logic.activity.ColumnDetailsActivity;
import com.mivaro.community.logic.activity.MainCommunityActivity;
import com.mivaro.community.logic.activity.ThemeActivity;
import com.mivaro.server.ApiServer;
import com.mivaro.server.ApiStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

/** The recommended feed, the home screen's first tab. */
public class RecommendFragmentTest extends ApiTestBase {
    private MainCommunityActivity home;
    private View page;
    private RecyclerView feed;

    private void openFeed() {
        home = Robolectric.buildActivity(MainCommunityActivity.class, homeIntent()).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        feed = page.findViewById(R.id.general_rv);
        // A filled third card text shows the card answer has arrived as well as the 20 posts of
        // the first page.
        runUntil(() -> posts() == 20 && !"".contentEquals(((TextView) page.findViewById(R.id.tv_pgc3)).getText()));
    }

    private int posts() {
        // Counts the adapter's data list, so rows scrolled off screen still count.
        return ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size();
    }

    @Test
    public void pgcCardsStripAndPagedFeedEachCardOpensItsPage() {
        openFeed();
        assertEquals("Themes", ((TextView) page.findViewById(R.id.tv_pgc1)).getText().toString());
        assertEquals("Match day", ((TextView) page.findViewById(R.id.tv_pgc_title2)).getText().toString());
        RecyclerView strip = page.findViewById(R.id.list);
        eventually(() -> assertEquals(2, strip.getAdapter().getItemCount()));
        assertEquals("Post 25", ((TextView) feed.getChildAt(1).findViewById(R.id.posts_title_tv)).getText().toString());

        // Scrolling far past the end asks for the next page, which brings the feed from 20 to 25
        // posts.
        feed.scrollBy(0, 1000000);
        runUntil(() -> posts() == 25);
        assertTrue(server.asked.contains("/index/infoflow/list"));

        // Requests seen so far; only those after this index are checked once the refresh runs.
        int asked = server.asked.size();
        // The bus event reloads the feed: the card, feed and strip lists are asked for again, and
        // the feed drops back to its first 20 posts.
        RxBus.get().post("refreshRecommendFragment");
        runUntil(() -> posts() == 20 && server.asked.subList(asked, server.asked.size()).containsAll(Arrays.asList(
                "/index/pgc/list", "/index/infoflow/list", "/recommend/list")));

        page.findViewById(R.id.rl_1).performClick();
        started(home, ThemeActivity.class);
        page.findViewById(R.id.rl_2).performClick();
        started(home, ActivityActivity.class);
        page.findViewById(R.id.rl_3).performClick();
        // The third card passes its heading as the title extra.
        assertEquals("Columns", started(home, ColumnDetailsActivity.class).getStringExtra("title"));
    }

    @Test
    public void praisesAPostSignedInAndAsksForSignInOtherwise() {
        openFeed();
        rowShowing(feed, R.id.posts_title_tv, "Post 25").findViewById(R.id.iv_praise).performClick();
        // Signed out, the tap starts the login activity, read from the application's shadow.
        assertEquals("com.zalnera.module.login.activity.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // One pass of runUntil lets pending work run before the store's act count is compared with
        // the seed.
        runUntil(() -> true);
        assertEquals(ApiStore.seed().acts.size(), server.store().acts.size());

        signIn("alice");
        // Signing in refreshes the feed behind a loading dialog; the tap waits for it to close, as a user's would.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        runUntil(() -> !loading.isShowing());
        rowShowing(feed, R.id.posts_title_tv, "Post 25").findViewById(R.id.iv_praise).performClick();
        // The row is looked up again by title each time rather than kept.
        runUntil(() -> "3".contentEquals(((TextView) rowShowing(feed, R.id.posts_title_tv, "Post 25").findViewById(R.id.tv_parise_count)).getText()));
        assertTrue(server.store().did(server.store().user("alice"), "praise", "p25", null));
        // Exactly one act is added: the praise on p25.
        assertEquals(ApiStore.seed().acts.size() + 1, server.store().acts.size());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageOnRetry() throws IOException {
        openFeed();
        // With the server stopped, the next load-more fails and the footer shows the failure view.
        server.stop();
        feed.scrollBy(0, 1000000);
        runUntil(() -> feed.findViewById(R.id.list_refresh_load_failed) != null && feed.findViewById(R.id.list_refresh_load_failed).isShown());
        // A new server starts, and pointLinksAt directs requests at its url.
        server = ApiServer.start();
        pointLinksAt(server.url());
        ((View) feed.findViewById(R.id.list_refresh_load_failed).getParent()).performClick();
        // Reaching 25 shows the retry brought the five posts that follow the first 20.
        runUntil(() -> posts() == 25);
    }
}
