/*
 * Drives the activity-topic list against the test API. Ten extra topics are added to the server's
 * store before the screen starts, so the list has more than one page to show.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.mivaro.ApiTestBase;
import com.mivaro.community.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ActivityActivityTest extends ApiTestBase {

    /** The activity topics, newest first, an ongoing one flagged; the end of the list asks for the next page; a tap opens the post. */
    @Test
    public void listsActivityTopicsPagesOnAndOpensThePost() {
        List<JsonObject> activities = server.store().activities;
        // Each copy of the second seed topic keeps its other fields but gets its own post id,
        // title and a start time that grows with i. Activity 1 is therefore the oldest and sorts
        // to the end.
        for (int i = 1; i <= 10; i++) {
            JsonObject a = activities.get(1).deepCopy();
            a.addProperty("post", "p" + i);
            a.addProperty("title", "Activity " + i);
            a.addProperty("start", "2023-01-" + (10 + i) + " 00:00");
            activities.add(a);
        }
        // host starts the screen by class name and gives the delayed first refresh time to begin.
        Activity page = host(ActivityActivity.class.getName(), new Intent().putExtra("title", "Activities"));
        RecyclerView list = page.findViewById(R.id.general_rv);
        idleUntil(() -> shownTexts(list, R.id.tv_activity_title).size() > 1);
        assertEquals(Arrays.asList("Predict the final", "Spring cup"), shownTexts(list, R.id.tv_activity_title).subList(0, 2));
        assertEquals("活动时间：2024-05-01 00:00-2099-06-01 00:00", shownTexts(list, R.id.tv_activity_date).get(0));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_activity_flag).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_activity_flag).getVisibility());
        // The two seed topics plus ten copies make twelve, and the first page brings ten of them.
        assertEquals(10, rows(list));

        // Scrolling far past the end reaches the last row, which asks for the next page; it adds
        // the remaining two.
        list.scrollBy(0, 100000);
        idleUntil(() -> rows(list) == 12);
        // A second scroll brings the newly added rows on screen so the last one can be read.
        list.scrollBy(0, 100000);
        List<String> shown = shownTexts(list, R.id.tv_activity_title);
        assertEquals("Activity 1", shown.get(shown.size() - 1));

        tapRow(list, R.id.tv_activity_title, "Activity 1");
        assertEquals("p1", started(page, PostsDetailActivity.class).getStringExtra(""));
    }
}
