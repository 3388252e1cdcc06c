/*
 * Runnable posted when a drag ends that makes the dragged tile visible again and tags it
 * "STILL_VIEW" for later drops.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.view.View;

public final class ShowStillViewTask implements Runnable {

    public final View view;

    public ShowStillViewTask(View v) {

        this.view = v;
    }


    @Override
    @SuppressLint("WrongConstant")
    public void run() {
        this.view.setVisibility(View.VISIBLE);
        this.view.setTag("STILL_VIEW");

    }
}
