package util;

import android.content.DialogInterface;

import java.io.File;

import callback.TaskCallback;
import filebrowser.FileListFragment;
import task.DeleteTask;

/**
 * Delete dialog, OK: deletes the first item for good; the callback goes on with the rest.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final FileListFragment fragment;

    private final TaskCallback<Void> callback;

    private final File file;

    public DeleteConfirmListener(FileListFragment fragment, TaskCallback<Void> callback, File file) {
        this.fragment = fragment;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new DeleteTask(fragment, callback).execute(file);
    }
}
