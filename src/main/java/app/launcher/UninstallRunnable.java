package app.launcher;

import android.graphics.Color;

/**
 * Closes the menu if it is still open, then asks LauncherUtils to uninstall the stored
 * package.
 */
public final class UninstallRunnable implements Runnable {
    public final UninstallClickListener clickListener;

    public final void run() {
        this.clickListener.layout.setBackgroundColor(Color.TRANSPARENT);
        this.clickListener.dock.dismissMenu();

        LauncherUtils.uninstallApp(this.clickListener.dock.getContext(), this.clickListener.packageName);
    }

    public UninstallRunnable(UninstallClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
