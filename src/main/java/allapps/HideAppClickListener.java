/*
 * Handles a tap on the hide entry of an app's long-press menu. It tints the row white, then after
 * 200 ms clears the tint and checks premium status. A premium user gets the app hidden, the menu
 * closed, the list reloaded and a confirmation toast. Anyone else gets only a toast.
 */
package allapps;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.launcher.LauncherUtils;
import app.launcher.ViewHelpers;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

/**
 * "Hide" in the Start menu, for premium users as on the other pages: the app leaves the list at
 * once. Everyone else gets only a toast.
 */
public final class HideAppClickListener implements View.OnClickListener {
    public final AllAppsFragment fragment;
    public final LinearLayout layout;
    public final String tag;

    public HideAppClickListener(AllAppsFragment fragment, LinearLayout layout, String tag) {
        this.fragment = fragment;
        this.layout = layout;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        // The delayed task does all the work, so the white highlight stays visible for 200 ms
        // before anything changes.
        ViewHelpers.tintWithHandler(layout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setBackgroundColor(Color.TRANSPARENT);
                if (LauncherUtils.isPremium(fragment.context)) {
                    LauncherUtils.hideApp(fragment.context, tag);
                    fragment.dismissMenu();
                    // The list data is reloaded before the adapter is notified, so the adapter
                    // redraws without the hidden app.
                    fragment.reloadAppList();
                    fragment.appAdapter.notifyDataSetChanged();
                    Toast.makeText(fragment.context, fragment.getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.context, fragment.getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();
                }
            }
        }, 200L);
    }
}
