package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.widget.Toast;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import app.launcher.LauncherUtils;

/**
 * Lock row action, run after the 200 ms tint delay.
 */
class ApplyLockRunnable implements Runnable {
    final LockItemClickListener listener;

    ApplyLockRunnable(LockItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.popupWindow != null) {
            listener.activity.popupWindow.dismiss();
        }
        // Uses the isLocked value from the last showAppMenu call. A locked app is unlocked with its
        // package and class joined by "//". With an empty PIN the user is sent to create one and
        // the app is not locked.
        if (listener.activity.isLocked) {
            LauncherUtils.unlockApp(listener.activity.self, listener.packageName + "//" + listener.className);
        } else if (LauncherUtils.getPin(listener.activity.self).equalsIgnoreCase("")) {
            Toast.makeText(listener.activity.self, listener.activity.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
            LauncherUtils.openPinSetup(listener.activity.self);
        } else {
            LauncherUtils.lockApp(listener.activity.self, listener.packageName);
            Toast.makeText(listener.activity.self, listener.activity.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
        }
    }
}
