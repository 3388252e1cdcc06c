package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.app.Activity;
import android.os.Bundle;

import app.launcher.DefaultHomeCheck;

/**
 * Activity with no layout whose creation only calls DefaultHomeCheck.request.
 */
public class Laboflauncher_SetAsDefault extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DefaultHomeCheck.request(this);
    }
}
