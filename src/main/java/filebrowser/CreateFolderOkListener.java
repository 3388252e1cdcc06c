/*
 * Meant as the OK button's View handler, so the dialog stays open until the name passes. A failed
 * mkdir only shows a toast, and the listing refreshes and the dialog closes either way.
 */
package filebrowser;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * New-folder dialog, OK: makes the folder in the current folder and shows it; an empty name keeps
 * the dialog open.
 */
public final class CreateFolderOkListener implements View.OnClickListener {

    private final FileListFragment fragment;

    private final EditText nameInput;

    private final AlertDialog dialog;

    public CreateFolderOkListener(FileListFragment fragment, EditText nameInput, AlertDialog dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Trimming makes a spaces-only name count as empty and turns " docs " into "docs".
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            nameInput.setError("Enter folder name");
            return;
        }
        // mkdir returns false when the name already exists or the folder cannot be made there.
        if (!new File(fragment.currentDir, name).mkdir()) {
            Toast.makeText(fragment.activity, "Could not create " + name, Toast.LENGTH_SHORT).show();
        }
        fragment.refresh();
        dialog.dismiss();
    }
}
