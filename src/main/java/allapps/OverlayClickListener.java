package allapps;

import android.view.View;

/**
 * A tap on the dimmed overlay around the long-press menu folds the menu up and hides the overlay,
 * as Back does in the main activity.
 */
public final class OverlayClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        AllAppsFragment.infoContainer.animate().scaleY(0.1f).withEndAction(new Runnable() {
            @Override
            public void run() {
                AllAppsFragment.longPressView.setVisibility(View.GONE);
            }
        }).setDuration(200L);
    }
}
