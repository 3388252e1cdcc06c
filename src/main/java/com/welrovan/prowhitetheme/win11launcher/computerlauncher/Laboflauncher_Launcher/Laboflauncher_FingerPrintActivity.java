/*
 * Lock screen shown before opening a locked app or the hidden-apps list. It reads the target from
 * an intent extra and shows that app's icon and label, or the hidden-apps icon and title, sizing
 * each view as a percentage of the screen. When the device supports fingerprints, it creates an
 * AES key that needs user authentication, wraps a cipher for that key in a CryptoObject and starts
 * a scan that reports to FingerprintCallback; PIN entry is offered in every case. A tap on the
 * background or the close icon, or a local "finish_yourself" broadcast, closes the screen, and
 * onDestroy cancels the scan and unregisters that receiver.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import app.ads.NativeAdHelper;
import app.launcher.FingerprintCallback;
import app.launcher.LauncherUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class Laboflauncher_FingerPrintActivity extends AppCompatActivity {
    /**
     * Static, so it holds the icon of the most recently created screen and can be read without an
     * instance.
     */
    public static ImageView fingerprintIcon;
    public Laboflauncher_FingerPrintActivity activity;
    /**
     * Both this and packageName hold "open_hidden_apps" for the hidden-apps target; otherwise they
     * hold the two halves of the extra.
     */
    public String activityName;
    public Drawable appIconDrawable;
    public ImageView appIconView;
    public TextView appNameView;
    /**
     * Initialised for encryption with the stored key, then wrapped in the CryptoObject that is
     * passed to authenticate.
     */
    public Cipher cipher;
    public ImageView keyboardIcon;
    public RelativeLayout mainLayout;
    public String packageName;
    public KeyStore keyStore;
    public CancellationSignal cancellationSignal;
    /**
     * Display size in pixels, read at the start of onCreate; every size and margin below is a
     * percentage of these.
     */
    public int screenHeight, screenWidth;

    @Override
    @SuppressLint("MissingPermission")
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        screenWidth =  getResources().getDisplayMetrics().widthPixels;
        screenHeight =  getResources().getDisplayMetrics().heightPixels;


        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.laboflauncher_finger_print_activity);
        this.activity = this;
        // This comes after setContentView because the banner container exists only once the layout
        // is set.
        NativeAdHelper.showNativeAd(findViewById(R.id.banner_container), this.activity, 1);
        this.mainLayout = findViewById(R.id.mainlay);
        this.appIconView = findViewById(R.id.appicon);
        this.appNameView = findViewById(R.id.appName);
        fingerprintIcon = findViewById(R.id.fingerprint);
        this.keyboardIcon = findViewById(R.id.key_board);
        // MULTIPLY tints the drawable with the theme colour; the keyboard icon gets the same tint
        // below.
        fingerprintIcon.getDrawable().setColorFilter(LauncherUtils.getThemeColor(this), PorterDuff.Mode.MULTIPLY);
        this.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Extra is either "open_hidden_apps" or "<package>//<activity>"
        final String lockTarget = getIntent().getStringExtra("pNameAndlName");
        // The comparison ignores case. Any other value must contain //, for example
        // com.x//com.x.Main, which splits into package com.x and activity com.x.Main.
        if (lockTarget.equalsIgnoreCase("open_hidden_apps")) {
            this.packageName = "open_hidden_apps";
            this.activityName = "open_hidden_apps";
        } else {
            String[] split = lockTarget.split("//");
            this.packageName = split[0];
            this.activityName = split[1];
        }

        // The app icon is a square 15% of the screen width, for example 1080 * 15 / 100 = 162 px.
        // Multiplying before dividing keeps the integer result from rounding down early.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth*15/100, screenWidth*15/100);
        layoutParams.setMargins(0, screenHeight*5/100, 0, 0);
        appIconView.setLayoutParams(layoutParams);
        try {
            // The activity's own icon is tried first. If that lookup fails, the application icon
            // below is used instead, and if both fail the view keeps whatever image it already
            // had.
            this.appIconDrawable = getPackageManager().getActivityIcon(new ComponentName(this.packageName, this.activityName));
            this.appIconView.setImageDrawable(this.appIconDrawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (this.appIconDrawable == null) {
            try {
                this.appIconDrawable = getPackageManager().getApplicationIcon(this.packageName);
                this.appIconView.setImageDrawable(this.appIconDrawable);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }



        // For example, 1080 * 12 / 100 = 129 px, with integer division dropping the .6.
        final LinearLayout.LayoutParams lp_fingerprintIcon = new LinearLayout.LayoutParams(screenWidth*12/100, screenWidth*12/100);
        lp_fingerprintIcon.setMargins(0,screenHeight*5/100,0,screenHeight*2/100);
        fingerprintIcon.setLayoutParams(lp_fingerprintIcon);


        final LinearLayout.LayoutParams keyBoardLp = new LinearLayout.LayoutParams(screenWidth*5/100, screenWidth*5/100);

        keyBoardLp.setMargins(0, screenHeight*5/100, 0, screenWidth/100);
        keyboardIcon.setLayoutParams(keyBoardLp);

        // The drawable is set in code before the tint, so the tint applies to this image.
        keyboardIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.key_black, null));

        keyboardIcon.getDrawable().setColorFilter(LauncherUtils.getThemeColor(this), PorterDuff.Mode.MULTIPLY);

        findViewById(R.id.enter_pin_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PIN entry receives the original extra unchanged, not the split package and
                // activity names.
                LauncherUtils.showPinEntry(Laboflauncher_FingerPrintActivity.this, lockTarget);
            }
        });
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(this.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A package that cannot be found leaves applicationInfo null, and the label then reads
        // ???.
        this.appNameView.setText(applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "???");
        // This runs after the icon and label lookups, so for the hidden-apps target its icon and
        // title replace anything those lookups set.
        if (lockTarget.equalsIgnoreCase("open_hidden_apps")) {
            this.appIconView.setImageResource(R.drawable.hidden_blue);
            this.appNameView.setText(R.string.hidden_apps);
        }
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        // Fingerprint auth starts only with a fingerprint service and hardware present, the
        // permission granted, at least one finger enrolled and a secure keyguard. Otherwise only
        // the PIN entry works.
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED && fingerprintManager.hasEnrolledFingerprints() && keyguardManager.isKeyguardSecure()) {
            try {
                this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Any failure while creating the key or setting up the cipher is rethrown as a
                // RuntimeException and ends onCreate. Only a permanently invalidated key is
                // handled without an exception.
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                try {
                    this.keyStore.load(null);
                    // The key "winLauncher" is generated again on
                    // every open, replacing the previous one. CBC with PKCS7 must match the cipher
                    // transform below. Requiring user authentication means the cipher can only be
                    // used after a fingerprint match.
                    keyGenerator.init(new KeyGenParameterSpec.Builder("winLauncher", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{KeyProperties.BLOCK_MODE_CBC}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{KeyProperties.ENCRYPTION_PADDING_PKCS7}).build());
                    keyGenerator.generateKey();
                } catch (IOException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | CertificateException e) {
                    throw new RuntimeException(e);
                }
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                throw new RuntimeException("Failed to get KeyGenerator instance", e);
            }
            try {
                this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                // Android reports a key as permanently invalidated, for example, after the set of
                // enrolled fingerprints changes.
                boolean keyValid = true;
                try {
                    this.keyStore.load(null);
                    // If the key has been permanently invalidated, no
                    // fingerprint prompt is started.
                    this.cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) this.keyStore.getKey("winLauncher", null));
                } catch (KeyPermanentlyInvalidatedException e) {
                    keyValid = false;
                } catch (IOException | InvalidKeyException | KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | CertificateException e) {
                    throw new RuntimeException("Failed to init Cipher", e);
                }
                if (keyValid) {
                    // The callback receives this activity and the target's package and activity
                    // names.
                    FingerprintCallback fingerprintCallback = new FingerprintCallback(this, this.packageName, this.activityName);
                    FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(this.cipher);
                    // Kept in a field so onDestroy can cancel a scan that is still running when
                    // the screen closes.
                    cancellationSignal = new CancellationSignal();
                    if (ContextCompat.checkSelfPermission(fingerprintCallback.context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                        // A flags value of 0 and a null handler leave the scan options and
                        // callback delivery at their defaults.
                        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, fingerprintCallback, null);
                    }
                }
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("Failed to get Cipher", e);
            }
        }
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent within
        // this app with the action finish_yourself close the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.finishReceiver, new IntentFilter("finish_yourself"));
        final ImageView closeIcon = findViewById(R.id.close_icon);
        // The close icon is 6% by 5% of the screen height, for example 144 by 120 px on a 2400 px
        // tall screen, with 24 px of padding above and below.
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams((screenHeight * 6/ 100), screenHeight * 5/100);
        closeIcon.setPadding(0, screenHeight/100, 0, screenHeight/100);
        closeIcon.setLayoutParams(closeLp);
        closeIcon.setImageResource(R.drawable.folder_close_icon);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onClick(View view) {

                // Flashes white on red for 100 ms as press feedback, then restores the grey tint
                // and a clear background before finishing.
                closeIcon.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                closeIcon.setBackgroundColor(Color.RED);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeIcon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        closeIcon.setBackgroundColor(Color.TRANSPARENT);
                        finish();
                    }
                }, 100);
            }
        });



    }

    /**
     * Finishes the screen on any broadcast it receives; it is registered only for finish_yourself.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    @Override
    public final void onBackPressed() {
        // Adds nothing to the default back handling, which finishes the activity.
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when no fingerprint scan was started; cancelling stops a scan that is still in
        // progress.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        // Matches the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.finishReceiver);
    }
}
