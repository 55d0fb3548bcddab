package com.mivaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.logic.activity.MainCommunityActivity;
import com.mivaro.server.ApiServer;
import com.mivaro.server.ApiStore;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.config.ModuleConfig;
import com.mivaro.sports.modulepublic.widget.LoadMoreFooter;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.pp.sports.utils.ClickUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.zalnera.module.login.Invocation.PPUserAccessObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh API stand-in: once the application has started it starts the
 * server on 127.0.0.1 and, as the host app would, points the module's links at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {
    protected ApiServer server;

    @Before
    public void startApi() throws IOException {
        // The server starts first because the links are rewritten to its address; signing out
        // drops any user left by an earlier test.
        server = ApiServer.start();
        pointLinksAt(server.url());
        PPUserAccessManager.logout();
        // The double-tap guard keeps its last tap in a static; each test's clock starts anew.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
    }

    @After
    public void stopApi() {
        server.stop();
        // A test's screens are never destroyed, so their sign-in subscribers are dropped with them.
        ((List<?>) ReflectionHelpers.getStaticField(PPUserAccessObserver.class, "subscribers")).clear();
        // Comes after the subscribers are cleared, so this sign-out reaches no screen of this
        // test.
        PPUserAccessManager.logout();
    }

    /** Every community, discovery, game-centre and gold address keeps its path under base. */
    public static void pointLinksAt(String base) {
        // Only the path survives: query and fragment are dropped, so a link with path /a/b?x=1
        // becomes base followed by /a/b.
        CommonLinks.tysqBaseUrl = rehost(CommonLinks.tysqBaseUrl, base);
        CommonLinks.BASE_URL = rehost(CommonLinks.BASE_URL, base);
        CommonLinks.URL_SN_DOMAIN = rehost(CommonLinks.URL_SN_DOMAIN, base);
        CommonLinks.authorAttentionHost = rehost(CommonLinks.authorAttentionHost, base);
        CommonLinks.timeLineHost = rehost(CommonLinks.timeLineHost, base);
        CommonLinks.upTokenUrl = rehost(CommonLinks.upTokenUrl, base);
        ModuleConfig.goldUrl = rehost(ModuleConfig.goldUrl, base);
        try {
            for (Field f : ServerUrls.class.getFields()) {
                int mod = f.getModifiers();
                // Only public static non-final fields whose names end in "Url" are rewritten; a
                // final one keeps its value.
                if (f.getName().endsWith("Url") && Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                    f.set(null, rehost((String) f.get(null), base));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String rehost(String url, String base) {
        // Null and empty stay as they are; a link with no path becomes base alone; a string URI
        // cannot parse throws IllegalArgumentException.
        return url == null || url.isEmpty() ? url : base + URI.create(url).getRawPath();
    }

    /** Signs in a user of the stand-in's seed, with the token the stand-in checks. */
    protected void signIn(String name) {
        ApiStore.User u = server.store().user(name);
        PPUserAccessManager.login(new PPUserAccessManager.Account(u.name, u.nickname, u.facePic, u.token));
    }

    /** MainCommunityActivity as the host launches it, with the tab title colours it passes. */
    protected static Intent homeIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainCommunityActivity.class)
                .putExtra("titleSelectColor", "#FF0000").putExtra("titleUnselectColor", "#333333");
    }

    /** Runs the main looper until the condition holds (answers arrive from worker threads). */
    protected static void idleUntil(BooleanSupplier condition) {
        eventually(() -> assertTrue("timed out waiting on the main looper", condition.getAsBoolean()));
    }

    /**
     * Runs the main looper until the checks pass: each view they read is filled by an answer of its
     * own, which may come later than the one a test waited for. Past the deadline the last failure stands.
     */
    protected static void eventually(Runnable checks) {
        // Ten seconds of wall time, not of the looper's clock.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                checks.run();
                return;
            } catch (AssertionError | RuntimeException e) {
                if (System.currentTimeMillis() > deadline) throw e;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives worker threads time to post their answers.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the loop goes on until the checks pass or time
                // runs out.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** As idleUntil, letting the clock run a frame each turn (layout passes, delayed posts, animations). */
    protected static void runUntil(BooleanSupplier condition) {
        idleUntil(() -> {
            // Each turn moves the paused clock 16 ms, about one frame at 60 Hz, before checking.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    /** The first view under root (itself included) showing exactly text, else null. */
    protected static TextView withText(View root, String text) {
        // Depth-first, parent before children; contentEquals compares the characters, so styled
        // text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The text of view textId in each row the list shows, top to bottom (rows without it are left out). */
    protected static List<String> shownTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Only rows laid out on screen are read, not every item of the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(textId);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** The shown row whose view textId reads text. */
    protected static View rowShowing(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View v = row.findViewById(textId);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return row;
            }
        }
        // Throws rather than returning null, so a missing row fails the test here.
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the shown row whose view textId reads text. */
    protected static void tapRow(RecyclerView list, int textId, String text) {
        rowShowing(list, textId, text).performClick();
    }

    /** The screen the activity started last, checked to be of the given class. */
    protected static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity takes the intent off the queue, so the next call sees the one
        // after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps v and gives the link of the screen it opened from the activity. */
    protected static String linkOpened(Activity from, View v) {
        v.performClick();
        // Takes the started intent off the queue, as started does; its data is the link.
        return shadowOf(from).getNextStartedActivity().getDataString();
    }

    /** Starts an activity as the host does, by class name with its extras, and lets the lists' delayed first refresh begin. */
    protected static Activity host(String className, Intent extras) {
        try {
            Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
            // The extras are copied and the class name set on the copy, so the caller's intent is
            // untouched.
            Intent intent = new Intent(extras).setClassName(RuntimeEnvironment.getApplication(), className);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The list's rows, without the pull layout's headers and load-more footer. */
    protected static int rows(RecyclerView list) {
        // Counts adapter items, including those off screen; no adapter counts 0.
        RecyclerView.Adapter<?> a = list.getAdapter();
        int n = 0;
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            int type = a.getItemViewType(i);
            if (type != RecyclerAdapterWithHF.TYPE_HEADER && type != RecyclerAdapterWithHF.TYPE_FOOTER) n++;
        }
        return n;
    }

    /** Taps the load-more footer under the list. */
    protected static void loadMore(PtrFrameLayout pull) {
        ((LoadMoreFooter.Footer) pull.getFooterView()).getFooterLayout().performClick();
    }

    /** The text of the no-data view shown under root, or null when none is shown. */
    protected static String noData(View root) {
        // A hidden no-data view (itself or an ancestor not visible) gives null, and its children
        // are not searched.
        if (root instanceof NoDataView) return root.isShown() ? ((NoDataView) root).getNoDataTv().getText().toString() : null;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            String text = noData(((ViewGroup) root).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }
}
