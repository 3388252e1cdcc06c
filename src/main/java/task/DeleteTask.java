/*
 * Runs FileTransferTask's recursive delete off the main thread. On the main thread it then
 * refreshes the list before reporting to the callback.
 */
package task;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

import callback.TaskCallback;
import filebrowser.FileListFragment;

/**
 * Deletes a file or a whole folder for good (inside the Recycle Bin).
 */
public class DeleteTask extends AsyncTask<File, Void, Throwable> {

    private final FileListFragment fragment;

    private final TaskCallback<Void> callback;

    public DeleteTask(FileListFragment fragment, TaskCallback<Void> callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    protected Throwable doInBackground(File... files) {
        try {
            // Only the first file given is deleted. delete stops at the first entry it cannot
            // remove, which can leave a folder partly emptied.
            FileTransferTask.delete(files[0]);
            return null;
        } catch (IOException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Throwable error) {
        fragment.refresh();
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onError(error);
        }
    }
}
