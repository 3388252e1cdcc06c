package model;

import android.graphics.drawable.Drawable;

/**
 * The "Network" group of the side tree. The title is also the key of its children map.
 */
public class NetworkRootItem {

    public String title = "Network";

    public Drawable icon;

    public NetworkRootItem(Drawable icon) {
        this.icon = icon;
    }
}
