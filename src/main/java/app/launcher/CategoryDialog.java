/*
 * On back press, the dialog appends the drawer's addedApps to the DockStore list stored under
 * CategoryFragment.editedCategory and saves it. After 300 ms it sends the local
 * "update_category_page" broadcast and dismisses the drawer fragment.
 */
package app.launcher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

public final class CategoryDialog extends Dialog {
    public final AppDrawerDialogFragment drawerFragment;

    public CategoryDialog(AppDrawerDialogFragment drawerFragment, Context context, int themeResId) {

        super(context, themeResId);
        this.drawerFragment = drawerFragment;
    }

    @Override
    public void onBackPressed() {
        // Retrieve the current list and merge with any apps added
        DockStore store = new DockStore(drawerFragment.getActivity());
        ArrayList<String> list = store.getList(CategoryFragment.editedCategory);
        // addAll keeps duplicates, so an app already in the category is stored again.
        list.addAll(drawerFragment.addedApps);
        store.saveList(CategoryFragment.editedCategory, list);
        // Notify the category page and close the dialog after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = drawerFragment.getActivity();
                Log.d("sender", "Broadcasting message");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("update_category_page"));
                // super.onBackPressed is never called, so this delayed dismiss is what closes the
                // drawer.
                drawerFragment.dismiss();
            }
        }, 300);
    }
}
