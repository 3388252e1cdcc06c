/*
 * Checks AppActions.launchApp and performAction under Robolectric against one fake installed app,
 * reading each started intent from the activity's shadow. A plain launch starts the app's
 * component with ACTION_MAIN. A locked package, or the hidden-apps action, goes to the fingerprint
 * activity with a "pNameAndlName" extra. Entries whose package starts with # map to settings
 * screens or launcher activities, and #Myfiles starts nothing.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Opening an entry of any app list: real apps, pseudo entries, locked apps, the hidden-apps screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppActionsTest {
    /**
     * Package prefix of the launcher's own activities; the expected class names are built from it.
     */
    private static final String LAUNCHER = "com.welrovan.prowhitetheme.win11launcher.computerlauncher.";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Installs a fake com.zeta.notes app with a Main activity before each test.
        FakeApps.install(activity, "com.zeta.notes", "com.zeta.notes.Main", "Zeta notes");
    }

    private Intent next() {
        // Returns the oldest started intent not yet read, removing it, or null when none is left.
        // Each call uses up one intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void realAppStartsByItsComponent() {
        AppActions.launchApp(activity, "com.zeta.notes", "com.zeta.notes.Main",
                LauncherUtils.getUserHandle(0), null);
        Intent started = next();
        assertEquals("com.zeta.notes/com.zeta.notes.Main", started.getComponent().flattenToString());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }

    @Test
    public void lockedAppAndHiddenAppsGoThroughTheLockScreen() {
        LauncherUtils.lockApp(activity, "com.zeta.notes");
        // Once the package is locked, the same launch, here with a null user handle, starts the
        // fingerprint activity instead of the app.
        AppActions.launchApp(activity, "com.zeta.notes", "com.zeta.notes.Main", null, null);
        Intent started = next();
        assertEquals(LAUNCHER + "Laboflauncher_Launcher.Laboflauncher_FingerPrintActivity",
                started.getComponent().getClassName());
        // The extra joins package and class with //.
        assertEquals("com.zeta.notes//com.zeta.notes.Main", started.getStringExtra("pNameAndlName"));

        // The hidden-apps action goes through the same screen, and its extra is the action name
        // itself.
        AppActions.performAction(activity, "open_hidden_apps");
        assertEquals("open_hidden_apps", next().getStringExtra("pNameAndlName"));
    }

    @Test
    public void pseudoEntriesOpenWhatTheyName() {
        // Built-in entries pass their # tag as both package and class.
        AppActions.launchApp(activity, "#Settings", "#Settings", null, null);
        assertEquals(Settings.ACTION_SETTINGS, next().getAction());
        AppActions.launchApp(activity, "#Dialer", "#Dialer", null, null);
        assertEquals(LAUNCHER + "Laboflauncher_Dialer.Laboflauncher_DialerActivity", next().getComponent().getClassName());
        AppActions.launchApp(activity, "#Darktheme", "#Darktheme", null, null);
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, next().getAction());
        // the file explorer is the main screen's own window: nothing is started
        AppActions.launchApp(activity, "#Myfiles", "#Myfiles", null, null);
        assertNull(next());
    }
}
