package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.fingerprint.FingerprintManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_FingerPrintActivity;

/**
 * Fingerprint result of the lock screen. An accepted finger opens what the lock screen guards,
 * the hidden apps screen for "open_hidden_apps" or else the app's activity, and closes the lock
 * screen, as the right PIN does; a rejected finger turns the fingerprint icon red.
 */
public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
    public Context context;
    public String packageName;
    public String activityName;

    public FingerprintCallback(Activity activity, String packageName, String activityName) {
        this.context = activity;
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        AppActions.openUnlocked(context, packageName.equalsIgnoreCase("open_hidden_apps") ? packageName : packageName + "//" + activityName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("finish_yourself"));
    }

    @Override
    public void onAuthenticationFailed() {
        Laboflauncher_FingerPrintActivity.fingerprintIcon.getDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
    }
}
