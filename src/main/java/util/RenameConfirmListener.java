/*
 * Handles OK in the rename dialog. It builds the new path as a sibling in the file's parent
 * folder, tries the rename and toasts the outcome, then refreshes the list either way.
 */
package util;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import filebrowser.FileListFragment;

/**
 * Rename dialog, OK: renames the file inside its folder and shows the folder again.
 */
public class RenameConfirmListener implements DialogInterface.OnClickListener {

    private final EditText input;

    private final File file;

    private final FileListFragment fragment;

    public RenameConfirmListener(EditText input, File file, FileListFragment.RenameCallback callback, FileListFragment fragment) {
        this.input = input;
        this.file = file;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = input.getText().toString().trim();
        File target = new File(file.getParentFile(), name);
        // The checks short-circuit in order. An empty name or a name already taken is rejected
        // before renameTo is tried, so a rename over an existing entry is never attempted here. A
        // false return from renameTo also ends in the failure toast.
        if (!name.isEmpty() && !target.exists() && file.renameTo(target)) {
            Toast.makeText(fragment.activity, "Renamed to " + name, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.activity, "Could not rename " + file.getName(), Toast.LENGTH_SHORT).show();
        }
        // Refreshing runs on both outcomes so the list shows what is now on disk.
        fragment.refresh();
    }
}
