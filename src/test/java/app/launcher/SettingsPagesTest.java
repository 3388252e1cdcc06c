/*
 * Hosts each standalone settings page in a fresh FragmentActivity and checks what it stores, which
 * toasts it shows and which system screens it opens. host() commits the fragment synchronously and
 * then drains the main looper, so work the page posts during setup has run before the test reads
 * its views. idleFor() advances the looper clock for delayed work. Several checks depend on shared
 * state that tests set first: the "mypref" preferences, static fields such as AppInfo.apps,
 * LauncherUtils.reloadHome and orientationChanged, and system settings written through the content
 * resolver.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MyAccService;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The settings pages that stand alone, each hosted in a plain activity as the settings screen hosts them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity activity;

    private <T extends Fragment> T host(T fragment) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    @Test
    public void appLockerAsksForPinThenUnlocksTappedApp() {
        // The PIN is stored in mypref under lock_pin before the page is built, so the page has a
        // PIN to compare against.
        app.getSharedPreferences("mypref", 0).edit().putString("lock_pin", "1234").commit();
        // com.example.chat is locked and is the only app in the static list, so it is the one tile
        // shown once unlocked.
        LauncherUtils.lockApp(app, "com.example.chat");
        AppInfo chat = new AppInfo();
        chat.packageName = "com.example.chat";
        chat.className = "com.example.chat.Main";
        chat.label = "Chat";
        AppInfo.apps.clear();
        AppInfo.apps.add(chat);
        AppLockerFragment page = host(new AppLockerFragment());
        // The app list stays hidden until the correct PIN is entered.
        assertEquals(View.GONE, page.appsLayout.getVisibility());

        EditText pin = (EditText) page.lockView.getChildAt(1);
        // Setting the text alone triggers the check, with no confirm button; a wrong PIN shows a
        // toast and clears the field.
        pin.setText("9999");
        assertEquals("Incorrect Pin", ShadowToast.getTextOfLatestToast());
        assertEquals("", pin.getText().toString());

        pin.setText("1234");
        assertEquals(View.GONE, page.lockView.getVisibility());
        // The first child of appsLayout holds the tiles, and each tile's child 1 is its label.
        ViewGroup tile = (ViewGroup) ((ViewGroup) page.appsLayout.getChildAt(0)).getChildAt(0);
        assertEquals("Chat", ((TextView) tile.getChildAt(1)).getText().toString());

        tile.performClick();
        // Unlocking completes only after the looper runs up to 200 ms of delayed work.
        idleFor(200);
        assertTrue(LauncherUtils.getLockedApps(app).isEmpty());
        assertEquals(app.getString(R.string.app_unlocked), ShadowToast.getTextOfLatestToast());
        // With the only locked app removed, the second child of appsLayout shows the no-apps
        // message.
        assertEquals(app.getString(R.string.no_apps_found), ((TextView) page.appsLayout.getChildAt(1)).getText().toString());
    }

    @Test
    public void gesturesAreStoredAndAccessibilitySwitchOpensItsSettings() {
        GestureSettingsFragment page = host(new GestureSettingsFragment());
        // Service off: the switch is off, the double-tap row is disabled, a tap opens the system page.
        assertFalse(page.serviceSwitch.isChecked());
        // The double-tap choice stays disabled while the accessibility service is off.
        assertFalse(page.doubleTapSpinner.isEnabled());
        page.serviceSwitch.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        page.swipeUpSpinner.setSelection(1);
        page.swipeDownSpinner.setSelection(3);
        // AdapterView delivers onItemSelected through the message queue, so the looper is drained
        // before the stored values are read. Positions are saved as strings, here "1" and "3".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", app.getSharedPreferences("mypref", 0).getString("ges_swipe_up", ""));
        assertEquals("3", app.getSharedPreferences("mypref", 0).getString("ges_swipe_down", ""));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, Laboflauncher_MyAccService.class).flattenToString());
        // Back from the system page with the service on: the double-tap row is usable again.
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow();
        // Stepping down to STARTED and back to RESUMED runs onResume again, so the page sees the
        // newly enabled service without being rebuilt.
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, Lifecycle.State.RESUMED).commitNow();
        assertTrue(page.doubleTapSpinner.isEnabled());
        assertEquals(1f, page.doubleTapLayout.getAlpha(), 0f);
        // A page built after the service is enabled starts with the switch on.
        GestureSettingsFragment again = host(new GestureSettingsFragment());
        assertTrue(again.serviceSwitch.isChecked());
        assertTrue(again.doubleTapSpinner.isEnabled());
        again.doubleTapSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", app.getSharedPreferences("mypref", 0).getString("ges_double_tap", ""));
    }

    @Test
    public void orientationChoiceIsStoredAndFlagged() {
        OrientationFragment page = host(new OrientationFragment());
        // With nothing stored, the first entry is selected.
        assertEquals(0, page.modeSpinner.getSelectedItemPosition());
        page.modeSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LAND", LauncherUtils.getOrientation(app));
        // The static orientationChanged flag is set alongside the stored "LAND" value.
        assertTrue(LauncherUtils.orientationChanged);
        // A new page reads the stored choice back as position 1.
        assertEquals(1, host(new OrientationFragment()).modeSpinner.getSelectedItemPosition());
    }

    @Test
    public void searchSwitchesWithoutContactsPermissionAskForItAndTurnOnWhenGranted() {
        SearchSettingsFragment page = host(new SearchSettingsFragment());
        // Without READ_CONTACTS, both contact switches are disabled and their settings read false.
        assertFalse(page.contactsSwitch.isEnabled());
        assertFalse(page.recentContactsSwitch.isEnabled());
        assertFalse(LauncherUtils.isSearchContactsEnabled(app));
        assertFalse(LauncherUtils.isRecentContactsEnabled(app));
        assertEquals(View.VISIBLE, page.enablePermissionView.getVisibility());

        page.showAppsSwitch.performClick();
        page.showSearchSwitch.performClick();
        page.recentAppsSwitch.performClick();
        // One click each turns these three settings off, so they start enabled.
        assertFalse(LauncherUtils.isSearchAppsEnabled(app));
        assertFalse(LauncherUtils.isSearchStringEnabled(app));
        assertFalse(LauncherUtils.isRecentAppsEnabled(app));

        page.enablePermissionView.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Robolectric does not deliver a permission result by itself, so the grant is passed to
        // the activity for dispatch to the requesting page.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, the contacts switches turn on and become enabled, both contact settings
        // read true and the permission prompt hides.
        assertTrue(page.contactsSwitch.isChecked() && page.contactsSwitch.isEnabled());
        assertTrue(LauncherUtils.isSearchContactsEnabled(app));
        assertTrue(LauncherUtils.isRecentContactsEnabled(app));
        assertEquals(View.GONE, page.enablePermissionView.getVisibility());
    }

    @Test
    public void appDrawerSizeIsStored() {
        SettingsFragment page = host(new SettingsFragment());
        // The first radio button, the non-full-screen size, is checked by default.
        assertTrue(page.radioButton.isChecked());
        page.radioButton2.performClick();
        // The choice is stored at once, and the full-screen option also shows a toast.
        assertTrue(LauncherUtils.isFullScreen(app));
        assertEquals(app.getString(R.string.full_scr_sel), ShadowToast.getTextOfLatestToast());
        page.radioButton.performClick();
        assertFalse(LauncherUtils.isFullScreen(app));
    }

    @Test
    public void liveWallpaperOpensTheSystemChooser() {
        LiveWallpaperFragment page = host(new LiveWallpaperFragment());
        page.chooseView.performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void iconPackChoiceIsStoredForTheIconLoader() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.icons";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.icons";
        info.applicationInfo.nonLocalizedLabel = "Blue Icons";
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.icons", new ColorDrawable(0xFF1BA1E2));
        ComponentName pack = new ComponentName("com.example.icons", "com.example.icons.Apply");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(pack);
        // An activity answering the org.adw.launcher.THEMES action is what lists com.example.icons
        // as an icon pack.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));
        IconPackFragment page = host(new IconPackFragment());
        // "Default icons" and the installed pack
        assertEquals(2, page.packsLayout.getChildCount());
        // Row 0 is the default entry, and each row's child 1 holds the pack's label.
        assertEquals("Blue Icons", ((TextView) ((ViewGroup) page.packsLayout.getChildAt(1)).getChildAt(1)).getText().toString());
        // reloadHome is static, so it is cleared first to prove that this click sets it.
        LauncherUtils.reloadHome = false;
        page.packsLayout.getChildAt(1).performClick();
        assertEquals("com.example.icons", LauncherUtils.getIconPack(app));
        assertTrue(LauncherUtils.reloadHome);
        page.packsLayout.getChildAt(0).performClick();
        // Choosing the default row stores an empty pack name.
        assertEquals("", LauncherUtils.getIconPack(app));
    }
}
