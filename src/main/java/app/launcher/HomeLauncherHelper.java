/*
 * Sends the user to the system home screen after flipping the enabled state of the fake launcher
 * activity, then returns that component to its manifest default.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_FakeLauncherActivity;

public final class HomeLauncherHelper {
    public Context context;

    @SuppressLint("WrongConstant")
    public void switchToHome(Context theContext) {
        PackageManager packageManager = theContext.getPackageManager();
        ComponentName componentName = new ComponentName(theContext, Laboflauncher_FakeLauncherActivity.class);
        // An explicitly enabled component becomes disabled, and any other state, default or
        // disabled, becomes enabled; DONT_KILL_APP keeps this app's process running.
        packageManager.setComponentEnabledSetting(componentName, packageManager.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent selectorIntent = new Intent(Intent.ACTION_MAIN);
        selectorIntent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed because the given context may not be an Activity.
        selectorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        theContext.startActivity(selectorIntent);

        // Resetting to COMPONENT_ENABLED_STATE_DEFAULT restores the manifest's setting right after
        // the HOME intent is sent.
        theContext.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);


    }

    public HomeLauncherHelper(Context theContext) {
        this.context = theContext;
    }

    // Switch map over the ordinals of ModeEnum.
    public static final class LayoutModeMap {
        public static final int[] modeMap = new int[ModeEnum.values(3).length];

        static {
            // Ordinals 0 and 2 map to cases 1 and 2; every other entry stays 0.
            modeMap[0] = 1;
            modeMap[2] = 2;
        }
    }
}
