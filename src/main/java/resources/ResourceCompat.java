package resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Drawable lookup through androidx ResourcesCompat.
 */
public final class ResourceCompat {

    private ResourceCompat() {
    }

    public static final class ResourceLoader {

        private ResourceLoader() {
        }

        public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(res, id, theme);
        }
    }
}
