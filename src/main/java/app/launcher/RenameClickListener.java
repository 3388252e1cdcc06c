/*
 * Turns a tap on the menu row into a rename. The row flashes white; after 200 ms it clears, the
 * shared HomeFragment.popupMenu is dismissed, and a dialog opens with the current name filled in.
 * OK with a non-blank name rewrites the item string, saves the page's list under pageId and
 * reloads the home items, while Cancel or a blank name leaves everything unchanged.
 */
package app.launcher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

/**
 * Rename row of a folder's menu: 200 ms after the tap the menu closes and a dialog asks for the new
 * name. The folder keeps its id (the key of its contents) and only the third field changes:
 * "TAG_FOLDER//folder id//name".
 */
public final class RenameClickListener implements View.OnClickListener {
    public final HomeFragment page;
    public final LinearLayout layout;
    public final int position;

    public RenameClickListener(HomeFragment page, LinearLayout layout, int position) {
        this.page = page;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        layout.setBackgroundColor(Color.WHITE);
        // new Handler() posts to the looper of the thread that handled the click, so the dialog is
        // built on that thread once the flash ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setBackgroundColor(Color.TRANSPARENT);
                if (HomeFragment.popupMenu != null) {
                    HomeFragment.popupMenu.dismiss();
                }
                // The item needs at least a tag and an id field, since parts[1] is reused
                // unchanged on OK.
                final String[] parts = page.items.get(position).split("//");
                final EditText editText = new EditText(HomeFragment.appContext);
                editText.setSingleLine(true);
                // An item with no name field, such as "TAG_FOLDER//7", starts the text box with
                // "New Folder".
                editText.setText(parts.length > 2 ? parts[2] : "New Folder");
                new AlertDialog.Builder(HomeFragment.appContext)
                        .setTitle(R.string.rename_str)
                        .setView(editText)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String name = editText.getText().toString().trim();
                                if (name.length() > 0) {
                                    // For example, "TAG_FOLDER//7//Games" renamed to " Work "
                                    // becomes "TAG_FOLDER//7//Work"; any fields after the third
                                    // are dropped.
                                    page.items.set(position, "TAG_FOLDER//" + parts[1] + "//" + name);
                                    page.itemStore.saveList(page.pageId, page.items);
                                    page.reloadHomeItems();
                                }
                            }
                        })
                        .show();
            }
        }, 200);
    }
}
