package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.view.View;

/**
 * A tap closes the panel through the main activity's shared pager adapter.
 */
public final class HomeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Laboflauncher_MainActivity.homePagerAdapter.setPanelOpen(false);
    }
}
