/*
 * Click handler for a dialog's confirm action: when the given check box is ticked it opens the
 * system accessibility settings screen and closes the dialog; otherwise it only shows a toast
 * asking the user to allow the permission first.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

public final class AccessibilityPermissionListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final Context context;
    public final Dialog dialog;

    public AccessibilityPermissionListener(CheckBox theCheckBox, Context theContext, Dialog theDialog) {
        this.checkBox = theCheckBox;
        this.context = theContext;
        this.dialog = theDialog;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        if (this.checkBox.isChecked()) {
            if (checkBox.isChecked()) {
                try {
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    // NEW_TASK lets a non-Activity context start the settings screen, and
                    // NO_HISTORY keeps that screen off the back stack once the user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "no activity found", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed even when no settings activity exists and only the toast
                // was shown.
                this.dialog.dismiss();
            }
        } else {
            Toast.makeText(this.context, "Please Allow Permission First !", Toast.LENGTH_SHORT).show();
        }
    }
}
