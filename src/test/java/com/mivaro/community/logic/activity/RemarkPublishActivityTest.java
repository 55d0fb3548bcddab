/*
 * Drives the comment flow across two screens. The post detail starts the publish screen for a
 * result, and the test builds that screen from the requested intent. It may feed in photos through
 * a faked picker answer, then types text and presses send, and hands the publish result back to
 * the detail by hand. The tests check the detail's refreshed first comment and comment count, and
 * the remarks stored on the test server. They also cover a missing photo file and client- and
 * server-side refusals. open, texts and commentSheet are borrowed from PostsDetailActivityTest;
 * signIn, server and idleUntil are inherited from ApiTestBase.
 */
package com.mivaro.community.logic.activity;

import static com.mivaro.community.logic.activity.PostsDetailActivityTest.commentSheet;
import static com.mivaro.community.logic.activity.PostsDetailActivityTest.open;
import static com.mivaro.community.logic.activity.PostsDetailActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.community.view.xrichtext.RichTextEditor;
import com.mivaro.server.ApiStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A very tall screen lays out more rows at once; findViewHolderForAdapterPosition returns null for
 * rows that are not laid out, so firstComment would stay empty.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class RemarkPublishActivityTest extends ApiTestBase {

    /** Writes text in the publish screen the detail asked for and sends it; answers the detail with its result. */
    private RemarkPublishActivity publish(PostsDetailActivity detail, String text, List<String> photos, boolean sent) {
        // The detail must already have started the publish screen for a result; otherwise this
        // returns null and the next line fails.
        IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(RemarkPublishActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Building from the requested intent carries over whatever extras the detail set for the
        // publish screen.
        RemarkPublishActivity screen = Robolectric.buildActivity(RemarkPublishActivity.class, asked.intent).setup().get();
        if (photos != null) {
            screen.findViewById(R.id.remark_pict_rl).performClick();
            IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
            // The photo entry must start the picker with request code 233; the faked answer
            // returns the paths under SELECTED_PHOTOS, as the screen reads them.
            assertEquals(233, picker.requestCode);
            shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(photos)));
        }
        ((RichTextEditor) screen.findViewById(R.id.remark_content_et)).getContentView().setText(text);
        // With sent false the caller expects a refusal, so the screen is returned still open for
        // toast checks or another press.
        screen.findViewById(R.id.right_btn).performClick();
        if (sent) {
            // Sending is asynchronous; the screen finishing is the sign that it accepted the
            // answer and set its result.
            idleUntil(screen::isFinishing);
            // Forwarding the result by hand replays what the framework would do on return, so the
            // detail's result handling runs and reloads its comments.
            shadowOf(detail).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        return screen;
    }

    /**
     * Adapter position 1 is treated as the newest comment. While that row is not bound, an empty
     * list comes back, so the idleUntil callers simply keep polling.
     */
    private static List<String> firstComment(Activity detail) {
        RecyclerView rv = detail.findViewById(R.id.general_rv);
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(1);
        return first == null ? new ArrayList<>() : texts(first.itemView);
    }

    @Test
    public void commentsAndRepliesWithTextAndImages() throws Exception {
        signIn("alice");
        PostsDetailActivity detail = open(PostsDetailActivity.class, "p25", "c1");
        // Remarks are appended to the store, so new ones are found by index from this count.
        int before = server.store().remarks.size();

        detail.findViewById(R.id.remark_edt).performClick();
        publish(detail, "Great match today", null, true);
        idleUntil(() -> firstComment(detail).contains("Great match today"));
        // The counter shows 4 once the first new comment is in.
        assertEquals("4", ((android.widget.TextView) detail.findViewById(R.id.comment_num)).getText().toString());

        File photo = File.createTempFile("photo", ".png");
        // Three arbitrary bytes are enough, because only the stored upload URL is checked, never
        // the image itself.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        detail.findViewById(R.id.remark_edt).performClick();
        publish(detail, "Look at this", Arrays.asList(photo.getPath()), true);
        idleUntil(() -> firstComment(detail).contains("Look at this"));

        // The reply started from this comment's sheet is stored with parent r2, as checked below.
        commentSheet(detail, 4).findViewById(R.id.op_reply_rl).performClick();
        publish(detail, "Thanks Carol", null, true);
        idleUntil(() -> firstComment(detail).contains("Thanks Carol"));

        List<ApiStore.Remark> all = server.store().remarks;
        assertEquals(before + 3, all.size());
        // Remarks are stored in send order: the text comment is at before, the photo comment at
        // before + 1 and the reply at before + 2.
        ApiStore.Remark withPhoto = all.get(before + 1), reply = all.get(before + 2);
        assertEquals("alice", withPhoto.user);
        // The stored content is the remark's uuids value followed by the typed text.
        assertEquals(withPhoto.uuids + "Look at this", withPhoto.content);
        assertTrue(withPhoto.imgs.startsWith(server.url() + "/files/"));
        assertEquals("r2", reply.parent);
    }

    @Test
    public void aMissingPhotoIsReportedAndTheCommentCanBeSentAgain() {
        signIn("alice");
        PostsDetailActivity detail = open(PostsDetailActivity.class, "p25", "c1");
        detail.findViewById(R.id.remark_edt).performClick();
        RemarkPublishActivity screen = publish(detail, "Look at this", Arrays.asList("/no/such/photo.png"), false);
        // The picker accepted a path that does not exist, so pressing send shows the missing-image
        // toast and the screen stays open.
        idleUntil(() -> "图片不存在，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast record makes the second wait prove that a new toast was shown, not
        // that the first one was seen again.
        ShadowToast.reset();
        screen.findViewById(R.id.right_btn).performClick();
        idleUntil(() -> "图片不存在，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tooShortOrBannedCommentsAreRefusedWithTheirMessage() {
        signIn("bob");
        PostsDetailActivity detail = open(PostsDetailActivity.class, "p25", "c1");
        int before = server.store().remarks.size();
        detail.findViewById(R.id.remark_edt).performClick();
        RemarkPublishActivity screen = publish(detail, "abc", null, false);
        // The five-character minimum is checked before any request, so the toast is present right
        // after the click with no waiting.
        assertEquals("内容至少5个字符，不要浪费展示你才华的机会", ShadowToast.getTextOfLatestToast());

        ((RichTextEditor) screen.findViewById(R.id.remark_content_et)).getContentView().setText("Still here to talk");
        screen.findViewById(R.id.right_btn).performClick();
        // Text long enough to pass the local check reaches the server, which refuses bob in this
        // circle; its message is shown as a toast.
        idleUntil(() -> "You are banned in this circle".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The refused comment is neither stored nor finishes the screen.
        assertEquals(before, server.store().remarks.size());
    }
}
