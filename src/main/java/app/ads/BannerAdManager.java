package app.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the banner-ad loader (Google Mobile Ads): no ad is ever requested or shown; the
 * banner container stays hidden.
 */
public final class BannerAdManager {

    private BannerAdManager() {
    }

    public static void showBanner(View container, Activity activity, boolean collapsible) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
