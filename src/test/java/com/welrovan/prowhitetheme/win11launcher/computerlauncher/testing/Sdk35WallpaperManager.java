package com.welrovan.prowhitetheme.win11launcher.computerlauncher.testing;

import android.app.WallpaperManager;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18's own WallpaperManager shadow names SDK 36 classes, so on SDK 35 the first use
 * of WallpaperManager fails to load. This shadow takes its place for the calls the home screen
 * makes: the wallpaper offsets that follow the page swipe are only recorded.
 */
@Implements(WallpaperManager.class)
public class Sdk35WallpaperManager {
    public static float lastXOffset = -1f;

    @Implementation
    protected void setWallpaperOffsets(IBinder windowToken, float xOffset, float yOffset) {
        lastXOffset = xOffset;
    }
}
