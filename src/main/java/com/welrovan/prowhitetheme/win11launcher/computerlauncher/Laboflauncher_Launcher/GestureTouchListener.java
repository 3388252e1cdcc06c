/*
 * Forwards every touch on the view to its GestureDetector and always reports the event as
 * consumed, so the view keeps getting the rest of the gesture and its own touch handling is
 * skipped.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
