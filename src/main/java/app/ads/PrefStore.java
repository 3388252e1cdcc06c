package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad settings kept in the "ads_pref" preferences. ConfigFetchListener stores the app-open ad key
 * taken from the remote config; AppOpenListener asks for an app-open ad only when one is stored.
 */
public class PrefStore {
    public static final String APP_OPEN_KEY = "app_open_key";
    public final SharedPreferences prefs;

    public PrefStore(Context context) {
        this.prefs = context.getSharedPreferences("ads_pref", Context.MODE_PRIVATE);
    }

    /** The stored app-open ad key, or null when none is stored. */
    public String getAppOpenKey() {
        return prefs.getString(APP_OPEN_KEY, null);
    }

    public void setAppOpenKey(String key) {
        prefs.edit().putString(APP_OPEN_KEY, key).apply();
    }
}
