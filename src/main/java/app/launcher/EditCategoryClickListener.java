package app.launcher;

import android.view.View;

/**
 * The pencil of a collection and its "tap to add apps" prompt: the app picker opens for that
 * collection. CategoryDialog appends the picked apps to it when the picker closes.
 */
public final class EditCategoryClickListener implements View.OnClickListener {
    public final CategoryFragment fragment;
    public final String key;

    public EditCategoryClickListener(CategoryFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public final void onClick(View view) {
        CategoryFragment.editedCategory = key;
        new AppDrawerDialogFragment().show(fragment.getActivity().getSupportFragmentManager(), "edit_cat");
    }
}
