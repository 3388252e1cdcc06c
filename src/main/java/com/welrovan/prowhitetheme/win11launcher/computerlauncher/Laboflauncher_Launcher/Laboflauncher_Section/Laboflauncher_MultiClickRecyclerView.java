/*
 * A RecyclerView that never intercepts touch events, so it never takes a gesture away from a child
 * view that is handling it.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_Section;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class Laboflauncher_MultiClickRecyclerView extends RecyclerView {
    public Laboflauncher_MultiClickRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning false on every event keeps all touch streams going to the children first.
        return false;
    }
}
