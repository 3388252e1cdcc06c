/*
 * Fires however the dialog closes (button, back key or outside tap) and hands control to the main
 * activity's applyFullscreen.
 */
package filebrowser;

import android.content.DialogInterface;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;

/**
 * Puts the launcher back in full screen when the dialog closes.
 */
public final class CreateFolderDismissListener implements DialogInterface.OnDismissListener {

    /**
     * The fragment's activity must be the launcher's main activity, or the cast in onDismiss
     * throws ClassCastException.
     */
    private final FileListFragment fragment;

    public CreateFolderDismissListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((Laboflauncher_MainActivity) fragment.activity).applyFullscreen();
    }
}
