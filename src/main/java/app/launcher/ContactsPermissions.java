package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.provider.Settings;

/**
 * Despite its name: whether this launcher is the default home, which is what lets it read app
 * shortcuts (LauncherApps.getShortcuts), and the way to ask the user to make it so.
 */
public final class ContactsPermissions {

    private ContactsPermissions() {
    }

    public static boolean isDefaultHome(Context context) {
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        try {
            return launcherApps != null && launcherApps.hasShortcutHostPermission();
        } catch (SecurityException | IllegalStateException e) {
            return false;
        }
    }

    /** Opens the system's home-app choice and closes the asking activity. */
    public static void request(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
