/*
 * Runs the launcher's home screen. onCreate fixes the orientation and the screenWidth/screenHeight
 * pair that every proportional size below is computed from, then builds the dock, a pager of home
 * pages, an all-apps panel, a month calendar popup and an end-side drawer holding quick settings
 * and notifications. The page keys in homePageNames are stored through DockStore, and
 * DayPagerAdapter turns them into one HomeFragment each by appending to the shared static
 * pagerArray. CalendarAdapter lays out a grid of DayCell objects for one month, and each in-month
 * cell runs its own SQLite query to count the events falling on it. Receivers and a thread that
 * posts ClockUpdater every 30 seconds start in onCreate and stop in onDestroy, while onResume
 * consumes one-shot flags in LauncherUtils to reload pages, reorient or resize the all-apps panel.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import app.launcher.PagerFragment;
import app.launcher.AppInfo;
import app.launcher.CancelListener;
import app.launcher.ClockUpdater;
import app.launcher.DockFragment;
import app.launcher.DockStore;
import app.launcher.CancelDialogListener;
import app.launcher.ForceUpdateClickListener;
import app.launcher.HideLauncherViewsRunnable;
import app.launcher.HomeFragment;
import app.launcher.LauncherUtils;
import app.launcher.MainCloseListener;
import app.launcher.QuickSettingsFragment;
import app.launcher.UsernameClickListener;
import allapps.LauncherPanels;
import filebrowser.FileListFragment;
import filebrowser.SettingsLoader;
import filebrowser.SettingsStore;
import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdHelper;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Main launcher screen. Many views and helpers are kept in static fields so that HomeFragment,
 * LauncherPanels and the receivers below can reach them. It also acts as the UpdateCallback that the
 * force-update check in onCreate casts back to this class.
 */
