package app.launcher;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Remove row of a home app's menu: 200 ms after the tap the menu closes and the app's slot becomes
 * "TAG_EMPTY". The slot is blanked rather than removed, so the other slots keep their ids.
 */
public final class RemoveAppClickListener implements View.OnClickListener {
    public final HomeFragment page;
    public final LinearLayout layout;
    public final int position;

    public RemoveAppClickListener(HomeFragment page, LinearLayout layout, int position) {
        this.page = page;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        layout.setBackgroundColor(Color.WHITE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setBackgroundColor(Color.TRANSPARENT);
                if (HomeFragment.popupMenu != null) {
                    HomeFragment.popupMenu.dismiss();
                }
                page.items.set(position, "TAG_EMPTY");
                page.itemStore.saveList(page.pageId, page.items);
                page.reloadHomeItems();
            }
        }, 200);
    }
}
