package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Called when the splash screen's remote-config fetch ends: copies the app-open ad key from the
 * config into PrefStore, or clears it when the config has none.
 */
public class ConfigFetchListener implements OnCompleteListener<Boolean> {
    public final Activity activity;

    public ConfigFetchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (!task.isSuccessful()) {
            Log.w("ConfigFetchListener", "remote config fetch failed", task.getException());
            return;
        }
        String appOpenKey = FirebaseRemoteConfig.getInstance().getString(PrefStore.APP_OPEN_KEY);
        new PrefStore(activity).setAppOpenKey(TextUtils.isEmpty(appOpenKey) ? null : appOpenKey);
    }
}
