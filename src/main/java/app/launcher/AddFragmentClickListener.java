/*
 * Handles the confirm button of the add-category dialog. A non-empty name is appended to the
 * owner's categoryKeys, the whole list is saved under FRAGMENTS_TO_ADD and the categories reload.
 * Then both the input dialog and the owner's dialog close.
 */
package app.launcher;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final class AddFragmentClickListener implements View.OnClickListener {
    public final CategoryFragment owner;
    public final EditText input;
    public final Dialog dialog;

    public AddFragmentClickListener(CategoryFragment owner, EditText input, Dialog dialog) {
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Comparing against an empty string rejects only empty input, so a name made only of
        // spaces is still added. This listener does not check for duplicates.
        if (!this.input.getText().toString().equalsIgnoreCase("")) {
            this.owner.categoryKeys.add(this.input.getText().toString());
            this.owner.categoryStore.saveList("FRAGMENTS_TO_ADD", owner.categoryKeys);
            owner.reloadCategories();
        }
        // Both dialogs close even when nothing was added, so confirming an empty field acts like
        // cancel.
        this.dialog.dismiss();
        this.owner.dialog.dismiss();
    }
}
