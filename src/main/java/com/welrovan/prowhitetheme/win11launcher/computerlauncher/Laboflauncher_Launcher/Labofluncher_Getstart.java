/*
 * Start screen activity. It shows a native ad banner, refuses the back button with a toast, and on
 * the start button picks the next screen from the permission state. If any of five runtime
 * permissions is already granted, it opens the main activity. Otherwise it opens the permission
 * screen and shows an interstitial ad. In both cases this screen finishes, so it does not stay on
 * the back stack.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import app.ads.InterstitialAdManager;
import app.ads.NativeAdHelper;

public class Labofluncher_Getstart extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set in onCreate and passed to the ad helpers; it is null before onCreate runs.
     */
    public Labofluncher_Getstart activity;

    /**
     * Not calling super keeps the user on this page; only the toast appears.
     */
    @Override
    public final void onBackPressed() {
        Toast.makeText(this, "Can't back this page !", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labofluncher_getstart);
        activity = this;
        NativeAdHelper.showNativeAd(findViewById(R.id.banner_container), activity, 1);
        findViewById(R.id.iv_getstart).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Labofluncher_Getstart launcher = Labofluncher_Getstart.this;
                // True as soon as any one of the permissions has been granted
                boolean hasAnyPermission = ContextCompat.checkSelfPermission(launcher, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(launcher, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(launcher, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(launcher, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(launcher, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED;
                // The || chain stops at the first granted permission. For example, camera access
                // alone is enough to skip the permission screen.
                if (hasAnyPermission) {
                    Labofluncher_Getstart.this.startActivity(new Intent(Labofluncher_Getstart.this, Laboflauncher_MainActivity.class));
                    Labofluncher_Getstart.this.finish();
                } else {
                    Labofluncher_Getstart.this.startActivity(new Intent(Labofluncher_Getstart.this, Labofluncher_Activity_Permission.class));
                    Labofluncher_Getstart.this.finish();
                    // The interstitial is requested after finish() and uses the finishing activity
                    // as its context.
                    InterstitialAdManager.showInterstitial(Labofluncher_Getstart.this.activity);
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the banner is requested twice when the screen first
        // opens.
        NativeAdHelper.showNativeAd(findViewById(R.id.banner_container), activity, 1);
    }
}
