/*
 * One font row: the sample text, the typeface it is drawn in, and a locked flag.
 */
package app.launcher;

import android.graphics.Typeface;

public final class FontItem {
    public boolean locked;
    public String text;
    public Typeface typeface;
}
