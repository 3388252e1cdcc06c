/*
 * Toggles the lock for the app whose menu was open. Depending on the host's lock flag it unlocks
 * the app, sends the user to PIN setup when no PIN exists, or locks the app and confirms with a
 * toast.
 */
package app.launcher;

import android.widget.Toast;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

public final class LockRunnable implements Runnable {
    public final LockClickListener clickListener;

    public final void run() {
        this.clickListener.dock.dismissMenu();

        // isAppLocked returns the state computed when the menu was built, not a fresh lookup.
        if (this.clickListener.dock.isAppLocked()) {
            // Unlocking uses the "package//class" key, while locking below uses the package alone.
            LauncherUtils.unlockApp(this.clickListener.dock.getContext(), this.clickListener.packageName + "//" + this.clickListener.className);
        } else if (LauncherUtils.getPin(this.clickListener.dock.getContext()).equalsIgnoreCase("")) {
            // No PIN yet: ask the user to create one first
            Toast.makeText(this.clickListener.dock.getContext(), this.clickListener.dock.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
            LauncherUtils.openPinSetup(this.clickListener.dock.getContext());
        } else {
            LauncherUtils.lockApp(this.clickListener.dock.getContext(), this.clickListener.packageName);
            Toast.makeText(this.clickListener.dock.getContext(), this.clickListener.dock.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
        }
    }

    public LockRunnable(LockClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
