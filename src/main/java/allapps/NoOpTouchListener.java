package allapps;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * To ignore any touch event
 */
public final class NoOpTouchListener extends RecyclerView.v_2 {

    @Override
    public final boolean a(RecyclerView rv, MotionEvent e) {
        switch (e.getAction()) {

            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning false never intercepts, so touches still reach the index items.
        return false;
    }
}
