/*
 * Handles taps on a wallpaper in the adapter's list: opens Laboflauncher_WallpaperFullActivity
 * with the tapped wallpaper's URL and then asks for an interstitial.
 */
package app.launcher;

import android.content.Intent;
import android.view.View;

import app.ads.InterstitialAdManager;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_WallpaperFullActivity;

public final class WallpaperClickListener implements View.OnClickListener {

    public final WallpaperFragment.WallpaperAdapter owner;
    public final String url;

    @Override
    public final void onClick(View v) {
        // The intent is built with the adapter's context but started from its fragment, and the
        // URL travels as the "main_url" extra.
        Intent intent = new Intent(owner.context, Laboflauncher_WallpaperFullActivity.class);
        intent.putExtra("main_url", url);
        owner.fragment.startActivity(intent);
        // Called only after startActivity, using the fragment's current activity.
        InterstitialAdManager.showInterstitial(owner.fragment.getActivity());
    }


    public WallpaperClickListener(WallpaperFragment.WallpaperAdapter owner, String url) {
        this.owner = owner;
        this.url = url;
    }
}
