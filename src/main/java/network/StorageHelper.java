package network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * What this device shows other devices on the LAN: its name (the user name asked for at start)
 * and the files marked with "Network share". Kept in the default preferences, so the share
 * responder and the file window read the same.
 */
public class StorageHelper {

    private final SharedPreferences prefs;

    public StorageHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public void setDeviceName(String name) {
        prefs.edit().putString("username", name).apply();
    }

    public ArrayList<String> getSharedPaths() {
        String joined = prefs.getString("shared_paths", "");
        ArrayList<String> paths = new ArrayList<>();
        if (!joined.isEmpty()) {
            paths.addAll(Arrays.asList(joined.split("\n")));
        }
        return paths;
    }

    public void share(String path) {
        ArrayList<String> paths = getSharedPaths();
        if (!paths.contains(path)) {
            paths.add(path);
        }
        prefs.edit().putString("shared_paths", String.join("\n", paths)).apply();
    }

    public void unshare(String path) {
        ArrayList<String> paths = getSharedPaths();
        paths.remove(path);
        prefs.edit().putString("shared_paths", String.join("\n", paths)).apply();
    }

    /**
     * The answer to a LAN search: "<name>,<path1>,<path2>,...".
     */
    public String getHostInfo() {
        StringBuilder info = new StringBuilder(prefs.getString("username", Build.MODEL));
        for (String path : getSharedPaths()) {
            info.append(',').append(path);
        }
        return info.toString();
    }
}
