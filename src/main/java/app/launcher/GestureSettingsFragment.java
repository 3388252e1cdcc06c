/*
 * Gesture settings screen: three spinners share one six-entry action list and store the chosen
 * position for double tap, swipe up and swipe down in the "mypref" preferences. A switch reflects
 * whether the launcher's accessibility service is enabled, and tapping it opens the system
 * accessibility settings. Each onResume re-reads the service state, showing or hiding the gesture
 * controls to match. The context stored in onAttach must be set before onCreateView runs.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.NativeAdHelper;
import androidx.core.graphics.drawable.DrawableCompat;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MyAccService;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

@SuppressLint("ResourceType")
public class GestureSettingsFragment extends Fragment {
    public Spinner doubleTapSpinner;
    public Spinner swipeUpSpinner, swipeDownSpinner;

    /**
     * Set in onAttach and used throughout; onCreateView reads it for the typeface, theme colour,
     * adapter and preferences.
     */
    public Context context;
    public TextView doubleTapText, swipeUpText, swipeDownText;
    public Switch serviceSwitch;
    public LinearLayout doubleTapLayout, gesturesLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.laboflauncher_gesture_settings, container, false);
        ViewGroup banner = view.findViewById(R.id.banner_container);
        NativeAdHelper.showNativeAd(banner, requireActivity(), 2);


        // The order of this array fixes the meaning of each stored index: 0 is lock_screen, 4
        // search_window and 5 app_drawer, and the spinners save and restore positions in it.
        String[] actions = {getString(R.string.lock_screen), getString(R.string.show_recent_apps), getString(R.string.noti_str), getString(R.string.powe_btn),
                getString(R.string.search_window), getString(R.string.app_drawer)};
        Typeface tf = LauncherUtils.getTypeface(context);

        doubleTapLayout = view.findViewById(R.id.double_tap_lay);

        doubleTapText = view.findViewById(R.id.textView1);
        swipeUpText = view.findViewById(R.id.textView2);
        swipeDownText = view.findViewById(R.id.textView3);

        serviceSwitch = view.findViewById(R.id.switch6);
        gesturesLayout = view.findViewById(R.id.lay_con);

        doubleTapSpinner = view.findViewById(R.id.spinner);
        swipeUpSpinner = view.findViewById(R.id.spinner2);
        swipeDownSpinner = view.findViewById(R.id.spinner3);

        serviceSwitch.setTypeface(tf);
        doubleTapText.setTypeface(tf);
        swipeUpText.setTypeface(tf);
        swipeDownText.setTypeface(tf);
        // Each state array pairs by index with the colour arrays below: entry 0 applies when the
        // switch is unchecked, entry 1 when it is checked.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked} // checked
        };

        // Unchecked, the thumb is white and the track a translucent black; checked, both take the
        // theme colour.
        int[] thumbColors = new int[]{Color.WHITE, LauncherUtils.getThemeColor(context)};
        int[] trackColors = new int[]{Color.parseColor("#60000000"),
                LauncherUtils.getThemeColor(context)};


        DrawableCompat.setTintList(serviceSwitch.getThumbDrawable(), new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(serviceSwitch.getTrackDrawable(), new ColorStateList(states, trackColors));
        // One adapter backs all three spinners, so they always offer the same six choices in the
        // same order.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item, actions);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinners
        doubleTapSpinner.setAdapter(adapter);
        swipeUpSpinner.setAdapter(adapter);
        swipeDownSpinner.setAdapter(adapter);

        // The stored value is a position string. A missing key falls back to "0", so double tap
        // defaults to the first action; Integer.parseInt throws if the stored text is not a whole
        // number.
        doubleTapSpinner.setSelection(Integer.parseInt(context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("ges_double_tap", "0")));
        doubleTapSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Every selection is saved at once with apply, as the decimal text of the
                // position; choosing the fourth entry, for example, stores "3".
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("ges_double_tap", "" + position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Swipe up defaults to "5", the last entry of the action array.
        swipeUpSpinner.setSelection(Integer.parseInt(context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("ges_swipe_up", "5")));
        swipeUpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("ges_swipe_up", "" + position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Swipe down defaults to "4", the entry just before it.
        swipeDownSpinner.setSelection(Integer.parseInt(context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("ges_swipe_down", "4")));
        swipeDownSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("ges_swipe_down", "" + position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The switch follows the real service state, not its own click, so each resume after
        // returning from system settings brings it and the gesture panel back in line.
        if (LauncherUtils.isServiceEnabled(context, Laboflauncher_MyAccService.class)) {
            serviceSwitch.setChecked(true);
            gesturesLayout.setVisibility(View.VISIBLE);
        } else {
            serviceSwitch.setChecked(false);
            gesturesLayout.setVisibility(View.GONE);
        }

        // A new listener replaces the previous one on every resume; clicking the switch stores
        // nothing and only opens the accessibility settings.
        serviceSwitch.setOnClickListener(new AccessibilityClickListener(this));

        // Only the double-tap row is greyed out and disabled. The swipe spinners stay usable
        // either way, and the row comes back once the service is on.
        if (!LauncherUtils.isServiceEnabled(context, Laboflauncher_MyAccService.class)) {
            doubleTapLayout.setAlpha(0.5f);
            doubleTapSpinner.setEnabled(false);
            doubleTapText.setClickable(false);
            doubleTapSpinner.setClickable(false);
        } else {
            doubleTapLayout.setAlpha(1f);
            doubleTapSpinner.setEnabled(true);
            doubleTapSpinner.setClickable(true);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host context for onCreateView and onResume, which both depend on it; the
        // fragment lifecycle runs this first.
        this.context = context;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
    }
}