public class Laboflauncher_MainActivity extends NetworkAwareActivity implements UpdateCheck.UpdateCallback {
    /**
     * Set early in onCreate. resetStatusBar and tintStatusBar read it and do nothing while it is
     * still null.
     */
    public static Laboflauncher_MainActivity mainInstance;
    public static LinearLayout allAppsLayout;
    public static CalendarView mcalendar;
    /**
     * Calendar overlay. It starts GONE, is scaled open by a tap on timeTextView, and is hidden by
     * a tap on itself or by back.
     */
    public static RelativeLayout rl_calendar;
    /**
     * One home fragment per entry of homePageNames. DayPagerAdapter's constructor appends to this
     * list, so it has to be empty before each new adapter is built, or pages would appear twice.
     */
    public static ArrayList<Fragment> pagerArray;
    /**
     * Height in pixels of the orientation in use. It is set in onCreate before any layout
     * parameter is computed from it, and onResume reads it again when resizing the all-apps panel.
     */
    public static int screenHeight;
    public static DrawerLayout drawer;
    public static DayPagerAdapter pagerAdapter;
    public static TextView notificationBadge;
    public static ViewPager pager;
    public static int screenWidth;
    public static LinearLayout homePagesLayout;
    /**
     * Keys stored under "HOME_FRAGMENT_LIST". Each key becomes the "arrayhelper" argument of one
     * HomeFragment, in list order.
     */
    public static ArrayList<String> homePageNames = new ArrayList<>();
    /**
     * Picks the dock height and the ad box placement in onCreate, and the padding of windowsIcon.
     */
    public static boolean isPortrait = true;
    public static String defaultCode = "9997";
    public EditText editText;
    public ImageView imageView;
    public Intent searchIntent;
    public TextView degreeTextView;
    public ImageView speakbutton;
    public RelativeLayout adCont;
    /**
     * Registered in onCreate for package add, install and remove broadcasts, and unregistered in
     * onDestroy.
     */
    public Laboflauncher_AppListener appListener;
    /**
     * Reads and writes the stored page key list, both in onCreate and in homePagesReceiver.
     */
    public DockStore dockStore;
    public Calendar calendar;
    public ImageView adCloseIcon;
    public Laboflauncher_MainActivity mContext;
    public LinearLayout dockLayout;
    public LinearLayout windows;
    /**
     * Holds the last transaction built by showDockFragment, which is already committed when the
     * method returns.
     */
    public androidx.fragment.app.FragmentTransaction dockTransaction;
    public FrameLayout adHolder;
    public SettingsStore settings;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Its year and month fields are the base from which the previous and next month buttons step.
     */
    public CalendarAdapter calendarAdapter;
    /**
     * Inflated only when the remote version is above the installed one; otherwise it and
     * forceUpdateDialog stay null.
     */
    public View forceUpdateView;
    public androidx.appcompat.app.AlertDialog forceUpdateDialog;
    public ImageView notificationIcon;
    public RelativeLayout noti_lay;
    public ImageView start_voice_search_img;
    public SharedPreferences appPrefs;
    public TextView timeTextView;
    public LinearLayout timetext;
    public ImageView windowsIcon;
    public ImageView myFilesIcon;
    public RecyclerView calendarList;
    public ImageView iv_prevmonth;
    public ImageView iv_thismonth;
    public ImageView iv_nextmonth;
    public TextView tv_month;
    public TextView tv_date;
    public TextView txt_battery;
    /**
     * Refreshed on every onResume from the READ_EXTERNAL_STORAGE grant. The page scroll listener
     * only moves the wallpaper while it is true.
     */
    public boolean hasStoragePermission = false;
    /**
     * Read from the isTablet boolean resource. On tablets, timeTextView and notificationBadge keep
     * the text size their layout gives them.
     */
    public boolean isTablet = false;
    /**
     * Rebuilds the home pager when "LOAD_ADAPTER_MAIN" arrives. Both lists are cleared first and
     * the old adapter is detached, because the new adapter's constructor fills pagerArray from
     * homePageNames.
     */
    public BroadcastReceiver homePagesReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (context != null) {
                Laboflauncher_MainActivity.homePageNames.clear();
                Laboflauncher_MainActivity.pagerArray.clear();
                // homePageNames is replaced with the freshly loaded list, not appended to, so the
                // clear above only empties the old list object.
                Laboflauncher_MainActivity.homePageNames = Laboflauncher_MainActivity.this.dockStore.getList("HOME_FRAGMENT_LIST");
                // The old adapter is detached and its child views removed before the new adapter
                // is attached, so no page of the previous set stays on screen.
                Laboflauncher_MainActivity.pager.setAdapter(null);
                Laboflauncher_MainActivity.pager.removeAllViews();
                Laboflauncher_MainActivity.pagerAdapter = new DayPagerAdapter(Laboflauncher_MainActivity.this.getSupportFragmentManager());
                Laboflauncher_MainActivity.pager.setAdapter(Laboflauncher_MainActivity.pagerAdapter);
                // getExtras() is read with no null check, so the sender has to put extras on the
                // intent. When "key_adap" is absent the pager stays on the page setAdapter left it
                // on.
                String change = intent.getExtras().getString("key_adap");
                if (change == null) {
                    return;
                }
                // "adding", in any case, jumps to the newest page. With three keys that is index
                // 2. Any other value returns to page 0.
                if (change.equalsIgnoreCase("adding")) {
                    Laboflauncher_MainActivity.pager.setCurrentItem(Laboflauncher_MainActivity.pagerArray.size() - 1);
                } else {
                    Laboflauncher_MainActivity.pager.setCurrentItem(0);
                }
            }
        }
    };
    /**
     * On "load_pinfo" it replaces the all-apps and dock fragments with fresh instances and clears
     * the panel background to the transparent colour resource.
     */
    public BroadcastReceiver pinfoReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (context != null) {
                Laboflauncher_MainActivity.this.showAllAppsFragment(new PagerFragment());
                Laboflauncher_MainActivity.allAppsLayout.setBackgroundColor(Laboflauncher_MainActivity.this.getResources().getColor(R.color.trasparent));
                Laboflauncher_MainActivity.this.showDockFragment(new DockFragment());
                // Runs only while the first-launch check holds. It then refreshes the first home
                // page (its receiver listens for "load_home_FIRST_HOME") and records the
                // "isItemFirstTimeLaunch" marker, which commit() writes synchronously.
                if (LauncherUtils.isFirstLaunch(context)) {
                    LauncherUtils.refreshHome(context, "load_home_FIRST_HOME");
                    context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("isItemFirstTimeLaunch", "done").commit();
                }
            }
        }
    };
    /**
     * Packed IPv4 address from the latest network info. It stays 0 until onNetworkInfoChanged has
     * parsed one.
     */
    public long ipNumber = 0L;
    public Thread clockThread;
    /**
     * Hash of the last networkInfo that was parsed. Repeated calls with an equal hash skip the
     * parsing.
     */
    public int lastHash = 0;
    /**
     * Both times are captured when the activity object is built. eventTime lies 100 ms after
     * downTime, and the pair is passed to MotionEvent.obtain in onCreate.
     */
    public long downTime = SystemClock.uptimeMillis();
    public long eventTime = SystemClock.uptimeMillis() + 100L;
    /**
     * Registered in onCreate for BATTERY_CHANGED. That broadcast is sticky, so the current level
     * is shown right after registration, not only at the next change.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Integer arithmetic truncates. Level 45 of scale 50 gives 4500 / 50 = 90, shown as
            // "90%", and level 1 of scale 3 gives 100 / 3 = 33.
            int level = intent.getIntExtra("level", -1) * 100 / intent.getIntExtra("scale", -1);
            Laboflauncher_MainActivity.this.txt_battery.setText(String.valueOf(level) + "%");
        }
    };

    @Override
    public final void onNetworkInfoChanged() {
        // Compares hashes rather than fields, so only a network info whose hash changed is parsed
        // again.
        if (this.lastHash != this.networkInfo.hashCode()) {
            this.lastHash = this.networkInfo.hashCode();
            // Packs the dotted IPv4 address into a single number
            String[] parts = this.networkInfo.ipAddress.split("\\.");
            // Parts a.b.c.d give a*2^24 + b*2^16 + c*2^8 + d. For parts 1, 2, 3 and 4 that is
            // 16777216 + 131072 + 768 + 4 = 16909060. The first factor is a long literal so sums
            // above 2^31 fit, and an address with fewer than four parts throws
            // ArrayIndexOutOfBoundsException.
            long first = Integer.parseInt(parts[0]) * 16777216L;
            long firstTwo = Integer.parseInt(parts[1]) * 65536 + first;
            long firstThree = Integer.parseInt(parts[2]) * 256 + firstTwo;
            this.ipNumber = Integer.parseInt(parts[3]) + firstThree;
        }
    }

    /**
     * True when the dotted version a is above b, part by part as numbers ("1.10" is above "1.9");
     * a missing part counts as 0.
     */
    public static boolean isNewerVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Each part loses its non-digits and gets a leading "0", so an empty or all-letter
            // part parses as 0. "2.0.1" against "2.0" gives 0, 0, then 1 - 0 = 1, so the result is
            // true.
            long d = (i < x.length ? Long.parseLong("0" + x[i].replaceAll("\\D", "")) : 0) - (i < y.length ? Long.parseLong("0" + y[i].replaceAll("\\D", "")) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        // Reached only when every part is equal, with a missing part counted as 0. "3.1" against
        // "3.1.0" therefore returns false.
        return false;
    }

    /**
     * One back press closes every open layer at once: popup menu, widget edit mode, calendar, ad
     * box, menu, drawer, and then either the zoom view or the all-apps panel.
     * super.onBackPressed() is never called, so back does not finish this activity.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final void onBackPressed() {
        PopupWindow popupMenu = HomeFragment.popupMenu;
        if (popupMenu != null && popupMenu.isShowing()) {
            HomeFragment.popupMenu.dismiss();
        }
        HomeFragment.exitWidgetEditMode();
        if (rl_calendar.getVisibility() == View.VISIBLE) {
            // With the pivot on the bottom edge the calendar shrinks toward the dock.
            // HideLauncherViewsRunnable runs once the 200 ms scale to 0 ends.
            rl_calendar.setPivotY(rl_calendar.getHeight());
            rl_calendar.animate().withEndAction(new HideLauncherViewsRunnable()).scaleY(0.0f).setDuration(200L);
        }
        if (this.adCont.getVisibility() == View.VISIBLE) {
            this.adCont.setVisibility(View.GONE);
        }
        View menuLayout = LauncherPanels.menuLayout;
        if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE) {
            // The menu collapses to a tenth of its height over 200 ms. Only then is its container
            // hidden and the status bar made transparent again.
            LauncherPanels.menuLayout.animate().scaleY(0.1f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    View menuContainer = LauncherPanels.menuContainer;
                    if (menuContainer != null) {
                        menuContainer.setVisibility(View.GONE);
                        resetStatusBar();
                    }
                }
            }).setDuration(200L);
        }
        // The drawer is only closed when one exists on the END side and is open.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawers();
        }
        View zoomLayout = LauncherPanels.zoomLayout;
        // Zoom and all-apps are exclusive branches, so when both are visible only the zoom view is
        // closed by this press.
        if (zoomLayout != null && zoomLayout.getVisibility() == View.VISIBLE) {
            // animate() returns the view's one ViewPropertyAnimator, so the two scales and the
            // fade run together. The 250 ms delay below matches their duration, so the views swap
            // after the zoom-out has played.
            LauncherPanels.zoomLayout.animate().scaleX(1.5f).setDuration(250L);
            LauncherPanels.zoomLayout.animate().scaleY(1.5f).setDuration(250L);
            LauncherPanels.zoomLayout.animate().alpha(0.2f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LauncherPanels.zoomLayout.setVisibility(View.GONE);
                    LauncherPanels.contentLayout.setVisibility(View.VISIBLE);
                    Laboflauncher_MainActivity.homePagesLayout.setVisibility(View.GONE);
                    YoYo.with(Techniques.FadeIn).duration(100L).playOn(LauncherPanels.contentLayout);
                    YoYo.with(Techniques.SlideInLeft).duration(200L).playOn(LauncherPanels.sideLayout);
                }
            }, 250L);
        } else if (allAppsLayout.getVisibility() == View.VISIBLE) {
            // The panel slides down over 150 ms. Visibility changes only in onAnimationEnd,
            // because hiding it first would cut the slide short.
            YoYo.with(Techniques.SlideOutDown).withListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    Laboflauncher_MainActivity.allAppsLayout.setVisibility(View.GONE);
                    Laboflauncher_MainActivity.homePagesLayout.setVisibility(View.VISIBLE);
                }
            }).duration(150L).playOn(allAppsLayout);
        }
    }

    /**
     * Sets up the whole screen in a fixed order. Context fields first, then orientation and
     * metrics, then the layout, and only after that every findViewById, size rule and listener,
     * all of which need the inflated views and the final screenWidth/screenHeight.
     */
    @SuppressLint({"WrongConstant", "RestrictedApi"})
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both are set before anything else, because the ad helpers, the dialogs and the static
        // status bar helpers below read them.
        this.mContext = this;
        mainInstance = this;
        this.appPrefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // In-app review request
        Context context = mainInstance;
        // ReviewManagerFactory prefers the application context. Without the Play Store the request
        // fails at once.
        ReviewManager reviewManager = ReviewManagerFactory.create(context);
        // The review request is asynchronous. ReviewFlowListener handles completion, and failures
        // go to ReviewFailureListener on the main thread executor.
        Task<ReviewInfo> reviewTask = reviewManager.requestReviewFlow();
        reviewTask.addOnCompleteListener(new ReviewFlowListener(reviewManager, context));
        reviewTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ReviewFailureListener());
        // The request is made only when none of the five is granted. If any one is already
        // granted, nothing is asked here.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS"}, 1);
        }
        // Without permission to change system settings, the system screen for this package is
        // opened with request code 200. onActivityResult handles only code 0, so that result goes
        // straight to super.
        if (!Settings.System.canWrite(getApplicationContext())) {
            StringBuilder uri = new StringBuilder("package:");
            uri.append(getPackageName());
            startActivityForResult(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse(uri.toString())), 200);
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Must be read before timeTextView and notificationBadge are sized further down.
        this.isTablet = getResources().getBoolean(R.bool.isTablet);
        // The stored choice is compared case-insensitively; unknown values fall back to portrait.
        // For LAND the display metrics are read swapped, so screenWidth takes heightPixels.
        if (LauncherUtils.getOrientation(this.mContext).equalsIgnoreCase("PORT")) {
            isPortrait = true;
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (LauncherUtils.getOrientation(this.mContext).equalsIgnoreCase("LAND")) {
            isPortrait = false;
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (LauncherUtils.getOrientation(this.mContext).equalsIgnoreCase("AUTO")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            // With AUTO the current configuration decides. Landscape swaps the metrics the same
            // way as LAND.
            if (this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isPortrait = false;
                screenWidth = getResources().getDisplayMetrics().heightPixels;
                screenHeight = getResources().getDisplayMetrics().widthPixels;
            } else {
                isPortrait = true;
                screenWidth = getResources().getDisplayMetrics().widthPixels;
                screenHeight = getResources().getDisplayMetrics().heightPixels;
            }
        } else {
            isPortrait = true;
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Every findViewById below depends on this layout, so no view lookup may move above it.
        setContentView(R.layout.laboflauncher_activity_main);
        NativeAdHelper.showNativeAd(findViewById(R.id.banner_container), mainInstance, 3);
        BannerAdManager.showBanner(findViewById(R.id.banner_container1), mainInstance, true);
        this.calendarList = findViewById(R.id.rvCalendar);
        int mode = UpdateCheck.DEFAULT_MODE;
        UpdateCheck updateChecker = new UpdateCheck(this, this);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Force-update check: the remote value is compared part by part with the installed
        // versionName.
        String remoteVersion = remoteConfig.getString("force_update_current_version");
        // If the package lookup throws, installedVersion stays "". isNewerVersion reads that as 0,
        // so any remote version with a non-zero part then counts as newer and shows the dialog.
        Context checkerContext = updateChecker.context;
        String installedVersion = "";
        try {
            installedVersion = checkerContext.getPackageManager().getPackageInfo(checkerContext.getPackageName(), 0).versionName;
            // Letters and hyphens are removed before the comparison, so "1.4.2-beta" becomes
            // "1.4.2".
            installedVersion = installedVersion.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("m", e.getMessage());
        }
        remoteConfig.getString("force_update_store_url");
        // Only a remote version that is set and above the installed one shows the dialog.
        if (!TextUtils.isEmpty(remoteVersion) && isNewerVersion(remoteVersion, installedVersion)) {
            UpdateCheck.UpdateCallback callback = updateChecker.callback;
            if (callback != null) {
                Laboflauncher_MainActivity activity = (Laboflauncher_MainActivity) callback;
                activity.forceUpdateView = LayoutInflater.from(activity).inflate(R.layout.laboflauncher_forcefullydialogue, null, false);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.MyAlertDialogTheme);
                builder.setView(activity.forceUpdateView);
                // Back and outside taps cannot close the dialog. Only the tv_yes button, handled
                // by ForceUpdateClickListener, reacts.
                builder.setCancelable(false);
                activity.forceUpdateDialog = builder.create();
                activity.forceUpdateView.findViewById(R.id.tv_yes).setOnClickListener(new ForceUpdateClickListener(activity));
                activity.forceUpdateDialog.show();
            }
        }
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.prefsEditor = this.prefs.edit();
        // Shown on every start while "showUsernameDialog" is unset or true, because true is the
        // default read here.
        if (this.prefs.getBoolean("showUsernameDialog", true)) {
            View dialogView = getLayoutInflater().inflate(R.layout.laboflauncher_custom_alert_dialog_layout, null);
            NativeAdHelper.showNativeAd(dialogView.findViewById(R.id.banner_container), mainInstance, 2);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            EditText editText = dialogView.findViewById(R.id.et_userName);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.to_access_network_devices));
            builder.setView(dialogView);
            builder.setPositiveButton("Done", new CancelDialogListener());
            builder.setNegativeButton("Cancel", new CancelListener(this, editText));
            AlertDialog dialog = builder.create();
            dialog.show();
            // getButton returns null until show() has run, so the listener is swapped only
            // afterwards. Replacing the button's own click listener also stops the automatic
            // dismissal, leaving UsernameClickListener to decide when the dialog closes.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new UsernameClickListener(this, editText, dialog));
            dialog.setOnDismissListener(new MainCloseListener(this));
        }
        CalendarAdapter calendarAdapter = new CalendarAdapter(this);
        this.calendarAdapter = calendarAdapter;
        RecyclerView recyclerView = this.calendarList;
        // Seven columns, one per weekday, so the 28, 35 or 42 cells built by setMonth fill 4, 5 or
        // 6 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(calendarAdapter.activity, 7));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(calendarAdapter);
        MotionEvent.obtain(this.downTime, this.eventTime, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0);
        this.adHolder = findViewById(R.id.fl_adplaceholder);
        getWindow().setNavigationBarColor(LauncherUtils.getTaskbarColor(this.mContext));
        this.dockStore = new DockStore(this.mContext);
        homePageNames = this.dockStore.getList("HOME_FRAGMENT_LIST");
        // On a first run with nothing stored, two default keys are created and saved at once, so
        // the next start and homePagesReceiver read the same pair.
        if (homePageNames.size() == 0) {
            homePageNames.add("FIRST_HOME");
            homePageNames.add("SECOND_HOME");
            this.dockStore.saveList("HOME_FRAGMENT_LIST", homePageNames);
        }
        // A fresh empty list is needed before the DayPagerAdapter constructor further down, which
        // appends one fragment per key to it.
        pagerArray = new ArrayList<>();
        this.dockLayout = findViewById(R.id.dock_lay);
        mcalendar = findViewById(R.id.cal_view);
        RelativeLayout relativeLayout = findViewById(R.id.relativeLayout3);
        rl_calendar = relativeLayout;
        // A tap on the overlay hides it at once, without the scale animation that back uses.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity.rl_calendar.setVisibility(View.GONE);
            }
        });
        rl_calendar.setVisibility(View.GONE);
        this.iv_prevmonth = findViewById(R.id.mi_priv_month);
        this.iv_thismonth = findViewById(R.id.mi_this_month);
        this.iv_nextmonth = findViewById(R.id.mi_next_month);
        this.tv_date = findViewById(R.id.tv_date);
        this.txt_battery = findViewById(R.id.txt_battery);
        this.editText = findViewById(R.id.editTextSearch);
        this.editText.setSelected(true);
        this.imageView = findViewById(R.id.imageViewSearch);
        this.degreeTextView = findViewById(R.id.textViewDegree);
        this.speakbutton = findViewById(R.id.speakbutton);
        // Enter hides the keyboard, and a tap brings it back; both listeners share the same
        // editText.
        this.editText.setOnKeyListener(new SearchKeyListener());
        this.editText.setOnClickListener(new SearchClickListener());
        this.speakbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0 is matched in onActivityResult, which copies the first recognised
                // phrase into the search box.
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
                intent.putExtra("android.speech.extra.PROMPT", "Say Something!");
                try {
                    Laboflauncher_MainActivity.this.startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(Laboflauncher_MainActivity.this, "Sorry! Your device doesnt support speech Language", Toast.LENGTH_LONG).show();
                }
            }
        });
        // FontCache.fonts is filled only while it is null, so later creations of this activity
        // reuse the loaded typefaces. The order of the adds fixes the index of each font in the
        // list.
        if (FontCache.fonts == null) {
            FontCache.fonts = new ArrayList<>();
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "bold-font.ttf"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "CarroisGothicSC-Regular.ttf"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "Clockopia.ttf"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "ComingSoon.ttf"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "CutiveMono.ttf"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "DancingScript-Bold.ttf"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "DancingScript-Regular.ttf"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "EKLEKTIN.TTF"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "F021004D.TTF"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "FIRECAT.TTF"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "FLINPO__.TTF"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "GALLERIN.TTF"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "GIGI.TTF"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "lightfont.otf"));
            FontCache.fonts.add(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
        }
        // The font chosen in the font picker; the default one when none was chosen.
        this.degreeTextView.setTypeface(LauncherUtils.getTypeface(this));
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box does nothing. Otherwise the typed text is sent as the "query" extra
                // of a WEB_SEARCH intent bound to one fixed package.
                if (!Laboflauncher_MainActivity.this.editText.getText().toString().isEmpty()) {
                    Laboflauncher_MainActivity.this.searchIntent = new Intent("android.intent.action.WEB_SEARCH");
                    Laboflauncher_MainActivity.this.searchIntent.setPackage("com.google.android.googlequicksearchbox");
                    Laboflauncher_MainActivity.this.searchIntent.putExtra("query", Laboflauncher_MainActivity.this.editText.getText().toString());
                    Laboflauncher_MainActivity.this.startActivity(Laboflauncher_MainActivity.this.searchIntent);
                }
            }
        });
        this.tv_month = findViewById(R.id.tv_month);
        registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        this.iv_prevmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity activity = Laboflauncher_MainActivity.this;
                // The day is pinned to 1 before stepping back, so a long month cannot roll over.
                // From January of year Y the step gives December of Y-1, since Calendar carries
                // the year.
                Calendar instance = Calendar.getInstance();
                instance.set(Calendar.YEAR, activity.calendarAdapter.year);
                instance.set(Calendar.MONTH, activity.calendarAdapter.month);
                instance.set(Calendar.DAY_OF_MONTH, 1);
                instance.add(Calendar.MONTH, -1);
                activity.calendarAdapter.setMonth(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH));
                activity.setMonthTitle(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH));
            }
        });
        this.iv_thismonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity activity = Laboflauncher_MainActivity.this;
                Calendar instance = Calendar.getInstance();
                activity.calendarAdapter.setMonth(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH));
                activity.setMonthTitle(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH));
            }
        });
        this.iv_nextmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity activity = Laboflauncher_MainActivity.this;
                // Same steps as the previous month button, one month forward. December of year Y
                // becomes January of Y+1.
                Calendar instance = Calendar.getInstance();
                instance.set(Calendar.YEAR, activity.calendarAdapter.year);
                instance.set(Calendar.MONTH, activity.calendarAdapter.month);
                instance.set(Calendar.DAY_OF_MONTH, 1);
                instance.add(Calendar.MONTH, 1);
                activity.calendarAdapter.setMonth(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH));
                activity.setMonthTitle(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH));
            }
        });
        // Formats use the default locale. On an English device the result looks like "Mon,05
        // June", with no space after the comma.
        String dayMonth = new SimpleDateFormat("dd MMMM").format(Calendar.getInstance().getTime());
        String weekday = new SimpleDateFormat("EE").format(new Date());
        this.tv_date.setText(weekday + "," + dayMonth);
        this.tv_date.setTypeface(Typeface.createFromAsset(getAssets(), "abcd.TTF"));
        Calendar instance = Calendar.getInstance();
        String monthText = new SimpleDateFormat("dd LLLL yyyy").format(instance.getTime());
        this.tv_month.setText(monthText);
        this.adCont = findViewById(R.id.ad_container);
        this.adCont.setVisibility(View.GONE);
        this.adCloseIcon = findViewById(R.id.close_icon_ad);
        drawer = findViewById(R.id.mainDrawer);
        this.timetext = findViewById(R.id.time_lay);
        this.timeTextView = findViewById(R.id.timeText);
        this.notificationIcon = findViewById(R.id.noti_icon);
        notificationBadge = findViewById(R.id.noti_badge);
        this.start_voice_search_img = findViewById(R.id.search_icon);
        this.windows = findViewById(R.id.drawer_container);
        this.noti_lay = findViewById(R.id.notification_lay);
        // Every touch on this view is forwarded to HomeFragment's static gestureDetector.
        // Returning true keeps the whole gesture here, so the detector receives the later move and
        // up events too.
        findViewById(R.id.iv_up).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                new HomeFragment();
                HomeFragment.gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
        RelativeLayout.LayoutParams adParams;
        // In portrait the dock takes 8% of screenHeight and the ad box sits above it, 90% of
        // screenWidth wide. With 2000x1080 that gives a 160 px dock, a 972 px wide ad and a 40 px
        // gap.
        if (isPortrait) {
            RelativeLayout.LayoutParams dockParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight * 8) / 100);
            dockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.dockLayout.setLayoutParams(dockParams);
            // The ad height wraps its content in portrait. In landscape it is fixed at 90% by 90%
            // and centred.
            adParams = new RelativeLayout.LayoutParams((screenWidth * 90) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adParams.addRule(RelativeLayout.ABOVE, this.dockLayout.getId());
            adParams.setMargins(0, 0, 0, (screenHeight * 2) / 100);
        } else {
            // In landscape the dock takes 5% of screenHeight, so 54 px when screenHeight is 1080.
            // The ad box is a centred 90% by 90% block.
            RelativeLayout.LayoutParams dockParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight * 5) / 100);
            dockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.dockLayout.setLayoutParams(dockParams);
            adParams = new RelativeLayout.LayoutParams((screenWidth * 90) / 100, (screenHeight * 90) / 100);
            adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        this.adCont.setLayoutParams(adParams);
        this.windowsIcon = findViewById(R.id.windows_icon);
        this.myFilesIcon = findViewById(R.id.iv_myfiles);
        pager = findViewById(R.id.view_pager);
        // Two pages on each side stay alive, so up to five home fragments can exist at once.
        pager.setOffscreenPageLimit(2);
        pagerAdapter = new DayPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        int iconSize = (screenWidth * 7) / 100;
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        int iconMargin = (screenWidth * 2) / 100;
        iconParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
        this.start_voice_search_img.setImageResource(R.drawable.cortana);
        allAppsLayout = findViewById(R.id.all_apps_lay);
        homePagesLayout = findViewById(R.id.ll_widget);
        if (isPortrait) {
            // Padding is 2% of screenWidth in portrait and 3% in landscape. With 1080 px, 1080 /
            // 50 = 21 px after integer division.
            this.windowsIcon.setPadding(screenWidth / 50, screenWidth / 50, screenWidth / 50, screenWidth / 50);
        } else {
            this.windowsIcon.setPadding((screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100);
        }
        allAppsLayout.setVisibility(View.GONE);
        homePagesLayout.setVisibility(View.VISIBLE);
        // Full height in full-screen mode, otherwise 80% of screenHeight, for example 1600 px of
        // 2000. Either way the panel sits above the dock, and onResume rebuilds the same rule when
        // dockFullWidth is set.
        RelativeLayout.LayoutParams allAppsParams = LauncherUtils.isFullScreen(this.mContext) ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight * 80) / 100);
        allAppsParams.addRule(RelativeLayout.ABOVE, this.dockLayout.getId());
        allAppsLayout.setLayoutParams(allAppsParams);
        RelativeLayout.LayoutParams timeParams = isPortrait ? new RelativeLayout.LayoutParams((screenWidth * 25) / 100, ViewGroup.LayoutParams.MATCH_PARENT) : new RelativeLayout.LayoutParams((screenHeight * 25) / 100, ViewGroup.LayoutParams.MATCH_PARENT);
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        this.timetext.setGravity(Gravity.END);
        this.start_voice_search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity.this.startActivity(new Intent(Laboflauncher_MainActivity.this.mContext, Laboflauncher_SearchActivity2.class));
                InterstitialAdManager.showInterstitial(Laboflauncher_MainActivity.mainInstance);
            }
        });
        this.myFilesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file list is added, not replaced, into mahamainlay through the platform
                // fragment manager, which is separate from the support manager used by the other
                // fragments here.
                FileListFragment fileListFragment = new FileListFragment();
                FragmentTransaction beginTransaction = Laboflauncher_MainActivity.this.getFragmentManager().beginTransaction();
                beginTransaction.add(R.id.mahamainlay, fileListFragment);
                beginTransaction.commit();
                InterstitialAdManager.showInterstitial(Laboflauncher_MainActivity.mainInstance);
            }
        });
        this.windowsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle runs 100 ms later, while the interstitial request below runs at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // GONE means the panel is hidden, so this branch opens it. Any other state
                        // closes it.
                        if (Laboflauncher_MainActivity.allAppsLayout.getVisibility() == View.GONE) {
                            Laboflauncher_MainActivity.allAppsLayout.setVisibility(View.VISIBLE);
                            Laboflauncher_MainActivity.homePagesLayout.setVisibility(View.GONE);
                            YoYo.with(Techniques.SlideInUp).duration(150L).playOn(Laboflauncher_MainActivity.allAppsLayout);
                            // In full-screen mode the status bar takes the taskbar colour and the
                            // method returns early, skipping the transparent reset at the end.
                            if (LauncherUtils.isFullScreen(Laboflauncher_MainActivity.this.mContext)) {
                                Laboflauncher_MainActivity.tintStatusBar();
                                return;
                            }
                        } else {
                            YoYo.with(Techniques.SlideOutDown).withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    super.onAnimationEnd(animator);
                                    Laboflauncher_MainActivity.allAppsLayout.setVisibility(View.GONE);
                                    Laboflauncher_MainActivity.homePagesLayout.setVisibility(View.VISIBLE);
                                }
                            }).duration(150L).playOn(Laboflauncher_MainActivity.allAppsLayout);
                        }
                        resetStatusBar();
                    }
                }, 100L);
                InterstitialAdManager.showInterstitial(Laboflauncher_MainActivity.mainInstance);
            }
        });
        // Starts LoadAppsTask on this activity with no arguments; nothing here waits for it.
        new AppInfo().new LoadAppsTask(this).execute(new String[0]);
        this.timeTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.timeTextView.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
        this.timeTextView.setGravity(Gravity.CENTER);
        // On tablets the text keeps its layout size. Elsewhere it takes home_name_size in pixels.
        if (!this.isTablet) {
            this.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        }
        this.timeTextView.setText("2:53 PM\n6/16/20");
        RelativeLayout.LayoutParams calendarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        calendarParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        calendarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The 8% bottom margin equals the portrait dock height, so the calendar sits just above
        // the dock.
        calendarParams.setMargins(0, 0, 0, (screenHeight * 8) / 100);
        mcalendar.setLayoutParams(calendarParams);
        this.timeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity.mcalendar.setBackgroundColor(LauncherUtils.getTaskbarColor(Laboflauncher_MainActivity.this.mContext));
                Laboflauncher_MainActivity.rl_calendar.setPivotX(Laboflauncher_MainActivity.rl_calendar.getHeight());
                Laboflauncher_MainActivity.rl_calendar.setVisibility(View.VISIBLE);
                // Scale goes back to 1 because the back press leaves the overlay scaled to 0.
                Laboflauncher_MainActivity.rl_calendar.animate().scaleY(1.0f).setDuration(200L);
            }
        });
        this.notificationIcon.setImageResource(R.drawable.noti_icon);
        this.notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the END drawer. Its listener fills the quick settings and notification
                // areas.
                Laboflauncher_MainActivity.drawer.openDrawer(Gravity.END);
            }
        });
        // A transparent scrim means the home screen behind the open drawer is not dimmed.
        drawer.setScrimColor(Color.TRANSPARENT);
        // The badge is 4% of screenWidth square and is placed 22% of the width from the start and
        // 2% of the height from the top.
        int badgeSize = (screenWidth * 4) / 100;
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(badgeSize, badgeSize);
        badgeParams.setMargins((screenWidth * 22) / 100, (screenHeight * 2) / 100, 0, 0);
        notificationBadge.setLayoutParams(badgeParams);
        notificationBadge.setTextColor(Color.WHITE);
        notificationBadge.setGravity(Gravity.CENTER);
        notificationBadge.setVisibility(View.GONE);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A round red badge with white text. It starts hidden.
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.RED);
        notificationBadge.setBackground(gradientDrawable);
        if (!this.isTablet) {
            notificationBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        }
        this.windows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity.drawer.closeDrawers();
            }
        });
        this.noti_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity.drawer.closeDrawers();
            }
        });
        // Opening the drawer puts a new QuickSettingsFragment into settings_frag and a
        // notification fragment into notification_lay. Closing swaps in an empty Fragment, so the
        // notification fragment is dropped until the next opening.
        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                Laboflauncher_MainActivity activity = Laboflauncher_MainActivity.this;
                QuickSettingsFragment settingsFragment = new QuickSettingsFragment();
                if (activity.mContext != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.settings_frag, settingsFragment, "settings_frag");
                    transaction.commit();
                }
                Laboflauncher_MainActivity.this.showNotificationFragment(new Laboflauncher_NotificationFragment());
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                Laboflauncher_MainActivity.this.showNotificationFragment(new Fragment());
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        };
        drawer.addDrawerListener(drawerListener);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int currentPage, float currentPageOffSet, int currentPageOffSetPixels) {
                if (Laboflauncher_MainActivity.pager.getWindowToken() != null && Laboflauncher_MainActivity.this.hasStoragePermission) {
                    // The wallpaper x offset runs from 0 on the first page to 1 on the last. With
                    // three pages, halfway between pages 0 and 1 gives 0.5 / 2 = 0.25.
                    WallpaperManager.getInstance(Laboflauncher_MainActivity.this.getBaseContext()).setWallpaperOffsets(Laboflauncher_MainActivity.pager.getWindowToken(), (currentPage + currentPageOffSet) / (Laboflauncher_MainActivity.pagerArray.size() - 1), 0.0f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_INSTALL");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a "package:" data URI, and a filter without this scheme would
        // not match them.
        intentFilter.addDataScheme("package");
        this.appListener = new Laboflauncher_AppListener();
        registerReceiver(this.appListener, intentFilter);
        // Both are local broadcasts, delivered only within this app's process.
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.homePagesReceiver, new IntentFilter("LOAD_ADAPTER_MAIN"));
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.pinfoReceiver, new IntentFilter("load_pinfo"));
        (this.clockThread = new Thread(new ClockTicker())).start();
        this.adCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity.this.adCont.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs on every return to the screen. It counts resumes and applies any flag another screen
     * set in LauncherUtils; each flag is either cleared here or, for reloadHome, 2 s later.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // RATE_COUNT starts at 1 and grows by 1 per resume. Once it passes 25 it is set to -30, so
        // passing 25 again takes 56 more resumes (-30 + 56 = 26).
        sharedPreferences.edit().putInt("RATE_COUNT", sharedPreferences.getInt("RATE_COUNT", 1) + 1).apply();
        if (getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("RATE_COUNT", 1) > 25) {
            this.mContext.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt("RATE_COUNT", -30).apply();
        }
        // Sends one refresh per stored key, named "load_home_" plus the key, for example
        // "load_home_FIRST_HOME". The flag is cleared only 2 s later, so a resume inside that
        // window reloads again.
        if (LauncherUtils.reloadHome) {
            ArrayList<String> pages = this.dockStore.getList("HOME_FRAGMENT_LIST");
            for (int i = 0; i < pages.size(); i++) {
                LauncherUtils.refreshHome(this.mContext, new StringBuilder("load_home_").append(pages.get(i)).toString());
            }
            getWindow().setNavigationBarColor(LauncherUtils.getTaskbarColor(this.mContext));
            showAllAppsFragment(new PagerFragment());
            showDockFragment(new DockFragment());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LauncherUtils.reloadHome = false;
                }
            }, 2000L);
        }
        // The flag is consumed once. A stored value other than PORT, LAND or AUTO requests no
        // orientation here.
        if (LauncherUtils.orientationChanged) {
            LauncherUtils.orientationChanged = false;
            if (LauncherUtils.getOrientation(this.mContext).equalsIgnoreCase("PORT")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (LauncherUtils.getOrientation(this.mContext).equalsIgnoreCase("LAND")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LauncherUtils.getOrientation(this.mContext).equalsIgnoreCase("AUTO")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
        if (ContextCompat.checkSelfPermission(this.mContext, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            this.hasStoragePermission = false;
        } else {
            this.hasStoragePermission = true;
        }
        // Consumed once. It rebuilds the all-apps size with the same full-screen or 80% rule as
        // onCreate.
        if (LauncherUtils.dockFullWidth) {
            LauncherUtils.dockFullWidth = false;
            RelativeLayout.LayoutParams layoutParams = LauncherUtils.isFullScreen(this.mContext) ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight * 80) / 100);
            layoutParams.addRule(RelativeLayout.ABOVE, this.dockLayout.getId());
            allAppsLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Context baseContext = getBaseContext();
        File rootDir = SettingsLoader.rootDir;
        // Settings are reloaded from the default preferences on every start, so changes made on
        // other screens apply on return.
        this.settings = SettingsLoader.load(PreferenceManager.getDefaultSharedPreferences(baseContext));
    }

    /**
     * Replaces whatever sits in the all-apps container, tagged "bottom_frag", also while the screen
     * is stopped (an app list reloaded then). Nothing happens when mContext is still null.
     */
    public final void showAllAppsFragment(Fragment fragment) {
        if (this.mContext != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.all_apps_lay, fragment, "bottom_frag");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Unlike the other two fragment helpers it has no mContext check. It commits allowing state
     * loss, so onResume and pinfoReceiver can call it after the state has been saved.
     */
    public final void showDockFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        this.dockTransaction = fragmentManager.beginTransaction();
        this.dockTransaction.replace(R.id.dock_apps_lay, fragment, "dock_frag");
        this.dockTransaction.commitAllowingStateLoss();
    }

    /**
     * Uses a plain commit(), which throws IllegalStateException if it runs after the activity
     * state has been saved.
     */
    public final void showNotificationFragment(Fragment fragment) {
        if (this.mContext != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.notification_lay, fragment, "noti_frag");
            transaction.commit();
        }
    }

    /**
     * Makes the status bar fully transparent.
     */
    public static void resetStatusBar() {
        Activity activity = mainInstance;
        if (activity != null) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Counterpart of resetStatusBar. It gives the status bar the taskbar colour, and the all-apps
     * toggle uses it in full-screen mode.
     */
    public static void tintStatusBar() {
        Activity activity = mainInstance;
        if (activity != null) {
            activity.getWindow().setStatusBarColor(LauncherUtils.getTaskbarColor(mainInstance));
        }
    }

    /**
     * Request 0 is the speech intent from speakbutton. The first result, the recogniser's best
     * match, fills the search box.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful speech result is handled. Request code 200 from the system settings
        // screen falls through to super.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            List<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            this.editText.setText(results.get(0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        // The clock thread is stopped first, so no ClockUpdater is posted to a destroyed screen.
        // All four unregistrations share one try, and if one throws IllegalArgumentException the
        // calls after it are skipped.
        this.clockThread.interrupt();
        try {
            unregisterReceiver(this.appListener);
            unregisterReceiver(this.batteryReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.homePagesReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.pinfoReceiver);
        } catch (IllegalArgumentException unused) {
        }
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public final void ensureSettings() {
        if (this.settings == null) {
            SettingsLoader.load(null);
            throw null;
        }
    }

    /**
     * Lets the window draw under the system bars with their backgrounds drawn by the app. The
     * taskbar colour set inside the try is then overwritten by the transparent colour, and the
     * later call wins.
     */
    public final void applyFullscreen() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        }
        try {
            window.setStatusBarColor(getResources().getColor(R.color.taskbar_color));
        } catch (Resources.NotFoundException e3) {
            e3.printStackTrace();
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(7942);
    }

    /**
     * The day is pinned to 1 so today's date cannot push the month forward. On the 31st, setting
     * month 1 with day 31 would land in March. The pattern has two spaces, so month 0 shows as
     * "Jan" followed by two spaces and the year.
     */
    public final void setMonthTitle(int year, int month) {
        Calendar instance = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("MMM  yyyy");
        instance.set(Calendar.YEAR, year);
        instance.set(Calendar.MONTH, month);
        instance.set(Calendar.DAY_OF_MONTH, 1);
        setTitle(dateFormat.format(instance.getTime()));
    }

    /**
     * Returns false, so the key event still reaches the EditText. Focus is cleared on every key
     * event, not only on Enter.
     */
    public final class SearchKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // The input type is cleared before hiding the keyboard, so the field stops bringing it
            // back up.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                Laboflauncher_MainActivity activity = Laboflauncher_MainActivity.this;
                EditText editText = activity.editText;
                editText.setInputType(InputType.TYPE_NULL);
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            Laboflauncher_MainActivity.this.editText.clearFocus();
            return false;
        }
    }

    public final class SearchClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            // Focus is requested before showing the keyboard, because showSoftInput needs a
            // focused view.
            Laboflauncher_MainActivity.this.editText.requestFocus();
            ((InputMethodManager) Laboflauncher_MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(Laboflauncher_MainActivity.this.editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Month grid for calendarList. year and month hold the month on show, with month 0-based, and
     * days holds one DayCell per grid cell in display order, starting on a Sunday.
     */
    public final class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int month;
        public int year;
        public ArrayList<DayCell> days = new ArrayList<>();
        public Activity activity;

        public final class DayViewHolder extends RecyclerView.ViewHolder {
            public final TextView dayText;
            public RelativeLayout rl_cellclick;
            public LinearLayout ll_eve;
            public final TextView tv_eve1;
            public final TextView tv_eve2;
            public final TextView tv_eve3;
            public final TextView tv_eve4;
            public final TextView tv_eve5;
            public final TextView tv_eve6;
            public final TextView tv_eve7;
            public final TextView tv_eve_more;
            /**
             * The adapter this cell belongs to, for CalendarDayClickListener.
             */
            public final CalendarAdapter dayAdapter = CalendarAdapter.this;

            public DayViewHolder(View view) {
                super(view);
                this.dayText = view.findViewById(R.id.tv_day);
                TextView textView = view.findViewById(R.id.tv_events);
                RelativeLayout rl_cellBG = view.findViewById(R.id.rlBG);
                this.rl_cellclick = view.findViewById(R.id.rlClick);
                this.ll_eve = view.findViewById(R.id.ll_events);
                this.tv_eve1 = view.findViewById(R.id.tv_eve1);
                this.tv_eve2 = view.findViewById(R.id.tv_eve2);
                this.tv_eve3 = view.findViewById(R.id.tv_eve3);
                this.tv_eve4 = view.findViewById(R.id.tv_eve4);
                this.tv_eve5 = view.findViewById(R.id.tv_eve5);
                this.tv_eve6 = view.findViewById(R.id.tv_eve6);
                this.tv_eve7 = view.findViewById(R.id.tv_eve7);
                this.tv_eve_more = view.findViewById(R.id.tv_eve_more);
            }

            /**
             * Maps slots 0 to 6 onto the seven event views. Any other index falls back to the
             * first view.
             */
            public final TextView getEventView(int i) {
                return i == 0 ? this.tv_eve1 : i == 1 ? this.tv_eve2 : i == 2 ? this.tv_eve3 : i == 3 ? this.tv_eve4 : i == 4 ? this.tv_eve5 : i == 5 ? this.tv_eve6 : i == 6 ? this.tv_eve7 : this.tv_eve1;
            }
        }

        public CalendarAdapter(Activity activity) {
            this.activity = activity;
            Calendar instance = Calendar.getInstance();
            setMonth(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the cell root's layout_ attributes are dropped and
            // RecyclerView gives it default layout parameters.
            return new DayViewHolder(this.activity.getLayoutInflater().inflate(R.layout.cell_day, null));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
            DayCell dayCell = this.days.get(position);
            dayViewHolder.dayText.setText(String.valueOf(dayCell.dayOfMonth));
            // Cells are reused, so a cell that is no longer selected loses its highlight.
            if (dayCell.selected) {
                dayViewHolder.dayText.setBackground(getMainActivity().getResources().getDrawable(R.drawable.selecteddate));
            } else {
                dayViewHolder.dayText.setBackground(null);
            }
            // Cells outside the shown month hide their event area. INVISIBLE keeps the cell height
            // stable.
            if (dayCell.inMonth) {
                dayViewHolder.ll_eve.setVisibility(View.VISIBLE);
                int size = dayCell.events.size();
                // At most seven markers show, and only their visibility is set. Nine events show
                // seven markers plus the "more" view, while three events show slots 0 to 2 and
                // hide slots 3 to 6.
                if (size > 7) {
                    size = 7;
                }
                for (int slot = 0; slot < size; slot++) {
                    dayViewHolder.getEventView(slot).setVisibility(View.VISIBLE);
                }
                for (int slot = size; slot < 7; slot++) {
                    dayViewHolder.getEventView(slot).setVisibility(View.INVISIBLE);
                }
                if (dayCell.events.size() > 7) {
                    dayViewHolder.tv_eve_more.setVisibility(View.VISIBLE);
                } else {
                    dayViewHolder.tv_eve_more.setVisibility(View.INVISIBLE);
                }
            } else {
                dayViewHolder.ll_eve.setVisibility(View.INVISIBLE);
            }
            Calendar instance = Calendar.getInstance();
            int thisMonth = instance.get(Calendar.MONTH);
            GradientDrawable gradientDrawable = (GradientDrawable) dayViewHolder.dayText.getBackground();
            // Today is matched on day, month and year together. Its cell gets the currentdate
            // background and white text, which replaces any selected background set above.
            if (dayCell.dayOfMonth == instance.get(Calendar.DAY_OF_MONTH) && dayCell.month == thisMonth && dayCell.year == instance.get(Calendar.YEAR)) {
                dayViewHolder.dayText.setBackground(getMainActivity().getResources().getDrawable(R.drawable.currentdate));
                dayViewHolder.dayText.setTextColor(getMainActivity().getResources().getColor(R.color.white));
            } else {
                dayViewHolder.dayText.setTextColor(getMainActivity().getResources().getColor(R.color.calendar_day_text));
            }
            // A new listener is attached on each bind, so a reused cell always reports its current
            // DayCell and position.
            dayViewHolder.rl_cellclick.setOnClickListener(new CalendarDayClickListener(dayViewHolder, dayCell, position));
        }

        @Override
        public final int getItemCount() {
            return this.days.size();
        }

        private Laboflauncher_MainActivity getMainActivity() {
            return Laboflauncher_MainActivity.this;
        }

        /**
         * Rebuilds the grid for the 0-based month of year, then loads events only for days
         * inside that month.
         */
        public final void setMonth(int year, int month) {
            // The old size is read before clearing, so RecyclerView is told about the empty list
            // only when it had shown items.
            int size = this.days.size();
            this.days.clear();
            if (size > 0) {
                notifyDataSetChanged();
            }
            this.year = year;
            this.month = month;
            Calendar instance = Calendar.getInstance();
            instance.set(Calendar.YEAR, year);
            instance.set(Calendar.MONTH, month);
            instance.set(Calendar.DAY_OF_MONTH, 1);
            int firstDayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
            // Calendar.SUNDAY is 1 in every locale, so this steps back to the Sunday on or before
            // day 1. A month starting on Wednesday (4) goes back 3 days.
            instance.add(Calendar.DAY_OF_MONTH, -(firstDayOfWeek - 1));
            instance.get(Calendar.DAY_OF_WEEK);
            // Leading cells plus the days of the month, rounded up to whole weeks. A 31-day month
            // starting Wednesday gives 31 + 3 = 34, so 35 cells; a 30-day month starting Saturday
            // gives 30 + 6 = 36, so 42 cells; a 28-day month starting Sunday gives exactly 28.
            int actualMaximum = new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH) + firstDayOfWeek - 1;
            int cellCount = 28;
            if (actualMaximum > 28) {
                cellCount = 35;
                if (actualMaximum > 35) {
                    cellCount = 42;
                }
            }
            for (int i = 0; i < cellCount; i++) {
                this.days.add(new DayCell(this.activity));
                DayCell dayCell = this.days.get(i);
                int cellYear = instance.get(Calendar.YEAR);
                int cellMonth = instance.get(Calendar.MONTH);
                int cellDay = instance.get(Calendar.DAY_OF_MONTH);
                dayCell.year = cellYear;
                dayCell.month = cellMonth;
                dayCell.dayOfMonth = cellDay;
                // Cells borrowed from the neighbouring months are marked here, and
                // onBindViewHolder hides their event area.
                dayCell.inMonth = cellMonth == month;
                instance.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Only days of the shown month query the database, one query per day, so a 31-day
            // month runs 31 queries. Other cells get an empty event list.
            for (int i = 0; i < this.days.size(); i++) {
                DayCell dayCell = this.days.get(i);
                if (dayCell.month == this.month) {
                    dayCell.loadEvents();
                } else {
                    dayCell.events.clear();
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * One grid cell. year, month (0-based) and dayOfMonth are written by setMonth right after
     * construction, and events holds one entry per matching database row.
     */
    public final class DayCell {
        public int dayOfMonth = 0;
        /**
         * Default true; setMonth always overwrites it for each cell it builds.
         */
        public boolean inMonth = true;
        public int month = 0;
        public boolean selected = false;
        public int year = 0;
        public Context context;
        public ArrayList<CalendarEvent> events;

        public DayCell(Context context) {
            this.context = context;
            this.events = new ArrayList<>();
            this.year = 0;
            this.month = 0;
            this.dayOfMonth = 0;
        }

        /**
         * Refills events with one entry per stored event that falls on this cell's date. It opens
         * a helper and database, runs one query and closes both before returning.
         */
        public final void loadEvents() {
            this.events.clear();
            Context context = this.context;
            SQLiteOpenHelper helper = new EventDatabaseHelper(context);
            ArrayList<CalendarEvent> events = this.events;
            int cellYear = this.year;
            int cellMonth = this.month;
            int cellDay = this.dayOfMonth;
            events.clear();
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            StringBuilder query = new StringBuilder("select * from events\n");
            Calendar instance = Calendar.getInstance();
            // For today's cell, events whose eve_time is earlier than the current minute of the
            // day are left out. At 14:30 that minute is 870, so eve_time 600 is dropped.
            boolean isToday = cellDay == instance.get(Calendar.DAY_OF_MONTH) && cellMonth == instance.get(Calendar.MONTH) && cellYear == instance.get(Calendar.YEAR);
            int nowMinutes = (instance.get(Calendar.HOUR_OF_DAY) * 60) + instance.get(Calendar.MINUTE);
            instance.set(Calendar.YEAR, cellYear);
            instance.set(Calendar.DAY_OF_MONTH, cellDay);
            instance.set(Calendar.MONTH, cellMonth);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is used as the 1-based
            // substr index into eve_days, so on a Monday the second character must be "1".
            int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
            String date = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
            String monthDay = new SimpleDateFormat("MM-dd").format(instance.getTime());
            String day = new SimpleDateFormat("dd").format(instance.getTime());
            // The first group matches by repeat type: 0 on the exact date, 3 on month and day
            // through characters 6 to 10 of eve_date, 2 on the day through characters 9 and 10, 1
            // on the weekday flag, and 4 always. The second group lets type 0 through and requires
            // the others to have started on or before this date and to have an empty or later end
            // date. Plain text comparison works because yyyy-MM-dd sorts by date.
            String where = " where ("
                    + "  (        (eve_repeat_type = 0)   and (eve_date = " + DatabaseUtils.sqlEscapeString(date) + ")   ) \n"
                    + " or (         (eve_repeat_type = 3)  and ( substr(eve_date,6,5) = " + DatabaseUtils.sqlEscapeString(monthDay) + ") ) \n"
                    + " or (        (eve_repeat_type = 2)  and ( substr(eve_date,9,2) = " + DatabaseUtils.sqlEscapeString(day) + ") ) \n"
                    + " or (      (eve_repeat_type = 1)  and ( substr(eve_days," + String.valueOf(dayOfWeek) + ",1) = " + DatabaseUtils.sqlEscapeString("1") + ") ) "
                    + " or (eve_repeat_type = 4)" + ")" + " and (" + "        (eve_repeat_type = 0) "
                    + "     or (       (eve_date <= " + DatabaseUtils.sqlEscapeString(date) + ")            and ( (" + "eve_end_date" + " = " + DatabaseUtils.sqlEscapeString("") + ") or (" + "eve_end_date" + " >= " + DatabaseUtils.sqlEscapeString(date) + ") )        ) "
                    + "       )";
            // Rows come back sorted by eve_time, earliest first.
            Cursor rawQuery = writableDatabase.rawQuery(query.append(isToday ? where + " and (eve_time>=" + String.valueOf(nowMinutes) + ") " : where).toString() + " order by eve_time", null);
            if (rawQuery.getCount() > 0) {
                rawQuery.moveToFirst();
                do {
                    Object defaultEnabled = CalendarEvent.defaultEnabled;
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_id"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_cat_id"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_subject"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_repeat_type"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_time"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_date"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_days"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_months"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_end_date"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_remind"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_remind_type"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_remind_time"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_dismissed"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_tone"));
                    rawQuery.getInt(rawQuery.getColumnIndex("eve_vibration"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_number"));
                    rawQuery.getString(rawQuery.getColumnIndex("eve_message"));
                    // Each matching row adds one CalendarEvent, so the size of events equals the
                    // row count, and onBindViewHolder uses that size for its markers.
                    events.add(new CalendarEvent());
                } while (rawQuery.moveToNext());
            }
            // The cursor and helper are closed on every call, since each in-month cell opens its
            // own.
            rawQuery.close();
            helper.close();
            events.size();
        }
    }

    /**
     * Builds its whole page list up front in the constructor rather than on demand.
     */
    public final class DayPagerAdapter extends FragmentStatePagerAdapter {
        public DayPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
            // Appends one HomeFragment per key in homePageNames, so callers must clear pagerArray
            // before constructing a new adapter.
            for (int i = 0; i < Laboflauncher_MainActivity.homePageNames.size(); i++) {
                Fragment homeFragment = new HomeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("arrayhelper", Laboflauncher_MainActivity.homePageNames.get(i));
                homeFragment.setArguments(bundle);
                Laboflauncher_MainActivity.pagerArray.add(homeFragment);
            }
        }

        @Override
        public final int getCount() {
            return Laboflauncher_MainActivity.pagerArray.size();
        }

        @Override
        public final int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager treat every page as changed after a data
            // change, so pages are rebuilt from the current pagerArray.
            return POSITION_NONE;
        }

        @Override
        public final Fragment getItem(int position) {
            // Returns the fragment built in the constructor instead of creating a new one, so page
            // i always carries the i-th key of homePageNames.
            return Laboflauncher_MainActivity.pagerArray.get(position);
        }
    }

    /**
     * Posts a ClockUpdater to the UI thread, then sleeps 30 s, in a loop. An interrupt during the
     * sleep restores the interrupt flag so the loop ends; any other exception is swallowed and the
     * loop goes on.
     */
    public final class ClockTicker implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Laboflauncher_MainActivity activity = Laboflauncher_MainActivity.this;
                    activity.runOnUiThread(new ClockUpdater(activity));
                    Thread.sleep(30000L);
                } catch (InterruptedException unused) {
                    Thread.currentThread().interrupt();
                } catch (Exception unused2) {
                }
            }
        }
    }
}
