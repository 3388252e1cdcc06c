/*
 * Serves two image files from a temporary folder through WallpaperServer, points the app's
 * wallpaper_base_url preference at it and checks that WallpaperFragment loads both into its grid.
 * A tap on the second thumbnail must open Laboflauncher_WallpaperFullActivity with that file's
 * URL, and the set-wallpaper button must start a chooser. stopServer runs after the test even when
 * it fails, and does nothing if the server was never started.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_WallpaperFullActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import wallpaperserver.WallpaperServer;

/** The wallpaper page lists the server's wallpapers in a grid; a tap opens the full view, the button the system chooser. */
@RunWith(RobolectricTestRunner.class)
public class SettingsWallpaperPageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WallpaperServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void listsServerWallpapersAndOpensTheTappedOne() throws Exception {
        // Two real PNGs from the app's drawable folder are copied in, so the server has a.png and
        // b.png to list.
        Files.copy(Paths.get("src/main/res/drawable/fillsettingbox.png"), new File(folder.getRoot(), "a.png").toPath());
        Files.copy(Paths.get("src/main/res/drawable/settings_wallpaper.png"), new File(folder.getRoot(), "b.png").toPath());
        server = new WallpaperServer(folder.getRoot()).start(0);
        Application app = RuntimeEnvironment.getApplication();
        // Written before the page is built, so the page fetches from this server.
        app.getSharedPreferences("mypref", 0).edit().putString("wallpaper_base_url", server.baseUrl()).commit();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WallpaperFragment page = new WallpaperFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Waits up to 200 rounds of 50 ms, ten seconds in all, while the progress bar shows. Each
        // real sleep gives the load time to finish, and idle() runs whatever it posted back to the
        // main thread.
        for (int i = 0; i < 200 && page.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, page.adapter.getItemCount());

        // The RecyclerView is measured and laid out at 480 by 800 by hand so that view holders
        // exist; without a layout pass, findViewHolderForAdapterPosition returns null.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 480, 800);
        page.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thum_nail).performClick();
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(Laboflauncher_WallpaperFullActivity.class.getName(), full.getComponent().getClassName());
        // Position 1 is b.png, whose URL is the base URL plus files/b.png.
        assertEquals(server.baseUrl() + "files/b.png", full.getStringExtra("main_url"));

        page.setWallpaperView.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("android.intent.action.SET_WALLPAPER", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
