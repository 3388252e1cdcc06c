/*
 * Closes the delete dialog and leaves the list's selection mode without touching any file.
 */
package util;

import android.content.DialogInterface;

import filebrowser.FileListFragment;

/**
 * Delete dialog, Cancel: closes it and leaves selection mode.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {

    private final FileListFragment fragment;

    public DeleteCancelListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Clearing the flag alone does not redraw rows already on screen; notifyDataSetChanged
        // makes the list rebind them.
        fragment.fileListAdapter.selectionMode = false;
        fragment.fileListAdapter.notifyDataSetChanged();
    }
}
