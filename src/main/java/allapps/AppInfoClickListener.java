package allapps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import app.launcher.ViewHelpers;

/**
 * "App info": after the row's 200 ms highlight the menu closes and the system page of the app
 * opens, or the list of all apps where that page does not exist.
 */
public final class AppInfoClickListener implements View.OnClickListener {
    public final AllAppsFragment fragment;
    public final LinearLayout layout;
    public final String tag;

    public AppInfoClickListener(AllAppsFragment fragment, LinearLayout layout, String tag) {
        this.fragment = fragment;
        this.layout = layout;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        ViewHelpers.tintWithHandler(layout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setBackgroundColor(Color.TRANSPARENT);
                fragment.dismissMenu();
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + tag));
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    fragment.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }
        }, 200L);
    }
}
