package app.launcher;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Holds the fragment, list and items for ItemAdapter callbacks; it declares no methods of its own.
 */
public final class ItemsCallback implements ItemAdapter.ItemListener {
    public final HomeFragment fragment;
    public final RecyclerView recyclerView;
    public final ArrayList items;

    public ItemsCallback(HomeFragment fragment, RecyclerView recyclerView, ArrayList items) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.items = items;
    }
}
