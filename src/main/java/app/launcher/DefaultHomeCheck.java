package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.LauncherApps;

/**
 * Whether this launcher is the default home, which is what lets it read app
 * shortcuts (LauncherApps.getShortcuts), and the way to ask the user to make it so.
 */
public final class DefaultHomeCheck {

    private DefaultHomeCheck() {
    }

    public static boolean isDefaultHome(Context context) {
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        try {
            return launcherApps != null && launcherApps.hasShortcutHostPermission();
        } catch (SecurityException | IllegalStateException e) {
            return false;
        }
    }

    /** Makes Android ask again for the home app (HomeLauncherHelper) and closes the asking activity. */
    public static void request(Activity activity) {
        new HomeLauncherHelper(activity).switchToHome(activity);
        activity.finish();
    }
}
