/*
 * Drives QuickSettingsFragment's tiles and sliders inside a bare FragmentActivity and checks the
 * intents they start, the system state they change and the backgrounds they show. host() builds
 * the panel and keeps its activity in a field, because later steps need that activity for
 * permission requests, the window's brightness and a DrawerLayout. tap() clicks a tile and takes
 * the next started intent off Robolectric's queue, so each call sees only the intent its own click
 * produced. canWrite() toggles the WRITE_SETTINGS app-op, and bg() reports which drawable a view's
 * background came from.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MyAccService;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;

/** The quick-settings panel of the action centre (QuickSettingsFragment), hosted as the drawer hosts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActionCentreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity activity;

    private QuickSettingsFragment host() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuickSettingsFragment panel = new QuickSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        return panel;
    }

    /**
     * Returns null when the click started nothing, so a tile that acted in place fails the
     * equality check instead of throwing.
     */
    private String tap(View tile) {
        tile.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getAction();
    }

    private void canWrite(boolean allowed) {
        // MODE_ERRORED denies the app-op for this app's uid and package, so the panel must send
        // the user to the write-settings page first. MODE_ALLOWED lets it write system settings
        // directly.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private int bg(View icon) {
        // Reads the resource id Robolectric recorded when the background drawable was inflated,
        // which tells the filled look from the unfilled one.
        return shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    @Test
    public void tilesOpenTheirSystemSettingsWithWirelessFallback() {
        QuickSettingsFragment p = host();
        // Nothing reads these four states, so they show the "off" look.
        for (View tile : new View[]{p.airplaneTile, p.wifiTile, p.bluetoothTile, p.mobileDataTile}) {
            // Each tile's first child is its icon, which carries the on or off background.
            assertEquals(R.drawable.unfillsettingbox, bg(((android.view.ViewGroup) tile).getChildAt(0)));
        }
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, tap(p.airplaneTile));
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, tap(p.batterySaverTile));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, tap(p.wifiTile));
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, tap(p.darkModeTile));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, tap(p.bluetoothTile));
        assertEquals(Settings.ACTION_DATA_USAGE_SETTINGS, tap(p.mobileDataTile));
        assertEquals(Settings.ACTION_NIGHT_DISPLAY_SETTINGS, tap(p.eyeComfortTile));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, tap(p.locationTile));
        assertEquals(Settings.ACTION_VPN_SETTINGS, tap(p.vpnTile));
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, tap(p.brightnessTile));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, tap(p.accessibilityTile));
        assertEquals(Settings.ACTION_ZEN_MODE_PRIORITY_SETTINGS, tap(p.doNotDisturbTile));
        p.hotspotTile.performClick();
        // Hotspot is the only tile here that names an explicit settings activity instead of an
        // action.
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"), shadowOf(app).getNextStartedActivity().getComponent());

        // A device without the airplane screen gets the wireless settings instead.
        ComponentName wireless = new ComponentName("com.android.settings", "com.android.settings.Wireless");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wireless);
        IntentFilter filter = new IntentFilter(Settings.ACTION_WIRELESS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Implicit startActivity intents only match filters that include CATEGORY_DEFAULT, so
        // without it the wireless screen would not resolve either.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wireless, filter);
        // From here on, Robolectric throws ActivityNotFoundException for intents that no
        // registered activity handles. The airplane and tethering intents therefore fail, and the
        // panel falls back to the one resolvable wireless screen.
        shadowOf(app).checkActivities(true);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, tap(p.airplaneTile));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, tap(p.hotspotTile)); // no tethering screen here either
    }

    @Test
    public void flashlightAsksForCameraThenTogglesTheTorch() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // The flash feature plus camera "0" give the panel a torch to switch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // torchOn is static and survives between tests, so it is reset before the panel reads it.
        QuickSettingsFragment.torchOn = false;
        QuickSettingsFragment p = host();

        p.flashlightTile.performClick();
        // Without CAMERA, the first tap only requests the permission from the hosting activity and
        // leaves the torch off.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(QuickSettingsFragment.torchOn);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        p.flashlightTile.performClick();
        // With the permission, the taps alternate the torch on camera "0" and switch the icon
        // between fillsettingbox and unfillsettingbox.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.fillsettingbox, bg(p.flashlightIcon));
        p.flashlightTile.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.unfillsettingbox, bg(p.flashlightIcon));
    }

    @Test
    public void autoRotateAsksForWriteAccessThenToggles() throws Exception {
        // Starts with rotation off so the first permitted tap has a known value to flip: 0 to 1,
        // then back to 0.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        canWrite(false);
        QuickSettingsFragment p = host();
        // Without write access, the tap opens the manage-write-settings page instead of changing
        // the setting.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, tap(p.rotateTile));

        canWrite(true);
        p.rotateTile.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.fillsettingbox, bg(p.rotationIcon));
        p.rotateTile.performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.unfillsettingbox, bg(p.rotationIcon));
    }

    @Test
    public void screenshotGoesThroughTheAccessibilityService() {
        QuickSettingsFragment p = host();
        // Service off: the tap only opens the accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, tap(p.screenshotTile));

        // Listing the service's flattened component in ENABLED_ACCESSIBILITY_SERVICES is what
        // marks it enabled for the panel.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, Laboflauncher_MyAccService.class).flattenToString());
        Laboflauncher_MyAccService service = Robolectric.buildService(Laboflauncher_MyAccService.class).create().get();
        // buildService(...).create() only runs onCreate, so onServiceConnected is called by hand
        // to put the service in its connected state.
        service.onServiceConnected();
        DrawerLayout drawer = new DrawerLayout(activity);
        drawer.addView(new View(activity), new DrawerLayout.LayoutParams(100, -1, GravityCompat.END));
        drawer.openDrawer(GravityCompat.END, false);
        // The panel reaches the launcher's drawer through this static field, so a drawer already
        // opened at the END edge without animation is placed there.
        Laboflauncher_MainActivity.drawer = drawer;
        p.screenshotTile.performClick();
        assertFalse(drawer.isDrawerVisible(GravityCompat.END)); // gone at once, not sliding out into the capture
        // The global screenshot action is expected only after the main looper runs up to 100 ms of
        // posted work, not during the click itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT, (int) shadowOf(service).getGlobalActionsPerformed().get(0));
    }

    @Test
    public void brightnessReleasedWithoutWriteAccessAsksForIt() {
        canWrite(false);
        QuickSettingsFragment p = host();
        p.brightnessBar.setProgress(200);
        // setProgress does not call onStopTrackingTouch, so the listener is invoked directly to
        // act as releasing the slider.
        shadowOf(p.brightnessBar).getOnSeekBarChangeListener().onStopTrackingTouch(p.brightnessBar);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The default of -1 shows that nothing was written to SCREEN_BRIGHTNESS.
        assertEquals(-1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void slidersSetBrightnessAndMusicVolume() {
        QuickSettingsFragment p = host();
        p.brightnessBar.setProgress(10);
        shadowOf(p.brightnessBar).getOnSeekBarChangeListener().onStopTrackingTouch(p.brightnessBar);
        // never below 20
        assertEquals(20, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        p.brightnessBar.setProgress(200);
        shadowOf(p.brightnessBar).getOnSeekBarChangeListener().onStopTrackingTouch(p.brightnessBar);
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // Releasing also sets the activity window's own brightness as a fraction of 255: 200 / 255
        // is about 0.784.
        assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        p.soundBar.setProgress(3);
        // Volume on the music stream follows the progress directly, with no release event:
        // progress 3 gives volume 3.
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
