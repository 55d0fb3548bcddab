/*
 * Robolectric tests of the my-circles screen against the test server from ApiTestBase. Each test
 * signs in or stays signed out, opens the activity through open, waits for the list to fill, and
 * checks both the rows and the follows kept in the server's store. The drag test needs its steps
 * in order: enter sort mode, drag the first row's handle just over one row height, then leave sort
 * mode so the new order is saved. touch and name work on the RecyclerView's laid-out child views,
 * so they need the rows to be on screen.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class CircleMyActivityTest extends ApiTestBase {
    /**
     * Idling the main looper for 200 ms after setup lets work posted during creation run before
     * the test reads any view.
     */
    private CircleMyActivity open(Intent intent) {
        CircleMyActivity a = Robolectric.buildActivity(CircleMyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return a;
    }

    /**
     * Down time and event time are the same instant. The event goes straight to the list, so the
     * list's own touch handling receives it as a gesture.
     */
    private static void touch(RecyclerView list, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Indexes laid-out child views rather than adapter positions, so row 0 is the topmost visible
     * row.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.circle_name_tv)).getText().toString();
    }

    @Test
    public void sortByDraggingThenUnfollow() {
        signIn("alice");
        CircleMyActivity a = open(new Intent());
        RecyclerView list = a.findViewById(R.id.general_rv);
        idleUntil(() -> list.getChildCount() > 1);
        assertEquals("Football Talk", name(list, 0));
        TextView sort = a.findViewById(R.id.right_btn);
        sort.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int h = list.getChildAt(0).getHeight();
        // x is 5 px inside the left edge of the first row's sort handle, and y is the middle of
        // that row.
        float x = list.getChildAt(0).findViewById(R.id.img_sort).getLeft() + 5, y = h / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Eleven moves of a tenth of a row each take the finger 1.1 row heights down. With h = 100
        // that is from y = 50 to y = 160, so the first two circles swap places. The 20 ms idles
        // let the drag callbacks run between moves.
        for (int k = 1; k <= 11; k++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + k * h / 10f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        touch(list, MotionEvent.ACTION_UP, x, y + 1.1f * h);
        assertEquals("Premier League", name(list, 0));
        // A second click leaves sort mode. Waiting for the button to show its label again means
        // the save has finished before follows is read.
        sort.performClick();
        idleUntil(() -> "排序".contentEquals(sort.getText()));
        // The stored order c2, c1 mirrors the swapped rows.
        assertEquals(Arrays.asList("c2", "c1"), server.store().user("alice").follows);

        // In the signed-in user's own list, unfollowing opens a popup window first, and the test
        // taps its confirm button by its text.
        list.getChildAt(0).findViewById(R.id.attention_layout2).performClick();
        withText(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView(), "确认").performClick();
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("c1"), server.store().user("alice").follows);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Football Talk", name(list, 0));
        // The result intent carries the isRefresh extra that the caller reads.
        assertEquals("refresh", shadowOf(a).getResultIntent().getStringExtra("isRefresh"));
    }

    @Test
    public void anotherUsersCirclesAreFollowedWithoutConfirm() {
        signIn("carol");
        // With the username extra, the list shows bob's circles while carol is the one signed in.
        CircleMyActivity a = open(new Intent().putExtra("username", "bob"));
        RecyclerView list = a.findViewById(R.id.general_rv);
        idleUntil(() -> list.getChildCount() > 1);
        list.getChildAt(0).findViewById(R.id.attention_layout2).performClick();
        idleUntil(() -> server.store().user("carol").follows.contains("c1"));
        // No popup appears, so following from another user's list skips the confirmation step.
        assertNull(shadowOf(a.getApplication()).getLatestPopupWindow());
        idleUntil(() -> "成功关注".equals(ShadowToast.getTextOfLatestToast()));
        // Following from bob's list leaves bob's own follows as they were, with c1 first.
        assertEquals("c1", server.store().user("bob").follows.get(0));
    }

    @Test
    public void signedOutIsRefusedWithTheReason() {
        // Without signIn the server refuses the request. runUntil waits for the refusal text to
        // appear as a toast, and no circle row is ever inflated.
        CircleMyActivity a = open(new Intent());
        runUntil(() -> "Please sign in".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(a.findViewById(R.id.circle_name_tv));
    }
}
