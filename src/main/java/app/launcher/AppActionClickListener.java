/*
 * Uninstall action of an app's popup menu. The row is tinted white by ViewHelpers.tintWithHandler,
 * and the handler it returns runs the remaining steps 200 ms later: clear the tint, close the
 * popup if the activity holds one, and pass appName to LauncherUtils.uninstallApp.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SearchActivity2;

public final class AppActionClickListener implements View.OnClickListener {
    public final Laboflauncher_SearchActivity2 activity;
    public final LinearLayout layout;
    public final String appName;

    public AppActionClickListener(Laboflauncher_SearchActivity2 activity, LinearLayout layout, String appName) {
        this.activity = activity;
        this.layout = layout;
        this.appName = appName;
    }

    @Override
    public final void onClick(View view) {
        // The 200 ms delay keeps the white tint on screen before run resets the row to
        // transparent.
        ViewHelpers.tintWithHandler(layout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public final void run() {
                layout.setBackgroundColor(Color.TRANSPARENT);
                PopupWindow popupWindow = activity.popupWindow;
                // The activity's popupWindow field can be null, so it is checked before dismiss is
                // called.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                LauncherUtils.uninstallApp(activity.activity, appName);
            }
        }, 200);
    }
}
