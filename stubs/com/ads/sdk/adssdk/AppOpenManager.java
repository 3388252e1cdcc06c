// Stands in for the ads SDK module's AppOpenManager (com.ads.sdk.adssdk, not published): a plain
// stand-in. No app-open ad is ever loaded, so there is never one to show.
package com.ads.sdk.adssdk;

public class AppOpenManager {
    private AppOpenManager() {
    }

    /** Asks for an app-open ad: no ad is ever filled. */
    public static void fetchAd() {
    }

    /** Shows the loaded app-open ad: none is ever loaded, so nothing is shown. */
    public static void showAd() {
    }
}
