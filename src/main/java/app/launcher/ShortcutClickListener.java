/*
 * Click handler that launches an app shortcut through LauncherApps and then closes the popup it
 * was shown in.
 */
package app.launcher;

import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.view.View;
import android.widget.PopupWindow;

public final class ShortcutClickListener implements View.OnClickListener {
    public final LauncherApps launcherApps;
    public final RecentAppsFragment popupOwner;
    public final ShortcutInfo shortcutInfo;

    public ShortcutClickListener(RecentAppsFragment popupOwner, LauncherApps launcherApps, ShortcutInfo shortcutInfo) {
        this.popupOwner = popupOwner;
        this.launcherApps = launcherApps;
        this.shortcutInfo = shortcutInfo;
    }

    /** Row of a home page's app menu, which closes HomeFragment.popupMenu. */
    public ShortcutClickListener(LauncherApps launcherApps, ShortcutInfo shortcutInfo) {
        // With no owner, onClick closes the static HomeFragment.popupMenu instead.
        this(null, launcherApps, shortcutInfo);
    }

    public final void onClick(View view) {
        // Bounds and options are passed as null, and the user handle keeps the launch in the
        // shortcut's own profile. If this call throws, the popup is not dismissed.
        this.launcherApps.startShortcut(this.shortcutInfo.getPackage(), this.shortcutInfo.getId(), null, null, this.shortcutInfo.getUserHandle());
        PopupWindow popupWindow = this.popupOwner != null ? this.popupOwner.popupWindow : HomeFragment.popupMenu;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
