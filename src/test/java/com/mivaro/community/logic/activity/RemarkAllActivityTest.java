/*
 * Builds the all-remarks screen under Robolectric with post id p25 under the empty extra key, then
 * checks that its list adapter holds no items and that clicking its back layout finishes the
 * activity.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RemarkAllActivityTest extends ApiTestBase {

    /** Nothing starts this screen and its loadRemarks is empty in the first commit: it opens on an empty list. */
    @Test
    public void opensOnAnEmptyListAndClosesFromItsBackButton() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RemarkAllActivity.class).putExtra("", "p25");
        // setup() runs create, start and resume, so the RecyclerView and its adapter exist before
        // the item count is read.
        RemarkAllActivity a = Robolectric.buildActivity(RemarkAllActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.general_rv);
        assertEquals(0, list.getAdapter().getItemCount());
        a.findViewById(R.id.left_layout).performClick();
        // Only shows that finish was called; it does not check what the activity passes back or
        // shows afterwards.
        assertTrue(a.isFinishing());
    }
}
