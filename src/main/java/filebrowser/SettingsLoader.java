package filebrowser;

import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * The file explorer's settings, read from the default preferences when the main activity starts.
 */
public final class SettingsLoader {
    /** Folder the file explorer starts in. */
    public static File rootDir = Environment.getExternalStorageDirectory();

    private SettingsLoader() {
    }

    public static SettingsStore load(SharedPreferences prefs) {
        return new SettingsStore();
    }
}
