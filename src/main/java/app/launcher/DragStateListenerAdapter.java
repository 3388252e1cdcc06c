package app.launcher;

import android.view.View;

import com.jmedeisis.draglinearlayout.DragLinearLayout;

import java.util.Collections;

/**
 * Holds the load task it was built with. A section swap trades the two keys in the fragment's
 * section list and saves it under "FRAGMENTS_TO_ADD", so the next rebuild keeps the new order.
 */
public final class DragStateListenerAdapter implements DragLinearLayout.OnViewSwapListener {
    public final CategoryFragment.LoadCategoriesTask loadTask;

    public DragStateListenerAdapter(CategoryFragment.LoadCategoriesTask loadTask) {
        this.loadTask = loadTask;

    }

    @Override
    public final void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
        CategoryFragment fragment = loadTask.outer();
        Collections.swap(fragment.categoryKeys, firstPosition, secondPosition);
        fragment.categoryStore.saveList("FRAGMENTS_TO_ADD", fragment.categoryKeys);
    }
}
