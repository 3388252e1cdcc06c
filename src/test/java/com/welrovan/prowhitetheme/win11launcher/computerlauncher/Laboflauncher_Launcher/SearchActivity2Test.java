package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.launcher.AppInfo;
import app.launcher.DockStore;
import app.launcher.LauncherUtils;
import app.launcher.RecentAppsFragmentTest;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The search screen: typing, the empty-query list, app and contact results, web buttons, closing. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivity2Test {
    /**
     * Robolectric's application context, which every shadow call and DockStore in these tests
     * shares.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its rows are added in setUp, and it is the provider that setUp registers for the contacts
     * authority.
     */
    private final RecentAppsFragmentTest.ContactsStandIn contacts = new RecentAppsFragmentTest.ContactsStandIn();

    @Before
    public void setUp() {
        // AppInfo.apps is static, so it is cleared before seeding and each test starts from the
        // same five apps.
        AppInfo.apps.clear();
        // The class name is always the package plus ".Main"; for example "com.cam" becomes the
        // component com.cam/com.cam.Main.
        for (String[] a : new String[][]{{"com.calc", "Calculator"}, {"com.cal", "Calendar"}, {"com.cam", "Camera"}, {"com.mail", "Mail"}, {"com.scan", "Scanner"}}) {
            AppInfo info = new AppInfo();
            info.packageName = a[0];
            info.className = a[0] + ".Main";
            info.label = a[1];
            AppInfo.apps.add(info);
            // Registers each component with the shadow package manager so launches and lookups by
            // component can resolve it.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(a[0], a[0] + ".Main"));
        }
        // Calendar is hidden, so a "ca" search must leave it out even though its label starts with
        // "ca".
        LauncherUtils.hideApp(app, "com.cal");
        // allContacts is static; clearing it lets the wait loop in open see only contacts loaded
        // by the new activity.
        Laboflauncher_SearchActivity2.allContacts.clear();
        // For "ca", the expected order is Cathy Roe, whose fourth column is 1, then Cara Moe and
        // Carl Doe, who tie on 5 and so sort by name. Bob Ray never matches "ca".
        contacts.rows.add(new Object[]{1L, "Carl Doe", null, 0, 5});
        contacts.rows.add(new Object[]{2L, "Cathy Roe", null, 1, 0});
        contacts.rows.add(new Object[]{3L, "Cara Moe", null, 0, 5});
        contacts.rows.add(new Object[]{4L, "Bob Ray", null, 1, 9});
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, contacts);
    }

    /**
     * Grants READ_CONTACTS only when asked, and a grant stays in force for the rest of the test.
     */
    private Laboflauncher_SearchActivity2 open(boolean contactsGranted) throws InterruptedException {
        if (contactsGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        Laboflauncher_SearchActivity2 activity = Robolectric.buildActivity(Laboflauncher_SearchActivity2.class).setup().get();
        // The contacts load on a background task.
        for (int i = 0; i < 100 && contactsGranted && Laboflauncher_SearchActivity2.allContacts.size() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Types the query and lets the 150 ms debounce and the layout pass run. */
    private void type(Laboflauncher_SearchActivity2 activity, String query) throws InterruptedException {
        activity.searchEdit.setText(query);
        // The real sleep gives off-main-thread work time to finish. idleFor then runs what it
        // posted to the paused main looper.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Reads only attached child views, not the adapter's item count, so only rows that were laid
     * out are returned.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /**
     * Assumes each menu row is a ViewGroup whose second child is the label TextView.
     */
    private static List<String> rowTexts(ViewGroup menu) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            out.add(((TextView) ((ViewGroup) menu.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return out;
    }

    private static void touch(View view, int action, long downTime) {
        // Down and up share one downTime so the view treats them as a single gesture at (5, 5).
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    /**
     * Holds the press for 700 ms of looper time so the long-press handler fires before the up
     * event. The popup's content view then holds one child per menu row.
     */
    private ViewGroup longPressFirstApp(Laboflauncher_SearchActivity2 activity) {
        View row = activity.appsRecyclerView.getChildAt(0).findViewById(R.id.mainlay);
        long down = SystemClock.uptimeMillis();
        touch(row, MotionEvent.ACTION_DOWN, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        touch(row, MotionEvent.ACTION_UP, down);
        assertTrue(activity.popupWindow.isShowing());
        return (ViewGroup) activity.popupWindow.getContentView();
    }

    @Test
    public void typingShowsAppsByPrefixThenContainsAndContactsByStarredCountName() throws Exception {
        Laboflauncher_SearchActivity2 activity = open(true);
        type(activity, "ca");

        // Two labels start with "ca" (hidden Calendar left out), so "Scanner" (contains) is added.
        assertEquals(Arrays.asList("Calculator", "Camera", "Scanner"), texts(activity.appsRecyclerView, R.id.text1));
        // Contacts come out ordered by the fourth column, then the fifth, then name, as traced in
        // setUp.
        assertEquals(Arrays.asList("Cathy Roe", "Cara Moe", "Carl Doe"), texts(activity.contactsRecyclerView, R.id.app_name));
        assertEquals(View.VISIBLE, activity.searchStringContainer.getVisibility());
        // The label is the search string resource, two spaces, then the query in double quotes.
        assertEquals(activity.getString(R.string.search_str) + "  \"ca\"", activity.searchStringText.getText().toString());
        assertEquals(View.GONE, activity.recentSearchContainer.getVisibility());
    }

    @Test
    public void aQueryOfOnlySpacesEmptiesTheShownResults() throws Exception {
        Laboflauncher_SearchActivity2 activity = open(true);
        type(activity, "ca");
        // The results from "ca" must be removed, not left on screen, when the query becomes only
        // spaces.
        type(activity, "   ");
        assertEquals(0, activity.appsRecyclerView.getChildCount());
        assertEquals(0, activity.contactsRecyclerView.getChildCount());
    }

    @Test
    public void aSearchWhileTheContactsReloadFindsTheLoadedOnes() throws Exception {
        // This first open grants the permission, so the later open(false) still reads contacts but
        // skips the wait loop.
        open(true);
        CountDownLatch release = new CountDownLatch(1);
        // A replacement provider whose query blocks until release, so the second activity's
        // contact load is still running while the query is typed.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new RecentAppsFragmentTest.ContactsStandIn() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                try {
                    // Waits at most 3 s and ignores the result, so a missed release only delays
                    // the test. An interrupt is swallowed.
                    release.await(3, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                return contacts.query(uri, projection, selection, args, sortOrder);
            }
        });
        Laboflauncher_SearchActivity2 activity = open(false);
        type(activity, "ca");
        // Released only after the search has run against a load that had not finished.
        release.countDown();
        assertEquals(3, activity.contactsRecyclerView.getChildCount());
    }

    @Test
    public void searchSwitchesAndMissingContactsPermissionHideTheirParts() throws Exception {
        LauncherUtils.setSearchAppsEnabled(app, false);
        LauncherUtils.setSearchStringEnabled(app, false);
        // The contacts permission is never granted here, which hides the contacts section.
        Laboflauncher_SearchActivity2 activity = open(false);
        type(activity, "ca");

        assertEquals(0, activity.appsRecyclerView.getChildCount());
        assertEquals(View.GONE, activity.appsSearchContainer.getVisibility());
        assertEquals(View.GONE, activity.contactSearchContainer.getVisibility());
        assertEquals(View.GONE, activity.searchStringContainer.getVisibility());
        // Without the permission both contact switches of the search settings page are turned off.
        assertFalse(LauncherUtils.isSearchContactsEnabled(app));
        assertFalse(LauncherUtils.isRecentContactsEnabled(app));
    }

    @Test
    public void emptyQueryShowsTheRecentAppsFragment() throws Exception {
        // Entries are stored as package//class//0; this one is Camera.
        new DockStore(app).saveList("RECENT_APPS", Collections.singletonList("com.cam//com.cam.Main//0"));
        Laboflauncher_SearchActivity2 activity = open(false);
        type(activity, "ca");
        // Going back from "ca" to empty must swap the result sections for the recent view.
        type(activity, "");

        assertEquals(View.VISIBLE, activity.recentSearchContainer.getVisibility());
        assertEquals(View.GONE, activity.appsSearchContainer.getVisibility());
        Fragment recent = activity.getSupportFragmentManager().findFragmentByTag("RECENT_FRAG");
        // The fragment's root view must be attached inside recentSearchContainer.
        assertEquals(activity.recentSearchContainer, recent.getView().getParent());
        LinearLayout rows = recent.getView().findViewById(R.id.recent_apps_lay);
        assertEquals("Camera", ((TextView) rows.getChildAt(0).findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void tappingAnAppLaunchesItAndMovesItToTheEndOfRecentApps() throws Exception {
        DockStore store = new DockStore(app);
        // Camera is first and Mail second; after the tap the expected order is Mail, then Camera.
        store.saveList("RECENT_APPS", Arrays.asList("com.cam//com.cam.Main//0", "com.mail//com.mail.Main//0"));
        Laboflauncher_SearchActivity2 activity = open(false);
        type(activity, "cam");
        View row = activity.appsRecyclerView.getChildAt(0).findViewById(R.id.mainlay);
        long down = SystemClock.uptimeMillis();
        touch(row, MotionEvent.ACTION_DOWN, down);
        // No idle between down and up, so this is a tap and not a long press.
        touch(row, MotionEvent.ACTION_UP, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(new ComponentName("com.cam", "com.cam.Main"), shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals(Arrays.asList("com.mail//com.mail.Main//0", "com.cam//com.cam.Main//0"), store.getList("RECENT_APPS"));
    }

    @Test
    public void longPressMenuPinsToHomeOpensAppInfoAndTogglesTheLock() throws Exception {
        // Static pager and home page names are set so pin-to-home has a page, FIRST_HOME, to write
        // into.
        Laboflauncher_MainActivity.pager = new ViewPager(app);
        Laboflauncher_MainActivity.homePageNames = new ArrayList<>(Collections.singletonList("FIRST_HOME"));
        DockStore store = new DockStore(app);
        // 35 empty slots; pinning is expected to fill slot 0 with
        // TAG_APP//com.cam//com.cam.Main//0.
        store.saveList("FIRST_HOME", Collections.nCopies(35, "TAG_EMPTY"));
        // Locked beforehand, so the second menu row reads unlock.
        LauncherUtils.lockApp(app, "com.cam");
        Laboflauncher_SearchActivity2 activity = open(false);
        type(activity, "cam");

        ViewGroup menu = longPressFirstApp(activity);
        assertEquals(Arrays.asList(activity.getString(R.string.pin_to_home), activity.getString(R.string.unlock_str), activity.getString(R.string.hide_app_str),
                activity.getString(R.string.app_info), activity.getString(R.string.uninstall_str)), rowTexts(menu));
        menu.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(LauncherUtils.getLockedApps(app).contains("com.cam"));
        assertFalse(activity.popupWindow.isShowing());

        // The menu is opened again because each action closes the popup, as checked just above.
        menu = longPressFirstApp(activity);
        assertEquals(activity.getString(R.string.lock_str), rowTexts(menu).get(1));
        menu.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // No PIN yet: nothing is locked, the user is asked to create one.
        assertEquals(activity.getString(R.string.create_pin), ShadowToast.getTextOfLatestToast());
        assertFalse(LauncherUtils.getLockedApps(app).contains("com.cam"));

        menu = longPressFirstApp(activity);
        menu.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("TAG_APP//com.cam//com.cam.Main//0", store.getList("FIRST_HOME").get(0));

        // Hiding is for premium users only: unpaid, the app stays listed.
        menu = longPressFirstApp(activity);
        // Checked with no idle, so the toast is shown during the click itself.
        menu.getChildAt(2).performClick();
        assertEquals(activity.getString(R.string.prime_fea), ShadowToast.getTextOfLatestToast());
        assertFalse(LauncherUtils.getHiddenApps(app).contains("com.cam"));

        menu = longPressFirstApp(activity);
        // The fourth row opens the system details screen for the package via a package: URI.
        menu.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", info.getAction());
        assertEquals(Uri.parse("package:com.cam"), info.getData());
    }

    @Test
    public void asTheDefaultHomeTheMenuStartsWithTheAppsShortcuts() throws Exception {
        LauncherApps launcherApps = (LauncherApps) app.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // Grants the shadow shortcut host permission and adds one dynamic shortcut for Camera's
        // main activity.
        shadowOf(launcherApps).setHasShortcutHostPermission(true);
        shadowOf(launcherApps).addDynamicShortcut(new ShortcutInfo.Builder(app.createPackageContext("com.cam", 0), "selfie").setShortLabel("Selfie")
                .setActivity(new ComponentName("com.cam", "com.cam.Main")).setIntent(new Intent(Intent.ACTION_VIEW)).build());
        Laboflauncher_SearchActivity2 activity = open(false);
        type(activity, "cam");

        ViewGroup menu = longPressFirstApp(activity);
        // Six rows: the single Selfie shortcut first, then the five fixed rows seen in the
        // previous test.
        assertEquals(6, menu.getChildCount());
        assertEquals("Selfie", ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void tappingAContactOpensItsCardAndRemembersIt() throws Exception {
        Laboflauncher_SearchActivity2 activity = open(true);
        type(activity, "ca");
        // The first row is Cathy Roe, id 2, by the order traced in setUp.
        activity.contactsRecyclerView.getChildAt(0).findViewById(R.id.singlelist).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, card.getAction());
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "2"), card.getData());
        // The opened contact's id is saved as a string in RECENT_CONTACTS.
        assertEquals(Collections.singletonList("2"), new DockStore(app).getList("RECENT_CONTACTS"));
    }

    @Test
    public void mapsPlayAndGoogleButtonsOpenTheQueryPlayFallingBackToTheWeb() throws Exception {
        ComponentName browser = new ComponentName("com.browser", "com.browser.Main");
        // A browser that handles http and https VIEW intents. With checkActivities on, starting an
        // intent nothing resolves throws. Since no store app is registered, the Play button must
        // fall back to its web URL.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);
        Laboflauncher_SearchActivity2 activity = open(false);
        // The space in the query is expected percent-encoded as %20 in every URL.
        type(activity, "ca fe");

        activity.button1Layout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("http://maps.google.co.in/maps?q=ca%20fe", shadowOf(app).getNextStartedActivity().getDataString());
        activity.button2Layout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("https://play.google.com/store/apps/search?q=ca%20fe", shadowOf(app).getNextStartedActivity().getDataString());
        activity.button3Layout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("http://www.google.com/search?q=ca%20fe", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void tappingOutsideClosesTheScreen() throws Exception {
        Laboflauncher_SearchActivity2 activity = open(false);
        // A click on the outer layout must finish the activity.
        activity.mainLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }
}
