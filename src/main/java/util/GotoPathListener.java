/*
 * Handles OK in the go-to-path dialog. It turns the typed text into a folder and loads it into the
 * file list, hides the fragment's other panels so only the list view shows, and puts the folder's
 * path and name in the address bar and title.
 */
package util;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import filebrowser.FileListFragment;

/**
 * "Go to path" dialog, OK: opens the typed folder in the file list.
 */
public class GotoPathListener implements DialogInterface.OnClickListener {

    private final EditText input;

    private final FileListFragment fragment;

    public GotoPathListener(EditText input, FileListFragment fragment) {
        this.input = input;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Surrounding spaces are trimmed first. An empty entry becomes new File(""), whose
        // absolute path is the working directory.
        File dir = new File(input.getText().toString().trim());
        fragment.loadDirectory(dir, null);
        fragment.thisPcLayout.setVisibility(View.GONE);
        fragment.ftpServerLayout.setVisibility(View.GONE);
        fragment.ftpClientLayout.setVisibility(View.GONE);
        fragment.lanLayout.setVisibility(View.GONE);
        fragment.listViewLayout.setVisibility(View.VISIBLE);
        fragment.addressBar.setText(dir.getAbsolutePath());
        fragment.titleText.setText(dir.getName());
    }
}
