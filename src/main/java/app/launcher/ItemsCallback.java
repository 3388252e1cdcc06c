package app.launcher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A tapped row of the collection picker: the collection is fetched from the catalog and added,
 * unless the page already has it.
 */
public final class ItemsCallback implements ItemAdapter.ItemListener {
    public final CategoryFragment fragment;
    public final RecyclerView recyclerView;
    public final ArrayList items;

    public ItemsCallback(CategoryFragment fragment, RecyclerView recyclerView, ArrayList items) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public final void onItemClick(int position, View view) {
        ShortcutItem item = (ShortcutItem) this.items.get(position);
        if (!this.fragment.categoryKeys.contains(item.label)) {
            this.fragment.new FetchCategoryTask(item.packageName, item.label).execute(new String[]{this.fragment.socialPackUrl});
        }
    }
}
