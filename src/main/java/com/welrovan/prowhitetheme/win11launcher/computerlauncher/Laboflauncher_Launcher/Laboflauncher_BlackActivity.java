package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.LauncherUtils;

/**
 * Sets the reload flag and finishes at once, leaving no screen of its own.
 */
public class Laboflauncher_BlackActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        LauncherUtils.reloadHome = true;
        finish();
    }
}
