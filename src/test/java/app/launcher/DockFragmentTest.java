/*
 * Exercises DockFragment under Robolectric: each test seeds the "DOCK_LIST" entry of a DockStore,
 * attaches a fresh fragment to a bare FragmentActivity, then drives it with synthesised touches,
 * main-looper time advances, hand-built DragEvents and LocalBroadcastManager intents. Results are
 * read back from the stored list, the fragment's appContainer children and popupWindow, the latest
 * toast, and the activities the shadow application records as started. Hold-menu tests keep a
 * finger down and idle 600 ms before reading popupWindow, so the menu only exists after that wait.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** The dock: its apps and contacts from DOCK_LIST, taps, the hold menu and drops. */
@RunWith(RobolectricTestRunner.class)
public class DockFragmentTest {
    /**
     * The one application context used by the store, the package-manager shadow and the
     * started-activity checks, so the fragment and the test see the same preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt in every setUp; tests both seed the dock through it and read the dock's saved order
     * back from it.
     */
    private DockStore store;

    /** Test stand-in for the contacts provider: one contact row. */
    public static class ContactsStandIn extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Row id 7 matches the ".../data/7" dock entry, and "lk7" is the lookup key the test
            // later expects in the opened contact URI.
            MatrixCursor out = new MatrixCursor(new String[]{"_id", "lookup", "data1", "photo_thumb_uri"});
            out.addRow(new Object[]{7L, "lk7", "555", null});
            return out;
        }

        /**
         * Returning true lets Robolectric.setupContentProvider treat the provider as ready; the
         * write methods below do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        store = new DockStore(app);
        // Gives each of the three packages a Main activity so the dock entries saved below point
        // at activities the package manager knows.
        for (String pkg : new String[]{"com.alpha", "com.beta", "com.gamma"}) {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
        }
        // This order fixes the child indexes the tests use: alpha at 0, beta at 1, gamma at 2,
        // unless a test hides one.
        store.saveList("DOCK_LIST", new ArrayList<>(Arrays.asList(
                "TAG_APP//com.alpha//com.alpha.Main", "TAG_APP//com.beta//com.beta.Main", "TAG_APP//com.gamma//com.gamma.Main")));
    }

    private DockFragment show() {
        // setup() takes the activity through create, start and resume, so the fragment's view is
        // built as soon as it is added.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DockFragment dock = new DockFragment();
        // commitNow adds the fragment synchronously, so appContainer is already filled when show
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dock, "dock_frag").commitNow();
        return dock;
    }

    /**
     * Sends one single-pointer event at (10, 10) with down and event time both set to now; tests
     * pair DOWN and UP to make a tap, or leave DOWN alone and idle to make a hold.
     */
    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0));
    }

    /**
     * Advances the main-looper clock by ms and runs every posted runnable that falls due in that
     * window, such as long-press and double-tap timers.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Creates a DragEvent without the system drag machinery: the private no-arg constructor, then
     * mAction and mLocalState set directly, so onDrag can read getAction() and getLocalState().
     */
    static DragEvent drag(int action, View localState) throws Exception {
        java.lang.reflect.Constructor<DragEvent> c = DragEvent.class.getDeclaredConstructor();
        c.setAccessible(true);
        DragEvent e = c.newInstance();
        set(e, "mAction", action);
        set(e, "mLocalState", localState);
        return e;
    }

    /**
     * The field is always looked up on DragEvent, whatever the type of o.
     */
    private static void set(Object o, String name, Object value) throws Exception {
        Field f = DragEvent.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    @Test
    public void showsDockAppsWithoutHiddenOnesAndTapLaunches() {
        // Hiding beta removes it from the dock view, so of three entries two children remain and
        // gamma moves to index 1.
        LauncherUtils.hideApp(app, "com.beta");
        LauncherUtils.lockApp(app, "com.gamma"); // a locked app opens through the lock screen
        DockFragment dock = show();

        assertEquals(2, dock.appContainer.getChildCount());
        touch(dock.appContainer.getChildAt(1), MotionEvent.ACTION_DOWN);
        touch(dock.appContainer.getChildAt(1), MotionEvent.ACTION_UP);

        // A tap on a locked app starts the lock screen instead of the app, passing
        // "package//activity" in the pNameAndlName extra.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActions.LOCK_SCREEN, started.getComponent().getClassName());
        assertEquals("com.gamma//com.gamma.Main", started.getStringExtra("pNameAndlName"));
    }

    @Test
    public void aRemovedDockNoLongerRebuildsOnLoadDock() {
        DockFragment dock = show();
        // After the fragment is removed, the load_dock broadcast below no longer rebuilds it, so
        // its detached container keeps three children although the store now holds one entry.
        dock.getParentFragmentManager().beginTransaction().remove(dock).commitNow();
        store.saveList("DOCK_LIST", new ArrayList<>(Arrays.asList("TAG_APP//com.alpha//com.alpha.Main")));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("load_dock"));
        idle(50);
        assertEquals(3, dock.appContainer.getChildCount());
    }

    @Test
    public void holdOpensMenuWhoseRemoveRowTakesTheAppOutOfTheDock() {
        DockFragment dock = show();
        View beta = dock.appContainer.getChildAt(1);
        // DOWN with no UP followed by 600 ms of idle counts as a hold: the menu opens and the icon
        // goes invisible as the drag starts.
        touch(beta, MotionEvent.ACTION_DOWN);
        idle(600);

        assertTrue(dock.popupWindow.isShowing());
        LinearLayout menu = (LinearLayout) dock.popupWindow.getContentView();
        assertEquals(5, menu.getChildCount()); // lock, hide, app info, remove, uninstall
        assertEquals(View.INVISIBLE, beta.getVisibility()); // it is being dragged
        // Row 3 of the five-row menu is remove; idling 2000 ms lets the posted removal and
        // dismissal finish before the checks.
        menu.getChildAt(3).performClick();
        idle(2000);

        // Only beta is gone; the remaining entries keep their relative order.
        assertEquals(Arrays.asList("TAG_APP//com.alpha//com.alpha.Main", "TAG_APP//com.gamma//com.gamma.Main"), store.getList("DOCK_LIST"));
        assertFalse(dock.popupWindow.isShowing());
        assertEquals(2, dock.appContainer.getChildCount());
    }

    @Test
    public void lockRowAsksForAPinFirstThenLocks() {
        DockFragment dock = show();
        touch(dock.appContainer.getChildAt(0), MotionEvent.ACTION_DOWN);
        idle(600);
        ((LinearLayout) dock.popupWindow.getContentView()).getChildAt(0).performClick();
        idle(300);
        assertEquals("Create a PIN first", ShadowToast.getTextOfLatestToast());
        assertFalse(LauncherUtils.getLockedApps(app).contains("com.alpha"));

        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("lock_pin", "1234").commit();
        // The UP ends the earlier hold so the following DOWN starts a fresh one and reopens the
        // menu.
        touch(dock.appContainer.getChildAt(0), MotionEvent.ACTION_UP);
        touch(dock.appContainer.getChildAt(0), MotionEvent.ACTION_DOWN);
        idle(600);
        ((LinearLayout) dock.popupWindow.getContentView()).getChildAt(0).performClick();
        idle(300);
        assertEquals("App locked", ShadowToast.getTextOfLatestToast());
        assertTrue(LauncherUtils.getLockedApps(app).contains("com.alpha"));
    }

    @Test
    public void dropOnAnotherDockAppSwapsThem() throws Exception {
        DockFragment dock = show();
        View alpha = dock.appContainer.getChildAt(0);
        View gamma = dock.appContainer.getChildAt(2);
        // The DOCK_DRAG_VIEW tag marks the dragged view as a dock icon; onDrag is then called
        // directly on gamma with alpha as local state.
        alpha.setTag("DOCK_DRAG_VIEW");

        dock.onDrag(gamma, drag(DragEvent.ACTION_DROP, alpha));

        // Dropping alpha on gamma swaps positions 0 and 2; beta in the middle is untouched.
        assertEquals(Arrays.asList("TAG_APP//com.gamma//com.gamma.Main", "TAG_APP//com.beta//com.beta.Main", "TAG_APP//com.alpha//com.alpha.Main"),
                store.getList("DOCK_LIST"));
    }

    @Test
    public void appDroppedFromAHomePageIsPinnedAndThatPageEmptiesItsSlot() throws Exception {
        // The source page holds beta in slot 1, with a trailing "//0" field after the activity
        // name.
        store.saveList("page_1", new ArrayList<>(Arrays.asList("TAG_EMPTY", "TAG_APP//com.beta//com.beta.Main//0")));
        // Collects the actions of the reload broadcasts for page_1, to check that the source page
        // is told to refresh exactly once.
        final ArrayList<String> reloads = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloads.add(intent.getAction());
            }
        }, new IntentFilter("load_home_page_1"));
        DockFragment dock = show();
        View homeIcon = new RelativeLayout(app);
        // Id 1 is beta's slot index on page_1, and the DRAG_VIEW tag marks the view as dragged
        // from a home page.
        homeIcon.setId(1);
        homeIcon.setTag("DRAG_VIEW");
        LauncherUtils.dragSourcePage = "page_1"; // set by the home page when the drag starts

        // Dropping on dockLayout itself rather than on an icon appends the app to the end of the
        // dock.
        dock.onDrag(dock.dockLayout, drag(DragEvent.ACTION_DROP, homeIcon));
        idle(10);

        assertEquals(Arrays.asList("TAG_EMPTY", "TAG_EMPTY"), store.getList("page_1"));
        // The entry becomes the fourth item (index 3) and keeps the "//0" field it had on the
        // page.
        assertEquals("TAG_APP//com.beta//com.beta.Main//0", store.getList("DOCK_LIST").get(3));
        assertEquals(4, dock.appContainer.getChildCount());
        assertEquals(Arrays.asList("load_home_page_1"), reloads);
    }

    @Test
    public void contactOpensOnTapAndDoubleTapOffersRemove() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShadowContentResolver.registerProviderInternal("com.android.contacts", Robolectric.setupContentProvider(ContactsStandIn.class));
        store.saveList("DOCK_LIST", new ArrayList<>(Arrays.asList("TAG_APP//com.alpha//com.alpha.Main", "TAG_CONTACT//content://com.android.contacts/data/7")));
        HomeFragment.appContext = app; // set by the home pages, which the main activity shows with the dock
        DockFragment dock = show();
        View contact = dock.appContainer.getChildAt(1);

        // A lone tap followed by 500 ms of idle opens the contact with a VIEW intent whose URI
        // carries the lookup key.
        touch(contact, MotionEvent.ACTION_DOWN);
        touch(contact, MotionEvent.ACTION_UP);
        idle(500);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getData().toString().contains("lk7"));

        // Two taps 100 ms apart open a menu with one row instead of the contact; clicking it
        // removes the contact and leaves only alpha.
        touch(contact, MotionEvent.ACTION_DOWN);
        touch(contact, MotionEvent.ACTION_UP);
        idle(100);
        touch(contact, MotionEvent.ACTION_DOWN);
        touch(contact, MotionEvent.ACTION_UP);
        idle(500);
        LinearLayout menu = (LinearLayout) dock.popupWindow.getContentView();
        assertEquals(1, menu.getChildCount());
        menu.getChildAt(0).performClick();
        idle(1000);
        assertEquals(Arrays.asList("TAG_APP//com.alpha//com.alpha.Main"), store.getList("DOCK_LIST"));
    }
}
