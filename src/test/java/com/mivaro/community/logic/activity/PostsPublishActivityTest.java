/*
 * Drives the post composer from launch to the store. Each test opens `PostsPublishActivity` as the
 * feed or a topic screen starts it. It feeds back the results of the screens the composer starts
 * (circle chooser, photo picker, vote editor) through `receiveResult`, then types and sends.
 * Finally it checks the post the store holds and the result the screen returned. Helpers find list
 * rows by visible text, copy intents through a `Parcel`, write small temp files for the picker,
 * and step the main looper clock past the click guard. Video tests share the `VideoUploadUtil`
 * singleton, so they reset its listener or upload before starting.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gong.photoPicker.PhotoPickerActivity;
import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.community.view.xrichtext.RichTextEditor;
import com.mivaro.server.ApiStore;
import com.mivaro.sports.modulepublic.widget.TopBarView;
import com.mivaro.uploadvideo.utils.VideoUploadUtil;
import com.pp.sports.utils.ClickUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class PostsPublishActivityTest extends ApiTestBase {

    /**
     * Hosts the activity by class name through the base class and casts it to the requested type.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return type.cast(host(type.getName(), intent));
    }

    /** As the recommended feed's publish button starts it. */
    private static PostsPublishActivity fromFeed() {
        // `canChooseCircle` is the only extra, so no circle is preset; the refusal test relies on
        // this to meet the "no circle" toast first.
        return open(PostsPublishActivity.class, new Intent().putExtra("canChooseCircle", true));
    }

    /** Lets ClickUtils' double-tap guard pass the next tap (its last tap may come from another test's clock). */
    static void pause() {
        ClickUtils.isFastDoubleClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The list row holding a view with this text, once it is shown (a list's first refresh is posted with a delay). */
    static View row(RecyclerView list, String text) {
        // A one-element array lets the lambda hand back its hit. The last matching child wins, and
        // `runUntil` repeats the scan until one is found.
        View[] found = new View[1];
        runUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (has(list.getChildAt(i), text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        // The loop condition also checks the type, so a view that is not a group ends the
        // recursion.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Picks the circle in the chooser the screen opens, under the given type. */
    private static void chooseCircle(Activity screen, String type, String circle) {
        screen.findViewById(R.id.choose_circle_layout).performClick();
        // The chooser is hosted from the intent the composer started, and its result goes back
        // through `receiveResult` with that same intent.
        Intent choose = shadowOf(screen).getNextStartedActivity();
        AllCirclesActivity chooser = open(AllCirclesActivity.class, choose);
        View menu = row(chooser.findViewById(R.id.recycler_left_menu), type);
        // The menu tap passes the click guard only after `pause`; the 200 ms afterwards lets the
        // circle list load that type's circles.
        pause();
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        row(chooser.findViewById(R.id.general_rv), circle).performClick();
        // Picking a circle finishes the chooser, and its result code and intent are handed on.
        assertTrue(chooser.isFinishing());
        shadowOf(screen).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private static void type(Activity screen, String text) {
        ((RichTextEditor) screen.findViewById(R.id.posts_content_et)).getContentView().setText(text);
    }

    private static void send(Activity screen) {
        ((TopBarView) screen.findViewById(R.id.layout_top_bar)).getRightBtn().performClick();
    }

    /**
     * A publish appends to the store's post list, so the newest post is the last one.
     */
    private ApiStore.Post last() {
        return server.store().posts.get(server.store().posts.size() - 1);
    }

    /** An intent as the system hands it over: its extras marshalled, not shared. */
    static Intent across(Intent intent) {
        // Writing the intent and reading it back gives a new `Intent` whose extras are
        // unmarshalled copies. The data position must return to 0 before reading, or the read
        // would start at the end of what was written.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    static String file(String name) throws IOException {
        // A real temp file whose bytes are its name, removed when the JVM exits; only its path is
        // handed to the screen.
        File f = File.createTempFile(name, ".jpg");
        f.deleteOnExit();
        Files.write(f.toPath(), name.getBytes());
        return f.getPath();
    }

    private static void pick(Activity screen, String... paths) {
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result carries the chosen paths under `SELECTED_PHOTOS`.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(paths))));
    }

    @Test
    public void titleAndTextLandInTheChosenCircleAndShowInItsPosts() {
        signIn("alice");
        PostsPublishActivity screen = fromFeed();
        // "Basketball" is matched in the chooser's left menu and "Streetball" in its circle list;
        // that circle's id, c3, comes back in the result after publishing.
        chooseCircle(screen, "Basketball", "Streetball");
        assertEquals("Streetball", ((TextView) screen.findViewById(R.id.tv_choose_circle)).getText().toString());
        screen.findViewById(R.id.add_title).performClick();
        ((EditText) screen.findViewById(R.id.posts_title_et)).setText("Match day");
        type(screen, "What a game it was");
        send(screen);
        idleUntil(screen::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Match day", last().title);
        assertEquals("What a game it was", last().content);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("c3", result.getStringExtra("circle"));
        // The circle's own screen, opened with the returned id, must list the new title.
        CircleDetailActivity circle = open(CircleDetailActivity.class, new Intent().putExtra("", result.getStringExtra("circle")));
        row(circle.findViewById(R.id.general_rv), "Match day");
    }

    @Test
    public void imagesFromThePickerAreUploaded() throws IOException {
        signIn("alice");
        PostsPublishActivity screen = fromFeed();
        chooseCircle(screen, "Football", "Premier League");
        screen.findViewById(R.id.posts_pict_rl).performClick();
        pick(screen, file("one"), file("two"));
        // Two picked images give three items in the photo list: one per image plus one more.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.photo_layout)).getAdapter().getItemCount());
        send(screen);
        idleUntil(screen::isFinishing);
        assertEquals("c2", last().club);
        // `imgs` holds the two image entries comma-joined, and the content opens with a fixed lead
        // text followed by a `{` marker.
        assertEquals(2, last().imgs.split(",").length);
        assertTrue(last().content.startsWith("分享图片{"));
    }

    @Test
    public void voteMadeInAddVoteActivityIsPublished() {
        signIn("alice");
        PostsPublishActivity screen = fromFeed();
        chooseCircle(screen, "Football", "Football Talk");
        screen.findViewById(R.id.posts_vote_rl).performClick();
        Intent voteIntent = shadowOf(screen).getNextStartedActivity();
        // Both directions pass through `across`, so the vote screen and the composer only ever see
        // marshalled copies of each other's intents.
        AddVoteActivity vote = open(AddVoteActivity.class, across(voteIntent));
        vote.findViewById(R.id.ly_add_vote).performClick();
        ViewGroup options = vote.findViewById(R.id.vote_choose_layout);
        String[] names = {"Home", "Draw", "Away"};
        // After `ly_add_vote` there are three option rows, and each gets one of the names in
        // order.
        for (int i = 0; i < 3; i++) ((EditText) options.getChildAt(i).findViewById(R.id.edt_vote)).setText(names[i]);
        vote.findViewById(R.id.choose_time_layout).performClick();
        // The day chooser is the first child of the latest popup's content. Item 1 sets the end
        // three days ahead, since 3 × 86,400,000 ms is the offset checked at the end.
        ListView days = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        days.performItemClick(null, 1, 1);
        // Ticking `cb_support_more` makes the vote multiple choice, which is stored as type "1".
        vote.findViewById(R.id.cb_support_more).performClick();
        ((TopBarView) vote.findViewById(R.id.layout_top_bar)).getRightBtn().performClick();
        assertTrue(vote.isFinishing());
        shadowOf(screen).receiveResult(voteIntent, shadowOf(vote).getResultCode(), across(shadowOf(vote).getResultIntent()));
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_vote_count)).getText().toString());
        type(screen, "Who wins on Sunday?");
        send(screen);
        idleUntil(screen::isFinishing);
        ApiStore.Vote v = last().vote;
        assertEquals(Arrays.asList(names), v.options);
        assertEquals("1", v.type);
        // Only the date part is compared, formatted as `yyyy-MM-dd` in the US locale, against the
        // start of the stored end.
        assertTrue(v.end.startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 3 * 86400000L)));
    }

    @Test
    public void videoGoesThroughTheUploadStandIn() throws IOException {
        signIn("alice");
        PostsPublishActivity screen = fromFeed();
        chooseCircle(screen, "Basketball", "Streetball");
        VideoUploadUtil.getInstance().setUploadVideoListener(null); // a circle screen of an earlier test may still listen
        String video = file("clip");
        // The shadow retriever gets one frame and a duration of 65432 ms for this path. The stored
        // `videoTime` is that duration in whole seconds: 65432 / 1000 = 65.
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "65432");
        screen.findViewById(R.id.posts_video).performClick();
        pick(screen, video);
        assertTrue(screen.isVideoMode());
        type(screen, "Crossover of the year");
        send(screen);
        // Sending a video finishes the screen at once; the upload carries on, and the post reaches
        // the store later.
        assertTrue(screen.isFinishing());
        idleUntil(() -> last().video != null);
        assertEquals("65", last().video.videoTime);
        assertEquals("c3", last().club);
    }

    /** Sends a video post to Streetball from the feed and waits until its upload has ended. */
    private void uploadVideo() throws IOException {
        PostsPublishActivity screen = fromFeed();
        chooseCircle(screen, "Basketball", "Streetball");
        String video = file("clip");
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        VideoUploadUtil.getInstance().cancelVideo(); // an earlier test's upload may still be running
        screen.findViewById(R.id.posts_video).performClick();
        pick(screen, video);
        type(screen, "Crossover of the year");
        send(screen);
        // The wait ends once the video is stored and the singleton no longer reports publishing
        // for this screen. The final idle runs whatever the end of the upload posted.
        idleUntil(() -> last().video != null && !VideoUploadUtil.getInstance().isPublishing(screen));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTopicOpenedWithoutItsCircleHearsAVideoUpload() throws IOException {
        signIn("alice");
        // The topic is opened with only `townId` and no circle id, and the upload to c3 must still
        // complete while it is open.
        TopicActivity topic = open(TopicActivity.class, new Intent().putExtra("townId", "s1"));
        idleUntil(() -> ((TextView) topic.findViewById(R.id.town_name_tv)).length() > 0);
        uploadVideo();
        assertEquals("c3", last().club);
    }

    @Test
    public void aVideoUploadedToAnotherCircleLeavesATopicsFirstPostInPlace() throws IOException {
        signIn("alice");
        TopicActivity topic = open(TopicActivity.class, new Intent().putExtra("id", "c1").putExtra("townId", "s1"));
        runUntil(() -> topic.findViewById(R.id.posts_title_tv) != null);
        // Records the post that the first post row opens, to compare after the upload to c3.
        String first = opened(topic);
        uploadVideo();
        assertEquals(first, opened(topic));
    }

    /** The post a tap on the topic's first post row opens. */
    private static String opened(TopicActivity topic) {
        RecyclerView list = topic.findViewById(R.id.general_rv);
        int row = 0;
        while (list.getChildAt(row).findViewById(R.id.posts_title_tv) == null) row++;
        list.getChildAt(row).performClick();
        // The opened post's id is read from the extra keyed by the empty string.
        return shadowOf(topic).getNextStartedActivity().getStringExtra("");
    }

    @Test
    public void debateTopicPostNeedsAndCarriesAStance() {
        signIn("alice");
        TopicActivity topic = open(TopicActivity.class, new Intent().putExtra("id", "c1").putExtra("townId", "s1"));
        idleUntil(() -> "#Best striker ever?#".equals(((TextView) topic.findViewById(R.id.town_name_tv)).getText().toString()));
        pause();
        // The topic's publish button starts the composer, and that intent is hosted as it is;
        // `pause` lets this tap past the click guard.
        topic.findViewById(R.id.release_posts_image).performClick();
        PostsPublishActivity screen = open(PostsPublishActivity.class, shadowOf(topic).getNextStartedActivity());
        type(screen, "Messi, no doubt about it");
        // Without a side, the send is refused with a toast. Tapping `yes_tv` then selects side
        // "1", and the result carries that side's label.
        send(screen);
        assertEquals("请选择您的立场", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.yes_tv).performClick();
        send(screen);
        idleUntil(screen::isFinishing);
        assertEquals("s1", last().subject);
        assertEquals("1", last().side);
        assertEquals("Yes, Messi", shadowOf(screen).getResultIntent().getStringExtra("subjectStandpointDesc"));
    }

    @Test
    public void noCircleShortTextOrABanIsRefused() {
        signIn("bob");
        // The count is taken first so the end can show that no post was stored.
        int before = server.store().posts.size();
        PostsPublishActivity screen = fromFeed();
        type(screen, "Hi");
        // Sending with no circle reports the missing circle first, even though "Hi" is also short.
        // With a circle chosen, "Hi" (2 characters) fails the 5-character minimum. The
        // 16-character text passes both checks but is refused by the server because of bob's ban,
        // and the screen stays open.
        send(screen);
        assertEquals("您还未选择发布的圈子", ShadowToast.getTextOfLatestToast());
        chooseCircle(screen, "Football", "Football Talk");
        send(screen);
        assertEquals("内容至少5个字符，多说几句吧", ShadowToast.getTextOfLatestToast());
        type(screen, "Let me post here");
        send(screen);
        idleUntil(() -> "You are banned in this circle".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(before, server.store().posts.size());
    }
}
