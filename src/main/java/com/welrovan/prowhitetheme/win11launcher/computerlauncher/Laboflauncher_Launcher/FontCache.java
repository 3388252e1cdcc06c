package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * The taskbar's asset fonts, loaded once by the main activity.
 */
public final class FontCache {
    public static ArrayList<Typeface> fonts;

    private FontCache() {
    }
}
