// Stand-in for com.jmedeisis.draglinearlayout.DragLinearLayout (jmedeisis/DragLinearLayout), which no
// registry here serves: a vertical LinearLayout whose children can be dragged by a handle view to
// trade places with their neighbours; each trade is reported to the OnViewSwapListener.
package com.jmedeisis.draglinearlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DragLinearLayout extends LinearLayout {

    public interface OnViewSwapListener {
        void onSwap(View firstView, int firstPosition, View secondView, int secondPosition);
    }

    private OnViewSwapListener swapListener;

    public DragLinearLayout(Context context) {
        this(context, null);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setOnViewSwapListener(OnViewSwapListener swapListener) {
        this.swapListener = swapListener;
    }

    /** Lets child be dragged up and down by touching dragHandle. */
    @SuppressLint("ClickableViewAccessibility")
    public void setViewDraggable(final View child, View dragHandle) {
        if (child.getParent() != this) {
            Log.e("DragLinearLayout", child + " is not a child, cannot make draggable.");
            return;
        }
        dragHandle.setOnTouchListener(new OnTouchListener() {
            float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        requestDisallowInterceptTouchEvent(true);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        child.setTranslationY(child.getTranslationY() + event.getRawY() - lastY);
                        lastY = event.getRawY();
                        swapIfPassed(child);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // In this stub the dragged child jumps straight back into its slot when
                        // the finger lifts, unlike DragLinearLayout, which animates it settling
                        // there.
                        child.setTranslationY(0);
                        requestDisallowInterceptTouchEvent(false);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /** Trades child with the neighbour whose middle the dragged child's middle has passed. */
    private void swapIfPassed(View child) {
        int position = indexOfChild(child);
        float middle = child.getTop() + child.getTranslationY() + child.getHeight() / 2f;
        int target = -1;
        if (position > 0) {
            View above = getChildAt(position - 1);
            if (middle < above.getTop() + above.getHeight() / 2f) {
                target = position - 1;
            }
        }
        if (target < 0 && position < getChildCount() - 1) {
            View below = getChildAt(position + 1);
            if (middle > below.getTop() + below.getHeight() / 2f) {
                target = position + 1;
            }
        }
        if (target < 0) {
            return;
        }
        View other = getChildAt(target);
        int shift = target > position ? other.getHeight() : -other.getHeight();
        removeViewAt(position);
        addView(child, target);
        child.setTranslationY(child.getTranslationY() - shift);
        if (swapListener != null) {
            swapListener.onSwap(child, position, other, target);
        }
    }
}
