/*
 * Settings screen that picks the screen orientation from a spinner with three entries, at
 * positions 0, 1 and 2. onCreateView fills the spinner and selects the stored mode. onItemSelected
 * saves a choice through LauncherUtils, and any choice other than position 0 must first pass
 * canChangeOrientation.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

public class OrientationFragment extends androidx.fragment.app.Fragment implements AdapterView.OnItemSelectedListener {
    public Context context;
    public String[] modeLabels;
    public Spinner modeSpinner;
    public TextView modeTextView;
    public Typeface typeface;

    /**
     * Required by the listener interface; nothing is done when the selection is cleared.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @SuppressLint({"ResourceType"})
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.laboflauncher_window_mode, viewGroup, false);
        this.typeface = LauncherUtils.getTypeface(this.context);
        this.modeTextView = view.findViewById(R.id.textView4);
        this.modeSpinner = view.findViewById(R.id.spinner4);
        this.modeSpinner.setOnItemSelectedListener(this);
        this.modeLabels = new String[]{getString(R.string.por_mode), getString(R.string.land_mode), getString(R.string.auto_str)};
        this.modeTextView.setTypeface(this.typeface);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.context, android.R.layout.simple_spinner_item, this.modeLabels);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.modeSpinner.setAdapter(arrayAdapter);
        // The stored value maps case-insensitively: "port" or "PORT" to 0, "land" to 1, and any
        // other string to 2.
        String orientation = LauncherUtils.getOrientation(this.context);
        if (orientation.equalsIgnoreCase("port")) {
            this.modeSpinner.setSelection(0);
        } else if (orientation.equalsIgnoreCase("land")) {
            this.modeSpinner.setSelection(1);
        } else {
            this.modeSpinner.setSelection(2);
        }
        return view;
    }

    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is always accepted; the orientationChanged flag is set before the new
        // position is stored.
        if (position == 0 || LauncherUtils.canChangeOrientation(this.context)) {
            LauncherUtils.orientationChanged = true;
            LauncherUtils.setOrientation(this.context, position);
            return;
        }
        // A refused choice snaps back to 0, which fires onItemSelected again with position 0 and
        // so stores that choice instead.
        this.modeSpinner.setSelection(0);
    }
}
