package colors;

import androidx.core.graphics.ColorUtils;

/**
 * Colour mixing through androidx ColorUtils.
 */
public final class ColorBlend {

    private ColorBlend() {
    }

    /** foreground drawn over background. */
    public static int composite(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    /** color with its alpha replaced by alpha (0..255). */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
