/*
 * Handles a click on the gesture settings switch by opening the system accessibility settings with
 * the fragment's stored context.
 */
package app.launcher;

import android.view.View;

public final class AccessibilityClickListener implements View.OnClickListener {
    public final GestureSettingsFragment fragment;

    public AccessibilityClickListener(GestureSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LauncherUtils.openAccessibilitySettings(fragment.context);
    }
}
