package app.launcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ads.NativeAdHelper;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

/**
 * Settings screen with five search switches. The two contact switches depend on the READ_CONTACTS
 * permission.
 */
public class SearchSettingsFragment extends Fragment {

    public Context context;

    public TextView text1, text2;
    public Switch switch1, switch2, switch3, switch4, switch5;
    public int screenHeight;
    public Typeface tf;
    public LinearLayout mainlay;
    public int screenWidth;
    public TextView enable_permission;

    @Override
    @SuppressLint({"ResourceAsColor", "WrongConstant"})
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.laboflauncher_search_settings_frag, container, false);

        ViewGroup banner = view.findViewById(R.id.banner_container);
        NativeAdHelper.showNativeAd(banner, requireActivity(), 2);


        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        tf = LauncherUtils.getTypeface(context);
        mainlay = view.findViewById(R.id.mainlay);
        enable_permission = view.findViewById(R.id.enable_permission);
        // Padding scales with screen width at 2% per side. A 1080 px wide screen gives 21 px,
        // because integer division drops 21.6 to 21.
        enable_permission.setPadding((screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100);

        // Padding is 1% of the width, for example 10 px on a 1080 px wide screen.
        mainlay.setPadding(screenWidth / 100, screenWidth / 100,
                screenWidth / 100, screenWidth / 100);

        switch1 = view.findViewById(R.id.switch1);
        switch2 = view.findViewById(R.id.switch2);
        switch3 = view.findViewById(R.id.switch3);
        switch4 = view.findViewById(R.id.switch4);
        switch5 = view.findViewById(R.id.switch5);

        switch1.setTypeface(tf);
        switch2.setTypeface(tf);
        switch3.setTypeface(tf);
        switch4.setTypeface(tf);
        switch5.setTypeface(tf);

        switch1.setTextColor(Color.parseColor("#111111"));
        switch2.setTextColor(Color.parseColor("#111111"));
        switch3.setTextColor(Color.parseColor("#111111"));
        switch4.setTextColor(Color.parseColor("#111111"));
        switch5.setTextColor(Color.parseColor("#111111"));

        // Unit 0 is pixels, so the dimension, which is already in pixels, is used without
        // conversion.
        switch1.setTextSize(0, getResources().getDimension(R.dimen.home_name_size));
        switch2.setTextSize(0, getResources().getDimension(R.dimen.home_name_size));
        switch3.setTextSize(0, getResources().getDimension(R.dimen.home_name_size));
        switch4.setTextSize(0, getResources().getDimension(R.dimen.home_name_size));
        switch5.setTextSize(0, getResources().getDimension(R.dimen.home_name_size));

        // Padding scales with screen height. On a 2000 px tall screen, text1 gets 40 px on top,
        // text2 gets 80 px on top, and both get 20 px below.
        text1.setPadding(0, (screenHeight * 2) / 100, 0, screenHeight / 100);
        text2.setPadding(0, (screenHeight * 4) / 100, 0, screenHeight / 100);

        text1.setTypeface(tf);
        text2.setTypeface(tf);

        // The order of these states pairs with the color arrays below, unchecked first.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked} // checked
        };


        int[] colors = new int[]{Color.WHITE, LauncherUtils.getThemeColor(context)};
        // The off track is black at alpha 0x60, which is 96 of 255 or about 38% opacity.
        int[] colors1 = new int[]{Color.parseColor("#60000000"),
                LauncherUtils.getThemeColor(context)};

        DrawableCompat.setTintList(switch1.getThumbDrawable(), new ColorStateList(states, colors));
        DrawableCompat.setTintList(switch1.getTrackDrawable(), new ColorStateList(states, colors1));
        DrawableCompat.setTintList(switch2.getThumbDrawable(), new ColorStateList(states, colors));
        DrawableCompat.setTintList(switch2.getTrackDrawable(), new ColorStateList(states, colors1));
        DrawableCompat.setTintList(switch3.getThumbDrawable(), new ColorStateList(states, colors));
        DrawableCompat.setTintList(switch3.getTrackDrawable(), new ColorStateList(states, colors1));
        DrawableCompat.setTintList(switch4.getThumbDrawable(), new ColorStateList(states, colors));
        DrawableCompat.setTintList(switch4.getTrackDrawable(), new ColorStateList(states, colors1));
        DrawableCompat.setTintList(switch5.getThumbDrawable(), new ColorStateList(states, colors));
        DrawableCompat.setTintList(switch5.getTrackDrawable(), new ColorStateList(states, colors1));


        // Initial states are set before any listener is attached, so these setChecked calls write
        // nothing back to preferences.
        if (LauncherUtils.isSearchAppsEnabled(context)) {
            switch1.setChecked(true);
        } else {
            switch1.setChecked(false);
        }

        if (LauncherUtils.isSearchStringEnabled(context)) {
            switch2.setChecked(true);
        } else {
            switch2.setChecked(false);
        }
        if (LauncherUtils.isSearchContactsEnabled(context)) {
            switch3.setChecked(true);
        } else {
            switch3.setChecked(false);
        }

        if (LauncherUtils.isRecentContactsEnabled(context)) {
            switch4.setChecked(true);
        } else {
            switch4.setChecked(false);
        }

        if (LauncherUtils.isRecentAppsEnabled(context)) {
            switch5.setChecked(true);
        } else {
            switch5.setChecked(false);
        }

        // Without the permission, both contact switches are forced off and disabled. Their stored
        // flags are cleared here directly, because the listeners are not attached yet.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            switch3.setChecked(false);
            switch4.setChecked(false);
            switch3.setEnabled(false);
            switch4.setEnabled(false);
            LauncherUtils.setSearchContactsEnabled(context, false);
            LauncherUtils.setRecentContactsEnabled(context, false);
            switch3.setAlpha(0.4f);
            switch4.setAlpha(0.4f);
            enable_permission.setVisibility(View.VISIBLE);
            enable_permission.setGravity(Gravity.CENTER);
            enable_permission.setTypeface(tf);
            enable_permission.setTextColor(Color.WHITE);
            enable_permission.setBackgroundColor(LauncherUtils.getThemeColor(context));
            enable_permission.setText(R.string.enable_con_permission);
            enable_permission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 112 must match the check in the permission result handler
                    // below.
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 112);
                }
            });
        } else {
            enable_permission.setVisibility(View.GONE);
        }

        // Listeners are attached only after every initial setChecked call. Later setChecked calls,
        // such as the ones after the permission is granted, do trigger them.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LauncherUtils.setSearchAppsEnabled(context, b);
            }
        });
        switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LauncherUtils.setSearchStringEnabled(context, b);
            }
        });
        switch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LauncherUtils.setSearchContactsEnabled(context, b);
            }
        });
        switch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LauncherUtils.setRecentContactsEnabled(context, b);
            }
        });
        switch5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LauncherUtils.setRecentAppsEnabled(context, b);
            }
        });


        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    @SuppressLint({"ResourceAsColor", "WrongConstant"})
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // An empty result array counts as a denial, as does any request code other than 112. Both
        // cases only show the toast.
        if (i == 112 && iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
            enable_permission.setVisibility(View.GONE);

            // A grant turns both contact options on rather than restoring their earlier values.
            LauncherUtils.setRecentContactsEnabled(context, true);
            LauncherUtils.setSearchContactsEnabled(context, true);
            // If the listeners are attached, these calls repeat the same preference writes.
            switch3.setChecked(true);
            switch4.setChecked(true);
            switch3.setEnabled(true);
            switch4.setEnabled(true);
            switch3.setAlpha(1f);
            switch4.setAlpha(1f);
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, "Grant Contact permission to Enable Contact Search", 0).show();
        }
    }
}
