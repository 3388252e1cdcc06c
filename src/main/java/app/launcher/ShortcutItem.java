/*
 * Plain mutable holder for a shortcut's icon, label, package name and order value.
 */
package app.launcher;

import android.graphics.drawable.Drawable;

public final class ShortcutItem {
    public Drawable icon;
    public String label;
    public String packageName;

    public int order;
}
