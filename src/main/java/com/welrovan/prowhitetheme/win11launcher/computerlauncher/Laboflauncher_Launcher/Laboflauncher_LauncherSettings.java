/*
 * Shows the launcher's settings screen. It is a full-screen activity that sizes its views as
 * percentages of the screen. It shows a theme-colored splash for half a second, then reveals a
 * left-hand list of settings entries beside a fragment panel. onCreate first works out
 * screenHeight and screenWidth from the stored orientation setting, then builds every layout from
 * them, so those fields must be set before any sizing runs. The nested adapter turns a fixed list
 * of AppItem entries into rows, marks the selected one with a dot and background, and passes each
 * row's click with its position to SettingsTabClickListener. The color scheme entry starts
 * selected, and showFragment loads ColorSchemeFragment into the panel to match.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import app.launcher.ColorSchemeFragment;
import app.launcher.AppItem;
import app.launcher.LauncherUtils;

import java.util.ArrayList;
import java.util.List;

public class Laboflauncher_LauncherSettings extends AppCompatActivity {
    /**
     * Self-reference set at the start of onCreate; showFragment does nothing while it is still
     * null.
     */
    public Laboflauncher_LauncherSettings activity;
    /**
     * Screen sizes that every percentage-based width, height, margin and padding in this activity
     * and in its view holders is computed from.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Loaded once in onCreate and read again by every row's view holder constructor.
     */
    public Typeface typeface;
    public RecyclerView settingsRecycler;
    public RelativeLayout splashLayout;
    public RelativeLayout splashLayout2;
    public TextView settingsText;
    public ImageView closeIcon;
    public RelativeLayout headerLayout;
    public RelativeLayout leftDarkLayout;
    /**
     * The ad box starts hidden, and the close icon inside it hides it again.
     */
    public FrameLayout adPlaceholder;
    public RelativeLayout adContainer;
    public ImageView closeAdIcon;


    @Override
    @SuppressLint("WrongConstant")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSharedPreferences("mypref", Context.MODE_PRIVATE);

        if (Laboflauncher_MainActivity.isPortrait) {
            // Initial sizes come from the main activity's static isPortrait flag; each branch of
            // the orientation check below assigns both fields again.
            this.screenHeight = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().heightPixels;
            this.screenWidth = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().widthPixels;
        } else {
            this.screenHeight = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().widthPixels;
            this.screenWidth = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().heightPixels;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Lets the window extend under the transparent status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // The stored orientation setting is compared case-insensitively against PORT, LAND and
        // AUTO, and it also decides which orientation this activity requests.
        if (LauncherUtils.getOrientation(this.activity).equalsIgnoreCase("PORT")) {
            this.screenHeight = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().heightPixels;
            this.screenWidth = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().widthPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (LauncherUtils.getOrientation(this.activity).equalsIgnoreCase("LAND")) {
            // For landscape the display dimensions are swapped, so screenHeight takes widthPixels.
            this.screenHeight = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().widthPixels;
            this.screenWidth = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().heightPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (LauncherUtils.getOrientation(this.activity).equalsIgnoreCase("AUTO")) {
            // Follows the sensor. In landscape the same swap as the LAND branch applies.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            // Checks the configuration at creation time: a landscape device of 2340 x 1080 px
            // gives screenHeight 2340 and screenWidth 1080, so the percentages below are taken
            // against the long side as height.
            if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.screenHeight = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().widthPixels;
                this.screenWidth = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().heightPixels;
            } else {
                this.screenHeight = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().heightPixels;
                this.screenWidth = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().widthPixels;
            }
        } else {
            this.screenHeight = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().heightPixels;
            this.screenWidth = Laboflauncher_LauncherSettings.this.getResources().getDisplayMetrics().widthPixels;
            // Unknown or unset values fall back to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The content view is set only after the sizes are known, and the findViewById calls below
        // need it in place.
        setContentView(R.layout.laboflauncher_launcher_settings);

        ImageView back = findViewById(R.id.iv_back);
        // The back icon goes through onBackPressed, the same path as the system back action.
        back.setOnClickListener(view -> onBackPressed());

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adContainer = findViewById(R.id.ad_container);
        // The ad box is hidden before its layout params are set further down.
        adContainer.setVisibility(View.GONE);
        closeAdIcon = findViewById(R.id.close_icon_ad);

        // Assigned here, before the adapter is attached, because the view holders read this field
        // in their constructors.
        typeface = LauncherUtils.getTypeface(this.activity);
        LauncherUtils.getThemeColor(this.activity);

        settingsRecycler = findViewById(R.id.settings_recylerview);

        RelativeLayout mainLayout = findViewById(R.id.mainlay);
        splashLayout = findViewById(R.id.splash_settings);
        splashLayout2 = findViewById(R.id.settings_container);
        splashLayout2.setVisibility(View.GONE);

        // The splash is filled with the launcher's theme color while the settings container stays
        // hidden.
        splashLayout.setBackgroundColor(LauncherUtils.getThemeColor(activity));
        leftDarkLayout = findViewById(R.id.left_drak_lay);
        // Hidden until the splash delay ends, and made visible together with the settings
        // container.
        leftDarkLayout.setVisibility(View.GONE);
        // Left panel width is 35% of screenWidth, e.g. 1080 px wide gives 378 px, at full height.
        leftDarkLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth * 35 / 100, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout fragmentContainer = findViewById(R.id.frag_container);
        // Swap the splash view for the settings panel after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 500 ms after onCreate, hides the splash and shows both
                // the settings container and the left panel in one step.
                Laboflauncher_LauncherSettings.this.splashLayout.setVisibility(View.GONE);
                Laboflauncher_LauncherSettings.this.splashLayout2.setVisibility(View.VISIBLE);
                Laboflauncher_LauncherSettings.this.leftDarkLayout.setVisibility(View.VISIBLE);
            }
        }, 500);

        // Ad container layout params
        RelativeLayout.LayoutParams adParams;
        // The ad box shape follows the main activity's static isPortrait flag, not the orientation
        // setting handled above.
        if (Laboflauncher_MainActivity.isPortrait) {
            adParams = new RelativeLayout.LayoutParams(this.screenWidth * 90 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a 1080 x 2340 screen the ad box is 972 px wide and sits 46 px above the bottom.
            adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adParams.setMargins(0, 0, 0, this.screenHeight * 2 / 100);
        } else {
            // In landscape the box is 90% of both sides, e.g. 1080 x 2340 px gives 972 x 2106 px.
            adParams = new RelativeLayout.LayoutParams(this.screenWidth * 90 / 100, this.screenHeight * 90 / 100);
            adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        adContainer.setLayoutParams(adParams);

        headerLayout = findViewById(R.id.header_lay);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin is 3% of screenHeight, e.g. 2340 px gives 70 px, and the padding on all four
        // sides is 1% of screenWidth, e.g. 1080 px gives 10 px.
        headerParams.setMargins(0, this.screenHeight * 3 / 100, 0, 0);
        headerLayout.setLayoutParams(headerParams);
        headerLayout.setPadding(this.screenWidth / 100, this.screenWidth / 100, this.screenWidth / 100, this.screenWidth / 100);

        settingsText = findViewById(R.id.settings_text);
        closeIcon = findViewById(R.id.close_icon);
        // Padding is 2% of the width on the start side and 3% on the others, e.g. 21 px and 32 px
        // for a 1080 px wide screen.
        settingsText.setPadding(this.screenWidth * 2 / 100, this.screenWidth * 3 / 100, this.screenWidth * 3 / 100, this.screenWidth * 3 / 100);
        settingsText.setTypeface(this.typeface);

        // Both sides come from screenHeight: 2340 px gives a 93 x 70 px icon.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(this.screenHeight * 4 / 100, this.screenHeight * 3 / 100);
        // The icon is pinned to the parent's end edge, with a top margin of 2% and a right margin
        // of 1% of screenWidth.
        closeParams.setMargins(0, this.screenWidth * 2 / 100, this.screenWidth / 100, 0);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeIcon.setLayoutParams(closeParams);

        closeIcon.setImageResource(R.drawable.folder_close_icon);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onClick(View view) {
                // White on red gives a brief pressed highlight.
                Laboflauncher_LauncherSettings.this.closeIcon.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                // The red background pairs with the white tint applied above.
                Laboflauncher_LauncherSettings.this.closeIcon.setBackgroundColor(Color.RED);
                // The 100 ms delay keeps the highlight on screen long enough to see before the
                // activity closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dark tint and transparent background are restored before finish is
                        // called.
                        Laboflauncher_LauncherSettings.this.closeIcon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        Laboflauncher_LauncherSettings.this.closeIcon.setBackgroundColor(Color.TRANSPARENT);
                        Laboflauncher_LauncherSettings.this.finish();
                    }
                }, 100);
            }
        });

        LinearLayout leftLayout = findViewById(R.id.left_lay);
        // The left list column takes the same 35% width as the dark overlay panel, so the two line
        // up.
        leftLayout.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth * 35 / 100, ViewGroup.LayoutParams.MATCH_PARENT));

        // The settings entries are laid out as a single vertical list.
        settingsRecycler.setLayoutManager(new LinearLayoutManager(this));

        ArrayList<AppItem> settingsItems = new ArrayList<>();

        AppItem wallpaperItem = new AppItem();
        wallpaperItem.label = getString(R.string.wall_str);
        Resources resources = getResources();
        wallpaperItem.icon = ResourcesCompat.getDrawable(resources, R.drawable.settings_wallpaper, null);

        AppItem liveWallpaperItem = new AppItem();
        liveWallpaperItem.label = getString(R.string.live_wallpaper);
        liveWallpaperItem.icon = ResourcesCompat.getDrawable(getResources(), R.drawable.settings_live_wallpaper, null);

        AppItem iconPacksItem = new AppItem();
        iconPacksItem.label = getString(R.string.icon_packs);
        iconPacksItem.icon = ResourcesCompat.getDrawable(getResources(), R.drawable.settings_icons, null);

        getString(R.string.unread_badge);
        ResourcesCompat.getDrawable(getResources(), R.drawable.settings_unread_badge, null);

        AppItem appLockerItem = new AppItem();
        appLockerItem.label = getString(R.string.app_locker);
        appLockerItem.icon = ResourcesCompat.getDrawable(getResources(), R.drawable.settings_lock_apps, null);

        AppItem colorSchemeItem = new AppItem();
        colorSchemeItem.label = getString(R.string.color_scheme);
        // This is the only entry that starts with selected set, so it is the only row bound with
        // the dot and the selected background.
        colorSchemeItem.selected = true;
        colorSchemeItem.icon = ResourcesCompat.getDrawable(getResources(), R.drawable.setting_color_scheme, null);

        AppItem fontsItem = new AppItem();
        fontsItem.label = getString(R.string.fonts_str);
        fontsItem.icon = ResourcesCompat.getDrawable(getResources(), R.drawable.settings_font, null);

        AppItem searchItem = new AppItem();
        searchItem.label = getString(R.string.search_set);
        searchItem.icon = ResourcesCompat.getDrawable(getResources(), R.drawable.search_black, null);

        AppItem feedbackItem = new AppItem();
        feedbackItem.label = getString(R.string.feedback_str);
        feedbackItem.icon = ResourcesCompat.getDrawable(getResources(), R.drawable.email_icon, null);

        AppItem rateItem = new AppItem();
        rateItem.label = getString(R.string.rate_app);
        rateItem.icon = ResourcesCompat.getDrawable(getResources(), R.drawable.star_icon, null);

        getString(R.string.prime_version);
        ResourcesCompat.getDrawable(getResources(), R.drawable.prime_icon_line, null);

        AppItem gesturesItem = new AppItem();
        gesturesItem.label = getString(R.string.ges_str);
        gesturesItem.icon = ResourcesCompat.getDrawable(getResources(), R.drawable.gesture_icon, null);

        AppItem orientationItem = new AppItem();
        orientationItem.label = getString(R.string.win_orientstion);
        orientationItem.icon = ResourcesCompat.getDrawable(getResources(), R.drawable.settings_window_mode, null);

        AppItem appDrawerItem = new AppItem();
        appDrawerItem.label = getString(R.string.app_drawer);
        appDrawerItem.icon = ResourcesCompat.getDrawable(getResources(), R.drawable.app_drawer_settings, null);

        // The order of these adds fixes each entry's position: color scheme at 0 through rate at
        // 11. Each row's position is passed to the click listener.
        settingsItems.add(colorSchemeItem);
        settingsItems.add(wallpaperItem);
        settingsItems.add(liveWallpaperItem);
        settingsItems.add(iconPacksItem);
        settingsItems.add(appLockerItem);
        settingsItems.add(fontsItem);
        settingsItems.add(gesturesItem);
        settingsItems.add(orientationItem);
        settingsItems.add(searchItem);
        settingsItems.add(appDrawerItem);
        settingsItems.add(feedbackItem);
        settingsItems.add(rateItem);

        // The adapter keeps a reference to this list rather than a copy, and no further entries
        // are added after this point.
        settingsRecycler.setAdapter(new SettingsAdapter(settingsItems));
        // Loads the panel that matches the preselected color scheme row; the tag lets the fragment
        // be found again by name.
        showFragment(new ColorSchemeFragment(), "color_scheme_frag");

        // Closing the ad only hides its container; the activity stays open.
        closeAdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_LauncherSettings.this.adContainer.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Replaces whatever fragment is in frag_container with the given one under the given tag. The
     * transaction is committed asynchronously, so the fragment is attached after this method
     * returns. Nothing happens if activity has not been set yet.
     */
    public final void showFragment(Fragment fragment, String tag) {
        if (this.activity != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frag_container, fragment, tag);
            transaction.commit();
        }
    }

    /**
     * Binds the fixed list of AppItem entries to rows. It uses the raw adapter type, so bound
     * holders are cast back to SettingsItemViewHolder.
     */
    public final class SettingsAdapter extends RecyclerView.Adapter {
        public final Laboflauncher_LauncherSettings launcherSettings = Laboflauncher_LauncherSettings.this;
        public List<AppItem> items;

        public SettingsAdapter(List<AppItem> list) {
            this.items = list;
        }

        /**
         * Returning the position as the view type gives every row its own type. RecyclerView pools
         * holders by type, so a holder is never reused for a different position.
         */
        @Override
        public final int getItemViewType(int i) {
            return i;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            return new SettingsItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.laboflauncher_main_settings_single, viewGroup, false));
        }

        @Override
        @SuppressLint("WrongConstant")
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int i) {
            // The cast holds because onCreateViewHolder only ever creates SettingsItemViewHolder.
            SettingsItemViewHolder itemHolder = (SettingsItemViewHolder) viewHolder;
            AppItem appItem = this.items.get(i);
            itemHolder.nameView.setText(appItem.label);
            itemHolder.nameView.setSelected(true);
            itemHolder.iconView.setImageDrawable(appItem.icon);
            // The unselected look is applied first and then overridden for a selected item, so a
            // rebound holder never keeps a previous selected state.
            itemHolder.dotView.setVisibility(View.INVISIBLE);
            itemHolder.layoutContainer.setBackgroundColor(Laboflauncher_LauncherSettings.this.getResources().getColor(R.color.unselectbgcolor));
            if (appItem.selected) {
                itemHolder.dotView.setVisibility(View.VISIBLE);
                itemHolder.layoutContainer.setBackgroundColor(Laboflauncher_LauncherSettings.this.getResources().getColor(R.color.selectbgcolor));
            }

            if (i == 14) {
                itemHolder.singleListLayout.setBackgroundColor(LauncherUtils.getThemeColor(Laboflauncher_LauncherSettings.this.activity));
                itemHolder.nameView.setTextColor(Color.WHITE);
            }

            // The position is captured at bind time rather than read from the holder later.
            // Because the list is fixed, the index stays matched to its item.
            itemHolder.singleListLayout.setOnClickListener(new SettingsTabClickListener(this, i));
        }

        @Override
        public final int getItemCount() {
            // Twelve entries are added in onCreate, so twelve rows are shown.
            return this.items.size();
        }

        /**
         * Looks up the row's views once and applies the sizing, typeface and text size shared by
         * all rows.
         */
        public final class SettingsItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView dotView;
            public ImageView iconView;
            public LinearLayout layoutContainer;
            public TextView nameView;
            public LinearLayout singleListLayout;

            /**
             * Reads screenWidth, screenHeight and typeface from the activity, so holders must only
             * be created after onCreate has set those fields.
             */
            public SettingsItemViewHolder(View view) {
                super(view);
                this.singleListLayout = view.findViewById(R.id.singleList);
                this.layoutContainer = view.findViewById(R.id.lay_1);
                this.dotView = view.findViewById(R.id.dot_1);
                this.iconView = view.findViewById(R.id.img_1);
                this.nameView = view.findViewById(R.id.name_1);

                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(Laboflauncher_LauncherSettings.this.screenWidth / 100, Laboflauncher_LauncherSettings.this.screenWidth * 6 / 100);
                linearLayoutParams.setMargins(0, 0, Laboflauncher_LauncherSettings.this.screenWidth * 2 / 100, 0);

                new LinearLayout.LayoutParams(Laboflauncher_LauncherSettings.this.screenWidth * 6 / 100, Laboflauncher_LauncherSettings.this.screenWidth * 6 / 100).setMargins(0, 0, Laboflauncher_LauncherSettings.this.screenWidth * 2 / 100, 0);
                // The dot drawable is set once here; onBindViewHolder only switches its
                // visibility.
                this.dotView.setImageDrawable(Laboflauncher_LauncherSettings.this.getResources().getDrawable(R.drawable.selectdot));
                // This background is replaced on every bind by the selected or unselected color.
                this.layoutContainer.setBackgroundColor(Laboflauncher_LauncherSettings.this.getResources().getColor(R.color.selectbgcolor));

                ViewGroup.MarginLayoutParams dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dotParams.setMargins(0, Laboflauncher_LauncherSettings.this.screenHeight / 100, 0, Laboflauncher_LauncherSettings.this.screenHeight / 100);

                this.nameView.setTypeface(Laboflauncher_LauncherSettings.this.typeface);
                // In pixels, so the value from getDimension, already in pixels, is not scaled
                // again.
                this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Laboflauncher_LauncherSettings.this.getResources().getDimension(R.dimen.home_name_size));
            }
        }
    }
}
