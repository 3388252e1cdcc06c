package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The permission screen asks for the five permissions, then opens the home screen whatever the answer. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {
    @Test
    public void allowAsksForTheFivePermissionsThenOpensHomeScreen() {
        Labofluncher_Activity_Permission screen = Robolectric.buildActivity(Labofluncher_Activity_Permission.class).setup().get();
        screen.findViewById(R.id.tv_allow).performClick();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(5, asked.length);
        // The system's permission dialog comes first, not the home screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.onRequestPermissionsResult(1, asked, new int[]{-1, -1, -1, -1, -1});
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Labofluncher_Activity_Permission.MAIN_ACTIVITY, next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
