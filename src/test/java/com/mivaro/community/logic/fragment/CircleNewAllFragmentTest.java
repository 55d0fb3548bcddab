/*
 * Opens the home screen with the circle tab first and checks the circle page. With alice signed
 * in, it checks her two followed circles, a circle in the linear section and a typed list, and
 * that the my-attention button opens CircleMyActivity. It then checks a type popup whose third
 * entry filters the list to show Coaches Hall under Elite, which opens circle c5. Signed out, the
 * page still lists circles but hides the personal section.
 */
package com.mivaro.community.logic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.community.logic.activity.CircleDetailActivity;
import com.mivaro.community.logic.activity.CircleMyActivity;
import com.mivaro.community.logic.activity.MainCommunityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** 50dp taller than the default screen: the tab bar keeps the status bar's height above it; the list still shows three rows (the Elite section lies below). */
@Config(qualifiers = "w320dp-h520dp")
public class CircleNewAllFragmentTest extends ApiTestBase {
    /** The home screen with the circle tab first: the recommended tab is switched off on the stand-in. */
    private MainCommunityActivity circleTab() {
        // The tab entry is changed before the activity is built, so the first tab answer already
        // carries it.
        server.store().tabs.get(0).addProperty("status", "1");
        MainCommunityActivity a = Robolectric.buildActivity(MainCommunityActivity.class, homeIntent()).setup().get();
        idleUntil(() -> a.findViewById(R.id.title_view) != null);
        return a;
    }

    @Test
    public void myHotAndTypedCircles() {
        signIn("alice");
        MainCommunityActivity a = circleTab();
        RecyclerView list = a.findViewById(R.id.general_rv);
        // eventually retries the whole block until every assertion passes, since the three
        // sections load independently.
        eventually(() -> {
            assertEquals(2, ((ViewGroup) a.findViewById(R.id.circle_list_ll)).getChildCount());
            assertNotNull(withText(a.findViewById(R.id.circle_linear), "Streetball"));
            assertNotNull(withText(list, "Basketball"));
        });
        // Before a type is chosen, Coaches Hall is absent; seeing it later shows that the filter
        // changed the list.
        assertNull(withText(list, "Coaches Hall"));
        a.findViewById(R.id.my_attention_btn).performClick();
        started(a, CircleMyActivity.class);

        a.findViewById(R.id.search_circle_type).performClick();
        View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        GridView types = (GridView) ((ViewGroup) pop.findViewById(R.id.circle_type_linear)).getChildAt(0);
        assertEquals(3, types.getAdapter().getCount());
        // Picks the third type by position and id; no row view is needed to trigger the item
        // click.
        types.performItemClick(null, 2, 2);
        idleUntil(() -> withText(list, "Coaches Hall") != null);
        assertNotNull(withText(list, "Elite"));

        ((View) withText(list, "Coaches Hall").getParent()).performClick();
        assertEquals("c5", started(a, CircleDetailActivity.class).getStringExtra(""));
    }

    @Test
    public void signedOutSeesNoCirclesOfTheirOwn() {
        MainCommunityActivity a = circleTab();
        eventually(() -> assertNotNull(withText(a.findViewById(R.id.circle_linear), "Football Talk")));
        assertEquals(View.GONE, a.findViewById(R.id.my_case_layout).getVisibility());
    }
}
