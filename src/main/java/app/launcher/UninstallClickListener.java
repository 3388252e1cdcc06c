/*
 * Handles the uninstall menu row. A click tints the row white and, 200 ms later, runs
 * UninstallRunnable for the stored package through the host's context.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public final class UninstallClickListener implements View.OnClickListener {
    public final AppMenuHost dock;

    public final LinearLayout layout;

    public final String packageName;

    public final void onClick(View view) {
        ViewHelpers.tintWithHandler(this.layout, Color.WHITE).postDelayed(new UninstallRunnable(this), 200L);
    }

    public UninstallClickListener(AppMenuHost dock, LinearLayout layout, String packageName) {
        this.dock = dock;
        this.layout = layout;
        this.packageName = packageName;
    }
}
