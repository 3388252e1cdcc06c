/*
 * Runs 200 ms after the uninstall row is tapped. It clears the row's tint, dismisses the
 * activity's current popup if there is one, and then asks LauncherUtils to uninstall the stored
 * package.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.graphics.Color;

import app.launcher.LauncherUtils;

class UninstallRunnable implements Runnable {
    final UninstallClickListener listener;

    UninstallRunnable(UninstallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.layout.setBackgroundColor(Color.TRANSPARENT);
        if (listener.activity.popupWindow != null) {
            listener.activity.popupWindow.dismiss();
        }
        LauncherUtils.uninstallApp(listener.activity.self, listener.packageName);
    }
}
