/*
 * Long-click handler that passes a tile's layout, item and grid position to
 * HomeFragment.enterWidgetEditMode.
 */
package app.launcher;

import android.view.View;
import android.widget.RelativeLayout;

public final class TileLongClickListener implements View.OnLongClickListener {
    public final HomeFragment owner;
    public final RelativeLayout layout;
    public final SwipeHostView item;
    public final int row, column;

    public TileLongClickListener(HomeFragment theOwner, RelativeLayout theLayout, SwipeHostView theItem, int theRow, int theColumn) {
        this.owner = theOwner;
        this.layout = theLayout;
        this.item = theItem;
        this.row = theRow;
        this.column = theColumn;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.enterWidgetEditMode(this.layout,this.item, this.row,this.column);
        // Returning true consumes the long click, so no ordinary click is delivered after it.
        return true;
    }
}
