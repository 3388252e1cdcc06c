/*
 * Checks the typed PIN only once the field holds exactly four characters. On a match, ignoring
 * case, the lock view is hidden and the fragment's app list refreshed; otherwise a toast shows,
 * the field shakes and is cleared.
 */
package app.launcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class PinTextWatcher implements TextWatcher
{
    public final AppLockerFragment fragment;
    public final EditText pinField;

    public PinTextWatcher(AppLockerFragment fragment, EditText pinField)
    {
        this.fragment = fragment;
        this.pinField = pinField;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Any length other than four returns at once; for example, three typed digits do nothing.
        if (pinField.getText().length() != 4)
            return;

        if (LauncherUtils.getPin(fragment.context).equalsIgnoreCase(pinField.getText().toString()))
        {
            fragment.lockView.setVisibility(View.GONE);
            fragment.refreshAppList();
        }
        else
        {
            Toast.makeText(fragment.context, "Incorrect Pin", Toast.LENGTH_SHORT).show();
            YoYo.with(Techniques.Shake).playOn(pinField);
            // Clearing the field fires onTextChanged again, and the length check above ends that
            // call.
            pinField.setText("");
        }
    }
}
