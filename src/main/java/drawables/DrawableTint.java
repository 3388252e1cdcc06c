package drawables;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable tinting through androidx DrawableCompat.
 */
public final class DrawableTint {

    private DrawableTint() {
    }

    public static void setTint(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
