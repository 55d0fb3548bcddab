/*
 * Exercises the all-circles screen: a type menu on the left and a paged circle list for the chosen
 * type, with a follow button on each row, all fed by the test API. The second test stops the
 * server before opening the screen, so every request fails.
 */
package com.mivaro.community.logic.activity;

import static com.mivaro.community.logic.activity.PostsPublishActivityTest.open;
import static com.mivaro.community.logic.activity.PostsPublishActivityTest.pause;
import static com.mivaro.community.logic.activity.PostsPublishActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.server.ApiStore;

import org.junit.Test;

import java.time.Duration;

public class AllCirclesActivityTest extends ApiTestBase {

    @Test
    public void browsesTypesPagesTheirCirclesAndFollowsOne() {
        signIn("alice");
        // 22 circles of type t2 join those already in the store. The type's list holds 20 rows on
        // the first page and 24 after one more, so two were there before.
        for (int i = 0; i < 22; i++) {
            ApiStore.Circle c = new ApiStore.Circle();
            c.id = "x" + i;
            c.type = "t2";
            c.name = "Court " + i;
            server.store().circles.add(c);
        }
        AllCirclesActivity screen = open(AllCirclesActivity.class, new Intent());
        RecyclerView menu = screen.findViewById(R.id.recycler_left_menu);
        row(menu, "Elite");
        // The menu lists three circle types.
        assertEquals(3, menu.getAdapter().getItemCount());
        row(screen.findViewById(R.id.general_rv), "Premier League");
        pause();
        row(menu, "Basketball").performClick();
        // Gives the list looper time to refresh for the newly picked type.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView list = screen.findViewById(R.id.general_rv);
        row(list, "Streetball");
        assertEquals(20, rows(list));
        PtrFrameLayout pull = screen.findViewById(R.id.pull_lo);
        // Tapping the footer asks for the next page.
        loadMore(pull);
        idleUntil(() -> rows(list) == 24);
        row(list, "Streetball").findViewById(R.id.attention_layout2).performClick();
        // Streetball is circle c3. The follow is checked in the store, where alice already follows
        // two other circles, making three.
        idleUntil(() -> server.store().user("alice").follows.contains("c3"));
        assertEquals(3, server.store().user("alice").follows.size());
        ImageView icon = row(list, "Streetball").findViewById(R.id.attention_icon);
        // The icon swaps to the followed drawable only after the answer arrives, hence the wait.
        idleUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.added_attention_icon);
    }

    @Test
    public void aFailedAnswerShowsTheLoadFailView() {
        server.stop();
        AllCirclesActivity screen = open(AllCirclesActivity.class, new Intent());
        idleUntil(() -> screen.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE);
        // On failure the data layout is hidden while the load-fail view shows.
        assertEquals(View.GONE, screen.findViewById(R.id.data_layout).getVisibility());
    }
}
