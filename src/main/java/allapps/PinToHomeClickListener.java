package allapps;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.launcher.ViewHelpers;

/**
 * "Pin to home": after the row's 200 ms highlight the menu closes and the app goes to the first
 * free slot of the home page on screen.
 */
public final class PinToHomeClickListener implements View.OnClickListener {
    public final AllAppsFragment fragment;
    public final LinearLayout layout;
    public final String tag;
    public final String packageName;
    public final String iconType;

    public PinToHomeClickListener(AllAppsFragment fragment, LinearLayout layout, String tag, String packageName, String iconType) {
        this.fragment = fragment;
        this.layout = layout;
        this.tag = tag;
        this.packageName = packageName;
        this.iconType = iconType;
    }

    @Override
    public final void onClick(View view) {
        ViewHelpers.tintWithHandler(layout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setBackgroundColor(Color.TRANSPARENT);
                fragment.dismissMenu();
                fragment.addToHome(tag, packageName, iconType);
            }
        }, 200L);
    }
}
