/*
 * Makes the given view visible again; it is posted at drag end to show the view hidden when its
 * drag began.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.view.View;

public final class ShowViewRunnable implements Runnable {
    public final View view;

    @SuppressLint("WrongConstant")
    public final void run() {
        this.view.setVisibility(View.VISIBLE);
    }

    public ShowViewRunnable(View view) {
        this.view = view;
    }
}
