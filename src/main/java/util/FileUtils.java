package util;

import android.content.Context;
import android.content.UriPermission;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * File helpers of the file explorer and the image viewer: the standard folders, file types, the
 * copy/cut clipboard and the storage roots.
 */
public final class FileUtils {

    /**
     * The item the last copy or cut put on the clipboard, and how it is to be pasted.
     */
    public static File clipboardItem;

    /**
     * 0 = copy, 1 = move.
     */
    public static int transferMode;

    public static File getDownloadsDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getDocumentsDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    }

    public static File getPicturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static boolean isImage(File file) {
        return hasExtension(file, "jpg", "jpeg", "png", "gif", "bmp", "webp");
    }

    public static boolean isVideo(Context context, File file) {
        return hasExtension(file, "mp4", "3gp", "mkv", "webm", "avi", "mov");
    }

    private static boolean hasExtension(File file, String... extensions) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    public static void setTransferMode(File file, int mode) {
        clipboardItem = file;
        transferMode = mode;
    }

    public static File getClipboardItem() {
        return clipboardItem;
    }

    /**
     * Scratch folder a copy is staged in when a folder is pasted into itself.
     */
    public static File getTempDir() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    /**
     * A folder or file this app cannot read.
     */
    public static boolean isRestricted(File file) {
        return !file.canRead();
    }

    /**
     * The top of a drive: the storage root that drive C: opens, or a volume under /storage.
     */
    public static boolean isRootDir(File dir) {
        return dir == null || dir.getParentFile() == null
                || dir.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())
                || "/storage".equals(dir.getParent());
    }

    /**
     * Writing on a removable volume goes through a granted document tree.
     */
    public static boolean usesScopedStorage(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getStorageRoots(context).length > 0;
    }

    /**
     * True when dir is not on a removable volume, or a writable tree has been granted.
     */
    public static boolean hasSafAccess(Context context, File dir) {
        boolean onRemovable = false;
        for (String root : getStorageRoots(context)) {
            if (dir != null && dir.getAbsolutePath().startsWith(root)) {
                onRemovable = true;
            }
        }
        if (!onRemovable) {
            return true;
        }
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Roots of the removable volumes (SD cards), without the primary storage.
     */
    public static String[] getStorageRoots(Context context) {
        ArrayList<String> roots = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                String path = dirs[i].getAbsolutePath();
                int end = path.indexOf("/Android/");
                roots.add(end > 0 ? path.substring(0, end) : path);
            }
        }
        return roots.toArray(new String[0]);
    }
}
