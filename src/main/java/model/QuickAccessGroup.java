package model;

import android.graphics.drawable.Drawable;

/**
 * The "Quick access" group of the side tree. The title is also the key of its children map.
 */
public class QuickAccessGroup {

    public String title = "Quick access";

    public Drawable icon;

    public QuickAccessGroup(Drawable icon) {
        this.icon = icon;
    }
}
