/*
 * Click handler for one row of the app drawer's list that toggles whether the row's package is
 * hidden. A click dims the row to half opacity, and 50 ms later restores it, flips the package in
 * the fragment's hiddenPackages and addedApps collections, and redraws the adapter.
 */
package app.launcher;

import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.View;

public final class AppHideToggleListener implements View.OnClickListener {
    public final AppDrawerDialogFragment.AppListAdapter adapterHolder;
    public final ResolveInfo resolveInfo;

    public AppHideToggleListener(AppDrawerDialogFragment.AppListAdapter adapterHolder, ResolveInfo resolveInfo) {
        this.adapterHolder = adapterHolder;
        this.resolveInfo = resolveInfo;
    }

    public final void onClick(View view) {
        view.setAlpha(0.5f);
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                view.setAlpha(1.0f);
                // Unhiding also drops the package from addedApps, but only when it is present
                // there; hiding adds the package to both collections.
                if (adapterHolder.fragment.hiddenPackages.contains(resolveInfo.activityInfo.packageName)) {
                    adapterHolder.fragment.hiddenPackages.remove(resolveInfo.activityInfo.packageName);
                    if (adapterHolder.fragment.addedApps.contains(resolveInfo.activityInfo.packageName)) {
                        adapterHolder.fragment.addedApps.remove(resolveInfo.activityInfo.packageName);
                    }
                } else {
                    adapterHolder.fragment.hiddenPackages.add(resolveInfo.activityInfo.packageName);
                    adapterHolder.fragment.addedApps.add(resolveInfo.activityInfo.packageName);
                }
                adapterHolder.notifyDataSetChanged();
            }
        }, 50);
    }
}
