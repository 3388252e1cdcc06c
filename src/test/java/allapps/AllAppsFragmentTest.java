/*
 * Drives the Start panel fragment under Robolectric with four fixed apps and the main activity's
 * static fields filled in. It checks the rendered list, taps and holds, the hold menu, the letter
 * grid, the sort dialog and the left strip. setUp rebuilds the static AppInfo.apps and the page_0
 * home store before every test, because static state outlives a single test. Helpers find rows by
 * label among the recycler's attached children, send raw touch events, and advance the paused main
 * looper by fixed times so delayed work such as the hold timer runs.
 */
package allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.launcher.AppInfo;
import app.launcher.DockStore;
import app.launcher.LauncherUtils;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_LauncherSettings;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SearchActivity2;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Start menu: the app list with letter headers, the hold menu, the letter grid, the sort order and the left strip. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsFragmentTest {
    /**
     * The Robolectric application; started intents and the "mypref" preferences are read back from
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AllAppsFragment fragment;

    @Before
    public void setUp() {
        AppInfo.apps.clear();
        // Each row holds package, label and install time in seconds. Alpha gets 3 s, Beta 1 s,
        // Bravo 2 s and Settings 0 s, so recent-first order is Alpha, Bravo, Beta, Settings.
        String[][] apps = {{"com.alpha", "Alpha", "3"}, {"com.beta", "Beta", "1"}, {"com.bravo", "Bravo", "2"}, {"#Settings", "Settings", "0"}};
        for (String[] a : apps) {
            AppInfo info = new AppInfo();
            info.packageName = a[0];
            // A package starting with # is a built-in entry whose class is the same tag; real
            // packages get a .Main class.
            info.className = a[0].startsWith("#") ? a[0] : a[0] + ".Main";
            info.label = a[1];
            // Seconds times 1000 gives the milliseconds Date expects.
            info.installDate = new Date(Long.parseLong(a[2]) * 1000L);
            AppInfo.apps.add(info);
        }
        // What the main activity holds while the Start panel is up: the home pager on page "page_0".
        Laboflauncher_MainActivity.pager = new ViewPager(app);
        Laboflauncher_MainActivity.homePageNames = new ArrayList<>(Collections.singletonList("page_0"));
        Laboflauncher_MainActivity.allAppsLayout = new LinearLayout(app);
        new android.widget.FrameLayout(app).addView(Laboflauncher_MainActivity.allAppsLayout);
        Laboflauncher_MainActivity.homePagesLayout = new LinearLayout(app);
        Laboflauncher_MainActivity.homePagesLayout.setVisibility(View.GONE); // hidden while the Start panel is up
        // page_0 starts as 35 empty slots, so anything added from the list lands in slot 0.
        new DockStore(app).saveList("page_0", new ArrayList<>(Collections.nCopies(35, "TAG_EMPTY")));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new AllAppsFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the looper is
        // advanced.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "bottom_frag").commitNow();
        // 50 ms of looper time lets the list lay out its rows before any row is looked up.
        idle(50);
    }

    /**
     * The paused main looper runs posted and delayed work only when advanced; idleFor moves its
     * clock by ms and runs everything that falls due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Reads the labels from the adapter's backing list, letter headers included, whether or not
     * the rows are on screen.
     */
    private ArrayList<String> rows() {
        ArrayList<String> out = new ArrayList<>();
        for (Object o : fragment.appList) {
            out.add(((AllAppsFragment.AppItem) o).label);
        }
        return out;
    }

    /**
     * A row matches on its app name or, for a header, its section letter. Only attached children
     * are searched, so the row must be laid out; otherwise an AssertionError is thrown.
     */
    private View row(String label) {
        RecyclerView list = fragment.appsRecycler;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.app_name);
            TextView section = child.findViewById(R.id.section_text);
            if ((name != null && label.contentEquals(name.getText())) || (section != null && label.contentEquals(section.getText()))) {
                return child;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Sends one synthetic event at (5, 5) in the view's own coordinates, with down time and event
     * time both set to now.
     */
    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5f, 5f, 0));
    }

    /**
     * A press with no release, held for 600 ms of looper time, opens the hold menu. The helper
     * checks the overlay is visible and returns the container of menu rows.
     */
    private LinearLayout holdForMenu(String label) {
        touch(row(label), MotionEvent.ACTION_DOWN);
        idle(600);
        assertEquals(View.VISIBLE, AllAppsFragment.longPressView.getVisibility());
        return AllAppsFragment.infoContainer;
    }

    @Test
    public void listHasLetterHeadersAndTapOpensTheApp() {
        // A header goes before the first app of each initial, so four apps give seven rows.
        assertEquals(Arrays.asList("A", "Alpha", "B", "Beta", "Bravo", "S", "Settings"), rows());
        touch(row("Settings"), MotionEvent.ACTION_DOWN);
        // A press and release with no wait in between is a tap; #Settings starts the system
        // settings screen.
        touch(row("Settings"), MotionEvent.ACTION_UP);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void holdingABuiltInEntryPutsItOnTheCurrentHomePage() {
        // Holding a built-in entry writes it into the first free slot of the current page, with
        // its tag as both package and class.
        touch(row("Settings"), MotionEvent.ACTION_DOWN);
        idle(600);
        assertEquals("TAG_APP//#Settings//#Settings//0", new DockStore(app).getList("page_0").get(0));
        assertEquals("Settings added to home", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void holdingABuiltInEntryOnAFullPageDoesNotSayItWasAdded() {
        // All 35 slots hold folders, so there is no free slot and no toast is shown.
        new DockStore(app).saveList("page_0", new ArrayList<>(Collections.nCopies(35, "TAG_FOLDER//42//Work")));
        touch(row("Settings"), MotionEvent.ACTION_DOWN);
        idle(600);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void holdMenuPinsToHomeUninstallsAndHideNeedsPremium() {
        LinearLayout menu = holdForMenu("Beta");
        // The row order is fixed, so index 0 is pin, 2 is hide and 4 is uninstall.
        assertEquals(5, menu.getChildCount()); // pin, lock, hide, app info, uninstall
        menu.getChildAt(0).performClick();
        idle(500);
        // Pin writes the app with its .Main class into the first slot of page_0.
        assertEquals("TAG_APP//com.beta//com.beta.Main//0", new DockStore(app).getList("page_0").get(0));

        holdForMenu("Beta").getChildAt(2).performClick();
        idle(300);
        // Without premium, hide only shows this toast.
        assertEquals("This is a premium feature", ShadowToast.getTextOfLatestToast());

        holdForMenu("Beta").getChildAt(4).performClick();
        idle(300);
        // Uninstall starts the system delete activity with a package: URI for the held app.
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.beta", uninstall.getDataString());
    }

    @Test
    public void lockRowLocksOnceAPinExists() {
        // Lock needs a saved PIN. With "1234" stored, the lock row adds the package to the locked
        // set and closes the overlay.
        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("lock_pin", "1234").commit();
        holdForMenu("Alpha").getChildAt(1).performClick();
        idle(300);
        assertTrue(LauncherUtils.getLockedApps(app).contains("com.alpha"));
        assertEquals(View.GONE, AllAppsFragment.longPressView.getVisibility());
    }

    @Test
    public void headerOpensLetterGridAndALetterJumpsToItsSection() {
        // Thirty Zeta entries sort after S, which makes the list long enough to scroll.
        for (int i = 0; i < 30; i++) { // enough apps after "S" for the list to scroll
            AppInfo info = new AppInfo();
            info.packageName = "com.zeta" + i;
            info.className = "com.zeta" + i + ".Main";
            info.label = "Zeta " + i;
            info.installDate = new Date(0);
            AppInfo.apps.add(info);
        }
        // The added apps show only after the list is reloaded and the adapter is notified.
        fragment.reloadAppList();
        fragment.appAdapter.notifyDataSetChanged();
        idle(50);
        // Tapping a letter header hides the list and shows the letter grid.
        row("A").findViewById(R.id.section_text).performClick();
        idle(150);
        assertEquals(View.VISIBLE, AllAppsFragment.indexGrid.getVisibility());
        assertEquals(View.GONE, AllAppsFragment.allAppsLayout.getVisibility());

        // The grid holds only initials that have apps (A, B, S, Z), so child 2 is S.
        AllAppsFragment.indexGrid.getChildAt(2).findViewById(R.id.section_text).performClick(); // "S"
        idle(400);
        assertEquals(View.GONE, AllAppsFragment.indexGrid.getVisibility());
        assertEquals(View.VISIBLE, AllAppsFragment.allAppsLayout.getVisibility());
        // A, Alpha, B, Beta and Bravo take positions 0 to 4, so header S at 5 becomes the first
        // visible row.
        assertEquals(5, ((LinearLayoutManager) fragment.appsRecycler.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void sortDialogStoresRecentFirstAndReordersTheList() {
        // The header icon opens the sort dialog; radioButton4 is the recent-first choice.
        fragment.headerIcon.performClick();
        RadioButton recent = ShadowDialog.getLatestDialog().findViewById(R.id.radioButton4);
        recent.performClick();
        // Waiting 1100 ms runs any delayed work from the choice before preferences and rows are
        // read.
        idle(1100);
        // show_alphabetically reads as true when absent, so false proves the choice was stored.
        assertTrue(!app.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean("show_alphabetically", true));
        // Newest first, with no letter headers: Alpha 3 s, Bravo 2 s, Beta 1 s, Settings 0 s.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Beta", "Settings"), rows());
    }

    @Test
    public void aPickedSortShowsAtOnceAndTheLetterIndexFollows() {
        fragment.headerIcon.performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioButton4)).performClick();
        // Only 100 ms pass here, so the new order must already be in place well before the 1100 ms
        // the other sort test waits.
        idle(100);
        assertEquals(4, fragment.appsRecycler.getChildCount()); // no letter headers in recent-first order
        // The letter index is empty when the list is not alphabetical.
        assertEquals(0, fragment.indexRecycler.getAdapter().getItemCount());
    }

    @Test
    public void leftStripOpensSettingsScreensSearchAndHiddenApps() {
        View strip = fragment.getView();
        Set<Integer> looks = new HashSet<>();
        for (int id : new int[]{R.id.icon_0, R.id.icon_1, R.id.icon_2, R.id.icon_3, R.id.icon_4, R.id.icon_5}) {
            // Each strip icon is recorded by the drawable resource it was created from.
            looks.add(shadowOf(((ImageView) strip.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
        // Six different resource ids mean no two buttons share an image.
        assertEquals(6, looks.size()); // six buttons that can be told apart
        int[] icons = {R.id.icon_0, R.id.icon_1, R.id.icon_4};
        // Icons 0, 1 and 4 open launcher settings, system settings and search. The check uses the
        // component's class when the intent has one, otherwise its action.
        String[] opened = {Laboflauncher_LauncherSettings.class.getName(), Settings.ACTION_SETTINGS, Laboflauncher_SearchActivity2.class.getName()};
        for (int i = 0; i < icons.length; i++) {
            strip.findViewById(icons[i]).performClick();
            idle(150);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(opened[i], started.getComponent() != null ? started.getComponent().getClassName() : started.getAction());
        }

        strip.findViewById(R.id.icon_2).performClick(); // no PIN yet: set one up
        idle(150);
        // With no lock_pin saved, icon_2 shows a dialog and starts no screen.
        assertNotNull(ShadowDialog.getLatestDialog());
        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("lock_pin", "1234").commit();
        strip.findViewById(R.id.icon_2).performClick(); // then the hidden apps, behind the lock screen
        idle(150);
        // Once a PIN is saved, the same button starts an activity carrying the "open_hidden_apps"
        // extra.
        assertEquals("open_hidden_apps", shadowOf(app).getNextStartedActivity().getStringExtra("pNameAndlName"));

        strip.findViewById(R.id.icon_3).performClick(); // close the panel
        idle(500);
        // After icon_3 and 500 ms, the all-apps layout is hidden and the home pages are visible
        // again.
        assertEquals(View.GONE, Laboflauncher_MainActivity.allAppsLayout.getVisibility());
        assertEquals(View.VISIBLE, Laboflauncher_MainActivity.homePagesLayout.getVisibility());
    }
}
