/*
 * Lists the folder in the background. On the main thread it then swaps the fragment's entries,
 * current folder and selection state together, so a failed listing changes none of them.
 * Afterwards it can move the selection to pendingFolder's row.
 */
package task;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import filebrowser.FileListFragment;
import model.FileEntry;

/**
 * Lists a folder for the file explorer, folders first, then by name, and shows it; a folder
 * that cannot be listed leaves the list as it was.
 */
public class DirectoryLoadTask extends AsyncTask<File, Void, ArrayList<FileEntry>> {

    private final FileListFragment fragment;

    private final Activity activity;

    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs in that order, so
     * the failure toast can name the folder.
     */
    private File dir;

    public DirectoryLoadTask(FileListFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    protected ArrayList<FileEntry> doInBackground(File... dirs) {
        dir = dirs[0];
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a folder or cannot be read; an empty folder
        // gives an empty array and so an empty list.
        if (files == null) {
            return null;
        }
        ArrayList<FileEntry> entries = new ArrayList<>();
        for (File file : files) {
            entries.add(new FileEntry(file));
        }
        Collections.sort(entries, new Comparator<FileEntry>() {
            @Override
            public int compare(FileEntry a, FileEntry b) {
                // Folders come first, then names compared without case, so folder "zip", "B.txt"
                // and "a.txt" sort as zip, a.txt, B.txt.
                if (a.file.isDirectory() != b.file.isDirectory()) {
                    return a.file.isDirectory() ? -1 : 1;
                }
                return a.name.compareToIgnoreCase(b.name);
            }
        });
        return entries;
    }

    @Override
    protected void onPostExecute(ArrayList<FileEntry> entries) {
        if (entries == null) {
            Toast.makeText(activity, activity.getString(R.string.cant_open_dir, dir.getName()), Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.currentDir = dir;
        fragment.fileItems.clear();
        fragment.fileItems.addAll(entries);
        fragment.fileListAdapter.selectionMode = false;
        fragment.fileListAdapter.notifyDataSetChanged();
        // This runs only when focusOnParent is set. The matching row, if there is one, is selected
        // by its index in the sorted list.
        if (fragment.focusOnParent && fragment.pendingFolder != null) {
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).file.equals(fragment.pendingFolder)) {
                    fragment.fileListView.setSelection(i);
                }
            }
        }
    }
}
