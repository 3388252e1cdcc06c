/*
 * Walks the launch screens one at a time. It covers the splash with its GIF and its timed hand-off
 * to get started, a back press during the splash, the get-started choice between the permission
 * screen and home depending on granted permissions, the permission screen's request and result,
 * and the set-as-default screen. Each test reads the next started activity from the shadow
 * application or activity, then checks its target class and, where asserted, that the current
 * screen is finishing.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start chain: splash, then get started, then the permission screen or the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashShowsGifAndOpensGetStartedAfterSevenSeconds() throws InterruptedException {
        // With no active network the splash must show the no-connection toast.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityController<Laboflauncher_SplashActivity> controller = Robolectric.buildActivity(Laboflauncher_SplashActivity.class).setup();
        Laboflauncher_SplashActivity splash = controller.get();
        // The GIF decodes asynchronously, so this polls up to 100 times with 20 ms sleeps.
        for (int i = 0; i < 100 && splash.splashImage.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(splash.splashImage.getDrawable() instanceof GifDrawable);
        assertEquals("Please check your internet connection !!", ShadowToast.getTextOfLatestToast());
        // The splash hands its defaults to the remote config: the installed version, so the
        // home screen's force-update check finds nothing to update.
        assertEquals("1.0", FirebaseRemoteConfig.getInstance().getString("force_update_current_version"));

        // 6.9 s starts nothing and the next 0.1 s does, which pins the hand-off to 7 s and no
        // earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Labofluncher_Getstart.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        ActivityController<Laboflauncher_SplashActivity> controller = Robolectric.buildActivity(Laboflauncher_SplashActivity.class).setup();
        // Back, then the full teardown; eight seconds later, past the 7 s hand-off, no activity
        // may have been started.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void getStartedOpensPermissionScreenWhenNothingIsGranted() {
        Labofluncher_Getstart getstart = Robolectric.buildActivity(Labofluncher_Getstart.class).setup().get();
        // Back is refused: a toast appears and the screen does not finish.
        getstart.onBackPressed();
        assertEquals("Can't back this page !", ShadowToast.getTextOfLatestToast());
        assertTrue(!getstart.isFinishing());

        getstart.findViewById(R.id.iv_getstart).performClick();
        Intent next = shadowOf(getstart).getNextStartedActivity();
        assertEquals(Labofluncher_Activity_Permission.class.getName(), next.getComponent().getClassName());
        assertTrue(getstart.isFinishing());
    }

    @Test
    public void getStartedOpensHomeScreenWhenOnePermissionIsGranted() {
        // One granted permission is enough for get started to go straight to the home screen.
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS");
        Labofluncher_Getstart getstart = Robolectric.buildActivity(Labofluncher_Getstart.class).setup().get();
        getstart.findViewById(R.id.iv_getstart).performClick();
        Intent next = shadowOf(getstart).getNextStartedActivity();
        assertEquals(Laboflauncher_MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void permissionScreenAsksForTheFivePermissionsThenOpensHomeScreen() {
        Labofluncher_Activity_Permission screen = Robolectric.buildActivity(Labofluncher_Activity_Permission.class).setup().get();
        screen.findViewById(R.id.tv_allow).performClick();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(5, asked.length);
        // The system's permission dialog comes first, not the home screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        // The only activity started so far is the system permission request.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Trace: request code 1, with five results where 0 is PERMISSION_GRANTED and -1 is denied.
        // Only the last permission is granted, and the screen still opens home and finishes.
        screen.onRequestPermissionsResult(1, asked, new int[]{-1, -1, -1, -1, 0});
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Laboflauncher_MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void setAsDefaultAsksAndroidForTheHomeAppAgain() {
        Laboflauncher_SetAsDefault screen = Robolectric.buildActivity(Laboflauncher_SetAsDefault.class).setup().get();
        // Building the screen alone starts a HOME intent, which makes the system offer the choice
        // of home app.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The fake home activity was switched on to make Android ask, then put back as the manifest has it.
        ComponentName fake = new ComponentName(app, Laboflauncher_FakeLauncherActivity.class);
        // Once the screen has run, the fake launcher's enabled state reads DEFAULT again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager().getComponentEnabledSetting(fake));
        assertTrue(screen.isFinishing());
    }
}
