/*
 * A click listener built for one shortcut result: on click it asks LauncherApps to start the
 * captured shortcut, then dismisses the search activity's popup. The popup field is read at click
 * time rather than in the constructor, so whatever popup the activity holds then is the one
 * dismissed.
 */
package app.launcher;

import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.view.View;
import android.widget.PopupWindow;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SearchActivity2;

/**
 * Starts one app shortcut from the search popup, then closes the popup.
 */
public final class SearchShortcutClickListener implements View.OnClickListener {
    public final Laboflauncher_SearchActivity2 activity;
    public final LauncherApps launcherApps;
    public final ShortcutInfo shortcutInfo;

    public SearchShortcutClickListener(Laboflauncher_SearchActivity2 activity, LauncherApps launcherApps, ShortcutInfo shortcutInfo) {
        this.activity = activity;
        this.launcherApps = launcherApps;
        this.shortcutInfo = shortcutInfo;
    }

    @Override
    public final void onClick(View view) {
        // The shortcut starts for the user profile that owns it.
        this.launcherApps.startShortcut(this.shortcutInfo.getPackage(), this.shortcutInfo.getId(), null, null, this.shortcutInfo.getUserHandle());
        PopupWindow popupWindow = this.activity.popupWindow;
        // A null popup means none is showing; the shortcut has already been started either way.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
