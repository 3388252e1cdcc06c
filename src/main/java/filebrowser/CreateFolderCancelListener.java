/*
 * A click handler that only dismisses the dialog it is set on; which button was pressed is
 * ignored.
 */
package filebrowser;

import android.content.DialogInterface;

/**
 * Closes the dialog.
 */
public final class CreateFolderCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
