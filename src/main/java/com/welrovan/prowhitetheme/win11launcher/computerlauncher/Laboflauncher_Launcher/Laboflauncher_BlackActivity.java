package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.os.Bundle;

import app.launcher.LauncherUtils;

/**
 * Sets the apps-changed flag and finishes at once, leaving no screen of its own.
 */
public class Laboflauncher_BlackActivity extends i.e_2 {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (t() != null) {
            t().f();
        }
        LauncherUtils.appsChanged = true;
        finish();
    }
}
