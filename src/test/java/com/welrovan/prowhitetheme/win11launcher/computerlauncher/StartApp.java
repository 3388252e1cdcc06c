package com.welrovan.prowhitetheme.win11launcher.computerlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.testing.Sdk35WallpaperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app as a person would, with Robolectric as the device: the manifest's MAIN/LAUNCHER
 * activity first, then each screen it leads to, tapping what a person taps, up to the home
 * screen and the panels that hang off it. Writes a PNG of each screen to the folder named by
 * -Dscreens.dir (default target/screens). Not part of the test suite: run it with
 * {@code mvn -o test -Dtest=StartApp -Dscreens.dir=target/screens}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi", shadows = Sdk35WallpaperManager.class)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File dir = new File(System.getProperty("screens.dir", "target/screens"));
    private int shot = 0;

    @Test
    public void run() throws Exception {
        dir.mkdirs();
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        assertEquals("one MAIN/LAUNCHER activity in the manifest", 1, launchers.size());
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, launchers.get(0).activityInfo.name);
        while (next != null) {
            Class<? extends Activity> screen = screenClass(next.getComponent().getClassName());
            if (screen == null) {
                System.out.println("StartApp: " + next.getComponent().getClassName() + " is not in the build yet; stopped there.");
                return;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, next).setup();
            next = act(controller.get());
        }
    }

    /** Does on this screen what a person does, and returns the intent of the screen that comes next. */
    private Intent act(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        if (name.equals("Laboflauncher_SplashActivity")) {
            // The GIF loads on Glide's threads; the splash then waits its 7 seconds.
            waitFor(() -> ((android.widget.ImageView) activity.findViewById(R.id.iv_splashgif)).getDrawable() != null);
            save(activity, "splash");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            return started(activity);
        }
        if (name.equals("Labofluncher_Getstart")) {
            save(activity, "get-started");
            activity.findViewById(R.id.iv_getstart).performClick();
            return started(activity);
        }
        if (name.equals("Labofluncher_Activity_Permission")) {
            save(activity, "permissions");
            activity.findViewById(R.id.tv_allow).performClick();
            // The person allows everything in the system's permission dialog.
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            shadowOf(app).grantPermissions(asked);
            shadowOf(activity).getNextStartedActivity();
            int[] granted = new int[asked.length];
            activity.onRequestPermissionsResult(1, asked, granted);
            return started(activity);
        }
        if (name.equals("Laboflauncher_MainActivity")) {
            home(activity);
            return null;
        }
        save(activity, name);
        return null;
    }

    /** The home screen: as it opens, then the Start menu, the calendar and the action centre. */
    private void home(Activity activity) throws Exception {
        // The app list loads in the background, then the dock and Start menu are put in.
        waitFor(() -> ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dock_frag") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The first-run name dialog and the review request sit on top at first: a person names
        // the device and goes on.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof android.app.AlertDialog) {
                android.app.AlertDialog alert = (android.app.AlertDialog) dialog;
                save(activity, "home-name-dialog", alert.getWindow().getDecorView());
                ((android.widget.EditText) alert.findViewById(R.id.et_userName)).setText("My PC");
                alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        save(activity, "home");

        activity.findViewById(R.id.windows_icon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        save(activity, "start-menu");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        activity.findViewById(R.id.timeText).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        save(activity, "calendar");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        activity.findViewById(R.id.noti_icon).performClick();
        frames(activity, 600);
        save(activity, "action-centre");
    }

    /** Lets a sliding panel move: it moves on while the screen is drawn, frame by frame. */
    private static void frames(Activity activity, int ms) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    private Intent started(Activity activity) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(activity.getClass().getSimpleName() + " opened no next screen", next);
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(String className) {
        try {
            return (Class<? extends Activity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private interface Condition {
        boolean holds();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void save(Activity activity, String what) throws IOException {
        save(activity, what, activity.getWindow().getDecorView());
    }

    private void save(Activity activity, String what, View view) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%d-%s.png", ++shot, what));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: " + file.getPath());
    }
}
