/*
 * Passes every touch event to the gesture detector and returns true, so the view consumes every
 * event and its own click handling never receives them.
 */
package app.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener
{
    public final GestureDetector gestureDetector;

    public GestureTouchListener(GestureDetector gestureDetector)
    {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
