package app.launcher;

import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.View;

public final class AppHideToggleListener implements View.OnClickListener {
    public final AppDrawerDialogFragment.AppListAdapter adapterHolder;
    public final ResolveInfo resolveInfo;

    public AppHideToggleListener(AppDrawerDialogFragment.AppListAdapter appListAdapter, ResolveInfo resolveInfo2) {
        this.adapterHolder = appListAdapter;
        this.resolveInfo = resolveInfo2;
    }

    public final void onClick(View view) {
        // Dims the row as press feedback. The toggle runs 50 ms later, when the alpha is restored.
        view.setAlpha(0.5f);
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                view.setAlpha(1.0f);
                // Toggles the package. Unhiding also drops it from addedApps; hiding adds it to
                // both lists.
                if (AppHideToggleListener.this.adapterHolder.fragment.hiddenPackages.contains(AppHideToggleListener.this.resolveInfo.activityInfo.packageName)) {
                    AppHideToggleListener.this.adapterHolder.fragment.hiddenPackages.remove(AppHideToggleListener.this.resolveInfo.activityInfo.packageName);
                    if (AppHideToggleListener.this.adapterHolder.fragment.addedApps.contains(AppHideToggleListener.this.resolveInfo.activityInfo.packageName)) {
                        AppHideToggleListener.this.adapterHolder.fragment.addedApps.remove(AppHideToggleListener.this.resolveInfo.activityInfo.packageName);
                    }
                } else {
                    AppHideToggleListener.this.adapterHolder.fragment.hiddenPackages.add(AppHideToggleListener.this.resolveInfo.activityInfo.packageName);
                    AppHideToggleListener.this.adapterHolder.fragment.addedApps.add(AppHideToggleListener.this.resolveInfo.activityInfo.packageName);
                }
                // Redraws the list so the new hidden state shows.
                AppHideToggleListener.this.adapterHolder.notifyDataSetChanged();
            }
        }, 50);
    }
}
