/*
 * Works on the single selectedFile rather than the checked rows, and unpacks it into the folder on
 * screen.
 */
package filebrowser;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.IOException;

/**
 * "More" menu, Unzip: unpacks the selected archive into the current folder.
 */
public final class UnzipListener implements View.OnClickListener {

    private final FileListFragment fragment;

    private final PopupWindow popup;

    public UnzipListener(FileListFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        // The extension test ignores case, so "Photos.ZIP" passes; having no selection gets the
        // same toast.
        if (fragment.selectedFile == null || !fragment.selectedFile.getName().toLowerCase().endsWith(".zip")) {
            Toast.makeText(fragment.activity, "Please select a zip file", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            FileListFragment.unzip(fragment.selectedFile, fragment.currentDir);
        } catch (IOException e) {
            Toast.makeText(fragment.activity, "Could not unzip " + fragment.selectedFile.getName(), Toast.LENGTH_SHORT).show();
        }
        // Runs after a failure too, so the list shows whatever the folder holds after the attempt.
        fragment.refresh();
    }
}
