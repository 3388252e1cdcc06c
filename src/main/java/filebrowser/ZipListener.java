/*
 * Collects the absolute paths of every checked row and asks FileListFragment.zip to pack them into
 * one archive in the current folder, named after the first checked row. A false result gets a
 * toast, and the list is refreshed either way.
 */
package filebrowser;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.File;

/**
 * "More" menu, Zip: packs the checked files into "<first name>.zip" in the current folder, or
 * says it could not (a folder among them, for one).
 */
public final class ZipListener implements View.OnClickListener {

    private final FileListFragment fragment;

    private final PopupWindow popup;

    public ZipListener(FileListFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        fragment.collectCheckedItems();
        // With nothing checked it returns here, leaving selection mode as it is.
        if (fragment.checkedItems.isEmpty()) {
            return;
        }
        String[] paths = new String[fragment.checkedItems.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = fragment.checkedItems.get(i).file.getAbsolutePath();
        }
        String name = fragment.checkedItems.get(0).name;
        // Only a dot past position 0 starts an extension: "report.pdf" gives "report.zip",
        // "a.tar.gz" gives "a.tar.zip", and ".nomedia" stays whole and gives ".nomedia.zip".
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        if (!FileListFragment.zip(paths, new File(fragment.currentDir, name + ".zip").getAbsolutePath())) {
            Toast.makeText(fragment.activity, "Could not zip " + fragment.checkedItems.get(0).name, Toast.LENGTH_SHORT).show();
        }
        fragment.refresh();
    }
}
