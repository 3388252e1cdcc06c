/*
 * Reads the clipboard item and transfer mode from FileUtils on the worker thread and picks a free
 * target name. It then renames, copies, or stages the copy through tempDir. Any IOException is
 * returned rather than thrown, and onPostExecute refreshes the list before calling the callback.
 * DeleteTask also uses copy and delete.
 */
package task;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import callback.TaskCallback;
import filebrowser.FileListFragment;
import util.FileUtils;

/**
 * Pastes the clipboard item (FileUtils.setTransferMode) into the given folder: mode 0 copies it,
 * mode 1 moves it. The folder is created when missing (the Recycle Bin). A copy into the item's
 * own folder gets a free name; a folder copied into itself is staged in the scratch folder first.
 */
public class FileTransferTask extends AsyncTask<File, Void, Throwable> {

    private final FileListFragment fragment;

    private final File tempDir;

    private final TaskCallback<Void> callback;

    public FileTransferTask(FileListFragment fragment, File tempDir, TaskCallback<Void> callback) {
        this.fragment = fragment;
        this.tempDir = tempDir;
        this.callback = callback;
    }

    @Override
    protected Throwable doInBackground(File... dirs) {
        File source = FileUtils.getClipboardItem();
        File destDir = dirs[0];
        try {
            // The result of mkdirs is ignored, since it is also false when the folder already
            // exists.
            destDir.mkdirs();
            // Moving an item into the folder it already sits in does nothing, rather than renaming
            // it to "name (2)".
            if (FileUtils.transferMode == 1 && new File(destDir, source.getName()).equals(source)) {
                return null;
            }
            File target = freeName(new File(destDir, source.getName()));
            if (FileUtils.transferMode == 1) {
                // renameTo can fail, for example across file systems. The fallback then copies the
                // item and deletes the source.
                if (!source.renameTo(target)) {
                    copy(source, target);
                    delete(source);
                }
            } else if ((destDir.getCanonicalPath() + File.separator).startsWith(source.getCanonicalPath() + File.separator)) {
                File staged = freeName(new File(tempDir, source.getName()));
                copy(source, staged);
                copy(staged, target);
                delete(staged);
            } else {
                copy(source, target);
            }
            return null;
        } catch (IOException e) {
            return e;
        }
    }

    private static File freeName(File file) {
        String name = file.getName();
        // For folders, and for names whose only dot is at index 0, the suffix goes at the end.
        // "photo.jpg" becomes "photo (2).jpg", then "photo (3).jpg", and ".bashrc" becomes
        // ".bashrc (2)".
        int dot = file.isDirectory() || name.lastIndexOf('.') <= 0 ? name.length() : name.lastIndexOf('.');
        File candidate = file;
        for (int i = 2; candidate.exists(); i++) {
            candidate = new File(file.getParentFile(), name.substring(0, dot) + " (" + i + ")" + name.substring(dot));
        }
        return candidate;
    }

    static void copy(File source, File target) throws IOException {
        if (source.isDirectory()) {
            // The target must not exist yet, or mkdirs returns false and this throws; freeName
            // ensures that for the top-level target.
            if (!target.mkdirs()) {
                throw new IOException("Cannot create " + target);
            }
            File[] children = source.listFiles();
            // A folder that cannot be listed is copied as an empty folder.
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(target, child.getName()));
                }
            }
            return;
        }
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    static void delete(File file) throws IOException {
        // Children are removed before their parent because a non-empty folder cannot be deleted.
        // The first failure throws, and whatever was already removed stays gone.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            throw new IOException("Cannot delete " + file);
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
