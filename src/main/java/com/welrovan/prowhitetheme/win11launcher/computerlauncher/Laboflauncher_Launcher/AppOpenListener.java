package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import com.ads.sdk.adssdk.AppOpenManager;

import app.ads.PrefStore;

/**
 * Callback passed to MobileAds.a from the splash screen.
 */
public final class AppOpenListener implements y4.b_2 {
    @Override
    public final void a() {
        PrefStore prefStore = new PrefStore(Laboflauncher_SplashActivity.instance);
        String appOpenKey = prefStore.getAppOpenKey();
        // An app-open ad is fetched only when a key has been stored.
        if (appOpenKey != null) {
            AppOpenManager.fetchAd();
        }
    }
}
