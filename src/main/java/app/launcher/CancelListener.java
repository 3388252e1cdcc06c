package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Cancel button of the main activity's user-name dialog: hides the keyboard that the name field
 * brought up and closes the dialog. Nothing is stored, so the dialog comes back next time.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final EditText editText;

    public CancelListener(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        dialogInterface.cancel();
    }
}
