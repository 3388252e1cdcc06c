/*
 * Handles the remove menu row. A click tints the row white and, 200 ms later, runs RemoveRunnable
 * with the clicked view, which removes the entry at position.
 */
package app.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public final class RemoveClickListener implements View.OnClickListener {
    public final AppMenuHost.ItemList dock;

    public final LinearLayout layout;

    /**
     * Fixed when the menu is built; it is the view id, and so the list index, at that time.
     */
    public final int position;

    public final void onClick(View view) {
        ViewHelpers.tintWithHandler(this.layout, Color.WHITE).postDelayed(new RemoveRunnable(this, view), 200L);
    }

    public RemoveClickListener(AppMenuHost.ItemList dock, LinearLayout layout, int position) {
        this.dock = dock;
        this.layout = layout;
        this.position = position;
    }
}
