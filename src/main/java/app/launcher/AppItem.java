/*
 * Plain mutable holder pairing an app's icon and label with a selection flag.
 */
package app.launcher;

import android.graphics.drawable.Drawable;

public final class AppItem {
    public Drawable icon;
    public String label;
    public boolean selected;
}
