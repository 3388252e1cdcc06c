/*
 * Text watcher for the dialer search field. Only onTextChanged acts: it toggles the contact list's
 * index bar and filters the search adapter by the current text.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Dialer;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the index bar only while the search text is empty and filters the contact list by it.
 */
public final class DialerSearchWatcher implements TextWatcher {
    public final Laboflauncher_DialerActivity activity;

    public DialerSearchWatcher(Laboflauncher_DialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.contactsList.setIndexBarVisibility(s.length() == 0);
        Laboflauncher_DialerActivity.ContactSearchAdapter searchAdapter = activity.searchAdapter;
        // Makes a new ContactFilter bound to searchAdapter on every change and passes it the full
        // current text, not just the changed part.
        searchAdapter.new ContactFilter().filter(s);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
