/*
 * Handles a click on the uninstall row. It tints the row, then after 200 ms on the handler
 * returned by tintWithHandler runs UninstallRunnable, which reads the stored activity, row and
 * package name.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.launcher.ViewHelpers;

class UninstallClickListener implements View.OnClickListener {
    final String packageName;
    final LinearLayout layout;
    final Laboflauncher_HiddenAppsActivity activity;

    UninstallClickListener(Laboflauncher_HiddenAppsActivity activity, LinearLayout layout, String packageName) {
        this.activity = activity;
        this.layout = layout;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        ViewHelpers.tintWithHandler(layout, Color.WHITE).postDelayed(new UninstallRunnable(this), 200);
    }
}
