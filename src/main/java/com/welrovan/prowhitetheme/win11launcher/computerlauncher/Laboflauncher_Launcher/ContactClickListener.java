/*
 * Handles a tap on a contact in the search results. It shrinks the tapped view and hides the
 * keyboard. After 100 ms it restores the view's size, opens the contact in the system contacts
 * app, and records the contact's id in a stored recent-contacts list.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;

import app.launcher.DockStore;
import app.launcher.ContactRecord;
import app.launcher.LauncherUtils;

import java.util.ArrayList;

public final class ContactClickListener implements View.OnClickListener {
    public final Laboflauncher_SearchActivity2.ContactsAdapter owner;
    public final ContactRecord contact;

    public ContactClickListener(Laboflauncher_SearchActivity2.ContactsAdapter contactsAdapter, ContactRecord item) {
        owner = contactsAdapter;
        contact = item;
    }

    @Override
    public final void onClick(final View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        LauncherUtils.hideKeyboard(owner.searchActivity);

        // A Handler built with no argument uses the calling thread's looper, so run() executes on
        // the UI thread after the shrink has been drawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                view.setScaleX(1);
                view.setScaleY(1);

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The contact id goes into the contacts content URI.
                    intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact.id)));
                    owner.searchActivity.startActivity(intent);

                } catch (Exception e) {

                }

                // Move the contact to the end of the recent contacts list
                Laboflauncher_SearchActivity2 activity = owner.searchActivity;
                String id = contact.id + "";
                DockStore store = new DockStore(activity);

                ArrayList<String> data = store.getList("RECENT_CONTACTS");
                // Removing and then re-adding keeps each id once and puts the latest last. For
                // example, [3, 7, 9] with 7 tapped becomes [3, 9, 7].
                if (data.contains(id)) {

                    data.remove(id);
                }
                data.add(id);
                store.saveList("RECENT_CONTACTS", data);
            }
        }, 100L);
    }
}
