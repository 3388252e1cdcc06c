/*
 * Click listener for a contact search result. It shrinks the row to 90%, then after 100 ms
 * restores its size and asks the system to show the contact. The contact's id is appended to the
 * contacts content URI to build the request. The context comes from the search adapter's owner
 * field when the delayed step runs, and a missing owner throws before the request is sent.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Dialer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;

import java.util.Objects;

/**
 * Opens the details of a contact from the search results after a short press animation.
 */

public final class DialerSearchResultClickListener implements View.OnClickListener {

    public final Laboflauncher_DialerActivity.ContactSearchAdapter host;
    public final ContactEntry contact;

    public DialerSearchResultClickListener(
        Laboflauncher_DialerActivity.ContactSearchAdapter host, ContactEntry contact
    ) {
        this.host = host;
        this.contact = contact;
    }

    @Override
    public final void onClick(final View v) {
        v.setScaleX(0.9f);
        v.setScaleY(0.9f);
        // Waits 100 ms here, longer than the 30 ms used for contact list rows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setScaleX(1f);
                v.setScaleY(1f);
                Context context = host.owner;
                String contactId = String.valueOf(contact.id);
                Objects.requireNonNull(context);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));
                    context.startActivity(intent);
                } catch (Exception e) {
                    // No app could show the contact; nothing to do.
                }
            }
        }, 100);
    }
}
