/*
 * Routes a tap on an app entry to the right way of starting it. launchApp sends package names that
 * begin with # to openPseudo and sends locked packages to the lock screen with a pkg//cls target;
 * anything else is started directly. The lock screen receives that target, or open_hidden_apps
 * from performAction, as the pNameAndlName extra, and openUnlocked turns it back into a start.
 * startApp uses LauncherApps for another user's app and a launcher intent for the own user, and
 * shows a toast when the start fails.
 */
package app.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Dialer.Laboflauncher_DialerActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_FingerPrintActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_HiddenAppsActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

/**
 * Opening an entry of any app list: a real app by component and user, a pseudo entry ("#…") by
 * what it names, and a locked app or the hidden-apps screen through the lock screen.
 */
public final class AppActions {
    static final String LOCK_SCREEN = Laboflauncher_FingerPrintActivity.class.getName();

    private AppActions() {
    }

    /** user may be null (own user). view is the tapped tile; the app opens from its bounds. */
    public static void launchApp(Activity activity, String pkg, String cls, UserHandle user, View view) {
        // Pseudo entries are checked before the lock list, so an entry beginning with # never goes
        // through the lock screen.
        if (pkg.startsWith("#")) {
            openPseudo(activity, pkg);
            return;
        }
        // Locks match on the package alone, so every activity of a locked package is guarded. The
        // target keeps the class so the same activity opens after unlocking.
        if (LauncherUtils.getLockedApps(activity).contains(pkg)) {
            openLockScreen(activity, pkg + "//" + cls);
            return;
        }
        startApp(activity, pkg, cls, user, view);
    }

    /** "open_hidden_apps": the hidden-apps screen, behind the lock screen. */
    public static void performAction(Activity activity, String action) {
        // The match ignores case; any other action does nothing.
        if (action.equalsIgnoreCase("open_hidden_apps")) {
            openLockScreen(activity, action);
        }
    }

    /** What the lock screen opens once passed: "open_hidden_apps" or "pkg//cls". */
    static void openUnlocked(Context context, String target) {
        if (target.equalsIgnoreCase("open_hidden_apps")) {
            context.startActivity(new Intent(context, Laboflauncher_HiddenAppsActivity.class));
            return;
        }
        // Splits "pkg//cls" back apart. A target without // gives one part, so "com.example.app"
        // starts the component (com.example.app, "").
        String[] parts = target.split("//");
        // No user or view is known after the lock screen, so the app starts as the own user with
        // no source bounds.
        startApp(context, parts[0], parts.length > 1 ? parts[1] : "", null, null);
    }

    private static void openLockScreen(Context context, String target) {
        Intent intent = new Intent(context, Laboflauncher_FingerPrintActivity.class);
        intent.putExtra("pNameAndlName", target);
        context.startActivity(intent);
    }

    private static void openPseudo(Activity activity, String pkg) {
        Intent intent;
        // Names match without regard to case; an unknown # name opens nothing and shows no toast.
        if (pkg.equalsIgnoreCase("#dialer")) {
            intent = new Intent(activity, Laboflauncher_DialerActivity.class);
        } else if (pkg.equalsIgnoreCase("#Settings")) {
            intent = new Intent(Settings.ACTION_SETTINGS);
        } else if (pkg.equalsIgnoreCase("#Darktheme")) {
            intent = new Intent("android.settings.DARK_THEME_SETTINGS");
            // Falls back to the display settings when no activity on this device handles the
            // dark-theme action.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
            }
        } else if (pkg.equalsIgnoreCase("#Myfiles")) {
            // The file explorer is a window of the main screen, opened by its taskbar icon.
            View myFiles = activity.findViewById(R.id.iv_myfiles);
            // Does nothing when the current activity's layout has no view with that id.
            if (myFiles != null) {
                myFiles.performClick();
            }
            return;
        } else {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.app_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    private static void startApp(Context context, String pkg, String cls, UserHandle user, View view) {
        ComponentName component = new ComponentName(pkg, cls);
        Rect bounds = null;
        if (view != null) {
            int[] pos = new int[2];
            // Screen coordinates of the tile's top-left corner; the bounds add the tile's width
            // and height. A 100x120 tile at (40, 900) gives Rect(40, 900, 140, 1020).
            view.getLocationOnScreen(pos);
            bounds = new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
        }
        try {
            // Another profile's app (work profile) is started through LauncherApps.
            if (user != null && !user.equals(Process.myUserHandle())) {
                LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                launcherApps.startMainActivity(component, user, bounds, null);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(component);
            // NEW_TASK allows the start from a non-Activity context, which openUnlocked may pass
            // in.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setSourceBounds(bounds);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // SecurityException shares this toast with ActivityNotFoundException, so a component
            // or profile the launcher may not start fails quietly.
            Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
