/*
 * Confirm handler of the username dialog. An empty field gets an inline error and the dialog stays
 * open. Otherwise the name is stored as username, showUsernameDialog is set to false, the name
 * goes to FileListFragment's storage helper when one exists, and the dialog is cancelled.
 */
package app.launcher;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;

import filebrowser.FileListFragment;

public final class UsernameClickListener implements View.OnClickListener {
    public final Laboflauncher_MainActivity activity;
    public final EditText text;
    public final AlertDialog dialog;

    public UsernameClickListener(Laboflauncher_MainActivity activity, EditText editText, AlertDialog dialog) {
        this.activity = activity;
        this.text = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only an empty string is rejected, so a name of spaces alone is accepted.
        if (this.text.getText().toString().isEmpty()) {
            this.text.setError("Enter Name");
            return;
        }
        String name = this.text.getText().toString();
        this.activity.prefsEditor.putBoolean("showUsernameDialog", false);
        this.activity.prefsEditor.putString("username", name);
        // Both puts are written together in one synchronous commit.
        this.activity.prefsEditor.commit();
        // The name is also the one that other devices see for this one on the network.
        if (FileListFragment.storageHelper != null) {
            FileListFragment.storageHelper.setDeviceName(name);
        }
        // cancel rather than dismiss, so a cancel listener on the dialog also runs before it
        // closes.
        dialog.cancel();
    }
}
