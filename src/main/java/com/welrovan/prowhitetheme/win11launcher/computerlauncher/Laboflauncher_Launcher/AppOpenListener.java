/*
 * Once the ads SDK finishes initializing, reads the stored app-open key and requests an app-open
 * ad only when that key is non-null.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import com.ads.sdk.adssdk.AppOpenManager;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ads.PrefStore;

/**
 * Callback passed to MobileAds.initialize from the splash screen.
 */
public final class AppOpenListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Relies on Laboflauncher_SplashActivity.instance, which the splash's onCreate sets before
        // it calls MobileAds.initialize with this listener.
        PrefStore prefStore = new PrefStore(Laboflauncher_SplashActivity.instance);
        String appOpenKey = prefStore.getAppOpenKey();
        if (appOpenKey != null) {
            AppOpenManager.fetchAd();
        }
    }
}
