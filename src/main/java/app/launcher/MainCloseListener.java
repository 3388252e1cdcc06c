/*
 * Dismiss listener that keeps a reference to the main activity. An OnDismissListener runs however
 * a dialog closes, by button, back or cancel, so every path ends in the same call.
 */
package app.launcher;

import android.content.DialogInterface;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;

/**
 * Forwards dialog dismissal to applyFullscreen, which hides the system bars again.
 */
public final class MainCloseListener implements DialogInterface.OnDismissListener {
    public final Laboflauncher_MainActivity activity;

    public MainCloseListener(Laboflauncher_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.applyFullscreen();
    }
}
