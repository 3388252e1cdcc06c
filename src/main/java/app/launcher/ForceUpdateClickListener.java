package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;

/**
 * "Update" button of the force-update dialog: opens the store page from the remote config's
 * "force_update_store_url", or this app's store page when none is set. The dialog stays, as the
 * update is required.
 */
public final class ForceUpdateClickListener implements View.OnClickListener {
    public final Laboflauncher_MainActivity activity;

    public ForceUpdateClickListener(Laboflauncher_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String url = FirebaseRemoteConfig.getInstance().getString("force_update_store_url");
        if (TextUtils.isEmpty(url)) {
            url = "market://details?id=" + activity.getPackageName();
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
