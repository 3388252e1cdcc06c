package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the native-ad loader (Google Mobile Ads): no ad is ever requested or shown; the
 * ad container stays empty and hidden.
 */
public final class NativeAdHelper {

    private NativeAdHelper() {
    }

    /** type 1, 2 or 3 named the ad layout size. */
    public static void showNativeAd(ViewGroup container, Activity activity, int type) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
