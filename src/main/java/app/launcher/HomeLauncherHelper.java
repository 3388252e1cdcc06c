package app.launcher;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_FakeLauncherActivity;

import mode.ModeEnum;

public final class HomeLauncherHelper {
    public Context context;

    @SuppressLint("WrongConstant")
    public void switchToHome(Context theContext) {
        PackageManager packageManager = theContext.getPackageManager();
        ComponentName componentName = new ComponentName(theContext, Laboflauncher_FakeLauncherActivity.class);
        packageManager.setComponentEnabledSetting(componentName, packageManager.getComponentEnabledSetting(componentName) == 1 ? 2 : 1, 1);

        Intent selectorIntent = new Intent(Intent.ACTION_MAIN);
        selectorIntent.addCategory(Intent.CATEGORY_HOME);
        selectorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        theContext.startActivity(selectorIntent);

        theContext.getPackageManager().setComponentEnabledSetting(componentName, 0, 1);


    }

    public HomeLauncherHelper(Context theContext) {
        this.context = theContext;
    }

    // Switch map over the ordinals of ModeEnum.
    public static final class LayoutModeMap {
        public static final int[] modeMap = new int[ModeEnum.values(3).length];

        static {
            modeMap[0] = 1;
            modeMap[2] = 2;
        }
    }
}
