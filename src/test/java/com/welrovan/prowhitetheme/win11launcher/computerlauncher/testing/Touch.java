package com.welrovan.prowhitetheme.win11launcher.computerlauncher.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/** A finger on the screen: touches go in through the window, so what is drawn on top takes them. */
public final class Touch {
    private Touch() {
    }

    private static void send(View root, int action, long down, float x, float y) {
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether the middle of v is on screen, not clipped away by a parent, once the next frame is laid out. */
    public static boolean shown(View v) {
        idle(20);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Rect visible = new Rect();
        return v.getGlobalVisibleRect(visible) && visible.contains(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    /** A tap at the middle of v. A view clicks after the touch, from the queue. */
    public static void tap(View v) {
        idle(20); // the next frame lays out what just changed
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        send(v.getRootView(), MotionEvent.ACTION_DOWN, now, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        send(v.getRootView(), MotionEvent.ACTION_UP, now, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        idle(150);
    }

    /** A slow swipe to the left across what shows of area, held still before the finger lifts, so nothing flings on. */
    public static void swipeLeft(View area) {
        idle(20);
        Rect r = new Rect();
        area.getGlobalVisibleRect(r);
        int from = r.right - 40; // clear of the screen edge, which opens the action centre
        long down = SystemClock.uptimeMillis();
        send(area.getRootView(), MotionEvent.ACTION_DOWN, down, from, r.centerY());
        for (int x = from; x > r.left + 10; x -= 15) {
            idle(16);
            send(area.getRootView(), MotionEvent.ACTION_MOVE, down, x, r.centerY());
        }
        idle(300);
        send(area.getRootView(), MotionEvent.ACTION_MOVE, down, r.left + 10, r.centerY());
        send(area.getRootView(), MotionEvent.ACTION_UP, down, r.left + 10, r.centerY());
        idle(300);
    }
}
