/*
 * Handles a tap on the lock entry of the search popup. The row is tinted white, and 200 ms later
 * the tint is cleared and the popup is closed. The row then unlocks or locks the app, or sends the
 * user to create a PIN first. The activity's isAppLocked flag picks unlocking, and locking needs a
 * stored PIN that is not empty.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SearchActivity2;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

/**
 * Locks or unlocks the app from the search popup once a short highlight has shown.
 */
public final class LockToggleListener implements View.OnClickListener {
    public final Laboflauncher_SearchActivity2 activity;
    public final LinearLayout layout;
    public final String packageName;
    public final String className;

    /**
     * The fields hold everything the delayed task needs, because that task runs after onClick has
     * returned.
     */
    public LockToggleListener(Laboflauncher_SearchActivity2 activity, LinearLayout layout, String packageName, String className) {
        this.activity = activity;
        this.layout = layout;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public final void onClick(View view) {
        // The value returned by tintWithHandler posts the rest 200 ms later, so the white
        // highlight stays visible for that long.
        ViewHelpers.tintWithHandler(layout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public final void run() {
                layout.setBackgroundColor(Color.TRANSPARENT);
                PopupWindow popupWindow = activity.popupWindow;
                // The popup may be null, so it is dismissed only when it is set.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // isAppLocked was set by showAppMenu for this app.
                if (activity.isAppLocked) {
                    // Unlocking passes the package and class joined by "//", while the lock branch
                    // below passes only the package.
                    LauncherUtils.unlockApp(activity, packageName + "//" + className);
                } else if (LauncherUtils.getPin(activity).equalsIgnoreCase("")) {
                    // No PIN yet: ask the user to create one first
                    Toast.makeText(activity, activity.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                    LauncherUtils.openPinSetup(activity);
                } else {
                    // This branch is reached only when a PIN is stored, so the app is never locked
                    // without one.
                    LauncherUtils.lockApp(activity, packageName);
                    Toast.makeText(activity, activity.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
                }
            }
        }, 200);
    }
}
