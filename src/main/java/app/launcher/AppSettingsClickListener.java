/*
 * Opens the system settings page for one package from the app popup menu. The row is tinted white
 * through ViewHelpers.tintWithHandler, and 200 ms later the tint is cleared and any popup is
 * dismissed. Then Settings is launched with a package: URI. If no activity handles that screen,
 * the general manage-applications list opens instead.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SearchActivity2;

public final class AppSettingsClickListener implements View.OnClickListener {
    public final Laboflauncher_SearchActivity2 activity;
    public final LinearLayout layout;
    public final String packageName;

    public AppSettingsClickListener(Laboflauncher_SearchActivity2 activity, LinearLayout layout, String packageName) {
        this.activity = activity;
        this.layout = layout;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        // The handler returned by the tint call runs the closing steps after 200 ms, so the white
        // tint is seen before the row clears.
        ViewHelpers.tintWithHandler(layout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Clears the highlight before the popup closes.
                layout.setBackgroundColor(Color.TRANSPARENT);
                PopupWindow popupWindow = activity.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The data URI names the package to show. For packageName com.example.app it
                    // is package:com.example.app.
                    intent.setData(Uri.parse("package:" + packageName));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }
        }, 200);
    }
}
