/*
 * Exercises the hidden apps screen with two installed packages, of which only the mail package is
 * saved in the HIDDEN_APPS list. setUp fills both the static AppInfo.apps list and the shadow
 * package manager. Tile labels therefore come from the package manager's label, and a launch
 * resolves to a registered component. A long press is simulated by a single ACTION_DOWN followed
 * by a second of looper time, after which the tile menu is read from the activity's popup window.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.launcher.AppInfo;
import app.launcher.DockStore;
import app.launcher.LauncherUtils;

/** The hidden apps screen: its tiles, the tile menu and closing. */
@RunWith(RobolectricTestRunner.class)
public class HiddenAppsActivityTest {
    static final String PKG = "com.example.mail";
    static final String CLS = "com.example.mail.Main";

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh list for each test, because AppInfo.apps is static and would otherwise carry
        // apps over between tests.
        AppInfo.apps = new ArrayList<>();
        for (String pkg : new String[]{PKG, "com.example.maps"}) {
            AppInfo info = new AppInfo();
            info.packageName = pkg;
            // The class name pkg + ".Main" equals CLS for the mail package and matches the
            // activity registered below.
            info.className = pkg + ".Main";
            info.label = pkg;
            AppInfo.apps.add(info);
            ApplicationInfo appInfo = new ApplicationInfo();
            appInfo.packageName = pkg;
            // The tile must show this label, Mail, rather than the package name stored in
            // AppInfo.label.
            appInfo.nonLocalizedLabel = pkg.equals(PKG) ? "Mail" : "Maps";
            PackageInfo pkgInfo = new PackageInfo();
            pkgInfo.packageName = pkg;
            pkgInfo.applicationInfo = appInfo;
            shadowOf(app.getPackageManager()).installPackage(pkgInfo);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
        }
        // Only the mail package is hidden, so the screen gets one tile and maps stays out.
        new DockStore(app).saveList("HIDDEN_APPS", new ArrayList<>(Arrays.asList(PKG)));
    }

    Laboflauncher_HiddenAppsActivity open() {
        Laboflauncher_HiddenAppsActivity activity = Robolectric.buildActivity(Laboflauncher_HiddenAppsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time share one timestamp, and the point (10,10) lies inside the
        // tile.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Long-presses the only tile and returns the menu rows: lock, unhide, app info, uninstall. */
    static ViewGroup menuOf(Laboflauncher_HiddenAppsActivity activity) {
        touch(activity.flowLayout.getChildAt(0), MotionEvent.ACTION_DOWN);
        // A full second with no ACTION_UP counts as a long press and opens the popup menu.
        idleFor(1000);
        return (ViewGroup) activity.popupWindow.getContentView();
    }

    @Test
    public void showsOnlyHiddenAppsAndATapLaunchesOne() {
        Laboflauncher_HiddenAppsActivity activity = open();
        assertEquals(1, activity.flowLayout.getChildCount());
        View tile = activity.flowLayout.getChildAt(0);
        // Child 1 of the tile is its label text.
        assertEquals("Mail", ((TextView) ((ViewGroup) tile).getChildAt(1)).getText().toString());

        touch(tile, MotionEvent.ACTION_DOWN);
        touch(tile, MotionEvent.ACTION_UP);
        // The launch follows the tap after a delay, so 400 ms of looper time pass before the
        // started activity is read.
        idleFor(400);
        assertEquals(new ComponentName(PKG, CLS), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void withNoHiddenAppItSaysSo() {
        new DockStore(app).saveList("HIDDEN_APPS", new ArrayList<>());
        Laboflauncher_HiddenAppsActivity activity = open();
        assertEquals(0, activity.flowLayout.getChildCount());
        assertEquals(app.getString(R.string.no_hid_app_found), activity.emptyText.getText().toString());
    }

    @Test
    public void menuLocksTheAppAndUnhidesItSoTheHomeScreenReloads() {
        // Stores a PIN under lock_pin in mypref before the screen opens, so locking happens with a
        // PIN already set.
        app.getSharedPreferences("mypref", 0).edit().putString("lock_pin", "1234").commit();
        Laboflauncher_HiddenAppsActivity activity = open();
        menuOf(activity).getChildAt(0).performClick();
        idleFor(200);
        assertTrue(LauncherUtils.getLockedApps(app).contains(PKG));
        assertEquals(app.getString(R.string.app_locked), ShadowToast.getTextOfLatestToast());

        // Unhiding empties the hidden list and drops the only tile. It also restarts the home
        // screen through the black activity, so the home screen reloads.
        menuOf(activity).getChildAt(1).performClick();
        assertTrue(LauncherUtils.getHiddenApps(app).isEmpty());
        assertEquals(0, activity.flowLayout.getChildCount());
        assertEquals(Laboflauncher_BlackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.app_unhidden), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensAppInfoAndUninstall() {
        Laboflauncher_HiddenAppsActivity activity = open();
        menuOf(activity).getChildAt(2).performClick();
        idleFor(200);
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:" + PKG, info.getData().toString());

        menuOf(activity).getChildAt(3).performClick();
        idleFor(200);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + PKG, uninstall.getData().toString());
    }

    @Test
    public void closingReturnsToTheHomeScreen() {
        Laboflauncher_HiddenAppsActivity activity = open();
        // A click on the root layout closes the screen and starts the main launcher activity.
        activity.rootLayout.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Laboflauncher_MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
