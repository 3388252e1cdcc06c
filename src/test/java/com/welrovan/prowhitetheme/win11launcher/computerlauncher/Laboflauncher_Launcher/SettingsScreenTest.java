/*
 * Opens the launcher settings activity and works its tab list. tab() lays the tab recycler out at
 * a fixed size so the requested row has a view holder, clicks that row, and lets the resulting
 * work run; page() then finds the shown fragment by tag. Tests check each tab's page or outgoing
 * intent, the stored window orientation, and that picking a colour or a font stores the choice,
 * sets LauncherUtils.reloadHome and starts the main activity.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.ColorSchemeFragment;
import app.launcher.FontPickerFragment;
import app.launcher.LauncherUtils;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The launcher settings screen: twelve tabs on the left, each page in the right-hand container. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Laboflauncher_LauncherSettings screen;

    private void open() {
        screen = Robolectric.buildActivity(Laboflauncher_LauncherSettings.class).setup().get();
        // Advancing the clock 600 ms runs delayed startup work on the main looper before anything
        // is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void tab(int index) {
        // An exact 400x4000 px measure and layout makes the recycler bind all twelve rows; a row
        // that is not laid out has no view holder, and the lookup would return null.
        screen.settingsRecycler.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        screen.settingsRecycler.layout(0, 0, 400, 4000);
        RecyclerView.ViewHolder row = screen.settingsRecycler.findViewHolderForAdapterPosition(index);
        row.itemView.findViewById(R.id.singleList).performClick();
        // 150 ms lets delayed work from the click, such as the page transaction, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    private Fragment page(String tag) {
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void tabsShowTheirPagesAndActions() {
        open();
        assertEquals(12, screen.settingsRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.splashLayout2.getVisibility());
        assertNotNull(page("color_scheme_frag"));
        // The index is the tab position. null marks tabs checked separately: tab 0 is the colour
        // page already shown at start, and tab 4 is the app locker handled below.
        String[] tags = {null, "wall_frag", "live_wall_frag", "icon_pack_frag", null, "font_frag", "gesture_fragment", "window_mode", "search_setting_frag", "app_drawer_settings_frag"};
        for (int i = 1; i < tags.length; i++) {
            if (tags[i] != null) {
                tab(i);
                assertNotNull(tags[i], page(tags[i]));
            }
        }
        // App locker without a PIN asks to create one first
        tab(4);
        assertNull(page("app_locker_frag"));
        assertNotNull(ShadowDialog.getLatestDialog());
        // A PIN stored under "lock_pin" in "mypref" makes the next click on tab 4 open the locker
        // page instead of the dialog.
        app.getSharedPreferences("mypref", 0).edit().putString("lock_pin", "1234").commit();
        tab(4);
        assertNotNull(page("app_locker_frag"));

        shadowOf(app).clearNextStartedActivities();
        // Tab 10 starts a chooser wrapping a SENDTO mail intent; the scheme-specific part of its
        // mailto URI is the bare address.
        tab(10);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        // Tab 11 opens the store listing of the app's own package through the market scheme.
        tab(11);
        assertEquals("market://details?id=com.welrovan.prowhitetheme.win11launcher.computerlauncher", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void screenTakesTheStoredWindowOrientation() {
        // A stored orientation value of 1 makes the settings screen request landscape.
        LauncherUtils.setOrientation(app, 1);
        open();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    }

    @Test
    public void colourSwatchesAreStoredAndHomeReloads() {
        open();
        ColorSchemeFragment colours = (ColorSchemeFragment) page("color_scheme_frag");
        // The static flag is reset first so the later assertion proves this click set it.
        LauncherUtils.reloadHome = false;
        ((ViewGroup) colours.firstSwatches.getChildAt(4)).getChildAt(0).performClick();
        assertEquals(Color.parseColor("#1BA1E2"), LauncherUtils.getThemeColor(app));
        // The reload flag and the main activity start are checked only after 150 ms of idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(LauncherUtils.reloadHome);
        assertEquals(Laboflauncher_MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ((ViewGroup) colours.secondSwatches.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(Color.parseColor("#202021"), LauncherUtils.getTaskbarColor(app));
        assertEquals("Color Scheme Changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontChoiceIsStoredAndAppliedWhereFontsAreRead() {
        open();
        tab(5);
        FontPickerFragment fonts = (FontPickerFragment) page("font_frag");
        assertEquals(17, fonts.recyclerView.getAdapter().getItemCount());
        // Laid out at 400x8000 px so all 17 rows, including position 1, have view holders.
        fonts.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        fonts.recyclerView.layout(0, 0, 400, 8000);
        LauncherUtils.reloadHome = false;
        // Earlier started activities are cleared so the check at the end sees only what the font
        // click starts.
        shadowOf(app).clearNextStartedActivities();
        fonts.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lay1).performClick();
        // Position 1 stores "font_1" under the key "getTypeface"; LauncherUtils.getTypeface then
        // returns the same Typeface.DEFAULT_BOLD instance, checked by identity.
        assertEquals("font_1", app.getSharedPreferences("mypref", 0).getString("getTypeface", ""));
        assertEquals(app.getString(R.string.font_changed), ShadowToast.getTextOfLatestToast());
        assertSame(Typeface.DEFAULT_BOLD, LauncherUtils.getTypeface(app));
        assertTrue(LauncherUtils.reloadHome);
        assertEquals(Laboflauncher_MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
