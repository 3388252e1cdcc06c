/*
 * Touch listener that tells a tap from a long press, meant for subclasses that override onTap and
 * onLongPress. ACTION_DOWN schedules a runnable for 500 ms, which sets longPressed and calls
 * onLongPress if it fires. Release cancels it and calls onTap only when no long press happened and
 * the finger drifted 2 px or less horizontally. A move beyond 20 px on either axis, or a cancel,
 * just removes the pending long press.
 */
package app.launcher;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class LongPressTouchListener implements View.OnTouchListener {
    public Handler handler;
    public Runnable longPressRunnable;
    public boolean longPressed = false;
    public Context context;

    public float pressX;
    public float pressY;
    public float initialX = 0.0f;
    public float initialY = 0.0f;

    public LongPressTouchListener(Context context) {
        this.handler = new Handler();
        this.longPressRunnable = new Runnable() {
            @Override
            public void run() {
                LongPressTouchListener.this.longPressed = true;
                LongPressTouchListener.this.onLongPress();
            }
        };
        this.context = context;
    }

    // Implemented by subclasses.
    public void onTap() {
        throw null;
    }

    // Implemented by subclasses.
    public void onLongPress() {
        throw null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.longPressed = false;
            this.pressX = motionEvent.getRawX();
            this.pressY = motionEvent.getRawY();
            this.initialX = motionEvent.getRawX();
            this.initialY = motionEvent.getRawY();
            // Returning true claims the gesture, so its later events reach this listener.
            this.handler.postDelayed(this.longPressRunnable, 500);
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            this.handler.removeCallbacks(this.longPressRunnable);
            // Only horizontal drift is checked here; down at x=100 and up at x=101 still counts as
            // a tap.
            if (Math.abs(motionEvent.getRawX() - this.pressX) > 2.0f || this.longPressed) {
                return true;
            }
            // Returning false after a tap lets the view's own onTouchEvent also receive the
            // release.
            onTap();
            return false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float rawX = motionEvent.getRawX();
            float rawY = motionEvent.getRawY();
            float dy = rawY - this.pressY;
            float dx = rawX - this.pressX;
            // A move within 20 px on both axes keeps the long press pending, as from (100,100) to
            // (115,118); a move to (100,125) falls through and cancels it.
            if (!(dy > 20.0f) && !(dy < -20.0f) && !(dx > 20.0f) && !(dx < -20.0f)) {
                return true;
            }
        } else if (action != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        this.handler.removeCallbacks(this.longPressRunnable);
        return true;
    }
}
