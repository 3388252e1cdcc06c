/*
 * Checks the PIN and fingerprint lock screen that the launcher's own launch paths start for a
 * locked app or for the hidden apps action. setUp installs a mail package, stores PIN 1234 in
 * mypref and builds a plain home activity to launch from. lockScreenFor then builds
 * FingerPrintActivity from the captured intent, so the lock screen gets exactly the extras the
 * launch produced. The fingerprint test registers FakeKeyStore as the AndroidKeyStore provider,
 * and tearDown removes it again. Fingerprint results are fed in through ShadowFingerprintManager.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import app.launcher.AppActions;
import app.launcher.LauncherUtils;

/** The lock screen in front of a locked app or the hidden apps: PIN, fingerprint, closing. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    static final String PKG = "com.example.mail";
    static final String CLS = "com.example.mail.Main";
    /**
     * Full class name of the hidden apps screen, compared against the component that a successful
     * fingerprint starts.
     */
    static final String HIDDEN_APPS = "com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_HiddenAppsActivity";

    Application app;
    Activity home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = PKG;
        info.nonLocalizedLabel = "Mail";
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = PKG;
        pkg.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(PKG, CLS));
        // The right-PIN tests type this stored value, and the wrong-PIN test types a different
        // one.
        app.getSharedPreferences("mypref", 0).edit().putString("lock_pin", "1234").commit();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Security providers are JVM-wide, so leaving the fake one installed would carry over into
        // later tests.
        Security.removeProvider("AndroidKeyStore");
    }

    /** Opens target through the app lists' own action and returns the lock screen it starts. */
    Laboflauncher_FingerPrintActivity lockScreenFor(String target) {
        // open_hidden_apps goes through the named action. Any other target locks the mail package
        // first, so that launchApp is diverted to the lock screen. This branch uses PKG and CLS,
        // not the target string.
        if (target.equals("open_hidden_apps")) {
            AppActions.performAction(home, target);
        } else {
            LauncherUtils.lockApp(app, PKG);
            AppActions.launchApp(home, PKG, CLS, null, null);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Both paths must start the lock screen instead of the target itself.
        assertEquals(Laboflauncher_FingerPrintActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Laboflauncher_FingerPrintActivity.class, intent).setup().get();
    }

    static void typePin(Laboflauncher_FingerPrintActivity lock, String pin) {
        // The PIN row opens an input dialog. Setting its text alone is enough to check the PIN,
        // since no button is pressed afterwards.
        lock.findViewById(R.id.enter_pin_lay).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(pin);
    }

    @Test
    public void lockedAppShowsItsNameAndTheRightPinOpensIt() {
        // The target joins package and class with //.
        Laboflauncher_FingerPrintActivity lock = lockScreenFor(PKG + "//" + CLS);
        assertEquals("Mail", ((TextView) lock.findViewById(R.id.appName)).getText().toString());

        typePin(lock, "1234");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(PKG, CLS), opened.getComponent());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void withoutAFingerprintServiceThePinStillOpensTheApp() {
        // Marks the fingerprint service unavailable before the lock screen is built, so the screen
        // has to work without a FingerprintManager.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        typePin(lockScreenFor(PKG + "//" + CLS), "1234");
        assertEquals(new ComponentName(PKG, CLS), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void wrongPinSaysSoAndClosingLeavesTheAppLocked() {
        Laboflauncher_FingerPrintActivity lock = lockScreenFor(PKG + "//" + CLS);
        typePin(lock, "9999");
        assertEquals(app.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        // A wrong PIN keeps the screen open.
        assertFalse(lock.isFinishing());

        lock.findViewById(R.id.close_icon).performClick();
        // Closing finishes the screen after a short delay, which 100 ms of looper time covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(lock.isFinishing());
        // A null next activity shows that closing launched nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(LauncherUtils.getLockedApps(app).contains(PKG));

        Laboflauncher_FingerPrintActivity other = lockScreenFor(PKG + "//" + CLS);
        // A local finish_yourself broadcast must close an open lock screen, here a freshly built
        // one.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("finish_yourself"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void hiddenAppsOpenAfterAnAcceptedFingerprintAndARejectedOneTurnsTheIconRed() {
        // Supplies the AndroidKeyStore that the fingerprint path needs and the plain JVM lacks.
        Security.addProvider(new FakeKeyStore());
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        // Detected hardware, one enrolled fingerprint and a secure keyguard are all set before the
        // screen is built.
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);

        Laboflauncher_FingerPrintActivity lock = lockScreenFor("open_hidden_apps");
        assertEquals(app.getString(R.string.hidden_apps), ((TextView) lock.findViewById(R.id.appName)).getText().toString());

        fingerprints.authenticationFails();
        // fingerprintIcon is static on the activity class. A rejection tints it with a red
        // MULTIPLY filter, and the equality holds because PorterDuffColorFilter compares color and
        // mode.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY),
                Laboflauncher_FingerPrintActivity.fingerprintIcon.getDrawable().getColorFilter());
        assertFalse(lock.isFinishing());

        fingerprints.authenticationSucceeds();
        // Success is handled through the main looper, so the looper idles before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HIDDEN_APPS, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    /** The device's key store, which the JVM has not: keeps the one generated AES key. */
    public static class FakeKeyStore extends Provider {
        /**
         * Shared by Generator and Store, so the store reports an entry once a key has been
         * generated. Being static, it stays set for later tests in the same JVM.
         */
        static SecretKey key;

        public FakeKeyStore() {
            // Registered under the name AndroidKeyStore, which tearDown removes by that name.
            super("AndroidKeyStore", 1.0, "test key store");
            // Maps the AndroidKeyStore key store type and the AES key generator to the nested
            // classes by class name. The provider framework creates them reflectively, so they
            // must be public with no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static class Generator extends KeyGeneratorSpi {
            @Override protected void engineInit(SecureRandom random) { }
            @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) { }
            @Override protected void engineInit(int keysize, SecureRandom random) { }
            /**
             * Ignores any init parameters, and every call makes a new 16-byte AES key stored in
             * the static field that Store returns.
             */
            @Override protected SecretKey engineGenerateKey() {
                key = new SecretKeySpec(new byte[16], "AES");
                return key;
            }
        }

        public static class Store extends KeyStoreSpi {
            /**
             * Every alias maps to the one generated key, or to null before any key is generated.
             */
            @Override public Key engineGetKey(String alias, char[] password) { return key; }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
            @Override public void engineDeleteEntry(String alias) { }
            @Override public Enumeration<String> engineAliases() { return Collections.emptyEnumeration(); }
            /**
             * Alias, size and key-entry checks depend only on whether a key exists, never on the
             * alias itself.
             */
            @Override public boolean engineContainsAlias(String alias) { return key != null; }
            @Override public int engineSize() { return key == null ? 0 : 1; }
            @Override public boolean engineIsKeyEntry(String alias) { return key != null; }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            /**
             * Store and load do nothing, since the key lives only in the static field.
             */
            @Override public void engineStore(OutputStream stream, char[] password) { }
            @Override public void engineLoad(InputStream stream, char[] password) { }
        }
    }
}
