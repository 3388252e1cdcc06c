// Stands in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase:firebase-config, not
// served): a small working replacement with no server behind it. It keeps the defaults it is given
// (in the app's preferences once FirebaseApp is set up, as Firebase keeps them on disk) and serves
// them; a fetch finds nothing new, so the defaults stay in force.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    /** What getString gives for a key that has neither a fetched value nor a default. */
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private static final String DEFAULTS_PREFS = "frc_defaults";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
        SharedPreferences stored = storedDefaults();
        if (stored != null) {
            for (Map.Entry<String, ?> entry : stored.getAll().entrySet()) {
                defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with the given map, as Firebase does. */
    public Task<Void> setDefaultsAsync(Map<String, Object> newDefaults) {
        synchronized (defaults) {
            defaults.clear();
            for (Map.Entry<String, Object> entry : newDefaults.entrySet()) {
                defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        SharedPreferences stored = storedDefaults();
        if (stored != null) {
            SharedPreferences.Editor editor = stored.edit().clear();
            for (Map.Entry<String, Object> entry : newDefaults.entrySet()) {
                editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
            editor.apply();
        }
        return Tasks.forResult(null);
    }

    /** There is no server to fetch from: nothing new is activated, so the task gives false. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        synchronized (defaults) {
            String value = defaults.get(key);
            return value != null ? value : DEFAULT_VALUE_FOR_STRING;
        }
    }

    private static SharedPreferences storedDefaults() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (app == null) {
            return null;
        }
        return app.getApplicationContext().getSharedPreferences(DEFAULTS_PREFS, Context.MODE_PRIVATE);
    }
}
