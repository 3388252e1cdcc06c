package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.Context;

/**
 * Holds what the force-update check needs: the context whose installed version is compared with
 * the remote one, and the callback that shows the update dialog (the main activity).
 */
public class UpdateCheck {
    public static int DEFAULT_MODE = 0;
    public final Context context;
    public final UpdateCallback callback;

    public UpdateCheck(Context context, UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Implemented by the screen that shows the force-update dialog.
     */
    public interface UpdateCallback {
    }
}
