package filebrowser;

import android.content.DialogInterface;

/**
 * The new-folder dialog's OK button; once shown, the fragment replaces its handler with
 * CreateFolderOkListener, which checks the name before the dialog closes.
 */
public final class CreateFolderConfirmListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
