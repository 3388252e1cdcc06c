/*
 * Re-applies full screen through the launcher's main activity each time the dialog goes away,
 * whether by OK, Cancel or Back.
 */
package util;

import android.content.DialogInterface;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;

import filebrowser.FileListFragment;

/**
 * Puts the launcher back in full screen when the dialog closes.
 */
public class DeleteDismissListener implements DialogInterface.OnDismissListener {

    private final FileListFragment fragment;

    public DeleteDismissListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((Laboflauncher_MainActivity) fragment.activity).applyFullscreen();
    }
}
