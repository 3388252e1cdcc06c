/*
 * An Activity that overrides nothing and so keeps all of the default Activity behaviour.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.app.Activity;

public class Laboflauncher_FakeLauncherActivity extends Activity {
}
