/*
 * Covers the LauncherUtils lock, hide and PIN flows on a plain activity with one fake app
 * installed. Locked and hidden packages live in the DockStore lists "APP_LOCKER" and
 * "HIDDEN_APPS". The setup and entry dialogs are reached through ShadowAlertDialog after idling
 * the looper and are driven through their EditText fields. The PIN entry test needs the setup
 * dialog to have stored a PIN before showPinEntry is called.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.Arrays;
import java.util.Collections;

/** Lock, unlock, hide; the lock PIN set up and asked for; premium stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockAndPinTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FakeApps.install(activity, "com.zeta.notes", "com.zeta.notes.Main", "Zeta notes");
    }

    @Test
    public void lockUnlockAndHideKeepPackagesInTheirStoredLists() {
        // Locking twice keeps a single copy of the package.
        LauncherUtils.lockApp(activity, "com.zeta.notes");
        LauncherUtils.lockApp(activity, "com.zeta.notes");
        assertEquals(Collections.singletonList("com.zeta.notes"), new DockStore(activity).getList("APP_LOCKER"));
        // callers pass "pkg//cls" while the list holds packages
        LauncherUtils.unlockApp(activity, "com.zeta.notes//com.zeta.notes.Main");
        assertTrue(LauncherUtils.getLockedApps(activity).isEmpty());

        // reloadHome is static; it is cleared first so the later check shows that hideApp set it.
        LauncherUtils.reloadHome = false;
        LauncherUtils.hideApp(activity, "com.zeta.notes");
        assertEquals(Arrays.asList("com.zeta.notes"), new DockStore(activity).getList("HIDDEN_APPS"));
        assertEquals(Arrays.asList("com.zeta.notes"), LauncherUtils.getHiddenApps(activity));
        assertTrue(LauncherUtils.reloadHome);
        // Nothing here marks the app as premium, so isPremium stays false.
        assertFalse(LauncherUtils.isPremium(activity));
    }

    /**
     * Idles so the dialog the last call showed is created, then returns the newest one.
     */
    private AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void pinIsSetOnlyWhenBothEntriesAgree() {
        // With no PIN stored, getPin gives "".
        assertEquals("", LauncherUtils.getPin(activity));
        LauncherUtils.openPinSetup(activity);
        AlertDialog setup = dialog();
        ((EditText) setup.findViewById(R.id.pin_field)).setText("1234");
        ((EditText) setup.findViewById(R.id.pin_confirm_field)).setText("4321");
        setup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Entries that differ store nothing, and the PIN stays "".
        assertEquals("", LauncherUtils.getPin(activity));

        LauncherUtils.openPinSetup(activity);
        setup = dialog();
        ((EditText) setup.findViewById(R.id.pin_field)).setText("1234");
        ((EditText) setup.findViewById(R.id.pin_confirm_field)).setText("1234");
        setup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Matching entries store the PIN as typed.
        assertEquals("1234", LauncherUtils.getPin(activity));
    }

    @Test
    public void rightPinOpensTheLockedAppAndClosesTheLockScreen() {
        LauncherUtils.openPinSetup(activity);
        AlertDialog setup = dialog();
        ((EditText) setup.findViewById(R.id.pin_field)).setText("2580");
        ((EditText) setup.findViewById(R.id.pin_confirm_field)).setText("2580");
        setup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LauncherUtils.lockApp(activity, "com.zeta.notes");

        // The argument is "package//class"; the right PIN starts that component.
        LauncherUtils.showPinEntry(activity, "com.zeta.notes//com.zeta.notes.Main");
        EditText field = dialog().findViewById(R.id.pin_field);
        // Setting the text alone triggers the check, with no button press: a wrong PIN toasts
        // wrong_pin, clears the field and keeps the activity open.
        field.setText("1111");
        assertEquals(activity.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        assertFalse(activity.isFinishing());

        // The stored PIN starts the locked app's activity and finishes the host activity.
        field.setText("2580");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zeta.notes/com.zeta.notes.Main", started.getComponent().flattenToString());
        assertTrue(activity.isFinishing());
    }
}
