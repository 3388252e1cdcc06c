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
        // The runnable may run after the fragment is no longer added or the cursor view is gone,
        // so both are checked.
        if (this.owner.fragment.loadingCursor != null && this.owner.fragment.isAdded()) {
            this.owner.fragment.loadingCursor.setVisibility(View.GONE);
        }
    }
}
