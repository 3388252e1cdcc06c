/*
 * Closes the go-to-path dialog without moving the file list anywhere.
 */
package util;

import android.content.DialogInterface;

import filebrowser.FileListFragment;

/**
 * "Go to path" dialog, Cancel.
 */
public class GotoPathCancelListener implements DialogInterface.OnClickListener {

    public GotoPathCancelListener(FileListFragment.AddressCallback callback) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing is the whole action, so the list stays on its current folder.
        dialog.dismiss();
    }
}
