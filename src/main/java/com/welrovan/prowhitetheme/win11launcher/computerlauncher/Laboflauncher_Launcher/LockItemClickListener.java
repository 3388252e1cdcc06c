/*
 * Handles a click on the menu's lock or unlock row. It tints the row through
 * ViewHelpers.tintWithHandler and, 200 ms later on the returned handler, runs ApplyLockRunnable.
 * That runnable reads this object's activity, package and class fields to decide whether to lock
 * or unlock the app.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.launcher.ViewHelpers;

class LockItemClickListener implements View.OnClickListener {
    final String packageName;
    final LinearLayout layout;
    final Laboflauncher_HiddenAppsActivity activity;
    final String className;

    LockItemClickListener(Laboflauncher_HiddenAppsActivity activity, LinearLayout layout, String packageName, String className) {
        this.activity = activity;
        this.layout = layout;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public void onClick(View view) {
        ViewHelpers.tintWithHandler(layout, Color.WHITE).postDelayed(new ApplyLockRunnable(this), 200);
    }
}
