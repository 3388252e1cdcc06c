package app.launcher;

import android.view.View;

import com.jmedeisis.draglinearlayout.DragLinearLayout;

/**
 * Holds only the load task it was built with. A section swap changes only the views: the stored
 * order of the sections stays as it was.
 */
public final class DragStateListenerAdapter implements DragLinearLayout.OnViewSwapListener {
    public final CategoryFragment.LoadCategoriesTask loadTask;

    public DragStateListenerAdapter(CategoryFragment.LoadCategoriesTask loadTask) {
        this.loadTask = loadTask;

    }

    @Override
    public final void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
    }
}
