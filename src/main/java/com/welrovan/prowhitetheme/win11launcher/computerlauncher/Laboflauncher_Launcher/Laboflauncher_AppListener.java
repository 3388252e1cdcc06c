/*
 * Reacts to package broadcasts to keep the launcher's app data in step with installs and removals.
 * On a real removal it raises the home reload flag and drops the package's first matching entry
 * from the in-memory app list, the saved dock list and the saved recent-apps list. Each saved list
 * is written back only when an entry was removed from it. On an install it starts a task that
 * loads the app list again.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.launcher.AppInfo;
import app.launcher.DockStore;
import app.launcher.LauncherUtils;

import java.util.ArrayList;

public class Laboflauncher_AppListener extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String data = intent.getData().toString();
        // An update sends the removal too, flagged as replacing; the app stays installed.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            Log.e(" BroadcastReceiver ", "onReceive called  PACKAGE_REMOVED ");
            LauncherUtils.reloadHome = true;
            // The data URI has the form package:<name>; removing the scheme leaves the bare
            // package name.
            String packageName = data.replace("package:", "");
            if (AppInfo.apps != null) {
                // Names are compared ignoring case, and the loop stops at the first match.
                for (int i = 0; i < AppInfo.apps.size(); i++) {
                    if (AppInfo.apps.get(i).packageName.equalsIgnoreCase(packageName)) {
                        AppInfo.apps.remove(i);
                        LauncherUtils.reloadHome = true;
                        break;
                    }
                }
            }
            DockStore dockStore = new DockStore(context);
            ArrayList<String> dockList = dockStore.getList("DOCK_LIST");
            // Dock entries hold the package between double slashes, so com.a does not match an
            // entry for com.ab: "//com.a//" is not contained in "//com.ab//".
            int j = 0;
            while (true) {
                if (j >= dockList.size()) {
                    break;
                } else if (dockList.get(j).contains("//" + packageName + "//")) {
                    dockList.remove(dockList.get(j));
                    dockStore.saveList("DOCK_LIST", dockList);
                    break;
                } else {
                    j++;
                }
            }
            // Recent entries begin with the package followed by //. The loop returns from
            // onReceive after the first removal or at the end of the list.
            ArrayList<String> recentList = dockStore.getList("RECENT_APPS");
            int k = 0;
            while (true) {
                if (k >= recentList.size()) {
                    return;
                }
                if (recentList.get(k).startsWith(packageName + "//")) {
                    recentList.remove(recentList.get(k));
                    dockStore.saveList("RECENT_APPS", recentList);
                    return;
                }
                k++;
            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            Log.e(" BroadcastReceiver ", "onReceive called PACKAGE_ADDED");
            // LoadAppsTask is an inner class, so an AppInfo instance is needed to create it; it is
            // started with an empty argument array.
            new AppInfo().new LoadAppsTask(context).execute(new String[0]);
        }
    }
}
