package model;

import android.graphics.drawable.Drawable;

/**
 * A child row of a side-tree group; the click listeners switch on its name.
 */
public class QuickLinkItem {

    public String name;

    public Drawable icon;

    public QuickLinkItem(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }
}
