package app.launcher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

public final class CategoryDialog extends Dialog {
    public final AppDrawerDialogFragment drawerFragment;

    public CategoryDialog(AppDrawerDialogFragment appDrawerDialogFragment, Context context, int i) {

        super(context, i);
        drawerFragment = appDrawerDialogFragment;
    }

    /**
     * Back does not close the dialog directly, because the super method is never called. The added
     * apps are saved first, and dismissal follows 300 ms later.
     */
    @Override
    public void onBackPressed() {
        // Retrieve the current list and merge with any apps added
        DockStore store = new DockStore(drawerFragment.s());
        // The added apps are appended to the stored list, and entries already in it are not
        // checked for duplicates.
        ArrayList<String> list = store.getList(CategoryFragment.pendingPackage);
        list.addAll(drawerFragment.addedApps);
        store.putList(CategoryFragment.pendingPackage, list);
        // Notify the category page and close the dialog after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                h1.e_2 activity = drawerFragment.s();
                Log.d("sender", "Broadcasting message");
                n1.a_2.a(activity).c(new Intent("update_category_page"));
                drawerFragment.q0(false, false);
            }
        }, 300);
    }
}
