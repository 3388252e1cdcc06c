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

/**
 * Settings screen that maps three gestures to launcher actions and shows whether the accessibility
 * service is on.
 */
@SuppressLint("ResourceType")
public class GestureSettingsFragment extends Fragment {
    public Spinner spinner;
    public Spinner spinner2, spinner3;

    public Context context;
    public TextView text1, text2, text3;
    public Switch switch1;
    public LinearLayout dt_lay, lay_con;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.laboflauncher_gesture_settings, container, false);
        ViewGroup banner = view.findViewById(R.id.banner_container);
        NativeAdHelper.showNativeAd(banner, requireActivity(), 2);


        // The position in this array is what each gesture stores, so reordering or inserting
        // entries changes the meaning of every saved value. Add new entries at the end.
        String[] power_menu = {getString(R.string.lock_screen), getString(R.string.show_recent_apps), getString(R.string.noti_str), getString(R.string.powe_btn),
                getString(R.string.search_window), getString(R.string.app_drawer)};
        Typeface tf = LauncherUtils.getTypeface(context);

        dt_lay = view.findViewById(R.id.double_tap_lay);

        text1 = view.findViewById(R.id.textView1);
        text2 = view.findViewById(R.id.textView2);
        text3 = view.findViewById(R.id.textView3);

        switch1 = view.findViewById(R.id.switch6);
        lay_con = view.findViewById(R.id.lay_con);

        spinner = view.findViewById(R.id.spinner);
        spinner2 = view.findViewById(R.id.spinner2);
        spinner3 = view.findViewById(R.id.spinner3);

        switch1.setTypeface(tf);
        text1.setTypeface(tf);
        text2.setTypeface(tf);
        text3.setTypeface(tf);
        // The negative attribute means "not checked". The order of these states pairs with the
        // color arrays below, unchecked first.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked} // checked
        };

        int[] colors = new int[]{Color.WHITE, LauncherUtils.getThemeColor(context)};
        // The off track is black at alpha 0x60, which is 96 of 255 or about 38% opacity, so it
        // stays visible behind the white thumb.
        int[] colors1 = new int[]{Color.parseColor("#60000000"),
                LauncherUtils.getThemeColor(context)};


        DrawableCompat.setTintList(switch1.getThumbDrawable(), new ColorStateList(states, colors));
        DrawableCompat.setTintList(switch1.getTrackDrawable(), new ColorStateList(states, colors1));
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item, power_menu);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinners
        spinner.setAdapter(adapter);
        // All three spinners share one adapter, so they always offer the same list and positions.
        spinner2.setAdapter(adapter);
        spinner3.setAdapter(adapter);

        // Positions are stored as strings. The stored text must parse as an integer, or parseInt
        // throws. The default "0" selects the first entry.
        spinner.setSelection(Integer.parseInt(context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("ges_double_tap", "0")));
        // Each selection writes its position back as a string, including the one the spinner
        // reports after its first layout.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("ges_double_tap", "" + i).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The default "5" is the sixth entry, the app drawer.
        spinner2.setSelection(Integer.parseInt(context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("ges_swipe_up", "5")));
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("ges_swipe_up", "" + i).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The default "4" is the fifth entry, the search window.
        spinner3.setSelection(Integer.parseInt(context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("ges_swipe_down", "4")));
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("ges_swipe_down", "" + i).apply();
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
        // The switch mirrors the actual service state each time this runs rather than a stored
        // flag, because the user turns the service on in system settings.
        if (LauncherUtils.isServiceEnabled(context, Laboflauncher_MyAccService.class)) {
            switch1.setChecked(true);
            lay_con.setVisibility(View.VISIBLE);
        } else {
            switch1.setChecked(false);
            lay_con.setVisibility(View.GONE);
        }

        // A click only opens the system accessibility settings. The checked state is corrected the
        // next time this method runs.
        switch1.setOnClickListener(new AccessibilityClickListener(this));

        // Only the double-tap row is greyed out and disabled. The swipe spinners stay usable
        // either way, and the row comes back once the service is on.
        if (!LauncherUtils.isServiceEnabled(context, Laboflauncher_MyAccService.class)) {
            dt_lay.setAlpha(0.5f);
            spinner.setEnabled(false);
            text1.setClickable(false);
            spinner.setClickable(false);
        } else {
            dt_lay.setAlpha(1f);
            spinner.setEnabled(true);
            spinner.setClickable(true);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The listeners and the other methods all read this context, so this must run before them.
        this.context = context;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
    }
}
