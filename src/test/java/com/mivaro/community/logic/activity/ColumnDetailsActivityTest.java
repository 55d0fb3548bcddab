/*
 * Drives the column list screen and a column's own post screen against the store behind `server`.
 * It first seeds extra columns and post ids, then hosts each activity and waits for rows to load.
 * It then checks titles, paging by scrolling and the intents that taps start. The intent started
 * by the "more" tap is kept and replayed to host the column screen, so the two halves of the first
 * test run in that order.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.sports.modulepublic.widget.TopBarView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ColumnDetailsActivityTest extends ApiTestBase {

    /**
     * The columns as cards of their newest posts, paged; a card opens its post, "more" opens the
     * column's own page, which lists its posts, pages on and opens one.
     */
    @Test
    public void listsColumnsAndAColumnsPostsPagesOnAndOpensThePosts() {
        List<JsonObject> columns = server.store().columns;
        for (int i = 1; i <= 10; i++) {
            // Each new column is a deep copy of the second seeded column, with ids col3 to col12.
            // With the two seeded columns that makes twelve, so the first page shows ten rows and
            // scrolling loads the last two.
            JsonObject c = columns.get(1).deepCopy();
            c.addProperty("id", "col" + (i + 2));
            c.addProperty("name", "Column " + i);
            columns.add(c);
        }
        // Seven more post ids go to the first column. This gives it enough posts that its own
        // screen must page before the oldest, "Post 1", can be reached.
        for (String p : new String[] {"p2", "p3", "p4", "p6", "p7", "p8", "p10"}) {
            columns.get(0).getAsJsonArray("posts").add(p);
        }
        Activity page = host(ColumnDetailsActivity.class.getName(), new Intent());
        RecyclerView cards = page.findViewById(R.id.general_rv);
        idleUntil(() -> !shownTexts(cards, R.id.tv_column_title).isEmpty());
        assertEquals("Tactics", shownTexts(cards, R.id.tv_column_title).get(0));
        assertEquals("Post 12", shownTexts(cards, R.id.tv_big).get(0));
        assertEquals(10, rows(cards));
        cards.getChildAt(0).findViewById(R.id.img_big).performClick();
        // The card image opens the post detail with the post id in the extra keyed by the empty
        // string.
        assertEquals("p12", started(page, PostsDetailActivity.class).getStringExtra(""));
        cards.getChildAt(0).findViewById(R.id.show_more_layout).performClick();
        Intent more = started(page, ColumnPostActivity.class);

        // The first scroll far past the end asks for the next page. The second scroll, after the
        // rows arrive, brings the new last rows into view so their titles can be read.
        cards.scrollBy(0, 100000);
        idleUntil(() -> rows(cards) == 12);
        cards.scrollBy(0, 100000);
        List<String> shown = shownTexts(cards, R.id.tv_column_title);
        assertEquals("Column 10", shown.get(shown.size() - 1));

        Activity column = host(ColumnPostActivity.class.getName(), more);
        RecyclerView posts = column.findViewById(R.id.general_rv);
        idleUntil(() -> !shownTexts(posts, R.id.posts_title_tv).isEmpty());
        assertEquals("Tactics", ((TopBarView) column.findViewById(R.id.layout_top_bar)).getTitleTxt().getText().toString());
        assertEquals("Post 12", shownTexts(posts, R.id.posts_title_tv).get(0));
        posts.scrollBy(0, 100000);
        idleUntil(() -> rows(posts) == 11);
        posts.scrollBy(0, 100000);
        shown = shownTexts(posts, R.id.posts_title_tv);
        assertEquals("Post 1", shown.get(shown.size() - 1));
        tapRow(posts, R.id.posts_title_tv, "Post 1");
        assertEquals("p1", started(column, PostsDetailActivity.class).getStringExtra(""));
    }

    @Test
    public void aColumnWithoutPostsTakesAnEmptyRow() {
        // The second column gets an empty posts array, so it takes a row that shows no title. That
        // gives two rows in all, yet only the first column's title appears.
        server.store().columns.get(1).add("posts", new JsonArray());
        Activity page = host(ColumnDetailsActivity.class.getName(), new Intent());
        RecyclerView cards = page.findViewById(R.id.general_rv);
        idleUntil(() -> rows(cards) == 2);
        assertEquals(Arrays.asList("Tactics"), shownTexts(cards, R.id.tv_column_title));
    }
}
