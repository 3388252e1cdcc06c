/*
 * Handles a tap on the pin entry of the search popup. After a 200 ms white highlight, it closes
 * the popup and writes the app into the home page that the main activity's pager is showing. That
 * page's slot list is read from a DockStore by page name, changed in place, and saved back. A
 * "load_home_<page>" broadcast then tells the page to reload. If the pager is null, nothing
 * happens after the popup closes.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SearchActivity2;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;

/**
 * Pins the app from the search popup to the first free slot of the home page on show.
 */
public final class PinToHomeListener implements View.OnClickListener {
    public final Laboflauncher_SearchActivity2 activity;
    public final LinearLayout layout;
    public final String packageName;
    public final String className;
    public final int profile;

    /**
     * The profile becomes the fourth "//" field of the stored home entry.
     */
    public PinToHomeListener(Laboflauncher_SearchActivity2 activity, LinearLayout layout, String packageName, String className, int profile) {
        this.activity = activity;
        this.layout = layout;
        this.packageName = packageName;
        this.className = className;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        ViewHelpers.tintWithHandler(layout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public final void run() {
                layout.setBackgroundColor(Color.TRANSPARENT);
                PopupWindow popupWindow = activity.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The pager is a static field of the main activity. While it is null there is no
                // current home page to pin into.
                if (Laboflauncher_MainActivity.pager == null) {
                    return;
                }
                // The pager's current position indexes homePageNames, so position 0 selects the
                // first page name.
                String pageName = Laboflauncher_MainActivity.homePageNames.get(Laboflauncher_MainActivity.pager.getCurrentItem());
                DockStore store = new DockStore(activity);
                ArrayList<String> pageItems = store.getList(pageName);
                // Same rule as the app list's pin: the first empty slot, or the first slot holding
                // a hidden app, gets TAG_APP//package//class//profile.
                for (int slot : LauncherUtils.getEmptySlots()) {
                    // Each slot index from getEmptySlots must lie within pageItems, or get throws.
                    String entry = pageItems.get(slot);
                    // The second "//" field of a TAG_APP entry is its package. For
                    // TAG_APP//com.a//com.a.Main//0 that field is com.a, and the slot is reused if
                    // com.a is among the hidden apps.
                    if (!entry.equalsIgnoreCase("TAG_EMPTY") && !(entry.contains("TAG_APP") && LauncherUtils.getHiddenApps(activity).contains(entry.split("//")[1]))) {
                        continue;
                    }
                    // For example, package com.a, class com.a.Main and profile 0 give
                    // TAG_APP//com.a//com.a.Main//0.
                    pageItems.set(slot, "TAG_APP//" + packageName + "//" + className + "//" + profile);
                    Toast.makeText(activity, activity.getString(R.string.added_to_home), Toast.LENGTH_SHORT).show();
                    // Stopping here puts the app in one slot only, the first that qualifies.
                    break;
                }
                // The list is saved even when no slot qualified. In that case it is unchanged and
                // no toast was shown.
                store.saveList(pageName, pageItems);
                // The home page reloads on this broadcast.
                LauncherUtils.refreshHome(activity, "load_home_" + pageName);
            }
        }, 200);
    }
}
