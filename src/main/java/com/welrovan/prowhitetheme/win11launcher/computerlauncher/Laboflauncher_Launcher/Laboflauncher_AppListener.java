package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.launcher.AppInfo;
import app.launcher.DockStore;
import app.launcher.LauncherUtils;

import java.util.ArrayList;

/**
 * Keeps the cached app list, the dock and the recent apps in step with package installs and
 * removals.
 */
public class Laboflauncher_AppListener extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The data is a "package:<name>" URI. The prefix is stripped below to get the bare package
        // name.
        String str = intent.getData().toString();
        // An update sends the removal too, flagged as replacing; the app stays installed.
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED") && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            Log.e(" BroadcastReceiver ", "onReceive called  PACKAGE_REMOVED ");
            LauncherUtils.reloadHome = true;
            String replace = str.replace("package:", "");
            if (AppInfo.apps != null) {
                // Only the first case-insensitive match is removed.
                for (int i = 0; i < AppInfo.apps.size(); i++) {
                    if (AppInfo.apps.get(i).packageName.equalsIgnoreCase(replace)) {
                        AppInfo.apps.remove(i);
                        LauncherUtils.reloadHome = true;
                        break;
                    }
                }
            }
            DockStore dockStore = new DockStore(context);
            ArrayList<String> ReadListDock = dockStore.getList("DOCK_LIST");
            int j = 0;
            while (true) {
                if (j >= ReadListDock.size()) {
                    break;
                } else if (ReadListDock.get(j).contains("//" + replace + "//")) {
                    ReadListDock.remove(ReadListDock.get(j));
                    dockStore.saveList("DOCK_LIST", ReadListDock);
                    break;
                } else {
                    j++;
                }
            }
            ArrayList<String> ReadListRecent = dockStore.getList("RECENT_APPS");
            int k = 0;
            while (true) {
                if (k >= ReadListRecent.size()) {
                    // Recent apps is the last step, so the method returns here rather than
                    // breaking.
                    return;
                }
                if (ReadListRecent.get(k).startsWith(replace + "//")) {
                    ReadListRecent.remove(ReadListRecent.get(k));
                    dockStore.saveList("RECENT_APPS", ReadListRecent);
                    return;
                }
                k++;
            }
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            Log.e(" BroadcastReceiver ", "onReceive called PACKAGE_ADDED");
            // On install, the whole app list is reloaded in the background instead of inserting
            // one entry.
            new AppInfo().new LoadAppsTask(context).execute(new String[0]);
        }
    }
}
