/*
 * Hides an app from the launcher for premium users. LauncherUtils.hideApp receives the app name,
 * any open popup is dismissed, Laboflauncher_BlackActivity is started, and an app_hidden toast
 * appears. Without premium, only the prime_fea toast shows and nothing is hidden.
 */
package app.launcher;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_BlackActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SearchActivity2;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

public final class HideAppClickListener implements View.OnClickListener {
    public final Laboflauncher_SearchActivity2 activity;
    public final String appName;

    public HideAppClickListener(Laboflauncher_SearchActivity2 activity, String appName) {
        this.activity = activity;
        this.appName = appName;
    }

    @Override
    public final void onClick(View view) {
        // The early return inside this branch keeps the premium path from also showing the
        // prime_fea toast.
        if (LauncherUtils.isPremium(activity.activity)) {
            LauncherUtils.hideApp(activity.activity, appName);
            PopupWindow popupWindow = activity.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            activity.startActivity(new Intent(activity.activity, Laboflauncher_BlackActivity.class));
            Toast.makeText(activity.activity, activity.getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity.activity, activity.getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();
    }
}
