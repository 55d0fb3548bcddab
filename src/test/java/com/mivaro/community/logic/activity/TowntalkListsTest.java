package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The two activity-topic lists a host may start: all topics, and the topic chooser. */
public class TowntalkListsTest extends ApiTestBase {
    private void listsTopicsAndOpensOne(Class<? extends Activity> screen, String title) {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        assertEquals(title, ((TextView) a.findViewById(R.id.title_txt)).getText());
        RecyclerView list = a.findViewById(R.id.general_rv);
        runUntil(() -> list.getChildCount() == 2);
        assertEquals("Predict the final", ((TextView) list.getChildAt(0).findViewById(R.id.towntalk_title)).getText());
        assertNotNull(withText(list, "2024-03-01 00:00-2024-04-01 00:00"));
        list.getChildAt(0).performClick();
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(PostsDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("p13", post.getStringExtra(""));
    }

    @Test
    public void allTopics() {
        listsTopicsAndOpensOne(CircleAllTowntalkActivity.class, "全部话题");
    }

    @Test
    public void chooseATopic() {
        listsTopicsAndOpensOne(TowntalkSelectActivity.class, "选择话题");
    }
}
