package app.launcher;

import android.content.Context;

/**
 * A page that shows the shared app-menu rows (LockClickListener, UninstallClickListener): the dock,
 * a home page and the Start menu. Fragment's own getContext() and getString(int) serve the first
 * two members.
 */
public interface AppMenuHost {
    Context getContext();

    String getString(int resId);

    /** Closes the app menu this page has open. */
    void dismissMenu();

    /** True when the app of the latest menu is in the locked list, so the lock row unlocks it. */
    boolean isAppLocked();

    /** A page whose menu also has the Remove row (RemoveClickListener): the dock and a home page. */
    interface ItemList extends AppMenuHost {
        /** Takes the entry at position out of the page's stored list and saves the list. */
        void removeItem(int position);

        /** Rebuilds the page from its stored list. */
        void reloadItems();
    }
}
