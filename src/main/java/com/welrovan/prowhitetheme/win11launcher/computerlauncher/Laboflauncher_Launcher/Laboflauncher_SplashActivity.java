package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import b3.h_2;

import com.ads.sdk.adssdk.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import p9.i_2;

import q9.f_2;

import s6.l;

import app.ads.ConfigFetchListener;

/**
 * Splash screen: starts ad and remote config setup, shows a GIF, then after 7 s opens
 * Labofluncher_Getstart and finishes.
 */
public class Laboflauncher_SplashActivity extends i.e_2 {
    /**
     * Static so AppOpenListener can build a PrefStore from it.
     */
    public static Laboflauncher_SplashActivity instance;
    public ImageView splashImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laboflauncher_splash);
        instance = Laboflauncher_SplashActivity.this;


        // Mobile Ads SDK Initialize
        MobileAds.a(this, new AppOpenListener());


        Laboflauncher_SplashActivity activity = instance;
        p9.d_2 remoteConfig = p9.d_2.a();
        i_2.a_2 settingsBuilder = new i_2.a_2();
        settingsBuilder.a = 0L;
        PackageInfo info = null;
        i_2 configSettings = new i_2(settingsBuilder);
        l.c(remoteConfig.b, new p9.a_2(remoteConfig, configSettings));

        HashMap<String, Object> remoteConfigDefaults = new HashMap<>();

        try {
            remoteConfigDefaults.put("force_update_current_version",
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = remoteConfig.e;
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds",
                com.google.firebase.remoteconfig.internal.a_2.i);
        fetchHandler.e.b().i(fetchHandler.c, new f_2(fetchHandler, minimumFetchInterval))
                .r(p4.n_2.r)
                .q(remoteConfig.b, new p9.c_2(remoteConfig))
                .b(activity, new ConfigFetchListener(activity));


        // The network check only shows a toast; nothing else waits on it. A null active network
        // counts as offline.
        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            Toast.makeText(instance, "Internet On !!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(instance, "Please check your internet connection !!", Toast.LENGTH_SHORT).show();
        }

        splashImage = findViewById(R.id.iv_splashgif);
        b3.i_2 requestManager = b3.c_2.f(instance);
        Integer gifResource = R.drawable.splaash_gif;
        h_2 request = requestManager.j();
        request.U = gifResource;
        request.X = true;
        Context context = request.P;
        ConcurrentHashMap signatureCache = a4.a_2.a;
        // Signature keyed by the app's version code, cached per package
        String packageName = context.getPackageName();
        e3.f_2 signature = (e3.f_2) a4.a_2.a.get(packageName);
        if (signature == null) {
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            }
            // If package info can't be read, a random UUID is used as the version.
            String version = info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
            signature = new a4.c_2(version);
            // putIfAbsent keeps whichever signature was stored first, so every request for this
            // package shares one.
            e3.f_2 existing = (e3.f_2) a4.a_2.a.putIfAbsent(packageName, signature);
            if (existing != null) {
                signature = existing;
            }
        }
        request.a((x3.e_2) new x3.e_2().m(signature)).x(splashImage);

        // The 7000 ms delay is fixed and does not wait for config or ads. Finishing removes the
        // splash from the back stack before showAd is called.
        new Handler().postDelayed(new Runnable() {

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
    public final void onBackPressed() {
        super.onBackPressed();


    }

}
