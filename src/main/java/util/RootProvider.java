package util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Gives the file explorer its context and the root of drive C:, the primary storage.
 */
public class RootProvider {

    public Context context;

    public RootProvider(Activity activity) {
        this.context = activity;
    }

    public File getRootDir() {
        return Environment.getExternalStorageDirectory();
    }
}
