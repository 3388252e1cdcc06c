/*
 * Click handler for one accent swatch: saves the colour as an int in the fragment's preferences,
 * shows a toast and schedules ColorApplyRunnable to run 100 ms later.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public final class ColorSwatchListener implements View.OnClickListener {
    public final ColorSchemeFragment fragment;
    public final String color;
    public final ViewGroup group;

    public ColorSwatchListener(ColorSchemeFragment theFragment, String theColor, ViewGroup theGroup) {
        this.fragment = theFragment;
        this.color = theColor;
        this.group = theGroup;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {

        // Stored as the parsed ARGB int, unlike the dock colour, which the fragment saves as its
        // hex string; "#E51400" becomes 0xFFE51400.
        this.fragment.context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt("accent_color", Color.parseColor(this.color)).commit();
        Toast.makeText(this.fragment.context, "Color Scheme Changed", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new ColorApplyRunnable(this), 100);
    }
}
