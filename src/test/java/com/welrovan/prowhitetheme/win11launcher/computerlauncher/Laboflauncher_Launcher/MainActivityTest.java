/*
 * Drives the launcher's home activity end to end under Robolectric, with a wallpaper manager
 * shadow. It covers the taskbar, pages, Start menu, calendar, action centre drawer, search box,
 * dock and first-run dialogs. Each test calls start(), which destroys any previous controller,
 * builds a fresh activity and settles it. tearDown destroys whatever controller remains, so no
 * test leaves a live activity behind. setUp resets the static reload and orientation flags in
 * LauncherUtils and seeds the remote config version, because statics and defaults outlive a single
 * activity.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.testing.Sdk35WallpaperManager;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.testing.Touch;

import app.launcher.DockFragment;
import app.launcher.DockStore;
import app.launcher.SettingsFragment;
import app.launcher.LauncherUtils;
import app.launcher.PagerFragment;
import app.launcher.QuickSettingsFragment;
import filebrowser.FileListFragment;

/** The home screen: taskbar, pages, Start menu, calendar, action centre, first-run dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Sdk35WallpaperManager.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start() and set to null when a test destroys the activity by hand, so tearDown never
     * destroys it twice.
     */
    private ActivityController<Laboflauncher_MainActivity> controller;

    @Before
    public void setUp() {
        // Turns off the first-run name dialog for every test except the one that turns it back on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showUsernameDialog", false).commit();
        // Both permissions are granted up front, so the home screen starts without a permission
        // request except in the test that denies them.
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.READ_EXTERNAL_STORAGE");
        // What the splash hands on: the installed version.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("force_update_current_version", "1.0"));
        // Static flags survive between tests. Clearing them keeps a pending reload or orientation
        // change from one test out of the next.
        LauncherUtils.reloadHome = false;
        LauncherUtils.orientationChanged = false;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Brings the activity to destroyed before the next test builds its own.
            controller.pause().stop().destroy();
        }
    }

    private Laboflauncher_MainActivity start() throws InterruptedException {
        if (controller != null) {
            // Only one activity exists at a time. A second start() in the same test destroys the
            // first, which the force-update tests rely on.
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(Laboflauncher_MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** The app list loads on a background thread; its "load_pinfo" then brings the dock and Start menu. */
    private void settle() throws InterruptedException {
        // Up to 100 rounds of idling plus 20 ms of real sleep, about 2 s in all. It stops once the
        // dock fragment exists, but never before round 6, so work posted after the dock still gets
        // a few rounds.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (controller.get().getSupportFragmentManager().findFragmentByTag("dock_frag") != null && i > 5) {
                break;
            }
            Thread.sleep(20);
        }
    }

    private void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the drawer's slide run: it moves on while the screen is drawn, frame by frame. */
    private void frames(int ms) {
        View decor = controller.get().getWindow().getDecorView();
        // The bitmap matches the laid-out decor size. Drawing into it gives the drawer its
        // per-frame steps.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // One draw per 16 ms step, so 600 ms gives 38 draws, at t = 0, 16, …, 592, followed by a
        // final 16 ms idle.
        for (int t = 0; t < ms; t += 16) {
            wait(16);
            decor.draw(canvas);
        }
        wait(16);
    }

    @Test
    public void homeScreenShowsPagesDockStartMenuClockBatteryAndDate() throws InterruptedException {
        // The sticky battery intent of 45 out of 100 is in place before the activity registers, so
        // it reads 45% at start.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100);
        app.sendStickyBroadcast(battery);
        Laboflauncher_MainActivity activity = start();

        assertEquals(2, Laboflauncher_MainActivity.pager.getAdapter().getCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("bottom_frag") instanceof PagerFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dock_frag") instanceof DockFragment);
        assertEquals("45%", activity.txt_battery.getText().toString());
        // The time shows as hh:mm with AM or PM, then a newline and a date of three two-digit
        // fields.
        assertTrue(activity.timeTextView.getText().toString().matches("\\d\\d:\\d\\d [AP]M\\n\\d\\d-\\d\\d-\\d\\d"));
        // LLLL is the standalone full month name, so the label reads as the day, the month name
        // and a four-digit year.
        String month = new SimpleDateFormat("dd LLLL yyyy").format(Calendar.getInstance().getTime());
        assertEquals(month, activity.tv_month.getText().toString());

        // The Start button opens the Start menu over the pages; Back closes it again.
        activity.findViewById(R.id.windows_icon).performClick();
        wait(400);
        assertEquals(View.VISIBLE, Laboflauncher_MainActivity.allAppsLayout.getVisibility());
        // The Start menu and the home pages swap: one is VISIBLE while the other is GONE.
        assertEquals(View.GONE, Laboflauncher_MainActivity.homePagesLayout.getVisibility());
        activity.onBackPressed();
        wait(400);
        assertEquals(View.GONE, Laboflauncher_MainActivity.allAppsLayout.getVisibility());
        assertEquals(View.VISIBLE, Laboflauncher_MainActivity.homePagesLayout.getVisibility());
        // Back only closes the Start menu and does not leave the home screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void taskbarOpensSearchFilesAndActionCentre() throws InterruptedException {
        Laboflauncher_MainActivity activity = start();
        activity.findViewById(R.id.search_icon).performClick();
        assertEquals(Laboflauncher_SearchActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.iv_myfiles).performClick();
        wait(100);
        // The file browser is a platform fragment, so it is looked up through getFragmentManager
        // under the main container id.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.mahamainlay) instanceof FileListFragment);

        activity.findViewById(R.id.noti_icon).performClick();
        // 600 ms of drawn frames let the drawer finish opening before it is checked.
        frames(600);
        assertTrue(Laboflauncher_MainActivity.drawer.isDrawerOpen(8388613));
        // Opening the action centre adds both the quick settings and the notification fragments
        // under their tags.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("settings_frag") instanceof QuickSettingsFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("noti_frag") instanceof Laboflauncher_NotificationFragment);
        activity.onBackPressed();
        frames(600);
        assertFalse(Laboflauncher_MainActivity.drawer.isDrawerOpen(8388613));
    }

    @Test
    public void searchBoxSearchesTheWebAndTheMicrophoneFillsIt() throws InterruptedException {
        Laboflauncher_MainActivity activity = start();
        activity.findViewById(R.id.imageViewSearch).performClick();
        // An empty query starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.editText.setText("weather");
        activity.findViewById(R.id.imageViewSearch).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.WEB_SEARCH", search.getAction());
        // The web search is addressed to a single package, with the text in the query extra.
        assertEquals("com.google.android.googlequicksearchbox", search.getPackage());
        assertEquals("weather", search.getStringExtra("query"));

        activity.findViewById(R.id.speakbutton).performClick();
        Intent speech = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", speech.getAction());
        ArrayList<String> heard = new ArrayList<>(Collections.singletonList("news today"));
        // -1 is Activity.RESULT_OK, and the recognised phrase fills the search box.
        shadowOf(activity).receiveResult(speech, -1, new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", heard));
        assertEquals("news today", activity.editText.getText().toString());
    }

    @Test
    public void calendarShowsTheMonthItsEventsAndOneSelectedDay() throws InterruptedException {
        Calendar day = Calendar.getInstance();
        // The event day is fixed to the 15th of the current month, so it always lies in the month
        // the calendar opens on.
        day.set(Calendar.DAY_OF_MONTH, 15);
        ContentValues event = new ContentValues();
        event.put("eve_subject", "Dentist");
        event.put("eve_repeat_type", 0);
        event.put("eve_time", 1439);
        event.put("eve_date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        event.put("eve_end_date", "");
        // Inserted before start, so the calendar built at start already sees the event.
        new EventDatabaseHelper(app).getWritableDatabase().insert("events", null, event);
        Laboflauncher_MainActivity activity = start();

        activity.timeTextView.performClick();
        wait(300);
        assertEquals(View.VISIBLE, Laboflauncher_MainActivity.rl_calendar.getVisibility());
        Laboflauncher_MainActivity.CalendarAdapter adapter = activity.calendarAdapter;
        // The grid holds whole weeks, so its cell count is a multiple of 7 once padding days from
        // the neighbouring months are included.
        assertEquals(0, adapter.getItemCount() % 7);
        int fifteenth = -1;
        for (int i = 0; i < adapter.days.size(); i++) {
            Laboflauncher_MainActivity.DayCell cell = adapter.days.get(i);
            // Records the index of the in-month 15th and checks that every other in-month day has
            // no event.
            if (cell.inMonth && cell.dayOfMonth == 15) {
                fifteenth = i;
            } else if (cell.inMonth) {
                assertEquals(0, cell.events.size());
            }
        }
        assertEquals(1, adapter.days.get(fifteenth).events.size());

        // Tapping a day selects it; tapping another moves the one selection there.
        Laboflauncher_MainActivity.CalendarAdapter.DayViewHolder holder = (Laboflauncher_MainActivity.CalendarAdapter.DayViewHolder) activity.calendarList.findViewHolderForAdapterPosition(fifteenth);
        holder.rl_cellclick.performClick();
        wait(100);
        assertTrue(adapter.days.get(fifteenth).selected);
        ((Laboflauncher_MainActivity.CalendarAdapter.DayViewHolder) activity.calendarList.findViewHolderForAdapterPosition(fifteenth + 1)).rl_cellclick.performClick();
        wait(100);
        assertFalse(adapter.days.get(fifteenth).selected);
        assertTrue(adapter.days.get(fifteenth + 1).selected);

        int month = adapter.month;
        activity.findViewById(R.id.mi_next_month).performClick();
        // Months run from 0 to 11, so next from 11 wraps to 0, and two steps back from month m
        // give (m + 11) % 12.
        assertEquals((month + 1) % 12, adapter.month);
        activity.findViewById(R.id.mi_priv_month).performClick();
        activity.findViewById(R.id.mi_priv_month).performClick();
        assertEquals((month + 11) % 12, adapter.month);
        // The this-month button returns to the month the calendar opened on.
        activity.findViewById(R.id.mi_this_month).performClick();
        assertEquals(month, adapter.month);

        activity.onBackPressed();
        wait(500);
        // Back hides the calendar again.
        assertEquals(View.GONE, Laboflauncher_MainActivity.rl_calendar.getVisibility());
    }

    @Test
    public void firstRunNameDialogRefusesAnEmptyNameAndStoresTheName() throws InterruptedException {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showUsernameDialog", true).commit();
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK with an empty field sets the error Enter Name on the field and leaves the dialog
        // open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EditText name = dialog.findViewById(R.id.et_userName);
        assertEquals("Enter Name", name.getError());
        assertTrue(dialog.isShowing());

        name.setText("Office PC");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("Office PC", prefs.getString("username", null));
        // Saving the name also clears showUsernameDialog, so the dialog does not come back at the
        // next start.
        assertFalse(prefs.getBoolean("showUsernameDialog", true));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forceUpdateDialogOnlyWhenTheRemoteVersionDiffers() throws InterruptedException {
        Laboflauncher_MainActivity activity = start();
        assertNull(activity.forceUpdateDialog);

        // A remote version of 2.0 differs from the 1.0 seeded in setUp, so the next start shows
        // the dialog.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("force_update_current_version", "2.0"));
        activity = start();
        assertTrue(activity.forceUpdateDialog.isShowing());
        activity.forceUpdateView.findViewById(R.id.tv_yes).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The yes button opens the store page for this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void noForceUpdateDialogWithoutARemoteVersionOrForAnOlderOne() throws InterruptedException {
        // An empty version and an older one, 0.9 against 1.0, both leave forceUpdateDialog null.
        for (String remote : new String[]{"", "0.9"}) {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("force_update_current_version", remote));
            assertNull(start().forceUpdateDialog);
        }
    }

    private static long clockThreads() {
        // Counts live threads whose current stack trace contains the text ClockTicker.
        return Thread.getAllStackTraces().values().stream().filter(s -> Arrays.toString(s).contains("ClockTicker")).count();
    }

    @Test
    public void aDestroyedHomeScreenStopsItsClockAndBatteryLabel() throws InterruptedException {
        long before = clockThreads();
        Laboflauncher_MainActivity activity = start();
        controller.pause().stop().destroy();
        controller = null;
        // Gives such a thread 200 ms of real time to end after destroy.
        Thread.sleep(200);
        assertTrue(clockThreads() <= before);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 77).putExtra("scale", 100));
        shadowOf(Looper.getMainLooper()).idle();
        // A battery broadcast of 77% sent after destroy must not reach the label.
        assertFalse(activity.txt_battery.getText().toString().equals("77%"));
    }

    @Test
    public void changingTheCalendarMonthLeavesNoDatabaseOpen() throws InterruptedException {
        Laboflauncher_MainActivity activity = start();
        // Number of SQLite databases open before the month change, read by reflection through a
        // hidden static method.
        int open = ReflectionHelpers.<ArrayList<SQLiteDatabase>>callStaticMethod(SQLiteDatabase.class, "getActiveDatabases").size();
        activity.findViewById(R.id.mi_next_month).performClick();
        // Stepping the month reloads events, and the open count must not grow, so whatever
        // database this opens is closed again.
        assertTrue(ReflectionHelpers.<ArrayList<SQLiteDatabase>>callStaticMethod(SQLiteDatabase.class, "getActiveDatabases").size() <= open);
    }

    @Test
    public void anAppListReloadedWhileTheHomeScreenIsAwayBringsANewDock() throws InterruptedException {
        Laboflauncher_MainActivity activity = start();
        Object dock = activity.getSupportFragmentManager().findFragmentByTag("dock_frag");
        // The state is saved and the activity stopped, the point after which a direct fragment
        // commit would throw IllegalStateException. The reload arrives while the activity is in
        // this state.
        controller.pause().saveInstanceState(new Bundle()).stop();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("load_pinfo"));
        shadowOf(Looper.getMainLooper()).idle();
        controller.start().resume();
        // A different dock fragment instance shows that the reload was applied once the activity
        // came back.
        assertTrue(dock != activity.getSupportFragmentManager().findFragmentByTag("dock_frag"));
    }

    @Test
    public void aPrivateNetworkAddressPacksToItsNumber() throws InterruptedException {
        Laboflauncher_MainActivity activity = start();
        activity.networkInfo.ipAddress = "192.168.1.10";
        activity.onNetworkInfoChanged();
        // The four octets pack big-endian: 192*2^24 + 168*2^16 + 1*2^8 + 10 = 3232235786. That is
        // past the int range, so the field is a long.
        assertEquals(3232235786L, activity.ipNumber);
    }

    @Test
    public void asksForThePermissionsWhenNoneIsGranted() throws InterruptedException {
        // With both setup permissions denied, the activity asks for five permissions in one
        // request. Only the count is checked.
        shadowOf(app).denyPermissions("android.permission.READ_CONTACTS", "android.permission.READ_EXTERNAL_STORAGE");
        Laboflauncher_MainActivity activity = start();
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void orientationAndReloadFollowTheSettings() throws InterruptedException {
        // Setting 1 turns into requested orientation 0 and a non-portrait layout, while setting 0
        // below gives requested orientation 1.
        LauncherUtils.setOrientation(app, 1);
        Laboflauncher_MainActivity activity = start();
        assertEquals(0, activity.getRequestedOrientation());
        assertFalse(Laboflauncher_MainActivity.isPortrait);

        // A changed setting is applied when the home screen comes back, and the panels reload.
        Object startMenu = activity.getSupportFragmentManager().findFragmentByTag("bottom_frag");
        LauncherUtils.setOrientation(app, 0);
        LauncherUtils.orientationChanged = true;
        // With both flags set, the next resume reapplies the orientation and rebuilds the panels.
        LauncherUtils.reloadHome = true;
        controller.pause().resume();
        wait(100);
        assertEquals(1, activity.getRequestedOrientation());
        assertTrue(startMenu != activity.getSupportFragmentManager().findFragmentByTag("bottom_frag"));
        // About two more seconds later reloadHome is cleared again, so the reload runs only once.
        wait(2100);
        assertFalse(LauncherUtils.reloadHome);
    }

    @Test
    public void startPanelTakesTheSizeChosenInTheAppDrawerSettings() throws InterruptedException {
        Laboflauncher_MainActivity activity = start();
        for (boolean full : new boolean[]{true, false}) {
            // Launcher settings → App drawer, then back to the home screen and its Start button
            SettingsFragment page = new SettingsFragment();
            // A bare FragmentActivity hosts the settings fragment, so its radio buttons write the
            // same drawer setting the real settings screen would.
            FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            settings.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            (full ? page.radioButton2 : page.radioButton).performClick();
            // The home screen picks up the new size on resume.
            controller.pause().resume();
            activity.findViewById(R.id.windows_icon).performClick();
            wait(400);
            View panel = Laboflauncher_MainActivity.allAppsLayout;
            // Full height means the panel's height equals its bottom edge, so it reaches the top.
            // Otherwise it is 80% of screenHeight in integer math, so 1920 gives 1536.
            assertEquals(full ? panel.getBottom() : Laboflauncher_MainActivity.screenHeight * 80 / 100, panel.getHeight());
            // A second tap closes the Start menu, so the next round starts with it closed.
            activity.findViewById(R.id.windows_icon).performClick();
            wait(400);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so the taskbar leaves the dock its real room
    public void everyEntryOfAFiveAppDockIsReachedByASwipeAndTapped() throws InterruptedException {
        // Five dock entries in the stored format TAG_APP//package//class, each with a registered
        // launch activity.
        ArrayList<String> dockList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.dock" + i, "com.dock" + i + ".Main"));
            dockList.add("TAG_APP//com.dock" + i + "//com.dock" + i + ".Main");
        }
        Laboflauncher_MainActivity activity = start();
        // Saved after start, so the load_dock broadcast, not the first load, builds this dock.
        new DockStore(app).saveList("DOCK_LIST", dockList);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("load_dock"));
        wait(100);
        ViewGroup entries = ((DockFragment) activity.getSupportFragmentManager().findFragmentByTag("dock_frag")).appContainer;
        Set<String> launched = new TreeSet<>();
        // Three rounds of tapping every visible entry and then swiping left. On the narrow 360dp
        // screen, entries off screen are only reached through the swipes.
        for (int swipe = 0; swipe < 3; swipe++) {
            for (int i = 0; i < 5; i++) {
                // Touch.shown limits taps to entries on screen, where a user could reach them.
                if (Touch.shown(entries.getChildAt(i))) {
                    Touch.tap(entries.getChildAt(i));
                    launched.add(shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
                }
            }
            Touch.swipeLeft(activity.findViewById(R.id.dock_apps_lay));
        }
        // All five packages must launch at least once, and the TreeSet drops repeats from entries
        // tapped in several rounds.
        assertEquals(5, launched.size());
    }

    @Test
    public void pagesAreRebuiltWhenThePageListChanges() throws InterruptedException {
        Laboflauncher_MainActivity activity = start();
        DockStore store = new DockStore(app);
        // The stored page list gets a third page id appended.
        ArrayList<String> pages = store.getList("HOME_FRAGMENT_LIST");
        pages.add("THIRD_HOME");
        store.saveList("HOME_FRAGMENT_LIST", pages);
        LauncherUtils.updatePageList(app, true);
        wait(100);
        // After updatePageList with true, the pager has three pages and sits on the new last one,
        // index 2.
        assertEquals(3, Laboflauncher_MainActivity.pager.getAdapter().getCount());
        assertEquals(2, Laboflauncher_MainActivity.pager.getCurrentItem());
        assertNotNull(activity);
    }
}
