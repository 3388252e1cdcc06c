/*
 * Starts Mobile Ads initialization with AppOpenListener and sets up Firebase Remote Config with no
 * minimum fetch interval and the installed version as its default. It then fetches and activates
 * the config through ConfigFetchListener, shows a toast for the network state, and plays a GIF.
 * After seven seconds it opens Labofluncher_Getstart and asks AppOpenManager to show an ad. The
 * static instance must be set before initialization starts, because AppOpenListener reads it.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.sdk.adssdk.AppOpenManager;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.HashMap;

import app.ads.ConfigFetchListener;

public class Laboflauncher_SplashActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate before MobileAds.initialize, because AppOpenListener builds its
     * PrefStore from it.
     */
    public static Laboflauncher_SplashActivity instance;
    public ImageView splashImage;
    /**
     * Kept so that onDestroy can cancel the pending navigation.
     */
    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laboflauncher_splash);
        instance = Laboflauncher_SplashActivity.this;


        // Mobile Ads SDK Initialize
        MobileAds.initialize(this, new AppOpenListener());


        Laboflauncher_SplashActivity activity = instance;
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // An interval of 0 lets every fetchAndActivate request the server instead of reusing a
        // cached result.
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        HashMap<String, Object> remoteConfigDefaults = new HashMap<>();

        try {
            // If the package lookup fails, this key is simply missing from the defaults.
            remoteConfigDefaults.put("force_update_current_version",
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The defaults hold the installed version, so until a fetch brings another value the
        // force-update check in the main activity finds the versions equal.
        remoteConfig.setDefaultsAsync(remoteConfigDefaults);
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new ConfigFetchListener(activity));


        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(CONNECTIVITY_SERVICE);
        // Null when there is no active network, which falls through to the warning toast.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            Toast.makeText(instance, "Internet On !!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(instance, "Please check your internet connection !!", Toast.LENGTH_SHORT).show();
        }

        splashImage = findViewById(R.id.iv_splashgif);
        Glide.with(instance).asGif().load(R.drawable.splaash_gif).into(splashImage);

        // The 7000 ms delay is fixed and does not wait for config or ads. Finishing removes the
        // splash from the back stack before showAd is called; a destroyed splash drops the task.
        (handler = new Handler()).postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent mainIntent = new Intent(Laboflauncher_SplashActivity.this, Labofluncher_Getstart.class);
                startActivity(mainIntent);
                finish();
                AppOpenManager.showAd();


            }
        }, 7000);

    }

    @Override
    public final void onDestroy() {
        // A null token removes every callback and message, including the delayed navigation, so a
        // splash destroyed early never opens the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();


    }

}
