/*
 * Sends tip-offs through the BrokeNewsActivity editor against the test API, starting it by class
 * name as the host does. type fills the rich editor's text field, and send taps the top bar's
 * right button. The tests cover a send with two picked images, a second tap while the first send
 * runs, and text past the 140-character limit.
 */
package com.mivaro.community.logic.activity;

import static com.mivaro.community.logic.activity.PostsPublishActivityTest.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.community.view.xrichtext.RichTextEditor;
import com.mivaro.server.ApiStore;
import com.mivaro.sports.modulepublic.widget.TopBarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class BrokeNewsActivityTest extends ApiTestBase {

    private static void type(Activity screen, String text) {
        android.widget.EditText edit = ((RichTextEditor) screen.findViewById(R.id.posts_content_et)).getContentView();
        edit.setText(text);
        // The cursor is put at the end, as typing would leave it.
        edit.setSelection(text.length());
    }

    private static void send(Activity screen) {
        ((TopBarView) screen.findViewById(R.id.layout_top_bar)).getRightBtn().performClick();
    }

    @Test
    public void sendsAnAnonymousTipOffWithTextAndImages() throws IOException {
        signIn("bob");
        Activity screen = host("com.mivaro.community.logic.activity.BrokeNewsActivity", new Intent());
        type(screen, "The keeper is moving to Spain");
        screen.findViewById(R.id.posts_pict_rl).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // The picker is started with a cap of six photos.
        assertEquals(6, picker.getIntExtra("MAX_COUNT", 0));
        // The picker's answer is fed back as an activity result holding two file paths.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Arrays.asList(file("tip1"), file("tip2")))));
        send(screen);
        // The screen finishes only after the tip-off is accepted.
        idleUntil(screen::isFinishing);
        assertEquals("爆料成功", ShadowToast.getTextOfLatestToast());
        ApiStore.Post tip = server.store().disclosures.get(0);
        // The stored tip's id comes back to the caller as the postID result extra.
        assertEquals(tip.id, shadowOf(screen).getResultIntent().getStringExtra("postID"));
        // The stored content starts with the typed text followed directly by a brace, so the
        // screen appends a brace-opened part after the text.
        assertTrue(tip.content.startsWith("The keeper is moving to Spain{"));
        // Both images end up in the comma-separated imgs field.
        assertEquals(2, tip.imgs.split(",").length);
    }

    @Test
    public void aSecondTapWhileSendingIsRefused() {
        signIn("bob");
        Activity screen = host("com.mivaro.community.logic.activity.BrokeNewsActivity", new Intent());
        type(screen, "The keeper is moving to Spain");
        send(screen);
        // The second tap comes before the first answer is handled, so it is refused with a toast.
        send(screen);
        assertEquals("后台数据提交中,请您稍后", ShadowToast.getTextOfLatestToast());
        idleUntil(screen::isFinishing);
        // Only the first send reached the server.
        assertEquals(1, server.store().disclosures.size());
    }

    @Test
    public void textOverTheLimitIsRefused() {
        signIn("bob");
        Activity screen = host("com.mivaro.community.logic.activity.BrokeNewsActivity", new Intent());
        // 141 characters, one over the limit.
        type(screen, new String(new char[141]).replace('\0', 'x'));
        // The counter shows what is left: 140 − 141 = −1.
        assertEquals("-1", ((android.widget.TextView) screen.findViewById(R.id.posts_content_out_tv)).getText().toString());
        send(screen);
        assertEquals("内容上限140字", ShadowToast.getTextOfLatestToast());
        // A second of looper time gives any send room to happen. The screen stays open and the
        // store stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(screen.isFinishing());
        assertTrue(server.store().disclosures.isEmpty());
    }
}
