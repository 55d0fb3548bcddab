/*
 * Opens the home screen with only the discovery tab (type "7") left in the store's tab list, and
 * checks the sections the page fills from the server. These are the banner, labels, marquee, text
 * list, quiz, recommendation, game and activity icon. Each tappable part is clicked through
 * linkOpened to check the URL it routes to. Another test edits the stored marquee and advances ten
 * seconds of looper time to show the marquee is requested again. A third removes banner and block
 * data before opening and expects a hidden banner, a no-data button and no quiz item.
 */
package com.mivaro.community.logic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.community.logic.activity.MainCommunityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The discovery tab of the home screen. */
@Config(qualifiers = "h2000dp")
public class DiscoveryFragmentTest extends ApiTestBase {
    /**
     * Set only by openDiscovery; text() and every test read it, so openDiscovery must run first.
     */
    private MainCommunityActivity home;

    private void openDiscovery() {
        // Removing every other tab before the activity is built makes discovery the only, and
        // therefore first, tab.
        server.store().tabs.removeIf(t -> !"7".equals(t.get("type").getAsString()));
        home = Robolectric.buildActivity(MainCommunityActivity.class, homeIntent()).setup().get();
        runUntil(() -> home.findViewById(R.id.view_marquee) != null);
    }

    /**
     * Several sections reuse ids such as tv_title, so the child is searched within the given
     * section rather than across the whole window.
     */
    private TextView text(int parent, int id) {
        return home.findViewById(parent).findViewById(id);
    }

    @Test
    public void bannerLabelsMarqueeBlocksAndActivityIconRouteTheirLinks() {
        openDiscovery();
        ViewGroup labels = home.findViewById(R.id.ll_lable);
        eventually(() -> {
            assertEquals("Cup draw", text(R.id.view_banner, R.id.tv_title).getText().toString());
            assertEquals(2, labels.getChildCount());
            assertEquals("Shop", ((TextView) labels.getChildAt(1).findViewById(R.id.tv_lable_item)).getText().toString());
            assertEquals("Bought", ((TextView) ((ViewGroup) home.findViewById(R.id.view_marquee)).getChildAt(0)).getText().toString());
            assertEquals("Scarf", text(R.id.ll_text_list, R.id.tv_title).getText().toString());
            assertEquals("1280", text(R.id.ll_quiz_item, R.id.tv_joinNum).getText().toString());
            assertEquals("Featured", text(R.id.ll_recommend_item, R.id.tv_module_title).getText().toString());
            assertEquals("Dunk Master", text(R.id.rv_game, R.id.tv_title).getText().toString());
            assertTrue(home.findViewById(R.id.iv_discoverty_icon).isShown());
        });

        // linkOpened clicks the view and returns the URL it led to; each section carries its own
        // link in the server data.
        assertEquals("http://disc.example/1", linkOpened(home, home.findViewById(R.id.banner_image)));
        assertEquals("http://disc.example/shop", linkOpened(home, labels.getChildAt(1)));
        assertEquals("http://shop.example/1", linkOpened(home, home.findViewById(R.id.ll_marquee)));
        assertEquals("http://quiz.example/final", linkOpened(home, home.findViewById(R.id.ll_quiz_item)));
        assertEquals("http://game.example/g2", linkOpened(home, home.findViewById(R.id.ll_game_item)));
        assertEquals("http://act.example/1", linkOpened(home, home.findViewById(R.id.iv_discoverty_icon)));
    }

    @Test
    public void marqueeIsAskedAgainEveryTenSeconds() {
        openDiscovery();
        TextView marquee = (TextView) ((ViewGroup) home.findViewById(R.id.view_marquee)).getChildAt(0);
        idleUntil(() -> "Bought".contentEquals(marquee.getText()));
        // The stored answer is edited in place, so the next marquee request returns the new title.
        server.store().discovery.getAsJsonArray("marquee").get(0).getAsJsonObject().addProperty("title", "Sold out");
        // Ten seconds of main-looper time fires the repeated marquee request; idleUntil then waits
        // for its answer to reach the view.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        idleUntil(() -> "Sold out".contentEquals(marquee.getText()));
    }

    @Test
    public void anEmptyBannerAnswerHidesTheBannerAndAFailedBlockAnswerShowsTheFailure() {
        // The stored data is changed before openDiscovery, so the first requests already see one
        // banner fewer and no blocks entry.
        server.store().discovery.getAsJsonArray("banners").remove(0);
        server.store().discovery.remove("blocks");
        openDiscovery();
        // The no-data button is looked up inside pull_lo, and both conditions are awaited together
        // because the two answers arrive separately.
        idleUntil(() -> home.findViewById(R.id.pull_lo).findViewById(R.id.no_data_btn) != null && home.findViewById(R.id.view_banner).getVisibility() == View.GONE);
        assertNull(home.findViewById(R.id.ll_quiz_item));
    }
}
