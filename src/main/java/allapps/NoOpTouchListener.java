/*
 * Never intercepts a gesture on the letter index, so touches reach its rows; the move case changes
 * nothing.
 */
package allapps;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * To ignore any touch event
 */
public final class NoOpTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getAction()) {

            case MotionEvent.ACTION_MOVE:
                break;
        }
        return false;
    }
}
