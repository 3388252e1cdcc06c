package app.launcher;

import android.widget.PopupWindow;

/**
 * Closes the dock menu if it is still open, then asks LauncherUtils to uninstall the stored
 * package.
 */
public final class UninstallRunnable implements Runnable {
    public final UninstallClickListener clickListener;

    public final void run() {
        this.clickListener.layout.setBackgroundColor(0);
        PopupWindow window = this.clickListener.dock.popupWindow;
        if (window != null) {
            window.dismiss();
        }

        LauncherUtils.uninstallApp(this.clickListener.dock.context, this.clickListener.packageName);
    }

    public UninstallRunnable(UninstallClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
