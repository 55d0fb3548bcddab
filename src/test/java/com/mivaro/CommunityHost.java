/*
 * Launches the community home screen under Robolectric against the local test API and reports what
 * a user would see. The activity is built first and set up inside a try block. A crash during
 * start-up is therefore caught, and the report still runs over whatever the half-started screen
 * holds. After the wait, it prints the tab titles, the no-data view and each row's text in the
 * selected page's list. It then draws the window's decor view into a bitmap and writes it as a
 * PNG. shownList and texts walk the view tree depth first to find that list and gather its rows'
 * words.
 */
package com.mivaro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.community.R;
import com.mivaro.community.logic.activity.MainCommunityActivity;
import com.mivaro.sports.modulepublic.common.CommonLinks;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric is the host app. It starts the API stand-in on 127.0.0.1, lets the real
 * CommunityApplication start, points the module's links at the stand-in (ApiTestBase), signs in the
 * user named by -Dcommunity.user, launches MainCommunityActivity with the host's launch extras, prints
 * what the screen shows (its tabs and the rows of the shown tab's list, or the crash that stopped it)
 * and draws it to target/screens/home.png.
 * Run it with: mvn -B test -Dtest=CommunityHost [-Dcommunity.user=alice]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityHost extends ApiTestBase {

    @Test
    public void start() throws IOException {
        System.out.println("API stand-in: " + server.url() + ", community API root: " + CommonLinks.tysqBaseUrl);
        // An empty or absent property leaves the screen signed out.
        String user = System.getProperty("community.user", "");
        if (!user.isEmpty()) {
            signIn(user);
            System.out.println("signed in: " + user);
        }
        // get() without setup() gives the instance before any lifecycle call, so home is still in
        // hand when setup() throws below.
        ActivityController<MainCommunityActivity> launch = Robolectric.buildActivity(MainCommunityActivity.class, homeIntent());
        MainCommunityActivity home = launch.get();
        try {
            launch.setup();
            // The home screen either fills its tab layout or shows its no-data view. The wait ends
            // on whichever happens first and fails after ten seconds.
            idleUntil(() -> ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount() > 0 || home.findViewById(R.id.view_no_data).isShown());
            // A second of looper time lets delayed posts, such as a list's first refresh, run
            // before the screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            idleUntil(() -> true);
        } catch (RuntimeException crash) {
            StackTraceElement where = null;
            // Frames run from the innermost call outward, and the where == null check keeps the
            // first app frame, the one closest to the throw. If no frame is from com.mivaro., null
            // is printed.
            for (StackTraceElement e : crash.getStackTrace()) {
                if (where == null && e.getClassName().startsWith("com.mivaro.")) {
                    where = e;
                }
            }
            System.out.println("the home screen crashed: " + crash + " at " + where);
        }
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            // The selected tab gets a marker, so two tabs with the first selected print as [A
            // (shown), B].
            names.add(tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (shown)" : ""));
        }
        System.out.println("tabs: " + names);
        View noData = home.findViewById(R.id.view_no_data);
        if (noData != null && noData.isShown()) {
            System.out.println("no-data view shown");
        }
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The page is taken from the adapter at the current item. A page whose fragment has no
        // view yet yields no list and no rows.
        if (pager != null && pager.getAdapter() instanceof FragmentPagerAdapter && pager.getAdapter().getCount() > 0) {
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            RecyclerView list = page == null ? null : shownList(page);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                texts(list.getChildAt(i), texts);
                System.out.println("row " + i + ": " + String.join(" | ", texts));
            }
        }
        View decor = home.getWindow().getDecorView();
        // ARGB_8888 keeps full colour and alpha, and the NATIVE graphics mode on the class makes
        // the draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File png = new File("target/screens/home.png");
        // The target/screens folder may not exist yet; mkdirs creates it and does nothing when it
        // already exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /** The first shown vertical RecyclerView under v (a horizontal strip is passed over). */
    private static RecyclerView shownList(View v) {
        // A horizontal strip may come before the feed in the tree, so only a list whose layout
        // manager cannot scroll sideways is returned. A list that is not shown is passed over too.
        if (v instanceof RecyclerView && v.isShown() && !((RecyclerView) v).getLayoutManager().canScrollHorizontally()) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void texts(View v, List<String> into) {
        // Empty and hidden text views are left out, so a row prints only what is on screen, in
        // tree order.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            into.add(((TextView) v).getText().toString());
        }
        // Hidden groups are not entered, which drops all text beneath them at once.
        for (int i = 0; v instanceof ViewGroup && v.isShown() && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), into);
        }
    }
}
