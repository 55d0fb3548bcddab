/*
 * Robolectric tests of the elite hall, shown as the home screen's only tab once the tab list is
 * cut to type "6". openEliteHall waits until the feed's adapter holds the expected row count: 8
 * with the header row of elite circles, 7 without it. row() scrolls to an adapter position, header
 * included, and returns a view from that row; sheetButton() opens the publish sheet and returns a
 * button of one circle in it. The tests check that a praise lands on the tapped post with and
 * without the header, where the sheet's buttons lead, and that a signed-out praise sends nothing.
 */
package com.mivaro.community.logic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.logic.activity.MainCommunityActivity;
import com.mivaro.community.logic.activity.PostsPublishActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The elite hall tab of the home screen. */
public class GroupEnglishFragmentTest extends ApiTestBase {
    private MainCommunityActivity home;
    private RecyclerView feed;

    private void openEliteHall() {
        // 8 rows: the header of four elite circles plus seven posts.
        openEliteHall(8);
    }

    private void openEliteHall(int rows) {
        server.store().tabs.removeIf(t -> !"6".equals(t.get("type").getAsString()));
        home = Robolectric.buildActivity(MainCommunityActivity.class, homeIntent()).setup().get();
        // feed is assigned inside the condition because the list exists only once the tab has been
        // shown.
        runUntil(() -> (feed = home.findViewById(R.id.general_rv)) != null && feed.getAdapter().getItemCount() == rows);
    }

    private View row(int position, int id) {
        feed.scrollToPosition(position);
        // Idling lets the scroll lay the row out, so findViewByPosition does not return null.
        ShadowLooper.idleMainLooper();
        return feed.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    private View sheetButton(int circle, int id) {
        home.findViewById(R.id.release_posts_image).performClick();
        ShadowLooper.idleMainLooper();
        // circle is a child index in the sheet's list of elite circles.
        RecyclerView circles = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.circle_recycle_elite);
        View button = circles.getChildAt(circle).findViewById(id);
        // Asserts the button is visible before handing it back, so a test taps only what a user
        // could see.
        assertEquals(View.VISIBLE, button.getVisibility());
        return button;
    }

    @Test
    public void eliteCirclesFeedPraiseAndPublishSheet() {
        signIn("dave");
        openEliteHall();
        RecyclerView header = home.findViewById(R.id.circle_recycle_header);
        eventually(() -> {
            assertEquals(4, header.getAdapter().getItemCount());
            assertEquals("NBA Elite", ((TextView) header.getChildAt(0).findViewById(R.id.circle_name)).getText());
        });
        // Position 3 minus the header row is the third post, p16.
        assertEquals("Post 16", ((TextView) row(3, R.id.posts_title_tv)).getText().toString());

        // The header is row 0: a praise on the third post lands on that post, not on the one above.
        row(3, R.id.iv_praise).performClick();
        eventually(() -> assertEquals("1", ((TextView) row(3, R.id.tv_parise_count)).getText()));
        assertTrue(server.store().did(server.store().user("dave"), "praise", "p16", null));
        // The post above, p19, keeps 0 and has no praise recorded, so the praise did not shift by
        // the header offset.
        assertEquals("0", ((TextView) row(2, R.id.tv_parise_count)).getText());
        assertFalse(server.store().did(server.store().user("dave"), "praise", "p19", null));

        // The first circle, c4, may post at once; the third, c6, offers certification instead.
        sheetButton(0, R.id.to_sendpost).performClick();
        assertEquals("c4", started(home, PostsPublishActivity.class).getStringExtra(""));
        assertEquals(ServerUrls.problemUrl + "?clubId=c6", linkOpened(home, sheetButton(2, R.id.to_authenticate)));
        // The certification page's success goes on to a post in the circle it certified.
        RxBus.get().post("true");
        ShadowLooper.idleMainLooper();
        assertEquals("c6", started(home, PostsPublishActivity.class).getStringExtra(""));
    }

    @Test
    public void withoutFourEliteCirclesThereIsNoHeaderAndAPraiseLandsOnTheTappedPost() {
        // With c7 not elite, fewer than four circles are elite, so there is no header row: 7 rows,
        // and Post 16 moves from position 3 to 2.
        server.store().circle("c7").elite = false;
        signIn("dave");
        openEliteHall(7);
        assertEquals("Post 16", ((TextView) row(2, R.id.posts_title_tv)).getText().toString());
        row(2, R.id.iv_praise).performClick();
        eventually(() -> assertEquals("1", ((TextView) row(2, R.id.tv_parise_count)).getText()));
        assertTrue(server.store().did(server.store().user("dave"), "praise", "p16", null));
        assertEquals("0", ((TextView) row(1, R.id.tv_parise_count)).getText());
    }

    @Test
    public void signedOutPraiseAsksForLoginAndSendsNothing() {
        openEliteHall();
        // Counted before the tap, so equality afterwards shows no praise was sent.
        int acts = server.store().acts.size();
        row(1, R.id.iv_praise).performClick();
        // Half a second lets any request go out before the store is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("com.zalnera.module.login.activity.LoginActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(acts, server.store().acts.size());
        assertEquals("0", ((TextView) row(1, R.id.tv_parise_count)).getText());
    }
}
