package app.launcher;

import android.widget.RelativeLayout;

import androidx.palette.graphics.Palette;

/**
 * Gives a collection cell the dark colour of its app icon, so the white app name stays readable;
 * the theme colour stands in when the icon has no dark swatch.
 */
public final class IconPaletteListener implements Palette.PaletteAsyncListener {
    public final CategoryFragment fragment;
    public final RelativeLayout cell;

    public IconPaletteListener(CategoryFragment fragment, RelativeLayout cell) {
        this.fragment = fragment;
        this.cell = cell;
    }

    @Override
    public final void onGenerated(Palette palette) {
        if (palette != null && fragment.context != null) {
            cell.setBackgroundColor(palette.getDarkVibrantColor(palette.getDarkMutedColor(LauncherUtils.getThemeColor(fragment.context))));
        }
    }
}
