/*
 * Tests of the recently-played games list, reached either from the game centre's "all" entry or
 * hosted directly. The first test adds games g6 to g12 to the store, marks every store game as
 * played by bob, follows the centre's intent into the screen and expects a page of ten. It then
 * removes g1 and pulls to refresh, after which the page has ten rows and a different first game.
 * pull fakes the drag gesture on the pull layout, while the second test retries through the
 * no-data button.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.google.gson.JsonObject;
import com.mivaro.ApiTestBase;
import com.mivaro.community.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** All recently played games, reached from the game centre's "all" entry. */
public class RecentPlayGamesActivityTest extends ApiTestBase {
    /**
     * Sends a down event at y 100, moves at 400 and 700, and an up event at 700, each timed y ms
     * after the start, with the up at 700 ms. This makes one 600 px drag downward.
     */
    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        for (int y : new int[] {0, 300, 600}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 100 + y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    @Test
    public void theFirstPageOfPlayedGamesFromTheGameCentre() {
        for (int i = 6; i <= 12; i++) {
            JsonObject game = new JsonObject();
            game.addProperty("id", "g" + i);
            game.addProperty("title", "Game " + i);
            server.store().games.add(game);
        }
        // Every game in the store, including the seven just added, goes into bob's played list. At
        // least eleven are needed for the page to stay at ten after g1 is removed.
        server.store().games.forEach(g -> server.store().user("bob").games.add(g.get("id").getAsString()));
        signIn("bob");
        Activity centre = host(GameCenterActivity.class.getName(), new Intent());
        idleUntil(() -> centre.findViewById(R.id.ll_recent_all).isShown());
        centre.findViewById(R.id.ll_recent_all).performClick();
        // started returns the intent the centre launched for RecentPlayGamesActivity, and building
        // the screen from it keeps that intent's extras.
        Intent all = started(centre, RecentPlayGamesActivity.class);
        Activity screen = Robolectric.buildActivity(RecentPlayGamesActivity.class, all).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        RecyclerView list = screen.findViewById(R.id.general_rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("最近玩过", ((TextView) screen.findViewById(R.id.layout_top_bar).findViewById(R.id.title_txt)).getText().toString());
        assertEquals("Penalty Kings", ((TextView) list.getChildAt(0).findViewById(R.id.tv_game_title)).getText().toString());
        // g1 is removed on the server only, so the change shows only through the refresh.
        server.store().user("bob").games.remove("g1");
        pull(screen.findViewById(R.id.pull_lo));
        idleUntil(() -> !((PtrClassicFrameLayout) screen.findViewById(R.id.pull_lo)).isRefreshing());
        // After the refreshing flag clears, one more idle lets the adapter update run before the
        // rows are read.
        ShadowLooper.idleMainLooper();
        assertEquals(10, list.getAdapter().getItemCount());
        // The first row has changed, so the refresh replaced the page rather than adding to it.
        assertEquals("Dunk Master", ((TextView) list.getChildAt(0).findViewById(R.id.tv_game_title)).getText().toString());
    }

    @Test
    public void noPlayedGamesShowTheNoDataViewAndItsRefreshAsksAgain() {
        signIn("carol");
        Activity screen = host(RecentPlayGamesActivity.class.getName(), new Intent());
        View pullLayout = screen.findViewById(R.id.pull_lo);
        // carol has no played games, so the test waits until the no-data button is inflated inside
        // the pull layout.
        idleUntil(() -> pullLayout.findViewById(R.id.no_data_btn) != null);
        // Giving carol one game before the retry lets the refresh show a single row.
        server.store().user("carol").games.add("g3");
        pullLayout.findViewById(R.id.no_data_btn).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        idleUntil(() -> pullLayout.findViewById(R.id.tv_game_title) != null);
        assertEquals("Manager", ((TextView) pullLayout.findViewById(R.id.tv_game_title)).getText().toString());
    }
}
