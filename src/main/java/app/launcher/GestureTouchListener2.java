package app.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener2 implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public GestureTouchListener2(GestureDetector gestureDetector2) {
        this.gestureDetector = gestureDetector2;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector's result is ignored. Returning true always consumes the event, so the view
        // gets no other touch handling.
        this.gestureDetector.onTouchEvent(motionEvent);
        return true;
    }
}
