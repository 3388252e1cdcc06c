package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Named string lists (dock, home pages, recent, hidden and locked apps, categories), each kept as
 * a JSON array string in the default SharedPreferences, the form AppInfo writes DOCK_LIST in.
 */
public final class DockStore {
    public final SharedPreferences prefs;

    public DockStore(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The list under key; an empty list when there is none. */
    public ArrayList<String> getList(String key) {
        ArrayList<String> list = new ArrayList<>();
        String json = prefs.getString(key, null);
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // a damaged value reads as empty
        }
        return list;
    }

    /** Replaces the list under key; written at once, so the next getList sees it. */
    public void saveList(String key, List<String> list) {
        prefs.edit().putString(key, new JSONArray(list).toString()).commit();
    }
}
