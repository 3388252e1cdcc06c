/*
 * Search settings screen with five switches, each mirroring one flag that LauncherUtils reads and
 * writes: the search apps, search string, search contacts, recent contacts and recent apps flags.
 * onCreateView sizes and tints the views and sets each switch from its stored flag. It then
 * attaches listeners that write every later change straight back. Contact options depend on the
 * READ_CONTACTS permission: without it they are forced off and disabled, and a themed banner asks
 * for the permission; onRequestPermissionsResult turns them on once it is granted.
 */
package app.launcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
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

public class SearchSettingsFragment extends Fragment {

    /**
     * Stored in onAttach, which the fragment lifecycle runs before onCreateView, where it supplies
     * the typeface, theme colour, permission check and every flag read.
     */
    public Context context;

    public TextView resultsTitle, contactsTitle;
    public Switch showAppsSwitch, showSearchSwitch, contactsSwitch, recentContactsSwitch, recentAppsSwitch;
    /**
     * screenHeight and screenWidth are read from display metrics in onCreateView and drive the
     * percentage padding there.
     */
    public int screenHeight;
    public Typeface tf;
    public LinearLayout mainLayout;
    public int screenWidth;
    public TextView enablePermissionView;

    @Override
    @SuppressLint({"ResourceAsColor", "WrongConstant"})
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.laboflauncher_search_settings_frag, container, false);

        ViewGroup banner = view.findViewById(R.id.banner_container);
        NativeAdHelper.showNativeAd(banner, requireActivity(), 2);


        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        resultsTitle = view.findViewById(R.id.text1);
        contactsTitle = view.findViewById(R.id.text2);
        tf = LauncherUtils.getTypeface(context);
        mainLayout = view.findViewById(R.id.mainlay);
        enablePermissionView = view.findViewById(R.id.enable_permission);
        // The banner gets 2% of the screen width on each side; on a 1080 px wide screen that is
        // 2160 / 100 = 21 px, because integer division drops the remainder.
        enablePermissionView.setPadding((screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100);

        // The main layout gets 1% of the width: 1080 / 100 = 10 px on a 1080 px wide screen.
        mainLayout.setPadding(screenWidth / 100, screenWidth / 100,
                screenWidth / 100, screenWidth / 100);

        showAppsSwitch = view.findViewById(R.id.switch1);
        showSearchSwitch = view.findViewById(R.id.switch2);
        contactsSwitch = view.findViewById(R.id.switch3);
        recentContactsSwitch = view.findViewById(R.id.switch4);
        recentAppsSwitch = view.findViewById(R.id.switch5);

        showAppsSwitch.setTypeface(tf);
        showSearchSwitch.setTypeface(tf);
        contactsSwitch.setTypeface(tf);
        recentContactsSwitch.setTypeface(tf);
        recentAppsSwitch.setTypeface(tf);

        // All five switch labels share one typeface, one dark text colour and one size.
        showAppsSwitch.setTextColor(Color.parseColor("#111111"));
        showSearchSwitch.setTextColor(Color.parseColor("#111111"));
        contactsSwitch.setTextColor(Color.parseColor("#111111"));
        recentContactsSwitch.setTextColor(Color.parseColor("#111111"));
        recentAppsSwitch.setTextColor(Color.parseColor("#111111"));

        // The dimension is already in pixels, so it is used without conversion.
        showAppsSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        showSearchSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        contactsSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        recentContactsSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        recentAppsSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));

        // Padding scales with screen height. On a 2000 px tall screen, resultsTitle gets 40 px on top,
        // contactsTitle gets 80 px on top, and both get 20 px below.
        resultsTitle.setPadding(0, (screenHeight * 2) / 100, 0, screenHeight / 100);
        contactsTitle.setPadding(0, (screenHeight * 4) / 100, 0, screenHeight / 100);

        resultsTitle.setTypeface(tf);
        contactsTitle.setTypeface(tf);

        // Index 0 of each colour array applies to the unchecked state and index 1 to the checked
        // state, so these arrays must stay in the same order.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked} // checked
        };


        int[] thumbColors = new int[]{Color.WHITE, LauncherUtils.getThemeColor(context)};
        // The unchecked track is a translucent black; the checked thumb and track both take the
        // theme colour.
        int[] trackColors = new int[]{Color.parseColor("#60000000"),
                LauncherUtils.getThemeColor(context)};

        // Each switch gets its own ColorStateList objects, built from the same shared arrays.
        DrawableCompat.setTintList(showAppsSwitch.getThumbDrawable(), new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(showAppsSwitch.getTrackDrawable(), new ColorStateList(states, trackColors));
        DrawableCompat.setTintList(showSearchSwitch.getThumbDrawable(), new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(showSearchSwitch.getTrackDrawable(), new ColorStateList(states, trackColors));
        DrawableCompat.setTintList(contactsSwitch.getThumbDrawable(), new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(contactsSwitch.getTrackDrawable(), new ColorStateList(states, trackColors));
        DrawableCompat.setTintList(recentContactsSwitch.getThumbDrawable(), new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(recentContactsSwitch.getTrackDrawable(), new ColorStateList(states, trackColors));
        DrawableCompat.setTintList(recentAppsSwitch.getThumbDrawable(), new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(recentAppsSwitch.getTrackDrawable(), new ColorStateList(states, trackColors));


        // These initial setChecked calls run before any listener is attached, so restoring the
        // stored state does not write it back.
        if (LauncherUtils.isSearchAppsEnabled(context)) {
            showAppsSwitch.setChecked(true);
        } else {
            showAppsSwitch.setChecked(false);
        }

        if (LauncherUtils.isSearchStringEnabled(context)) {
            showSearchSwitch.setChecked(true);
        } else {
            showSearchSwitch.setChecked(false);
        }
        if (LauncherUtils.isSearchContactsEnabled(context)) {
            contactsSwitch.setChecked(true);
        } else {
            contactsSwitch.setChecked(false);
        }

        if (LauncherUtils.isRecentContactsEnabled(context)) {
            recentContactsSwitch.setChecked(true);
        } else {
            recentContactsSwitch.setChecked(false);
        }

        if (LauncherUtils.isRecentAppsEnabled(context)) {
            recentAppsSwitch.setChecked(true);
        } else {
            recentAppsSwitch.setChecked(false);
        }

        // Without READ_CONTACTS, the stored contact flags are switched off along with the
        // switches, because the listeners are not attached yet and would not save the change. The
        // switches are disabled and dimmed to 40% opacity until the permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            contactsSwitch.setChecked(false);
            recentContactsSwitch.setChecked(false);
            contactsSwitch.setEnabled(false);
            recentContactsSwitch.setEnabled(false);
            LauncherUtils.setSearchContactsEnabled(context, false);
            LauncherUtils.setRecentContactsEnabled(context, false);
            contactsSwitch.setAlpha(0.4f);
            recentContactsSwitch.setAlpha(0.4f);
            enablePermissionView.setVisibility(View.VISIBLE);
            enablePermissionView.setGravity(Gravity.CENTER);
            enablePermissionView.setTypeface(tf);
            enablePermissionView.setTextColor(Color.WHITE);
            // The banner has white text on the theme colour, the same colour a checked switch
            // shows.
            enablePermissionView.setBackgroundColor(LauncherUtils.getThemeColor(context));
            enablePermissionView.setText(R.string.enable_con_permission);
            enablePermissionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fragment's own requestPermissions sends the answer to
                    // onRequestPermissionsResult below; the code 112 must match the check there.
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 112);
                }
            });
        } else {
            // If the permission is already held, the banner stays hidden and the contact switches
            // keep their stored state.
            enablePermissionView.setVisibility(View.GONE);
        }

        // From here on, every change of checked state, whether by the user or by setChecked in
        // code, is saved through the matching LauncherUtils setter.
        showAppsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LauncherUtils.setSearchAppsEnabled(context, isChecked);
            }
        });
        showSearchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LauncherUtils.setSearchStringEnabled(context, isChecked);
            }
        });
        contactsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LauncherUtils.setSearchContactsEnabled(context, isChecked);
            }
        });
        recentContactsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LauncherUtils.setRecentContactsEnabled(context, isChecked);
            }
        });
        recentAppsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LauncherUtils.setRecentAppsEnabled(context, isChecked);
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
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Success needs code 112 and a non-empty result whose first entry is granted; an empty
        // result, a denial or any other request code falls through to the toast.
        if (requestCode == 112 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            enablePermissionView.setVisibility(View.GONE);

            // A grant turns both contact features on rather than restoring an earlier value. The
            // listeners are attached by now, so setChecked(true) calls the same setters again and
            // stores the same true.
            LauncherUtils.setRecentContactsEnabled(context, true);
            LauncherUtils.setSearchContactsEnabled(context, true);
            contactsSwitch.setChecked(true);
            recentContactsSwitch.setChecked(true);
            // The switches are re-enabled and restored to full opacity, undoing the dimming
            // applied in onCreateView.
            contactsSwitch.setEnabled(true);
            recentContactsSwitch.setEnabled(true);
            contactsSwitch.setAlpha(1f);
            recentContactsSwitch.setAlpha(1f);
        } else {
            Toast.makeText(context, "Grant Contact permission to Enable Contact Search", Toast.LENGTH_SHORT).show();
        }
    }
}
