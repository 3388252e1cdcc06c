/*
 * Builds a plain-text properties message for a FileEntry and shows it in an AlertDialog whose OK
 * button only dismisses it. When the entry carries no date, a folder's size is summed from disk.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.Formatter;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import model.FileEntry;

/**
 * The properties dialog of a file or folder, shown by the file explorer and the image viewer.
 */
public final class FileOperations {

    public static void showProperties(FileEntry entry, Activity activity) {
        File file = entry.file;
        // An entry with lastModified set is trusted for both size and date. Otherwise the size is
        // walked from disk and the date is read from the file, which for a missing file is 0, the
        // epoch.
        long size = entry.lastModified != null ? entry.size : sizeOf(file);
        Date date = entry.lastModified != null ? entry.lastModified : new Date(file.lastModified());
        String message = "Name: " + file.getName()
                + "\nPath: " + file.getAbsolutePath()
                + "\nType: " + (file.isDirectory() ? "Folder" : "File")
                + "\nSize: " + Formatter.formatFileSize(activity, size)
                + "\nModified: " + DateFormat.getDateTimeInstance().format(date);
        new AlertDialog.Builder(activity)
                .setTitle("Properties")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new CancelListener())
                .show();
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file, or a folder that cannot be listed, and then that
        // path's own length is used. An empty folder sums to 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    public static final class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
