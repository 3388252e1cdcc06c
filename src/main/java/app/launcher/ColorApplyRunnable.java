/*
 * Deferred step of an accent colour change: marks the home screen for reload and reopens the main
 * activity.
 */
package app.launcher;

import android.content.Intent;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;

public final class ColorApplyRunnable implements Runnable {
    public final ColorSwatchListener listener;

    public ColorApplyRunnable(ColorSwatchListener theListener) {
        this.listener = theListener;
    }

    @Override
    public void run() {

        LauncherUtils.reloadHome = true;
        // A null container or a detached fragment skips the relaunch, but the reload flag is still
        // set.
        if (this.listener.group != null && this.listener.fragment.isAdded()) {
            listener.fragment.startActivity(new Intent(listener.fragment.context, Laboflauncher_MainActivity.class));
        }

    }
}
