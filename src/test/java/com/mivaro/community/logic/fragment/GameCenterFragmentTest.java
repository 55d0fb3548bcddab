/*
 * Robolectric tests of the game centre, reached two ways: as the home screen's only tab once the
 * tab list is cut to type "5", and hosted by class name as GameCenterActivity. popupPicture() must
 * run before the screen opens, so the popup answer already points at a picture the server can
 * serve; popupShown() then tells the popup apart from other dialogs. Tests read texts and the
 * links taps open, and check server.asked (the request paths seen) for requests that must or must
 * not be made, signed in or out. The h2000dp qualifier gives a 2000dp-tall screen.
 */
package com.mivaro.community.logic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.logic.activity.MainCommunityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

/** The game centre, as the home screen's tab and as the activity a host starts by class name. */
@Config(qualifiers = "h2000dp")
public class GameCenterFragmentTest extends ApiTestBase {
    /**
     * Set by each test before text() is used; text() reads from it.
     */
    private Activity screen;

    /** The popup shows once its picture has loaded: the stand-in serves one. */
    private void popupPicture() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 ARGB bitmap encoded as PNG; the 100 quality argument is ignored for PNG, which is
        // lossless.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.store().files.add(png.toByteArray());
        // The link uses the new entry's index: with two files already stored, the picture is
        // served as /files/2.
        server.store().popup.addProperty("picAddr", server.url() + "/files/" + (server.store().files.size() - 1));
    }

    /** The game centre's popup (not a loading dialog) is showing. */
    private static boolean popupShown() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // The latest dialog may be a loading dialog, so only one holding iv_popup_img counts; null
        // means no dialog has been shown yet.
        return latest != null && latest.isShowing() && latest.findViewById(R.id.iv_popup_img) != null;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInRankCoinsBannerGamesAndPopup() {
        popupPicture();
        // Keeps only tabs of type "5", so the game centre is the home screen's only tab.
        server.store().tabs.removeIf(t -> !"5".equals(t.get("type").getAsString()));
        signIn("alice");
        screen = Robolectric.buildActivity(MainCommunityActivity.class, homeIntent()).setup().get();
        idleUntil(GameCenterFragmentTest::popupShown);
        ViewGroup recent = screen.findViewById(R.id.ll_recent_game), recommended = screen.findViewById(R.id.ll_recommend_game);
        // The rank, coins, banner and both game lists come in answers of their own.
        eventually(() -> {
            assertEquals("Alice", text(R.id.tv_user_name));
            assertEquals("120", text(R.id.tv_coins_num));
            assertEquals("12", text(R.id.tv_ranking_day));
            assertEquals("40", text(R.id.tv_ranking_week));
            assertEquals("Play Penalty Kings", text(R.id.tv_title));
            assertEquals(2, recent.getChildCount());
            assertEquals("Dunk Master", ((TextView) recent.getChildAt(1).findViewById(R.id.tv_recent_item)).getText().toString());
            assertEquals(3, recommended.getChildCount());
            assertEquals("Tennis Ace", ((TextView) recommended.getChildAt(2).findViewById(R.id.tv_recent_item)).getText().toString());
            assertEquals("Penalty Kings", text(R.id.tv_game_title));
        });

        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup's picture opens game g4; cancel then dismisses the popup before the screen's
        // own links are tapped.
        assertEquals("http://game.example/g4", linkOpened(screen, popup.findViewById(R.id.iv_popup_img)));
        popup.findViewById(R.id.iv_cancle).performClick();
        assertFalse(popup.isShowing());
        assertEquals("exampleapp://page/my/goldencoin", linkOpened(screen, screen.findViewById(R.id.iv_coins_add)));
        // Both ranking links use the leaderboard URL, with type week and sales.
        assertEquals(ServerUrls.leaderboardUrl + "?type=week", linkOpened(screen, screen.findViewById(R.id.ll_ranking_week)));
        assertEquals(ServerUrls.leaderboardUrl + "?type=sales", linkOpened(screen, screen.findViewById(R.id.iv_activity_ranking)));
        assertEquals("http://game.example/g2", linkOpened(screen, recent.getChildAt(1)));
        // The featured game is tapped through the view two levels above its title.
        assertEquals("http://game.example/g1", linkOpened(screen, (View) screen.findViewById(R.id.tv_game_title).getParent().getParent()));
    }

    @Test
    public void signedOutLoginPromptAndNoRankOrCoinsRequest() {
        // No signIn, so the screen opens signed out.
        screen = host("com.mivaro.community.logic.activity.GameCenterActivity", new Intent());
        idleUntil(() -> server.asked.contains("/vams-web/gamecenter/gameinfo/getMyGameByPage.do") && screen.findViewById(R.id.ll_recent_login).isShown()
                && screen.findViewById(R.id.tv_game_title) != null);
        // Half a second more lets any late request be sent before the test asserts that rank and
        // gold were never asked for.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("登录后开始畅玩游戏", text(R.id.tv_user_name));
        // Signed out, the day rank shows the "- -" placeholder.
        assertEquals("- -", text(R.id.tv_ranking_day));
        assertTrue(screen.findViewById(R.id.tv_not_login).isShown());
        assertEquals("Penalty Kings", text(R.id.tv_game_title));
        assertFalse(server.asked.contains("/vams-web/gamecenter/rank/getMyRanking.do"));
        assertFalse(server.asked.contains("/gold-web/getGold"));
        screen.findViewById(R.id.tv_not_login).performClick();
        // The login prompt starts the login activity, checked by class name.
        assertEquals("com.zalnera.module.login.activity.LoginActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // left_layout is the back control and finishes the screen.
        screen.findViewById(R.id.left_layout).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePopupIsAskedForOncePerDay() throws InterruptedException {
        popupPicture();
        signIn("alice");
        screen = host("com.mivaro.community.logic.activity.GameCenterActivity", new Intent());
        idleUntil(GameCenterFragmentTest::popupShown);
        // Cleared after the first visit, so only the second visit's requests are checked.
        server.asked.clear();
        screen = host("com.mivaro.community.logic.activity.GameCenterActivity", new Intent());
        // Waits until everything else on the second visit has loaded, so a popup request, if any,
        // would have been sent by then.
        idleUntil(() -> "120".equals(text(R.id.tv_coins_num)) && "12".equals(text(R.id.tv_ranking_day)) && screen.findViewById(R.id.iv_activity_ranking).isShown()
                && ((ViewGroup) screen.findViewById(R.id.ll_recommend_game)).getChildCount() == 3 && ((ViewGroup) screen.findViewById(R.id.ll_recent_game)).getChildCount() == 2);
        // Real time lets requests on background threads reach the server; idling then runs any
        // callbacks they posted.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(server.asked.contains("/vams-web/gamecenter/popup/get.do"));
    }

    @Test
    public void theRecentGamesAllEntryFollowsTheRecentListAlone() {
        // A long recommended list, which answers last.
        for (int i = 6; i < 6000; i++) {
            JsonObject game = server.store().games.get(0).deepCopy();
            game.addProperty("id", "g" + i);
            server.store().games.add(game);
        }
        signIn("alice");
        screen = host("com.mivaro.community.logic.activity.GameCenterActivity", new Intent());
        ViewGroup recent = screen.findViewById(R.id.ll_recent_game), recommended = screen.findViewById(R.id.ll_recommend_game);
        // The recent list holds 2 games and the recommended list shows 4 rows, however many games
        // the answer carries.
        idleUntil(() -> recent.getChildCount() == 2 && recommended.getChildCount() == 4);
        // The recent list's "all" entry stays hidden, even after the later, longer recommended
        // answer.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_recent_all).getVisibility());
    }

    @Test
    public void theBannerTurnsOnAfterATouchThatIsCancelled() {
        // A second banner gives the pager a page to turn to.
        JsonObject second = server.store().gameBanners.get(0).deepCopy();
        second.addProperty("id", "gb2");
        server.store().gameBanners.add(second);
        screen = host("com.mivaro.community.logic.activity.GameCenterActivity", new Intent());
        ViewGroup banner = screen.findViewById(R.id.view_banner);
        // The pager is the banner's first child.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 1);
        // obtain(downTime 0, eventTime 0, action, x 1, y 1, metaState 0): a press at (1,1), then a
        // cancel in place of a lift.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        int shown = pages.getCurrentItem();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Within four seconds the pager must have moved on exactly one page from where the
        // cancelled touch left it.
        assertEquals(shown + 1, pages.getCurrentItem());
    }
}
