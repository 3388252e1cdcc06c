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
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import androidx.activity.ComponentActivity;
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
import app.launcher.AnimationHelper;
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
import app.launcher.SettingsFragment2;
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
     * Set in onCreate. resetStatusBar and tintStatusBar check it for null, so they do nothing
     * before the first creation.
     */
    public static Laboflauncher_MainActivity mainInstance;
    public static LinearLayout allAppsLayout;
    public static CalendarView mcalendar;
    public static RelativeLayout rl_calendar;
    /**
     * One home fragment per entry of ArrayHelper. DayPagerAdapter's constructor appends to this
     * list, so it has to be empty before each new adapter is built, or pages would appear twice.
     */
    public static ArrayList<Fragment> pagerArray;
    public static int screenHeight;
    public static DrawerLayout drawer;
    public static DayPagerAdapter pagerAdapter;
    public static TextView button1;
    public static ViewPager pager;
    public static int screenWidth;
    public static LinearLayout wdget;
    /**
     * Keys of the home pages, as stored by dockStore under "HOME_FRAGMENT_LIST". Each key becomes
     * the "arrayhelper" argument of one page.
     */
    public static ArrayList<String> ArrayHelper = new ArrayList<>();
    public static boolean isPortrait = true;
    public static String defaultCode = "9997";
    public EditText editText;
    public ImageView imageView;
    public Intent searchIntent;
    public TextView degreeTextView;
    public ImageView speakbutton;
    public RelativeLayout adCont;
    public Laboflauncher_AppListener appLister;
    public DockStore dockStore;
    public Calendar calendar;
    public ImageView adclose;
    public Laboflauncher_MainActivity mContext;
    public LinearLayout dockLayout;
    public LinearLayout windows;
    public androidx.fragment.app.FragmentTransaction dockTransaction;
    public FrameLayout adHolder;
    public SettingsStore settings;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public CalendarAdapter calendarAdapter;
    public View forceUpdateView;
    public androidx.appcompat.app.AlertDialog forceUpdateDialog;
    public ImageView img;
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
    public boolean hasStoragePermission = false;
    public boolean isTablet = false;
    /**
     * Rebuilds the home pager when "LOAD_ADAPTER_MAIN" arrives. Both lists are cleared first and
     * the old adapter is detached, because the new adapter's constructor fills pagerArray from
     * ArrayHelper.
     */
    public BroadcastReceiver reciever = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (context != null) {
                Laboflauncher_MainActivity.ArrayHelper.clear();
                Laboflauncher_MainActivity.pagerArray.clear();
                // ArrayHelper is replaced with the freshly loaded list, not appended to, so the
                // clear above only empties the old list object.
                Laboflauncher_MainActivity.ArrayHelper = Laboflauncher_MainActivity.this.dockStore.getList("HOME_FRAGMENT_LIST");
                Laboflauncher_MainActivity.pager.setAdapter(null);
                Laboflauncher_MainActivity.pager.removeAllViews();
                Laboflauncher_MainActivity.pagerAdapter = new DayPagerAdapter(Laboflauncher_MainActivity.this.getSupportFragmentManager());
                Laboflauncher_MainActivity.pager.setAdapter(Laboflauncher_MainActivity.pagerAdapter);
                // The extra is read after the adapter is set, so the rebuild happens even when
                // "key_adap" is absent. In that case the pager keeps whatever page the new adapter
                // starts on.
                String string = intent.getExtras().getString("key_adap");
                if (string == null) {
                    return;
                }
                // "adding" jumps to the last page, which is the one just appended. Any other value
                // returns to the first page.
                if (string.equalsIgnoreCase("adding")) {
                    Laboflauncher_MainActivity.pager.setCurrentItem(Laboflauncher_MainActivity.pagerArray.size() - 1);
                } else {
                    Laboflauncher_MainActivity.pager.setCurrentItem(0);
                }
            }
        }
    };
    /**
     * On "load_pinfo", swaps in fresh all-apps and dock fragments and clears the all-apps
     * background.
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
                    context.getSharedPreferences("mypref", 0).edit().putString("isItemFirstTimeLaunch", "done").commit();
                }
            }
        }
    };
    public long ipNumber = 0L;
    public Thread clockThread;
    public int lastHash = 0;
    public long downTime = SystemClock.uptimeMillis();
    public long eventTime = SystemClock.uptimeMillis() + 100L;
    /**
     * Updates the battery label from the standard "level" and "scale" extras.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Integer percentage, truncated rather than rounded. Level 45 of scale 100 gives 45;
            // level 2 of scale 3 gives 66.
            int level = intent.getIntExtra("level", -1) * 100 / intent.getIntExtra("scale", -1);
            Laboflauncher_MainActivity.this.txt_battery.setText(String.valueOf(level) + "%");
        }
    };

    @Override
    public final void onNetworkInfoChanged() {
        // The address is only re-parsed when the hash code differs from the last one seen, so
        // repeated callbacks with equal info do nothing.
        if (this.lastHash != this.networkInfo.hashCode()) {
            this.lastHash = this.networkInfo.hashCode();
            // Packs the dotted IPv4 address into a single number
            String[] parts = this.networkInfo.ipAddress.split("\\.");
            long i = Integer.parseInt(parts[0]) * 16777216L;
            long i2 = Integer.parseInt(parts[1]) * 65536 + i;
            long i3 = Integer.parseInt(parts[2]) * 256 + i2;
            this.ipNumber = Integer.parseInt(parts[3]) + i3;
        }
    }

    /**
     * True when the dotted version a is above b, part by part as numbers ("1.10" is above "1.9");
     * a missing part counts as 0.
     */
    public static boolean isNewerVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = (i < x.length ? Long.parseLong("0" + x[i].replaceAll("\\D", "")) : 0) - (i < y.length ? Long.parseLong("0" + y[i].replaceAll("\\D", "")) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onBackPressed() {
        // Back only closes overlays. super.onBackPressed is never called, so back never finishes
        // the launcher. Each panel is checked separately, so one press can close several at once.
        PopupWindow x = HomeFragment.popupMenu;
        if (x != null && x.isShowing()) {
            HomeFragment.popupMenu.dismiss();
        }
        HomeFragment.exitWidgetEditMode();
        // 0 is View.VISIBLE and 8 is View.GONE throughout this class.
        if (rl_calendar.getVisibility() == 0) {
            // The pivot sits at the bottom edge, so the calendar panel shrinks downward before
            // HideLauncherViewsRunnable runs.
            rl_calendar.setPivotY(rl_calendar.getHeight());
            rl_calendar.animate().withEndAction(new HideLauncherViewsRunnable()).scaleY(0.0f).setDuration(200L);
        }
        if (this.adCont.getVisibility() == 0) {
            this.adCont.setVisibility(8);
        }
        View menuLayout = LauncherPanels.menuLayout;
        if (menuLayout != null && menuLayout.getVisibility() == 0) {
            LauncherPanels.menuLayout.animate().scaleY(0.1f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    View menuContainer = LauncherPanels.menuContainer;
                    if (menuContainer != null) {
                        menuContainer.setVisibility(8);
                        resetStatusBar();
                    }
                }
            }).setDuration(200L);
        }
        DrawerLayout drawerLayout = drawer;
        // 8388613 is Gravity.END. The drawer is only closed when one exists on that side and is
        // open.
        if (drawerLayout.isDrawerOpen(8388613)) {
            drawer.closeDrawers();
        }
        View zoomLayout = LauncherPanels.zoomLayout;
        // The zoom layout grows to 1.5x and fades. The delayed runnable waits 250 ms, the same as
        // the scale animations, before swapping in the content layout.
        if (zoomLayout != null && zoomLayout.getVisibility() == 0) {
            LauncherPanels.zoomLayout.animate().scaleX(1.5f).setDuration(250L);
            LauncherPanels.zoomLayout.animate().scaleY(1.5f).setDuration(250L);
            LauncherPanels.zoomLayout.animate().alpha(0.2f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LauncherPanels.zoomLayout.setVisibility(8);
                    LauncherPanels.contentLayout.setVisibility(0);
                    Laboflauncher_MainActivity.wdget.setVisibility(8);
                    YoYo.with(Techniques.FadeIn).duration(100L).playOn(LauncherPanels.contentLayout);
                    YoYo.with(Techniques.SlideInLeft).duration(200L).playOn(LauncherPanels.sideLayout);
                }
            }, 250L);
        } else if (allAppsLayout.getVisibility() == 0) {
            YoYo.with(Techniques.SlideOutDown).withListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    Laboflauncher_MainActivity.allAppsLayout.setVisibility(8);
                    Laboflauncher_MainActivity.wdget.setVisibility(0);
                }
            }).duration(150L).playOn(allAppsLayout);
        }
    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, set before setContentView.
        getWindow().setFlags(1024, 1024);
        this.mContext = this;
        mainInstance = this;
        this.appPrefs = getSharedPreferences("mypref", 0);
        // In-app review request
        Context context = mainInstance;
        // ReviewManagerFactory prefers the application context. Without the Play Store the request
        // fails at once.
        ReviewManager reviewManager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> reviewTask = reviewManager.requestReviewFlow();
        // Listeners are attached to whichever task the branch above produced, whether it failed
        // early or is pending on the connection.
        reviewTask.addOnCompleteListener(new ReviewFlowListener(reviewManager, context));
        reviewTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ReviewFailureListener());
        // 0 is PackageManager.PERMISSION_GRANTED. The request is made only when none of the five
        // is granted. If any one is already granted, nothing is asked here.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS"}, 1);
        }
        // Opens the system write-settings screen on every creation while that permission is
        // missing. Request code 200 is ignored by onActivityResult, which only acts on request 0.
        if (!Settings.System.canWrite(getApplicationContext())) {
            StringBuilder u = new StringBuilder("package:");
            u.append(getPackageName());
            startActivityForResult(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse(u.toString())), 200);
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        getWindow().setStatusBarColor(0);
        this.isTablet = getResources().getBoolean(R.bool.isTablet);
        // The stored choice is compared case-insensitively. 1 requests portrait, 0 landscape and 4
        // sensor-based rotation; unknown values fall back to portrait. For LAND the display
        // metrics are read swapped, so screenWidth takes heightPixels.
        if (LauncherUtils.getOrientation(this.mContext).equalsIgnoreCase("PORT")) {
            isPortrait = true;
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            setRequestedOrientation(1);
        } else if (LauncherUtils.getOrientation(this.mContext).equalsIgnoreCase("LAND")) {
            isPortrait = false;
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
            setRequestedOrientation(0);
        } else if (LauncherUtils.getOrientation(this.mContext).equalsIgnoreCase("AUTO")) {
            setRequestedOrientation(4);
            // With AUTO the current configuration decides. 2 is
            // Configuration.ORIENTATION_LANDSCAPE, which swaps the metrics the same way as LAND.
            if (this.mContext.getResources().getConfiguration().orientation == 2) {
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
            setRequestedOrientation(1);
        }
        // Everything found by id below, including the ad containers, exists only after this call.
        setContentView(R.layout.laboflauncher_activity_main);
        NativeAdHelper.showNativeAd((ViewGroup) findViewById(R.id.banner_container), mainInstance, 3);
        BannerAdManager.showBanner((ViewGroup) findViewById(R.id.banner_container1), mainInstance, true);
        this.calendarList = (RecyclerView) findViewById(R.id.rvCalendar);
        int mode = UpdateCheck.DEFAULT_MODE;
        // The checker is built with this activity as both context and callback. That is why the
        // cast of its callback further down holds.
        UpdateCheck updateChecker = new UpdateCheck(this, this);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Force-update check: the remote value is compared part by part with the installed
        // versionName.
        String string = remoteConfig.getString("force_update_current_version");
        Context checkerContext = updateChecker.context;
        String str = "";
        try {
            str = checkerContext.getPackageManager().getPackageInfo(checkerContext.getPackageName(), 0).versionName;
            // Letters and hyphens are stripped before comparing, so "2.1.3-beta" becomes "2.1.3".
            str = str.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("m", e.getMessage());
        }
        remoteConfig.getString("force_update_store_url");
        // Only a remote version that is set and above the installed one shows the dialog.
        if (!TextUtils.isEmpty(string) && isNewerVersion(string, str)) {
            UpdateCheck.UpdateCallback callback = updateChecker.callback;
            if (callback != null) {
                Laboflauncher_MainActivity laboflauncher_MainActivity2 = (Laboflauncher_MainActivity) callback;
                laboflauncher_MainActivity2.forceUpdateView = LayoutInflater.from(laboflauncher_MainActivity2).inflate(R.layout.laboflauncher_forcefullydialogue, (ViewGroup) null, false);
                androidx.appcompat.app.AlertDialog.Builder aVar = new androidx.appcompat.app.AlertDialog.Builder(laboflauncher_MainActivity2, R.style.MyAlertDialogTheme);
                View dialogView = laboflauncher_MainActivity2.forceUpdateView;
                aVar.setView(dialogView);
                aVar.setCancelable(false);
                laboflauncher_MainActivity2.forceUpdateDialog = aVar.create();
                laboflauncher_MainActivity2.forceUpdateView.findViewById(R.id.tv_yes).setOnClickListener(new ForceUpdateClickListener(laboflauncher_MainActivity2));
                laboflauncher_MainActivity2.forceUpdateDialog.show();
            }
        }
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.prefsEditor = this.prefs.edit();
        // Shown on every creation until "showUsernameDialog" becomes false. It defaults to true,
        // so a fresh install always sees it.
        if (this.prefs.getBoolean("showUsernameDialog", true)) {
            View inflate = getLayoutInflater().inflate(R.layout.laboflauncher_custom_alert_dialog_layout, (ViewGroup) null);
            NativeAdHelper.showNativeAd((ViewGroup) inflate.findViewById(R.id.banner_container), mainInstance, 2);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            EditText editText = (EditText) inflate.findViewById(R.id.et_userName);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.to_access_network_devices));
            builder.setView(inflate);
            builder.setPositiveButton("Done", new CancelDialogListener());
            builder.setNegativeButton("Cancel", new CancelListener(this, editText));
            AlertDialog dialog = builder.create();
            dialog.show();
            // getButton only returns the button after show(). Setting the listener there replaces
            // the default handler, so the dialog stays open until UsernameClickListener deals with
            // it; it receives the dialog for that purpose.
            dialog.getButton(-1).setOnClickListener(new UsernameClickListener(this, editText, dialog));
            dialog.setOnDismissListener(new MainCloseListener(this));
        }
        // The adapter's constructor already fills the current month, so the grid has content
        // before it is attached.
        CalendarAdapter calendarAdapter = new CalendarAdapter(this);
        this.calendarAdapter = calendarAdapter;
        RecyclerView recyclerView = this.calendarList;
        // Seven columns, one per weekday, matching the week rows built in setMonth.
        recyclerView.setLayoutManager(new GridLayoutManager(calendarAdapter.activity, 7));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(calendarAdapter);
        MotionEvent.obtain(this.downTime, this.eventTime, 1, 0.0f, 0.0f, 0);
        this.adHolder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        getWindow().setNavigationBarColor(LauncherUtils.getTaskbarColor(this.mContext));
        this.dockStore = new DockStore(this.mContext);
        // On first run the stored list is empty. Two default pages are added and saved, so the
        // pager always has at least two pages.
        ArrayHelper = this.dockStore.getList("HOME_FRAGMENT_LIST");
        if (ArrayHelper.size() == 0) {
            ArrayHelper.add("FIRST_HOME");
            ArrayHelper.add("SECOND_HOME");
            this.dockStore.saveList("HOME_FRAGMENT_LIST", ArrayHelper);
        }
        // Must exist before DayPagerAdapter is created further down, since its constructor appends
        // to it.
        pagerArray = new ArrayList<>();
        this.dockLayout = (LinearLayout) findViewById(R.id.dock_lay);
        RelativeLayout mainLay = (RelativeLayout) findViewById(R.id.mahamainlay);
        mcalendar = (CalendarView) findViewById(R.id.cal_view);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout3);
        rl_calendar = relativeLayout;
        // Tapping the calendar overlay's background hides it. The panel starts hidden.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity.rl_calendar.setVisibility(8);
            }
        });
        rl_calendar.setVisibility(8);
        this.iv_prevmonth = (ImageView) findViewById(R.id.mi_priv_month);
        this.iv_thismonth = (ImageView) findViewById(R.id.mi_this_month);
        this.iv_nextmonth = (ImageView) findViewById(R.id.mi_next_month);
        this.tv_date = (TextView) findViewById(R.id.tv_date);
        this.txt_battery = (TextView) findViewById(R.id.txt_battery);
        EditText editText2 = (EditText) findViewById(R.id.editTextSearch);
        this.editText = editText2;
        editText2.setSelected(true);
        this.imageView = (ImageView) findViewById(R.id.imageViewSearch);
        this.degreeTextView = (TextView) findViewById(R.id.textViewDegree);
        this.speakbutton = (ImageView) findViewById(R.id.speakbutton);
        // Enter hides the keyboard; see SearchKeyListener and SearchClickListener.
        this.editText.setOnKeyListener(new SearchKeyListener());
        this.editText.setOnClickListener(new SearchClickListener());
        this.speakbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComponentActivity componentActivity = Laboflauncher_MainActivity.this;
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
                intent.putExtra("android.speech.extra.PROMPT", "Say Something!");
                try {
                    componentActivity.startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(componentActivity, "Sorry! Your device doesnt support speech Language", 1).show();
                }
            }
        });
        TextView textView = this.degreeTextView;
        // The font list is static and filled only once per process. The "FontIndex" preference
        // indexes into it, so the order of these 16 entries must not change, and a stored index
        // must stay within 0 to 15.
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
        textView.setTypeface(LauncherUtils.getTypeface(this));
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Laboflauncher_MainActivity.this.editText.getText().toString().isEmpty()) {
                    // The search is only launched for a non-empty query. It is aimed at the Google
                    // app package rather than any web-search handler.
                    Laboflauncher_MainActivity.this.searchIntent = new Intent("android.intent.action.WEB_SEARCH");
                    Laboflauncher_MainActivity.this.searchIntent.setPackage("com.google.android.googlequicksearchbox");
                    Laboflauncher_MainActivity.this.searchIntent.putExtra("query", Laboflauncher_MainActivity.this.editText.getText().toString());
                    Laboflauncher_MainActivity laboflauncher_MainActivity3 = Laboflauncher_MainActivity.this;
                    laboflauncher_MainActivity3.startActivity(laboflauncher_MainActivity3.searchIntent);
                }
            }
        });
        this.tv_month = (TextView) findViewById(R.id.tv_month);
        // BATTERY_CHANGED is a sticky broadcast, so the receiver fires right away with the current
        // level and the label is filled without waiting for a change.
        registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // The three month buttons move the calendar relative to the adapter's month, not to today.
        this.iv_prevmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity laboflauncher_MainActivity3 = Laboflauncher_MainActivity.this;
                ArrayList<String> arrayList = Laboflauncher_MainActivity.ArrayHelper;
                Calendar instance = Calendar.getInstance();
                instance.set(1, laboflauncher_MainActivity3.calendarAdapter.year);
                instance.set(2, laboflauncher_MainActivity3.calendarAdapter.month);
                // The day is pinned to 1 before the month is shifted. Otherwise a 31st carried
                // into a shorter month would roll into the month after it. Months are 0-based, so
                // going back from 0 lands on 11 of the previous year.
                instance.set(5, 1);
                instance.add(2, -1);
                laboflauncher_MainActivity3.calendarAdapter.setMonth(instance.get(1), instance.get(2));
                laboflauncher_MainActivity3.setMonthTitle(instance.get(1), instance.get(2));
            }
        });
        // Jumps back to the real current month.
        this.iv_thismonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity laboflauncher_MainActivity3 = Laboflauncher_MainActivity.this;
                ArrayList<String> arrayList = Laboflauncher_MainActivity.ArrayHelper;
                Calendar instance = Calendar.getInstance();
                laboflauncher_MainActivity3.calendarAdapter.setMonth(instance.get(1), instance.get(2));
                laboflauncher_MainActivity3.setMonthTitle(instance.get(1), instance.get(2));
            }
        });
        this.iv_nextmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity laboflauncher_MainActivity3 = Laboflauncher_MainActivity.this;
                ArrayList<String> arrayList = Laboflauncher_MainActivity.ArrayHelper;
                Calendar instance = Calendar.getInstance();
                instance.set(1, laboflauncher_MainActivity3.calendarAdapter.year);
                instance.set(2, laboflauncher_MainActivity3.calendarAdapter.month);
                instance.set(5, 1);
                instance.add(2, 1);
                laboflauncher_MainActivity3.calendarAdapter.setMonth(instance.get(1), instance.get(2));
                laboflauncher_MainActivity3.setMonthTitle(instance.get(1), instance.get(2));
            }
        });
        // tv_date shows the short weekday, a comma, then the day and full month name, with no
        // space after the comma.
        String format = new SimpleDateFormat("dd MMMM").format(Calendar.getInstance().getTime());
        String format2 = new SimpleDateFormat("EE").format(new Date());
        this.tv_date.setText(AnimationHelper.concat("", format2, ",", format, ""));
        this.tv_date.setTypeface(Typeface.createFromAsset(getAssets(), "abcd.TTF"));
        Calendar instance = Calendar.getInstance();
        String monthText = new SimpleDateFormat("dd LLLL yyyy").format(instance.getTime()).toString();
        this.tv_month.setText(monthText);
        this.adCont = (RelativeLayout) findViewById(R.id.ad_container);
        this.adCont.setVisibility(8);
        this.adclose = (ImageView) findViewById(R.id.close_icon_ad);
        drawer = (DrawerLayout) findViewById(R.id.mainDrawer);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dock_apps_lay);
        this.timetext = (LinearLayout) findViewById(R.id.time_lay);
        this.timeTextView = (TextView) findViewById(R.id.timeText);
        this.img = (ImageView) findViewById(R.id.noti_icon);
        button1 = (TextView) findViewById(R.id.noti_badge);
        this.start_voice_search_img = (ImageView) findViewById(R.id.search_icon);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.drawerlay);
        this.windows = (LinearLayout) findViewById(R.id.drawer_container);
        this.noti_lay = (RelativeLayout) findViewById(R.id.notification_lay);
        RelativeLayout relativeLayout3 = (RelativeLayout) findViewById(R.id.settings_frag);
        ((ImageView) findViewById(R.id.iv_up)).setOnTouchListener(new View.OnTouchListener() {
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
        // gap. Rule 12 is ALIGN_PARENT_BOTTOM, 14 is CENTER_HORIZONTAL and 2 is ABOVE.
        if (isPortrait) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (screenHeight * 8) / 100);
            layoutParams.addRule(12);
            this.dockLayout.setLayoutParams(layoutParams);
            // The ad height wraps its content in portrait. In landscape it is fixed at 90% by 90%
            // and centred (rule 13, CENTER_IN_PARENT).
            adParams = new RelativeLayout.LayoutParams((screenWidth * 90) / 100, -2);
            adParams.addRule(14);
            adParams.addRule(2, this.dockLayout.getId());
            adParams.setMargins(0, 0, 0, (screenHeight * 2) / 100);
        } else {
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, (screenHeight * 5) / 100);
            layoutParams3.addRule(12);
            this.dockLayout.setLayoutParams(layoutParams3);
            adParams = new RelativeLayout.LayoutParams((screenWidth * 90) / 100, (screenHeight * 90) / 100);
            adParams.addRule(13);
        }
        this.adCont.setLayoutParams(adParams);
        this.windowsIcon = (ImageView) findViewById(R.id.windows_icon);
        this.myFilesIcon = (ImageView) findViewById(R.id.iv_myfiles);
        pager = (ViewPager) findViewById(R.id.view_pager);
        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        pagerAdapter = new DayPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        int iconSize = (screenWidth * 7) / 100;
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(iconSize, iconSize);
        int iconMargin = (screenWidth * 2) / 100;
        layoutParams5.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
        this.start_voice_search_img.setImageResource(R.drawable.cortana);
        allAppsLayout = (LinearLayout) findViewById(R.id.all_apps_lay);
        wdget = (LinearLayout) findViewById(R.id.ll_widget);
        // Start-icon padding is 2% of screenWidth in portrait (screenWidth / 50, e.g. 21 px at
        // 1080) and 3% in landscape.
        if (isPortrait) {
            this.windowsIcon.setPadding(screenWidth / 50, screenWidth / 50, screenWidth / 50, screenWidth / 50);
        } else {
            this.windowsIcon.setPadding((screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100);
        }
        allAppsLayout.setVisibility(8);
        wdget.setVisibility(0);
        RelativeLayout.LayoutParams layoutParams6 = LauncherUtils.isFullScreen(this.mContext) ? new RelativeLayout.LayoutParams(-1, -1) : new RelativeLayout.LayoutParams(-1, (screenHeight * 80) / 100);
        layoutParams6.addRule(2, this.dockLayout.getId());
        allAppsLayout.setLayoutParams(layoutParams6);
        RelativeLayout.LayoutParams layoutParams7 = isPortrait ? new RelativeLayout.LayoutParams((screenWidth * 25) / 100, -1) : new RelativeLayout.LayoutParams((screenHeight * 25) / 100, -1);
        layoutParams7.addRule(21);
        this.timetext.setGravity(8388613);
        this.start_voice_search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity laboflauncher_MainActivity3 = Laboflauncher_MainActivity.this;
                laboflauncher_MainActivity3.startActivity(new Intent(laboflauncher_MainActivity3.mContext, Laboflauncher_SearchActivity2.class));
                InterstitialAdManager.showInterstitial(Laboflauncher_MainActivity.mainInstance);
            }
        });
        this.myFilesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // The toggle runs after 100 ms, while the interstitial call below runs at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 8 means the panel is hidden, so this branch opens it. Any other state
                        // closes it.
                        if (Laboflauncher_MainActivity.allAppsLayout.getVisibility() == 8) {
                            Laboflauncher_MainActivity.allAppsLayout.setVisibility(0);
                            Laboflauncher_MainActivity.wdget.setVisibility(8);
                            YoYo.with(Techniques.SlideInUp).duration(150L).playOn(Laboflauncher_MainActivity.allAppsLayout);
                            // In full-height mode the status bar takes the taskbar colour and the
                            // early return skips the reset below. Every other path makes it
                            // transparent again.
                            if (LauncherUtils.isFullScreen(Laboflauncher_MainActivity.this.mContext)) {
                                Laboflauncher_MainActivity.tintStatusBar();
                                return;
                            }
                        } else {
                            YoYo.with(Techniques.SlideOutDown).withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    super.onAnimationEnd(animator);
                                    Laboflauncher_MainActivity.allAppsLayout.setVisibility(8);
                                    Laboflauncher_MainActivity.wdget.setVisibility(0);
                                }
                            }).duration(150L).playOn(Laboflauncher_MainActivity.allAppsLayout);
                        }
                        resetStatusBar();
                    }
                }, 100L);
                InterstitialAdManager.showInterstitial(Laboflauncher_MainActivity.mainInstance);
            }
        });
        new AppInfo().new LoadAppsTask(this).execute(new String[0]);
        this.timeTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        this.timeTextView.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
        this.timeTextView.setGravity(17);
        // On tablets the text keeps its layout size. Elsewhere it takes home_name_size in pixels
        // (unit 0 is COMPLEX_UNIT_PX).
        if (!this.isTablet) {
            this.timeTextView.setTextSize(0, getResources().getDimension(R.dimen.home_name_size));
        }
        this.timeTextView.setText("2:53 PM\n6/16/20");
        RelativeLayout.LayoutParams calendarParams = new RelativeLayout.LayoutParams(-2, -2);
        calendarParams.addRule(21);
        calendarParams.addRule(12);
        // The 8% bottom margin matches the portrait dock height, so the calendar sits just above
        // the dock.
        calendarParams.setMargins(0, 0, 0, (screenHeight * 8) / 100);
        mcalendar.setLayoutParams(calendarParams);
        this.timeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity.mcalendar.setBackgroundColor(LauncherUtils.getTaskbarColor(Laboflauncher_MainActivity.this.mContext));
                Laboflauncher_MainActivity.rl_calendar.setPivotX(Laboflauncher_MainActivity.rl_calendar.getHeight());
                Laboflauncher_MainActivity.rl_calendar.setVisibility(0);
                Laboflauncher_MainActivity.rl_calendar.animate().scaleY(1.0f).setDuration(200L);
            }
        });
        this.img.setImageResource(R.drawable.noti_icon);
        this.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawerLayout = Laboflauncher_MainActivity.drawer;
                // Opens the drawer on the END side. A layout without such a drawer throws instead
                // of doing nothing.
                drawerLayout.openDrawer(8388613);
            }
        });
        // A scrim colour of 0 means the home screen behind the open drawer is not dimmed.
        drawer.setScrimColor(0);
        int badgeSize = (screenWidth * 4) / 100;
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(badgeSize, badgeSize);
        badgeParams.setMargins((screenWidth * 22) / 100, (screenHeight * 2) / 100, 0, 0);
        button1.setLayoutParams(badgeParams);
        button1.setTextColor(-1);
        button1.setGravity(17);
        button1.setVisibility(8);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL and -65536 is opaque red, giving a round red badge with
        // white text (-1). It starts hidden.
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(-65536);
        button1.setBackground(gradientDrawable);
        if (!this.isTablet) {
            button1.setTextSize(0, getResources().getDimension(R.dimen.home_name_size));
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
        DrawerLayout drawerLayout = drawer;
        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                Laboflauncher_MainActivity laboflauncher_MainActivity3 = Laboflauncher_MainActivity.this;
                SettingsFragment2 settingsFragment = new SettingsFragment2();
                if (laboflauncher_MainActivity3.mContext != null) {
                    FragmentManager fragmentManager = laboflauncher_MainActivity3.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction aVar = fragmentManager.beginTransaction();
                    aVar.replace(R.id.settings_frag, settingsFragment, "settings_frag");
                    aVar.commit();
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
        drawerLayout.addDrawerListener(drawerListener);
        ViewPager viewPager = pager;
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int currentPage, float currentPageOffSet, int currentPageOffSetPixels) {
                // Wallpaper offsets only move while the pager is attached to a window and storage
                // permission is held. The offset is the pager position over the last index: with 3
                // pages, halfway from page 1 to 2 gives 1.5 / 2 = 0.75.
                if (Laboflauncher_MainActivity.pager.getWindowToken() != null && Laboflauncher_MainActivity.this.hasStoragePermission) {
                    WallpaperManager.getInstance(Laboflauncher_MainActivity.this.getBaseContext()).setWallpaperOffsets(Laboflauncher_MainActivity.pager.getWindowToken(), (currentPage + currentPageOffSet) / (Laboflauncher_MainActivity.pagerArray.size() - 1), 0.0f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Package broadcasts carry "package:" URIs, so the data scheme is needed for the filter to
        // match them at all.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_INSTALL");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addDataScheme("package");
        this.appLister = new Laboflauncher_AppListener();
        registerReceiver(this.appLister, intentFilter);
        Laboflauncher_MainActivity laboflauncher_MainActivity3 = this.mContext;
        LocalBroadcastManager.getInstance(laboflauncher_MainActivity3).registerReceiver(this.reciever, new IntentFilter("LOAD_ADAPTER_MAIN"));
        Laboflauncher_MainActivity laboflauncher_MainActivity4 = this.mContext;
        LocalBroadcastManager.getInstance(laboflauncher_MainActivity4).registerReceiver(this.pinfoReceiver, new IntentFilter("load_pinfo"));
        // Starts the clock loop. It posts a UI update at once and then every 30 seconds.
        (this.clockThread = new Thread(new ClockTicker())).start();
        this.adclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_MainActivity.this.adCont.setVisibility(8);
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onResume() {
        // The rating counter goes up on every resume, starting from a default of 1.
        super.onResume();
        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences("mypref", 0);
        sharedPreferences.edit().putInt("RATE_COUNT", sharedPreferences.getInt("RATE_COUNT", 1) + 1).apply();
        // apply() updates the in-memory preferences at once, so this read sees the new value. Past
        // 25 it drops to -30, so another 56 resumes are needed to exceed 25 again.
        if (getSharedPreferences("mypref", 0).getInt("RATE_COUNT", 1) > 25) {
            this.mContext.getSharedPreferences("mypref", 0).edit().putInt("RATE_COUNT", -30).apply();
        }
        // When a reload is requested, every page's "load_home_<key>" flag is set and the all-apps
        // and dock fragments are replaced.
        if (LauncherUtils.reloadHome) {
            ArrayList<String> load = this.dockStore.getList("HOME_FRAGMENT_LIST");
            for (int i = 0; i < load.size(); i++) {
                LauncherUtils.refreshHome(this.mContext, new StringBuilder("load_home_").append(load.get(i)).toString());
            }
            getWindow().setNavigationBarColor(LauncherUtils.getTaskbarColor(this.mContext));
            showAllAppsFragment(new PagerFragment());
            showDockFragment(new DockFragment());
            // The reload flag stays set for 2 seconds, so resumes within that window reload again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LauncherUtils.reloadHome = false;
                }
            }, 2000L);
        }
        // Re-applies a changed orientation choice once, using the same codes as onCreate. An
        // unknown value leaves the current request unchanged.
        if (LauncherUtils.orientationChanged) {
            LauncherUtils.orientationChanged = false;
            if (LauncherUtils.getOrientation(this.mContext).equalsIgnoreCase("PORT")) {
                setRequestedOrientation(1);
            } else if (LauncherUtils.getOrientation(this.mContext).equalsIgnoreCase("LAND")) {
                setRequestedOrientation(0);
            } else if (LauncherUtils.getOrientation(this.mContext).equalsIgnoreCase("AUTO")) {
                setRequestedOrientation(4);
            }
        }
        // Re-checked on every resume, because the user can revoke the permission while the
        // launcher is in the background. It gates the wallpaper offsets.
        if (ContextCompat.checkSelfPermission(this.mContext, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            this.hasStoragePermission = false;
        } else {
            this.hasStoragePermission = true;
        }
        if (LauncherUtils.dockFullWidth) {
            LauncherUtils.dockFullWidth = false;
            RelativeLayout.LayoutParams layoutParams = LauncherUtils.isFullScreen(this.mContext) ? new RelativeLayout.LayoutParams(-1, -1) : new RelativeLayout.LayoutParams(-1, (screenHeight * 80) / 100);
            layoutParams.addRule(2, this.dockLayout.getId());
            allAppsLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Context baseContext = getBaseContext();
        File rootDir = SettingsLoader.rootDir;
        // Settings are reloaded from the default preferences on each start, so changes made
        // elsewhere take effect when returning here.
        this.settings = SettingsLoader.load(PreferenceManager.getDefaultSharedPreferences(baseContext));
    }

    /**
     * Replaces whatever sits in the all-apps container, tagged "bottom_frag", also while the screen
     * is stopped (an app list reloaded then). Nothing happens when mContext is still null.
     */
    public final void showAllAppsFragment(Fragment k_2Var) {
        if (this.mContext != null) {
            FragmentManager p = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction aVar = p.beginTransaction();
            aVar.replace(R.id.all_apps_lay, k_2Var, "bottom_frag");
            aVar.commitAllowingStateLoss();
        }
    }

    public final void showDockFragment(Fragment k_2Var) {
        FragmentManager p = getSupportFragmentManager();
        this.dockTransaction = p.beginTransaction();
        this.dockTransaction.replace(R.id.dock_apps_lay, k_2Var, "dock_frag");
        this.dockTransaction.commitAllowingStateLoss();
    }

    public final void showNotificationFragment(Fragment k_2Var) {
        if (this.mContext != null) {
            FragmentManager p = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction aVar = p.beginTransaction();
            aVar.replace(R.id.notification_lay, k_2Var, "noti_frag");
            aVar.commit();
        }
    }

    /**
     * A colour of 0 makes the status bar fully transparent.
     */
    public static void resetStatusBar() {
        Activity activity = mainInstance;
        if (activity != null) {
            activity.getWindow().setStatusBarColor(0);
        }
    }

    /**
     * Gives the status bar the taskbar colour; used while the full-height all-apps panel is open.
     */
    public static void tintStatusBar() {
        Activity activity = mainInstance;
        if (activity != null) {
            activity.getWindow().setStatusBarColor(LauncherUtils.getTaskbarColor(mainInstance));
        }
    }

    /**
     * Request 0 is the speech intent from speakbutton, and -1 is RESULT_OK. The first result, the
     * recogniser's best match, fills the search box.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        if (i == 0 && i2 == -1) {
            List<String> results = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
            this.editText.setText(results.get(0));
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onDestroy() {
        this.clockThread.interrupt();
        try {
            unregisterReceiver(this.appLister);
            unregisterReceiver(this.batteryReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.reciever);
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

    public final void applyFullscreen() {
        Window window = getWindow();
        window.setFlags(512, 512);
        try {
            window.addFlags(Integer.MIN_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            window.clearFlags(67108864);
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        }
        try {
            window.setStatusBarColor(getResources().getColor(R.color.taskbar_color));
        } catch (Resources.NotFoundException e3) {
            e3.printStackTrace();
        }
        getWindow().setStatusBarColor(0);
        getWindow().getDecorView().setSystemUiVisibility(7942);
    }

    /**
     * Sets the activity title to the abbreviated month, two spaces and the year for the given
     * 0-based month.
     */
    public final void setMonthTitle(int i, int i2) {
        Calendar instance = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("MMM  yyyy");
        instance.set(1, i);
        instance.set(2, i2);
        instance.set(5, 1);
        setTitle(dateFormat.format(instance.getTime()));
    }

    public final class SearchKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // 66 is KEYCODE_ENTER. The input type is set to 0 before hiding the keyboard, so the
            // field stops bringing it back up.
            if (keyEvent.getKeyCode() == 66) {
                Laboflauncher_MainActivity laboflauncher_MainActivity = Laboflauncher_MainActivity.this;
                EditText editText = laboflauncher_MainActivity.editText;
                editText.setInputType(0);
                ((InputMethodManager) laboflauncher_MainActivity.getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            // Any key, not only Enter, takes focus away from the search box.
            Laboflauncher_MainActivity.this.editText.clearFocus();
            // Returning false lets the EditText still handle the key itself.
            return false;
        }
    }

    public final class SearchClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            // Focus is requested before showing the keyboard, because showSoftInput needs a
            // focused view. Flag 1 is SHOW_IMPLICIT.
            Laboflauncher_MainActivity.this.editText.requestFocus();
            ((InputMethodManager) Laboflauncher_MainActivity.this.getSystemService("input_method")).showSoftInput(Laboflauncher_MainActivity.this.editText, 1);
        }
    }

    /**
     * Month grid for the calendar panel. It always holds whole weeks starting on Sunday, including
     * trailing and leading days of the neighbouring months.
     */
    public final class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int month;
        public int year;
        public ArrayList<DayCell> days = new ArrayList<>();
        public Activity activity;

        /**
         * Holds the day number, seven event slots and a "more" marker for one grid cell.
         */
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
             * The adapter this cell belongs to, for SelectItemClickListener.
             */
            public final CalendarAdapter dayAdapter = CalendarAdapter.this;

            public DayViewHolder(View view) {
                super(view);
                this.dayText = (TextView) view.findViewById(R.id.tv_day);
                TextView textView = (TextView) view.findViewById(R.id.tv_events);
                RelativeLayout rl_cellBG = (RelativeLayout) view.findViewById(R.id.rlBG);
                this.rl_cellclick = (RelativeLayout) view.findViewById(R.id.rlClick);
                this.ll_eve = (LinearLayout) view.findViewById(R.id.ll_events);
                this.tv_eve1 = (TextView) view.findViewById(R.id.tv_eve1);
                this.tv_eve2 = (TextView) view.findViewById(R.id.tv_eve2);
                this.tv_eve3 = (TextView) view.findViewById(R.id.tv_eve3);
                this.tv_eve4 = (TextView) view.findViewById(R.id.tv_eve4);
                this.tv_eve5 = (TextView) view.findViewById(R.id.tv_eve5);
                this.tv_eve6 = (TextView) view.findViewById(R.id.tv_eve6);
                this.tv_eve7 = (TextView) view.findViewById(R.id.tv_eve7);
                this.tv_eve_more = (TextView) view.findViewById(R.id.tv_eve_more);
            }

            /**
             * Maps slot 0 to 6 onto the seven event views. Any other index falls back to the first
             * slot.
             */
            public final TextView getEventView(int i) {
                return i == 0 ? this.tv_eve1 : i == 1 ? this.tv_eve2 : i == 2 ? this.tv_eve3 : i == 3 ? this.tv_eve4 : i == 4 ? this.tv_eve5 : i == 5 ? this.tv_eve6 : i == 6 ? this.tv_eve7 : this.tv_eve1;
            }
        }

        /**
         * Starts on the current month and year.
         */
        public CalendarAdapter(Activity activity) {
            this.activity = activity;
            Calendar instance = Calendar.getInstance();
            setMonth(instance.get(1), instance.get(2));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the cell uses default layout params rather than the
            // grid's.
            return new DayViewHolder(this.activity.getLayoutInflater().inflate(R.layout.cell_day, (ViewGroup) null));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
            DayCell dayCell = this.days.get(i);
            dayViewHolder.dayText.setText(String.valueOf(dayCell.dayOfMonth));
            // Cells are reused, so a cell that is no longer selected loses its highlight.
            if (dayCell.selected) {
                dayViewHolder.dayText.setBackground(getMainActivity().getResources().getDrawable(R.drawable.selecteddate));
            } else {
                dayViewHolder.dayText.setBackground(null);
            }
            // Cells outside the shown month hide their event area. 4 is View.INVISIBLE, which
            // keeps the cell height stable.
            if (dayCell.inMonth) {
                dayViewHolder.ll_eve.setVisibility(0);
                int size = dayCell.events.size();
                // At most seven events get a visible slot, and the rest are summed up by
                // tv_eve_more.
                if (size > 7) {
                    size = 7;
                }
                for (int i2 = 0; i2 < size; i2++) {
                    dayViewHolder.getEventView(i2).setVisibility(0);
                }
                // Unused slots are made invisible rather than gone, so cells in a row line up.
                for (int i3 = size; i3 < 7; i3++) {
                    dayViewHolder.getEventView(i3).setVisibility(4);
                }
                if (dayCell.events.size() > 7) {
                    dayViewHolder.tv_eve_more.setVisibility(0);
                } else {
                    dayViewHolder.tv_eve_more.setVisibility(4);
                }
            } else {
                dayViewHolder.ll_eve.setVisibility(4);
            }
            Calendar instance = Calendar.getInstance();
            int i4 = instance.get(2);
            GradientDrawable gradientDrawable = (GradientDrawable) dayViewHolder.dayText.getBackground();
            if (dayCell.dayOfMonth == instance.get(5) && dayCell.month == i4 && dayCell.year == instance.get(1)) {
                dayViewHolder.dayText.setBackground(getMainActivity().getResources().getDrawable(R.drawable.currentdate));
                dayViewHolder.dayText.setTextColor(getMainActivity().getResources().getColor(R.color.white));
            } else {
                dayViewHolder.dayText.setTextColor(getMainActivity().getResources().getColor(R.color.calendar_day_text));
            }
            dayViewHolder.rl_cellclick.setOnClickListener(new SelectItemClickListener(dayViewHolder, dayCell, i));
        }

        @Override
        public final int getItemCount() {
            return this.days.size();
        }

        private Laboflauncher_MainActivity getMainActivity() {
            return Laboflauncher_MainActivity.this;
        }

        /**
         * Rebuilds the grid for the 0-based month i2 of year i, then loads events only for days
         * inside that month.
         */
        public final void setMonth(int i, int i2) {
            int size = this.days.size();
            this.days.clear();
            if (size > 0) {
                notifyDataSetChanged();
            }
            this.year = i;
            this.month = i2;
            Calendar instance = Calendar.getInstance();
            instance.set(1, i);
            instance.set(2, i2);
            // Day 1 must be set before reading DAY_OF_WEEK, since that gives the weekday of the
            // month's first day.
            instance.set(5, 1);
            // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday.
            int firstDayOfWeek = instance.get(7);
            // Steps back to the Sunday on or before the 1st. A month starting on Wednesday (4)
            // steps back 3 days.
            instance.add(5, -(firstDayOfWeek - 1));
            instance.get(7);
            // Days needed is the month length plus the leading days from the previous month,
            // rounded up to 4, 5 or 6 weeks. A 30-day month starting on Saturday needs 30 + 6 =
            // 36, so 42 cells; a 28-day month starting on Sunday needs exactly 28.
            int actualMaximum = new GregorianCalendar(i, i2, 1).getActualMaximum(5) + firstDayOfWeek - 1;
            int i3 = 28;
            if (actualMaximum > 28) {
                i3 = 35;
                if (actualMaximum > 35) {
                    i3 = 42;
                }
            }
            // Each cell takes the running date, then the calendar advances one day, so cells cross
            // month and year boundaries correctly.
            for (int i4 = 0; i4 < i3; i4++) {
                this.days.add(new DayCell(this.activity));
                DayCell dayCell = this.days.get(i4);
                int cellYear = instance.get(1);
                int cellMonth = instance.get(2);
                int cellDay = instance.get(5);
                dayCell.year = cellYear;
                dayCell.month = cellMonth;
                dayCell.dayOfMonth = cellDay;
                // Marks whether the cell belongs to the shown month; onBindViewHolder uses this to
                // hide events.
                dayCell.inMonth = cellMonth == i2;
                instance.add(5, 1);
            }
            // Only cells of the shown month query the database. Neighbour-month cells are emptied
            // instead.
            for (int i5 = 0; i5 < this.days.size(); i5++) {
                DayCell dayCell = this.days.get(i5);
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
     * One calendar cell: its date, whether it is in the shown month, and the events found for that
     * day.
     */
    public final class DayCell {
        public int dayOfMonth = 0;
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
         * Fills events with every stored event that falls on this cell's date.
         */
        public final void loadEvents() {
            this.events.clear();
            Context context = this.context;
            SQLiteOpenHelper helper = new EventDatabaseHelper(context);
            ArrayList<CalendarEvent> events = this.events;
            int i = this.year;
            int i2 = this.month;
            int i3 = this.dayOfMonth;
            events.clear();
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            StringBuilder u = new StringBuilder("select * from events\n");
            Calendar instance = Calendar.getInstance();
            // True when this cell is today.
            boolean z = i3 == instance.get(5) && i2 == instance.get(2) && i == instance.get(1);
            // Minutes since midnight, used to drop today's events that are already past. At 14:30
            // this is 870.
            int i5 = (instance.get(11) * 60) + instance.get(12);
            instance.set(1, i);
            instance.set(5, i3);
            instance.set(2, i2);
            int dayOfWeek = instance.get(7);
            // Three text forms of the cell date, in the form the event columns are compared
            // against.
            String date = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
            String monthDay = new SimpleDateFormat("MM-dd").format(instance.getTime());
            String day = new SimpleDateFormat("dd").format(instance.getTime());
            // An event matches the day when its repeat rule hits it. Type 0 needs the exact date;
            // 3 (yearly) compares "MM-dd" from character 6 of eve_date; 2 (monthly) compares "dd"
            // from character 9; 1 (weekly) needs "1" at position DAY_OF_WEEK of eve_days, e.g. the
            // 3rd character for Tuesday; 4 matches every day. Repeating events must also have
            // started on or before the day and must pass the eve_end_date check. Dates are
            // "yyyy-MM-dd" text, so text order equals date order.
            String finish = " where ("
                    + "  (        (eve_repeat_type = 0)   and (eve_date = " + DatabaseUtils.sqlEscapeString(date) + ")   ) \n"
                    + " or (         (eve_repeat_type = 3)  and ( substr(eve_date,6,5) = " + DatabaseUtils.sqlEscapeString(monthDay) + ") ) \n"
                    + " or (        (eve_repeat_type = 2)  and ( substr(eve_date,9,2) = " + DatabaseUtils.sqlEscapeString(day) + ") ) \n"
                    + " or (      (eve_repeat_type = 1)  and ( substr(eve_days," + String.valueOf(dayOfWeek) + ",1) = " + DatabaseUtils.sqlEscapeString("1") + ") ) "
                    + " or (eve_repeat_type = 4)" + ")" + " and (" + "        (eve_repeat_type = 0) "
                    + "     or (       (eve_date <= " + DatabaseUtils.sqlEscapeString(date) + ")            and ( (" + "eve_end_date" + " = " + DatabaseUtils.sqlEscapeString("") + ") or (" + "eve_end_date" + " >= " + DatabaseUtils.sqlEscapeString(date) + ") )        ) "
                    + "       )";
            // For today, only events at or after the current minute are kept. Results come back
            // ordered by eve_time.
            Cursor rawQuery = writableDatabase.rawQuery(u.append(z ? finish + " and (eve_time>=" + String.valueOf(i5) + ") " : finish).toString() + " order by eve_time", null);
            // moveToFirst is only reached when rows exist, so the do-while never runs on an empty
            // result.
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
                    events.add(new CalendarEvent());
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
            helper.close();
            events.size();
        }
    }

    /**
     * Fragment pager for the home pages. Its contents come from the static pagerArray rather than
     * from the adapter itself.
     */
    public final class DayPagerAdapter extends FragmentStatePagerAdapter {
        public DayPagerAdapter(FragmentManager n_2Var) {
            super(n_2Var, BEHAVIOR_SET_USER_VISIBLE_HINT);
            // Appends one HomeFragment per key in ArrayHelper, so callers must clear pagerArray
            // before constructing a new adapter.
            for (int i = 0; i < Laboflauncher_MainActivity.ArrayHelper.size(); i++) {
                Fragment homeFragment = new HomeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("arrayhelper", Laboflauncher_MainActivity.ArrayHelper.get(i));
                // Each page receives its key under "arrayhelper".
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
            return -2;
        }

        @Override
        public final Fragment getItem(int i) {
            return Laboflauncher_MainActivity.pagerArray.get(i);
        }
    }

    /**
     * Clock loop on a background thread. Each update is posted to the UI thread, because views can
     * only be touched there.
     */
    public final class ClockTicker implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Laboflauncher_MainActivity laboflauncher_MainActivity = Laboflauncher_MainActivity.this;
                    laboflauncher_MainActivity.runOnUiThread(new ClockUpdater(laboflauncher_MainActivity));
                    // Updates come every 30 seconds, so the shown minute can lag by up to half a
                    // minute.
                    Thread.sleep(30000L);
                } catch (InterruptedException unused) {
                    Thread.currentThread().interrupt();
                } catch (Exception unused2) {
                }
            }
        }
    }
}
