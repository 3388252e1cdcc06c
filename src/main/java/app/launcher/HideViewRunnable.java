package app.launcher;

import android.annotation.SuppressLint;
import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final HomeFragment.CleanRamTask owner;

    public HideViewRunnable(HomeFragment.CleanRamTask cleanRamTask) {
        this.owner = cleanRamTask;
    }

    @SuppressLint({"WrongConstant"})
    public final void run() {
        // The runnable may run after the activity is no longer active or the cursor view is gone,
        // so both are checked.
        if (this.owner.activity.loadingCursor != null && this.owner.activity.isAdded()) {
            this.owner.activity.loadingCursor.setVisibility(View.GONE);
        }
    }
}
