/*
 * Handles a tap on one row of the launcher settings list, identified by its index. After 100 ms it
 * marks only that row as selected and then acts by index. Indices 0 to 9 open a settings fragment
 * through the settings screen's showFragment, 10 opens an email chooser, and 11 opens the app's
 * store page. At the end the adapter refreshes so the new highlight is drawn.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import app.ads.InterstitialAdManager;
import app.launcher.AppLockerFragment;
import app.launcher.ColorSchemeFragment;
import app.launcher.FontPickerFragment;
import app.launcher.GestureSettingsFragment;
import app.launcher.IconPackFragment;
import app.launcher.LauncherUtils;
import app.launcher.LiveWallpaperFragment;
import app.launcher.OrientationFragment;
import app.launcher.SearchSettingsFragment;
import app.launcher.SettingsFragment;
import app.launcher.WallpaperFragment;

public final class SettingsTabClickListener implements View.OnClickListener {
    public final Laboflauncher_LauncherSettings.SettingsAdapter settings;
    /**
     * The position of the tapped row in settings.items. It chooses both the row to highlight and
     * the action taken below.
     */
    public final int index;

    public SettingsTabClickListener(Laboflauncher_LauncherSettings.SettingsAdapter settings, int index) {
        this.settings = settings;
        this.index = index;
    }

    @Override
    public final void onClick(View view){

        // All work, including the fragment changes, happens on the UI thread 100 ms after the
        // click, not during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Clearing every flag first leaves exactly one row selected after the next line.
                for (int i = 0; i < settings.items.size(); i++) {
                    settings.items.get(i).selected = false;
                }
                settings.items.get(index).selected = true;

                // These are separate ifs rather than else-ifs, but index is fixed, so at most one
                // branch runs.
                if (index == 0) {

                    settings.launcherSettings.showFragment(new ColorSchemeFragment(), "color_scheme_frag");

                }
                // Only indices 1, 2, 3, 5, 6 and 8 show an interstitial after their fragment; 0,
                // 4, 7, 9, 10 and 11 show none.
                if (index == 1) {

                    settings.launcherSettings.showFragment(new WallpaperFragment(), "wall_frag");
                    InterstitialAdManager.showInterstitial(settings.launcherSettings.activity);

                }
                if (index == 2) {

                    settings.launcherSettings.showFragment(new LiveWallpaperFragment(), "live_wall_frag");
                    InterstitialAdManager.showInterstitial(settings.launcherSettings.activity);

                }

                if (index == 3) {

                    settings.launcherSettings.showFragment(new IconPackFragment(), "icon_pack_frag");
                    InterstitialAdManager.showInterstitial(settings.launcherSettings.activity);

                }

                if (index == 4) {

                    // Without a stored lock password one has to be set first
                    if (LauncherUtils.getPin(settings.launcherSettings.activity).equalsIgnoreCase("")) {

                        // While the stored PIN is empty, this tap does not open the locker
                        // fragment. A later tap opens it once getPin returns a non-empty value.
                        LauncherUtils.openPinSetup(settings.launcherSettings.activity);

                    } else {

                        settings.launcherSettings.showFragment(new AppLockerFragment(), "app_locker_frag");
                    }

                }

                if (index == 5) {

                    settings.launcherSettings.showFragment(new FontPickerFragment(), "font_frag");
                    InterstitialAdManager.showInterstitial(settings.launcherSettings.activity);

                }

                if (index == 6) {

                    settings.launcherSettings.showFragment(new GestureSettingsFragment(), "gesture_fragment");
                    InterstitialAdManager.showInterstitial(settings.launcherSettings.activity);

                }


                if (index == 7) {

                    settings.launcherSettings.showFragment(new OrientationFragment(), "window_mode");

                }

                if (index == 8) {

                    settings.launcherSettings.showFragment(new SearchSettingsFragment(), "search_setting_frag");
                    InterstitialAdManager.showInterstitial(settings.launcherSettings.activity);
                }

                if (index == 9) {

                    settings.launcherSettings.showFragment(new SettingsFragment(), "app_drawer_settings_frag");

                }

                if (index == 10) {

                    // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The
                    // subject and the body are both filled with the app name.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, settings.launcherSettings.getString(R.string.app_name));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, settings.launcherSettings.getString(R.string.app_name));
                    settings.launcherSettings.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }

                if (index == 11) {


                    Activity activity = settings.launcherSettings.activity;
                    // With no network only a toast is shown, and no intent is started.
                    if (!LauncherUtils.isNetworkAvailable(activity)) {
                        Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        // If no installed app handles the market scheme, startActivity throws
                        // ActivityNotFoundException, which the catch turns into a toast.
                        Uri uri = Uri.parse("market://details?id=com.welrovan.prowhitetheme.win11launcher.computerlauncher");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            activity.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                // Runs after whichever branch ran, including the email and store ones, so the
                // drawn highlight matches the flags set above.
                settings.notifyDataSetChanged();
            }
        }, 100L);
    }
}
