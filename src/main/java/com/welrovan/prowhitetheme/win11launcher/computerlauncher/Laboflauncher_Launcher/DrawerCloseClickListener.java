package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.view.View;

/**
 * A tap closes the action-centre drawer of the main activity.
 */
public final class DrawerCloseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Laboflauncher_MainActivity.drawer.closeDrawers();
    }
}
