/*
 * Copies a PNG resource into a temporary folder served by a local wallpaper server, then opens the
 * full-screen wallpaper activity with "main_url" pointing at that file. It waits for the image
 * view to receive a drawable, and the server's request counter then shows the image was fetched
 * exactly once.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import wallpaperserver.WallpaperServer;

/**
 * The full-screen wallpaper page shows the image it was given ("main_url"), here served by the wallpaper-server
 * replacement. (Setting it cannot run here: Robolectric 4.18's WallpaperManager shadow needs SDK 36 classes.)
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsWallpaperFullTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WallpaperServer server;

    /**
     * Runs after each test, including a failed one; server stays null when the test failed before
     * the server started.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheImageItWasGiven() throws Exception {
        Files.copy(Paths.get("src/main/res/drawable/fillsettingbox.png"), new File(folder.getRoot(), "blue.png").toPath());
        // The server is started with port 0, and the URL is then built from baseUrl() rather than
        // from a fixed port.
        server = new WallpaperServer(folder.getRoot()).start(0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER");
        Intent intent = new Intent(app, Laboflauncher_WallpaperFullActivity.class).putExtra("main_url", server.baseUrl() + "files/blue.png");
        ActivityController<Laboflauncher_WallpaperFullActivity> controller = Robolectric.buildActivity(Laboflauncher_WallpaperFullActivity.class, intent).setup();
        ImageView image = controller.get().findViewById(com.welrovan.prowhitetheme.win11launcher.computerlauncher.R.id.wall_image);
        // The image arrives asynchronously, so each round sleeps 50 ms and then idles the main
        // looper to deliver results, for up to 200 rounds (about 10 s) before the assertion.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        assertEquals(1, server.requests);
    }
}
