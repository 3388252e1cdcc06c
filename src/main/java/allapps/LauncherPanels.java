package allapps;

import android.view.View;

/**
 * The Start menu's views that the main activity animates on Back: the long-press menu and its
 * overlay, the letter grid, the app list and the left strip. They are AllAppsFragment's own
 * statics (infoContainer, longPressView, indexGrid, allAppsLayout, leftLayout) of the latest inflate.
 */
public final class LauncherPanels {
    public static View menuLayout;
    public static View menuContainer;
    public static View zoomLayout;
    public static View contentLayout;
    public static View sideLayout;

    public static void show(View menu, View menuOverlay, View grid, View content, View side) {
        menuLayout = menu;
        menuContainer = menuOverlay;
        zoomLayout = grid;
        contentLayout = content;
        sideLayout = side;
    }
}
