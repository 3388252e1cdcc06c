package model;

import java.io.File;
import java.util.Date;

/**
 * One file or folder shown in the file explorer list, and the file the image viewer shows details
 * of.
 */
public class FileEntry {

    public File file;

    public String name;

    /**
     * Set by a long press or the row's check box; the toolbar actions work on the checked rows.
     */
    public boolean checked;

    public long size;

    public Date lastModified;

    public FileEntry(String path) {
        this(new File(path));
    }

    public FileEntry(File file) {
        this.file = file;
        this.name = file.getName();
    }
}
