/*
 * Tests of the community home screen. launch builds the activity and keeps its TabLayout, and each
 * test waits for the tab request to the test server before checking anything. The tabs shown must
 * be the server tabs whose status is "0", in the server's order. They are backed by a
 * FragmentPagerAdapter whose first page is a RecommendFragment. Other tests cover title colours
 * taken from the intent or from the module's defaults, recreation keeping a single
 * CommunityMainFragment, the no-data view with its refresh, and a notice post that opens its link
 * and records a click.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.community.logic.fragment.CommunityMainFragment;
import com.mivaro.community.logic.fragment.RecommendFragment;
import com.mivaro.server.ApiStore;
import com.mivaro.sports.modulepublic.widget.NoDataView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The home screen, with the seed's tabs. */
public class MainCommunityActivityTest extends ApiTestBase {
    /**
     * Set by launch. Every test except the recreation test reads it.
     */
    private MainCommunityActivity home;
    private TabLayout tabs;

    private void launch() {
        launch(homeIntent());
    }

    private void launch(Intent intent) {
        home = Robolectric.buildActivity(MainCommunityActivity.class, intent).setup().get();
        tabs = home.findViewById(R.id.tab_layout);
    }

    /** The tabs the stand-in enables, in its order, Recommended first and shown; a tap switches the page and the title colours. */
    @Test
    public void buildsTheTabsTheStandInEnablesAndSwitchesOnATap() {
        launch();
        idleUntil(() -> tabs.getTabCount() > 0);
        List<String> enabled = new ArrayList<>();
        for (JsonObject t : server.store().tabs) {
            // A tab with status "0" is expected to be shown. Any other status leaves it out.
            if ("0".equals(t.get("status").getAsString())) {
                enabled.add(t.get("name").getAsString());
            }
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(enabled, shown);
        assertEquals("Recommended", shown.get(0));
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter()).getItem(0) instanceof RecommendFragment);

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // The condition is already true, so idleUntil only drains pending main-looper work such as
        // the page change and the colour update.
        idleUntil(() -> true);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        // After the tap, the selected tab's text is #FF0000 and the previously selected first
        // tab's text is #333333.
        assertEquals(Color.parseColor("#FF0000"), tabText(2).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), tabText(0).getCurrentTextColor());
    }

    /** A recreated home screen, as after a rotation, keeps the one community page it restored. */
    @Test
    public void aRecreatedHomeKeepsOneCommunityPage() {
        ActivityController<MainCommunityActivity> screen = Robolectric.buildActivity(MainCommunityActivity.class, homeIntent()).setup();
        // Counting CommunityMainFragment instances after recreate shows whether the restored page
        // was reused rather than joined by a new one.
        screen.recreate();
        int pages = 0;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityMainFragment) pages++;
        }
        assertEquals(1, pages);
    }

    /** A host that passes no title colours still gets its tabs, in the module's own colours. */
    @Test
    public void withoutTitleColoursTheTabsStillShow() {
        // This intent carries no title colour extras, only isSignShow set to false.
        launch(new Intent(RuntimeEnvironment.getApplication(), MainCommunityActivity.class).putExtra("isSignShow", false));
        idleUntil(() -> tabs.getTabCount() == 5);
        // With no colours passed, the selected tab uses circle_common_30 and an unselected tab
        // uses circle_common_99. After tapping the second tab, that tab takes circle_common_30.
        assertEquals(home.getResources().getColor(R.color.circle_common_30), tabText(0).getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.circle_common_99), tabText(1).getCurrentTextColor());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        idleUntil(() -> true);
        assertEquals(home.getResources().getColor(R.color.circle_common_30), tabText(1).getCurrentTextColor());
    }

    /** A failed answer, then an empty one, show the no-data view; its refresh asks again. */
    @Test
    public void failedOrEmptyAnswerShowsTheNoDataViewWhoseRefreshAsksAgain() {
        // Port 1 on loopback refuses connections, so the first tab request fails and the no-data
        // view appears.
        pointLinksAt("http://127.0.0.1:1");
        launch();
        NoDataView noData = home.findViewById(R.id.view_no_data);
        idleUntil(() -> noData.getVisibility() == View.VISIBLE);

        pointLinksAt(server.url());
        List<JsonObject> all = new ArrayList<>(server.store().tabs);
        server.store().tabs.clear();
        noData.getRefrushBtn().performClick();
        // The refresh hides the view at once, before the new request is answered.
        assertEquals(View.GONE, noData.getVisibility());
        idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        // The empty answer builds no tabs and brings the no-data view back.
        assertEquals(0, tabs.getTabCount());

        // With the five tabs restored, a second refresh builds them and the view is hidden again.
        server.store().tabs.addAll(all);
        noData.getRefrushBtn().performClick();
        idleUntil(() -> tabs.getTabCount() == 5);
        assertEquals(View.GONE, noData.getVisibility());
    }

    /** A notice post in the elite hall's feed. */
    @Test
    public void aNoticePostOpensItsLinkAndCountsTheClick() {
        // p23 is changed in the store before launch, so the feed's first request already returns
        // the changed fields.
        ApiStore.Post notice = server.store().post("p23");
        notice.specialType = "4";
        notice.noticeUrl = "http://notice.example/p23";
        launch();
        idleUntil(() -> tabs.getTabCount() == 5);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The feed is found in the view of the fragment the adapter gives for position 3, the
        // fourth tab.
        RecyclerView feed = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.general_rv);
        idleUntil(() -> shownTexts(feed, R.id.posts_title_tv).contains("Post 23"));

        tapRow(feed, R.id.posts_title_tv, "Post 23");
        // The tap starts an ACTION_VIEW intent for the notice URL instead of a post detail screen.
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://notice.example/p23", link.getDataString());
        // The click is recorded on the server after the link opens, so the test waits for it and
        // then expects a count of exactly one.
        idleUntil(() -> server.store().clicks.containsKey("p23"));
        assertEquals(1, (int) server.store().clicks.get("p23"));
    }

    /**
     * Each tab needs a custom view that contains tab_text.
     */
    private TextView tabText(int i) {
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
    }
}
