package app.launcher;

import android.view.View;

/**
 * Removes and saves the entry first, then shrinks the row and rebuilds the dock afterwards.
 */
public final class RemoveRunnable implements Runnable {
    public final RemoveClickListener clickListener;

    public final View view;

    public final void run() {
        // Removing by int index shifts all later entries down one position.
        this.clickListener.dock.removeItem(this.clickListener.position);
        this.view.animate().scaleX(0.0F).setDuration(500L);
        this.view.animate().scaleY(0.0F).withEndAction(new RefreshRunnable(this)).setDuration(300L);
        // The menu closes once the shrink has started: on a row already off screen the animation,
        // and so the rebuild at its end, would never run.
        this.clickListener.dock.dismissMenu();
    }

    public RemoveRunnable(RemoveClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }
}
