/*
 * Builds the accessibility service, connects it by hand, then sends one local "acc_global_action"
 * broadcast per action name. It reads the shadow's record of performed global actions to check two
 * things: five known names map to five global actions in sending order, and an unknown name adds
 * nothing.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The accessibility service turns the launcher's "acc_global_action" requests into global actions. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAccServiceTest {
    @Test
    public void performsRequestedGlobalActionsAndIgnoresUnknownOnes() {
        Laboflauncher_MyAccService service = Robolectric.buildService(Laboflauncher_MyAccService.class).create().get();
        service.onServiceConnected();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(service);
        for (String action : new String[]{"lock", "recent", "notification", "power", "screenshot", "bogus"}) {
            lbm.sendBroadcast(new Intent("acc_global_action").putExtra("action", action));
            // LocalBroadcastManager delivers through the main looper, so idling after each send
            // runs the receiver before the next name goes out and keeps the recorded order equal
            // to the sending order.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // "bogus" is the sixth name sent but has no entry here, and the list must match exactly,
        // so an unknown name must perform no global action at all.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN, AccessibilityService.GLOBAL_ACTION_RECENTS,
                        AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_POWER_DIALOG,
                        AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT),
                shadowOf(service).getGlobalActionsPerformed());
    }
}
