/*
 * Click handler that closes the dialog it was given; it can be attached to any button of that
 * dialog.
 */
package app.launcher;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog theDialog) {
        this.dialog = theDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
