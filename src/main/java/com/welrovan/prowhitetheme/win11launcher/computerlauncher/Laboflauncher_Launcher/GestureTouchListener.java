package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every touch on a tile to its gesture detector.
 */
class GestureTouchListener implements View.OnTouchListener {
    final GestureDetector detector;

    GestureTouchListener(GestureDetector detector){
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent);
        // Returning true consumes ACTION_DOWN, without which the detector receives no later events
        // of the gesture.
        return true;
    }
}
