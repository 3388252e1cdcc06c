package app.ads;

import android.app.Activity;

/**
 * Stand-in for the full-screen interstitial ad (Google Mobile Ads): no ad is ever requested or
 * shown, so the screen the user asked for stays in front.
 */
public final class InterstitialAdManager {

    private InterstitialAdManager() {
    }

    public static void showInterstitial(Activity activity) {
    }
}
