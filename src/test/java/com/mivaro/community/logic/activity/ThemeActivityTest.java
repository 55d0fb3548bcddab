/*
 * Checks the theme list screen. The test first adds ten copies of the first seeded theme, each
 * with its own post and title, so the list runs past one page. It then checks the header and the
 * rows, scrolls to the end to load the next page, and taps rows to check the post id handed to the
 * detail screen. A second test sends the first load to an address that does not serve the API,
 * then points links back at the server and shows that the no-data view's refresh brings the list
 * back.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.ApiTestBase;
import com.mivaro.community.R;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class ThemeActivityTest extends ApiTestBase {

    /** The first theme heads the page, the rest are rows; the end of the list asks for the next page; a tap opens the post. */
    @Test
    public void listsThemesPagesOnAndOpensThePost() {
        List<JsonObject> themes = server.store().themes;
        for (int i = 1; i <= 10; i++) {
            // deepCopy keeps the added themes from sharing one JsonObject, so each can carry its
            // own post and title.
            JsonObject t = themes.get(0).deepCopy();
            t.addProperty("post", "p" + i);
            t.addProperty("title", "Theme " + i);
            themes.add(t);
        }
        Activity page = host(ThemeActivity.class.getName(), new Intent().putExtra("title", "Themes"));
        RecyclerView list = page.findViewById(R.id.general_rv);
        idleUntil(() -> shownTexts(list, R.id.tv_title).size() > 1);
        assertEquals(Arrays.asList("Derby week", "Striker debate"), shownTexts(list, R.id.tv_title).subList(0, 2));
        assertEquals("120人参与了互动", ((TextView) list.getChildAt(0).findViewById(R.id.tv_scanTotal)).getText().toString());
        // The first page holds ten themes: one heads the page and nine are rows, giving 1 + 9.
        assertEquals(1 + 9, rows(list));
        tapRow(list, R.id.tv_title, "Derby week");
        // The detail screen receives the post id under the empty extra key.
        assertEquals("p5", started(page, PostsDetailActivity.class).getStringExtra(""));

        // One very large scroll reaches the end of the list, which asks for the next page; the
        // last two themes arrive, giving 1 + 11.
        list.scrollBy(0, 100000);
        idleUntil(() -> rows(list) == 1 + 11);
        // A second scroll brings the newly appended rows on screen so that shownTexts can see the
        // last title.
        list.scrollBy(0, 100000);
        List<String> shown = shownTexts(list, R.id.tv_title);
        assertEquals("Theme 10", shown.get(shown.size() - 1));

        tapRow(list, R.id.tv_title, "Theme 10");
        assertEquals("p10", started(page, PostsDetailActivity.class).getStringExtra(""));
    }

    /** A failed answer puts the no-data view in place of the list; its refresh asks again. */
    @Test
    public void failedAnswerShowsTheNoDataViewWhoseRefreshAsksAgain() {
        // Nothing serves the API at this address, so the first load fails.
        pointLinksAt("http://127.0.0.1:1");
        Activity page = host(ThemeActivity.class.getName(), new Intent());
        View screen = page.getWindow().getDecorView();
        idleUntil(() -> noData(screen) != null);
        assertEquals(page.getString(R.string.load_fail_tips), noData(screen));

        pointLinksAt(server.url());
        screen.findViewById(R.id.no_data_btn).performClick();
        // Advances main-looper time by two seconds so that work the refresh posts with a delay can
        // run before the wait on the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = page.findViewById(R.id.general_rv);
        idleUntil(() -> shownTexts(list, R.id.tv_title).size() > 1);
        assertNull(noData(screen));
    }
}
