/*
 * Handles the lock/unlock menu row. A click tints the row white and, 200 ms later, runs
 * LockRunnable, which reads the package, class and host through this listener.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public final class LockClickListener implements View.OnClickListener {
    public final AppMenuHost dock;

    public final LinearLayout layout;

    public final String packageName;

    /**
     * Only the unlock path uses className, joined to packageName as "package//class".
     */
    public final String className;

    public final void onClick(View view) {
        ViewHelpers.tintWithHandler(this.layout, Color.WHITE).postDelayed(new LockRunnable(this), 200L);
    }

    public LockClickListener(AppMenuHost dock, LinearLayout layout, String packageName, String className) {
        this.dock = dock;
        this.layout = layout;
        this.packageName = packageName;
        this.className = className;
    }
}
