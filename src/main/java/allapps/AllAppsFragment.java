/*
 * Shows the launcher's all-apps panel: a scrolling list of visible apps split by letter headers, a
 * narrow index of those letters, a four-column letter grid, and a side bar of shortcut buttons.
 * reloadAppList fills appList and sectionPositions from AppInfo.apps, and the list adapter and
 * both letter adapters read those two shared collections. Each app row handles raw touches itself.
 * A quick tap launches the app. Holding for 600 ms either pins a built-in entry to the current
 * home page through addToHome, or opens a menu of pin, lock, hide, info and uninstall items. Icons
 * not already held in a row load on background tasks.
 */
package allapps;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_LauncherSettings;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MyAccService;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SearchActivity2;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_Section.Laboflauncher_MultiClickRecyclerView;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import app.launcher.AppActions;
import app.launcher.AppInfo;
import app.launcher.AppMenuHost;
import app.launcher.DockStore;
import app.launcher.LauncherUtils;
import app.launcher.LockClickListener;
import app.launcher.UninstallClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Besides being a fragment, it is the callback for both letter adapters and the AppMenuHost passed
 * to each menu item listener's constructor.
 */
public class AllAppsFragment extends androidx.fragment.app.Fragment implements SectionIndexAdapter.IndexCallback, SectionGridAdapter.GridCallback, AppMenuHost {

    /**
     * Set in onAttach and read by nearly every method, including the first lines of onCreateView.
     */
    public Context context;
    /**
     * These view fields are static, so classes such as IndexItemClickListener reach them without a
     * fragment reference. Every onCreateView reassigns them to the newest view.
     */
    public static LinearLayout infoContainer;
    public static RecyclerView indexGrid;
    /**
     * Two-element buffer that getLocationOnScreen fills with the pressed row's screen position on
     * each touch down.
     */
    public int[] location;
    public ImageView pressedIcon;
    public ImageView headerIcon;
    public ImageView closeIcon;
    public RecyclerView appsRecycler;
    public static RelativeLayout longPressView;
    /**
     * isLocked reflects the pressed app at the moment its menu was last built, and isAppLocked
     * reports it. isPressing is set and cleared within the same touch down.
     */
    public boolean isLocked = false, isPressing = false;
    /**
     * pressedIconType copies the row's iconType, which holds a user id. screenWidth and
     * screenHeight are the base for every percentage size and position computed here.
     */
    public int pressedIconType, screenHeight, screenWidth, tileColor;
    public static RelativeLayout allAppsLayout, leftLayout;
    public AppListAdapter appAdapter;
    public Typeface typeface;
    public String themeName = "", pressedTag, pressedPackage;
    /**
     * Millisecond timestamps of the last touch down and up; their difference decides between
     * launching and a long press.
     */
    public long pressStartTime, pressEndTime;
    public Handler longPressHandler;
    public Runnable longPressRunnable;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The same list object the AppListAdapter holds as items, so reloadAppList's clear, add and
     * sort show once the adapter is notified. It holds app rows and, in alphabetical mode, header
     * rows.
     */
    public ArrayList appList;
    public LinearLayoutManager appsLayoutManager;
    /**
     * Maps a header letter to the index of its header row in appList. Its key order is the order
     * both letter indexes show.
     */
    public LinkedHashMap sectionPositions;
    /**
     * Raw screen coordinates of the last touch down. touchX and touchY centre the 20 px window
     * that cancels a long press, and touchStartY places the menu.
     */
    public float touchX, touchY, touchStartX, touchStartY;
    public Handler logHandler;
    public TwoSecondLogTask logRunnable;
    public Laboflauncher_MultiClickRecyclerView indexRecycler;

    @SuppressLint("WrongConstant")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the isPortrait flag is false, the display sides are swapped, so screenWidth takes
        // the height and screenHeight the width that the percentages below scale from.
        if (Laboflauncher_MainActivity.isPortrait) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }
        View v = inflater.inflate(R.layout.laboflauncher_section_all_apps, container, false);
        swipeRefresh = v.findViewById(R.id.swipe_container);
        // The spinner's end target is 0 px and the refresh listener below does nothing, so a pull
        // does not reload anything.
        swipeRefresh.setProgressViewEndTarget(false, 0);

        swipeRefresh.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        // Created before the first reloadAppList call so that it has collections to fill.
        appList = new ArrayList<>();
        sectionPositions = new LinkedHashMap<>();

        RelativeLayout mainlay = v.findViewById(R.id.mainlay);
        mainlay.setBackgroundColor(getResources().getColor(R.color.windowbg));

        // Icon pack, typeface and tile colour are read once per view creation and reused by every
        // bind, so a change made elsewhere shows only after the view is rebuilt.
        themeName = LauncherUtils.getIconPack(context);
        typeface = LauncherUtils.getTypeface(context);
        tileColor = LauncherUtils.getThemeColor(context);

        location = new int[2];
        longPressHandler = new Handler();
        // Runs 600 ms after a row's touch down, unless the touch is released, moved or cancelled
        // first. It reads the pressed-row fields that the touch listener set on that down.
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                Log.e("one_sec", "----------");
                // Schedules a log line one second after the long press fires; a release within
                // 1500 ms of the touch down removes it again.
                logHandler.postDelayed(logRunnable, 1000);
                LauncherUtils.longPressFeedback(context);
                // The four built-in entries skip the menu and go straight to the home page; the
                // toast shows only when a slot took them. Tags match without regard to case.
                if (pressedTag.equalsIgnoreCase("#dialer")) {
                    // pressedIconType is turned into text because addToHome stores it as the last
                    // field of the slot string.
                    if (addToHome(pressedTag, pressedPackage, pressedIconType + ""))
                        Toast.makeText(context, "Dialer added to home", Toast.LENGTH_SHORT).show();
                } else if (pressedTag.equalsIgnoreCase("#Settings")) {
                    if (addToHome(pressedTag, pressedPackage, pressedIconType + ""))
                        Toast.makeText(context, "Settings added to home", Toast.LENGTH_SHORT).show();
                } else if (pressedTag.equalsIgnoreCase("#Myfiles")) {
                    if (addToHome(pressedTag, pressedPackage, pressedIconType + ""))
                        Toast.makeText(context, "Myfiles added to home", Toast.LENGTH_SHORT).show();
                } else if (pressedTag.equalsIgnoreCase("#Darktheme")) {
                    if (addToHome(pressedTag, pressedPackage, pressedIconType + ""))
                        Toast.makeText(context, "Darktheme added to home", Toast.LENGTH_SHORT).show();
                } else if (isAdded()) {
                    if (context != null) {
                        // Copies of the pressed-row fields, so the menu listeners keep this
                        // press's values even if a later touch overwrites the fields.
                        final View icon = pressedIcon;
                        final String tag = pressedTag;
                        final String packageName = pressedPackage;
                        float ySure = touchStartY;
                        final String iconType = pressedIconType + "";

                        // The overlay and container are reused for every press, so earlier menu
                        // items are removed before the five new ones are added.
                        longPressView.setVisibility(View.VISIBLE);
                        infoContainer.removeAllViews();

                        //pin to start
                        LinearLayout startLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.pin_to_start, null), R.string.pin_to_home);
                        infoContainer.addView(startLayout);
                        //lock
                        LinearLayout lockLayout;
                        // Picks the lock or unlock item by whether the tag is in the locked-apps
                        // list at the moment the menu opens.
                        isLocked = LauncherUtils.getLockedApps(context).contains(tag);
                        if (isLocked) {
                            lockLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon_white, null), R.string.unlock_str);
                        } else {
                            lockLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon_white, null), R.string.lock_str);
                        }
                        infoContainer.addView(lockLayout);
                        //hide
                        LinearLayout hideLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_white, null), R.string.hide_app_str);
                        infoContainer.addView(hideLayout);
                        //app info
                        LinearLayout infoLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_white, null), R.string.app_info);
                        infoContainer.addView(infoLayout);
                        //Uninstall
                        LinearLayout uninstallLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_white, null), R.string.uninstall_str);
                        infoContainer.addView(uninstallLayout);

                        // A tap on the overlay outside the menu runs the same listener that
                        // dismissMenu uses.
                        longPressView.setOnClickListener(new OverlayClickListener());

                        // Each item listener gets this fragment, its own row view and the copied
                        // values rather than the live fields.
                        startLayout.setOnClickListener(new PinToHomeClickListener(AllAppsFragment.this, startLayout, tag, packageName, iconType));

                        lockLayout.setOnClickListener(new LockClickListener(AllAppsFragment.this, lockLayout, tag, packageName));

                        hideLayout.setOnClickListener(new HideAppClickListener(AllAppsFragment.this, hideLayout, tag));

                        infoLayout.setOnClickListener(new AppInfoClickListener(AllAppsFragment.this, infoLayout, tag));

                        uninstallLayout.setOnClickListener(new UninstallClickListener(AllAppsFragment.this, uninstallLayout, tag));

                        //set menu layout parameters
                        infoContainer.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth * 50 / 100, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        // The background is the theme colour passed through adjustColor with a 1.3
                        // factor; the width set just above is half of screenWidth.
                        infoContainer.setBackgroundColor(LauncherUtils.adjustColor(LauncherUtils.getThemeColor(context), 1.3f));

                        float iconX = icon.getX() + icon.getWidth() * 40 / 100;
                        float iconY = icon.getY() + icon.getHeight() / 2;

                        infoContainer.setX(iconX);
                        infoContainer.setY(iconY);

                        // The menu starts collapsed and grows to full height over 200 ms from its
                        // top edge.
                        infoContainer.setScaleY(0);
                        infoContainer.setPivotY(0);
                        infoContainer.setScaleY(0);
                        infoContainer.animate().scaleY(1).setDuration(200);

                        int childCount = infoContainer.getChildCount();
                        // The estimated height is 12% of screenWidth per item. With screenWidth
                        // 1080, 1080 * 12 / 100 = 129, and five items give 645 px.
                        int popupHeight = screenWidth * 12 / 100 * childCount;
                        int popupWidth = screenWidth * 40 / 100;

                        // A menu that would reach below 80% of screenHeight is flipped. With
                        // screenHeight 2340 the limit is 1872, so a press at raw y 1500 plus 645
                        // gives 2145, and ySure becomes 1500 - 645 = 855.
                        int h = screenHeight * 80 / 100;

                        // open the menu upwards when it would run past the lower part of the screen
                        if (ySure + popupHeight > h) {
                            ySure -= popupHeight;
                            // Growing from the container's current height makes the flipped menu
                            // expand upwards towards the pressed row.
                            infoContainer.setPivotY(infoContainer.getHeight());
                        }

                        // Final position: 40% into the icon horizontally, and half an icon height
                        // above the touch point (or above the flipped start). This replaces the
                        // position set earlier.
                        infoContainer.setX(icon.getX() + icon.getWidth() * 40 / 100);
                        infoContainer.setY(ySure - icon.getHeight() / 2);
                    }
                }
            }
        };
        // logRunnable only writes a log line.
        logHandler = new Handler();
        logRunnable = new TwoSecondLogTask();

        // Runs before the adapters exist, so appAdapter is still null and reloadAppList skips its
        // refresh step. The adapters created below start from the filled collections.
        reloadAppList();
        longPressView = v.findViewById(R.id.long_press_view);
        infoContainer = v.findViewById(R.id.info_container);
        leftLayout = v.findViewById(R.id.left_lay);
        // The left bar is 10% of screenWidth wide; the list's 10% left padding, set later, keeps
        // rows beside it.
        leftLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth * 10 / 100, RelativeLayout.LayoutParams.MATCH_PARENT));

        headerIcon = v.findViewById(R.id.icon_top);
        RelativeLayout.LayoutParams headerIconparams = new RelativeLayout.LayoutParams(screenWidth * 7 / 100, screenWidth * 7 / 100);
        headerIconparams.setMargins(0, screenWidth * 5 / 100, 0, 0);
        headerIcon.setLayoutParams(headerIconparams);
        headerIcon.setImageResource(R.drawable.ic_headline);
        // Opens a dialog to choose alphabetical or recent order. Each choice writes the preference
        // and rebuilds the list at once, and the dialog stays open.
        headerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog d = new Dialog(context);
                d.setContentView(R.layout.laboflauncher_all_apps_selection);
                d.show();
                // radioButton3 stands for alphabetical order and radioButton4 for recent order,
                // matching the switch below.
                final RadioGroup radioGroup = d.findViewById(R.id.radioGrp1);
                final RadioButton recentBtn = d.findViewById(R.id.radioButton4);
                final RadioButton alphabeticalBtn = d.findViewById(R.id.radioButton3);

                SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);

                // The saved choice is checked before the listener is attached, so this does not
                // trigger a reload. Alphabetical is the default when nothing is saved.
                if (sp.getBoolean("show_alphabetically", true)) {
                    alphabeticalBtn.setChecked(true);
                } else {
                    recentBtn.setChecked(true);
                }

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        switch (i) {
                            case R.id.radioButton3:
                                LauncherUtils.setShowAlphabetically(context, true);
                                reloadAppList();
                                break;

                            case R.id.radioButton4:
                                LauncherUtils.setShowAlphabetically(context, false);
                                reloadAppList();
                                break;
                        }
                    }
                });
            }
        });

        //Setting


        LinearLayout.LayoutParams iconparams = new LinearLayout.LayoutParams(screenWidth * 7 / 100, screenWidth * 7 / 100);
        // Each side-bar icon is a square 7% of screenWidth wide, with a bottom gap of 3% of
        // screenHeight; all six share one LayoutParams object.
        iconparams.setMargins(0, 0, 0, screenHeight * 3 / 100);

        final ImageView setting = v.findViewById(R.id.icon_0);
        setting.setLayoutParams(iconparams);

        final ImageView usersetting = v.findViewById(R.id.icon_1);
        usersetting.setLayoutParams(iconparams);

        final ImageView user = v.findViewById(R.id.icon_2);
        user.setLayoutParams(iconparams);

        closeIcon = v.findViewById(R.id.icon_3);
        closeIcon.setLayoutParams(iconparams);

        final ImageView search = v.findViewById(R.id.icon_4);
        search.setLayoutParams(iconparams);

        final ImageView power = v.findViewById(R.id.icon_5);
        power.setLayoutParams(iconparams);

        // Each side-bar button shrinks to 98% on tap, then after 100 ms returns to full size and
        // performs its action, so the press shows before anything opens.
        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                user.setScaleX(0.98f);
                user.setScaleY(0.98f);
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        user.setScaleX(1f);
                        user.setScaleY(1f);
                        // An empty PIN means none has been set, so PIN setup opens instead of the
                        // hidden-apps screen.
                        if (LauncherUtils.getPin(context).equalsIgnoreCase("")) {
                            LauncherUtils.openPinSetup(context);
                        } else {
                            AppActions.performAction(getActivity(), "open_hidden_apps");
                        }
                    }
                };
                handler.postDelayed(r, 100);
            }
        });

        power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                power.setScaleX(0.98f);
                power.setScaleY(0.98f);
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        power.setScaleX(1f);
                        power.setScaleY(1f);
                        // The power action goes through the accessibility service. Without it,
                        // accessibility settings open instead; with it, the action runs a further
                        // 50 ms later.
                        if (!LauncherUtils.isServiceEnabled(context, Laboflauncher_MyAccService.class)) {
                            LauncherUtils.openAccessibilitySettings(context);
                        } else {
                            long delay = 50;
                            Handler powerHandler = new Handler();
                            Runnable powerAction = new Runnable() {
                                public void run() {
                                    LauncherUtils.performServiceAction(context, "power");
                                }
                            };
                            powerHandler.postDelayed(powerAction, delay);
                        }
                    }
                };
                handler.postDelayed(r, 100);
            }
        });


        usersetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usersetting.setScaleX(0.98f);
                usersetting.setScaleY(0.98f);
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        usersetting.setScaleX(1f);
                        usersetting.setScaleY(1f);
                        // Opens the system settings screen, while the setting button below opens
                        // the launcher's own settings.
                        Intent i = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(i);
                    }
                };
                handler.postDelayed(r, 100);
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setting.setScaleX(0.98f);
                setting.setScaleY(0.98f);
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        setting.setScaleX(1f);
                        setting.setScaleY(1f);
                        Intent i = new Intent(context, Laboflauncher_LauncherSettings.class);
                        context.startActivity(i);
                    }
                };
                handler.postDelayed(r, 100);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search.setScaleX(0.98f);
                search.setScaleY(0.98f);
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        search.setScaleX(1f);
                        search.setScaleY(1f);
                        Intent i = new Intent(context, Laboflauncher_SearchActivity2.class);
                        context.startActivity(i);
                    }
                };
                handler.postDelayed(r, 100);
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeIcon.setScaleX(0.98f);
                closeIcon.setScaleY(0.98f);
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        closeIcon.setScaleX(1f);
                        closeIcon.setScaleY(1f);
                        // Slides the main activity's all-apps layout down over 150 ms.
                        // HideOnAnimationEnd then hides it and shows the home pages once the slide
                        // ends.
                        YoYo.with(Techniques.SlideOutDown)
                                .withListener(new HideOnAnimationEnd())
                                .duration(150)
                                .playOn(Laboflauncher_MainActivity.allAppsLayout);
                    }
                };
                handler.postDelayed(r, 100);
            }
        });

        // Checked again in onResume(), so a change to this preference shows without rebuilding the view.
        if (LauncherUtils.isCloseButtonHidden(context)) {
            closeIcon.setVisibility(View.GONE);
        }

        //End Setting
        appsRecycler = v.findViewById(R.id.rvList);
        indexRecycler = v.findViewById(R.id.rvIndex);
        allAppsLayout = v.findViewById(R.id.all_apps_lay);
        indexGrid = v.findViewById(R.id.grid_index);
        LauncherPanels.show(infoContainer, longPressView, indexGrid, allAppsLayout, leftLayout);


        // The panel starts in list mode, with the letter grid hidden and the list shown;
        // IndexItemClickListener swaps them.
        indexGrid.setVisibility(View.GONE);
        allAppsLayout.setVisibility(View.VISIBLE);

        // Left padding equal to the left bar's width keeps list rows beside the bar.
        allAppsLayout.setPadding(screenWidth * 10 / 100, 0, 0, 0);

        appsLayoutManager = new LinearLayoutManager(context);
        appAdapter = new AppListAdapter(appList);
        // Both letter adapters get copies of the current keys, so a later reload has to hand them
        // new adapters, as reloadAppList does.
        SectionIndexAdapter indexAdapter = new SectionIndexAdapter(new ArrayList<>(sectionPositions.keySet()), this);
        appsRecycler.setLayoutManager(appsLayoutManager);
        appsRecycler.setAdapter(appAdapter);

        indexRecycler.setLayoutManager(new LinearLayoutManager(context));
        indexRecycler.setAdapter(indexAdapter);

        // The index list never intercepts a gesture, so touches reach its rows.
        indexRecycler.addOnItemTouchListener(new NoOpTouchListener());

        // The letter grid lays out four letters per row.
        indexGrid.setLayoutManager(new GridLayoutManager(context, 4));
        indexGrid.setAdapter(new SectionGridAdapter(new ArrayList<>(sectionPositions.keySet()), this));

        return v;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so a change made in settings shows when the user returns.
        if (LauncherUtils.isCloseButtonHidden(context)) {
            closeIcon.setVisibility(View.GONE);
        } else {
            closeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the long-press menu exactly as a tap on the overlay would.
     */
    @Override
    public final void dismissMenu() {
        new OverlayClickListener().onClick(longPressView);
    }

    /**
     * Reports the lock state captured when the current menu was built, not a fresh lookup.
     */
    @Override
    public final boolean isAppLocked() {
        return isLocked;
    }

    /**
     * Writes a TAG_APP//tag//package//iconType entry into the first usable slot of the home page
     * the pager shows, saves the page and asks it to reload. For example, tag "a.b", package
     * "a.b.Main" and iconType "0" give "TAG_APP//a.b//a.b.Main//0". Returns whether a slot was
     * written, and false when the pager or the page-name list is null.
     */
    @SuppressLint("WrongConstant")
    public final boolean addToHome(final String tag, final String packageName, final String iconType) {
        boolean added = false;

        if (Laboflauncher_MainActivity.pager != null) {
            DockStore data = new DockStore(context);
            // The current pager index selects the page name, which is also the DockStore key the
            // slots are read from and saved to.
            int catPos = Laboflauncher_MainActivity.pager.getCurrentItem();
            ArrayList<String> allCats = Laboflauncher_MainActivity.homePageNames;
            if (allCats != null) {
                String prefName = allCats.get(catPos);
                ArrayList<String> allApps = data.getList(prefName);

                // Candidate slots come from getEmptySlots in its order and index straight into the
                // page's slot list; the first match is written and breaks the loop.
                ArrayList<Integer> numArray = LauncherUtils.getEmptySlots();
                for (int i = 0; i < numArray.size(); i++) {
                    int tapplace = numArray.get(i);
                    String existingApp = allApps.get(tapplace);
                    // A slot holding an app whose package (the second "//" field) is hidden shows
                    // a toast with the new tag and is then overwritten. Any other slot not marked
                    // TAG_EMPTY (compared without case) is skipped.
                    if (existingApp.contains("TAG_APP") && LauncherUtils.getHiddenApps(context).contains(existingApp.split("//")[1])) {
                        Toast.makeText(context, tag, Toast.LENGTH_SHORT).show();
                    } else if (!existingApp.equalsIgnoreCase("TAG_EMPTY")) {
                        continue;
                    }
                    String toSave = "TAG_APP//" +
                            tag + "//" +
                            packageName + "//" +
                            iconType;

                    allApps.set(tapplace, toSave);
                    added = true;
                    break;
                }

                //save apps to preference
                data.saveList(prefName, allApps);
                //send broadcast to reload apps
                String loadMessage = "load_home_";
                // Receivers listen for "load_home_" plus the page name. The list is saved and the
                // broadcast sent even when no slot was written.
                loadMessage += prefName;
                Log.d("sender", "Broadcasting message");
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(loadMessage));
            }
        }
        return added;
    }

    /**
     * Rebuilds appList and sectionPositions from AppInfo.apps. It drops hidden apps, adds header
     * rows in alphabetical mode, and sorts by the saved order. If the adapters exist, it also
     * refreshes the list and both letter indexes. Each call starts from emptied collections.
     */
    public final void reloadAppList() {
        appList.clear();
        ArrayList<String> hidden = new ArrayList<>();
        hidden.clear();
        hidden.addAll(LauncherUtils.getHiddenApps(context));
        List<AppInfo> apps = AppInfo.apps;
        for (int i = 0; i < apps.size(); i++) {
            AppInfo a = apps.get(i);
            AppItem l = new AppItem();
            // Field mapping: tag takes the package name, packageName the class name, and iconType
            // the user id. Launching, icon loading and addToHome all read the rows this way.
            l.label = a.label;
            l.tag = a.packageName;
            l.packageName = a.className;
            l.installDate = a.installDate;
            l.iconType = a.userId;
            l.icon = a.icon;
            // Apps are hidden by package name, the key the hidden-apps list is checked with.
            if (!hidden.contains(a.packageName))
                appList.add(l);
        }

        HashSet<String> sectionsList = new HashSet<>();
        // A letter is recorded when the next row's first letter differs, with the last row
        // compared against "#". In the list's current order, labels Camera, Chrome, Maps record C
        // at Chrome and M at Maps, and the set drops repeats. Rows with empty labels add nothing.
        for (int i = 0; i < appList.size(); i++) {
            if (((AppItem) appList.get(i)).label.length() > 0) {
                String firstAlphabetUpper = Character.toString(((AppItem) appList.get(i)).label.charAt(0)).toUpperCase();
                String secondChar = "#";
                try {
                    secondChar = Character.toString(((AppItem) appList.get(i + 1)).label.charAt(0)).toUpperCase();
                } catch (IndexOutOfBoundsException e) {
                    //ignore exception
                }
                if (!firstAlphabetUpper.equalsIgnoreCase(secondChar)) {
                    sectionsList.add(firstAlphabetUpper);
                }
            }
        }

        //load setting for show_alphabetically
        SharedPreferences sp = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // Alphabetical mode adds one header row per letter, labelled with the letter itself.
        // compareToIgnoreCase puts "C" before "Camera" because a prefix sorts first, so each
        // header lands above its apps.
        if (sp.getBoolean("show_alphabetically", true)) {
            for (String listVal : sectionsList) {
                AppItem i = new AppItem();
                i.section = listVal;
                i.label = listVal;
                appList.add(i);
            }
            //sort ArrayList alphabetically
            Collections.sort(appList, new AlphabeticalComparator());
        } else {
            //sort according to recently installed first order
            Collections.sort(appList, new RecentFirstComparator());
        }

        // Only the first position found for a key is stored; a key already in the map keeps its
        // earlier value. The map keeps insertion order, so the index adapters list the letters in
        // list order. It is emptied first, so no position of an earlier build stays.
        sectionPositions.clear();
        // Only header rows have a section, so in recent order no key is stored and both letter
        // indexes get empty lists.
        for (int i = 0; i < appList.size(); i++) {
            if (((AppItem) appList.get(i)).section != null) {
                String k = ((AppItem) appList.get(i)).section;
                if (sectionPositions.get(k) == null)
                    sectionPositions.put(k, i);
            }
        }
        // A rebuild after the view exists shows at once in the list and in both letter indexes.
        if (appAdapter != null) {
            // notifyDataSetChanged redraws the list in place. The letter adapters are replaced
            // instead, because each was built with a copy of the keys.
            appAdapter.notifyDataSetChanged();
            indexRecycler.setAdapter(new SectionIndexAdapter(new ArrayList<>(sectionPositions.keySet()), this));
            indexGrid.setAdapter(new SectionGridAdapter(new ArrayList<>(sectionPositions.keySet()), this));
        }
    }

    /**
     * Called with the tapped letter's TextView. Its text is looked up in sectionPositions, and
     * that header row is scrolled to the top with no offset.
     */
    public final void scrollToSection(View v) {
        appsLayoutManager.scrollToPositionWithOffset((Integer) sectionPositions.get(((TextView) v).getText()), 0);
    }

    @Override
    public final void onAttach(Context c) {
        super.onAttach(c);
        // Stored for use throughout the fragment; onAttach runs before onCreateView, which reads
        // it from its first lines.
        context = c;
    }

    /**
     * Builds one menu row: a square icon 6% of screenWidth wide, then a label placed 2% of
     * screenWidth to its right, with 3% padding all round. With screenWidth 1080 these are 64, 21
     * and 32 px.
     */
    @SuppressLint("WrongConstant")
    public final LinearLayout createMenuItem(Context context, Drawable iconRes, int textRes) {

        Typeface typeface = LauncherUtils.getTypeface(context);

        LinearLayout menuItem = new LinearLayout(context);
        menuItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int padding = screenWidth * 3 / 100;

        menuItem.setPadding(padding, padding, padding, padding);

        ImageView iconView = new ImageView(context);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 6 / 100, screenWidth * 6 / 100));
        iconView.setImageDrawable(iconRes);

        TextView titleView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(screenWidth * 2 / 100, 0, 0, 0);
        titleView.setLayoutParams(params);
        titleView.setText(textRes);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        titleView.setTypeface(typeface);
        titleView.setTextColor(Color.parseColor("#fbfbfb"));

        menuItem.addView(iconView);
        menuItem.addView(titleView);
        menuItem.setOrientation(LinearLayout.HORIZONTAL);
        menuItem.setGravity(Gravity.CENTER_VERTICAL);

        return menuItem;
    }

    /**
     * Draws appList. Header rows show a letter that opens the letter grid when tapped; app rows
     * show a label and an icon and handle touches.
     */
    public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<AppItem> items;

        public AppListAdapter(List<AppItem> labels) {
            this.items = labels;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 (header rows) inflates the index item layout; every other row uses the app
            // row layout.
            return viewType == 0 ?
                    new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.laboflauncher_index_item, parent, false)) :

                    new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.laboflauncher_list_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AppItem a = items.get(position);
            if (getItemViewType(position) == 0) {
                if (holder instanceof SectionViewHolder) {

                    final SectionViewHolder vhSection = (SectionViewHolder) holder;
                    vhSection.sectionText.setText(a.section);
                    vhSection.sectionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                    // Tapping a header switches to the letter grid through IndexItemClickListener.
                    vhSection.sectionText.setOnClickListener(new IndexItemClickListener(vhSection));
                }


            } else if (holder instanceof AppViewHolder) {

                final AppViewHolder appHolder = (AppViewHolder) holder;
                appHolder.name.setText(a.label);
                appHolder.name.setTypeface(typeface);
                appHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AllAppsFragment.this.getResources().getDimension(R.dimen.home_name_size));
                appHolder.icon.setBackgroundColor(tileColor);
                // A load still running for this row's earlier app no longer owns the icon.
                appHolder.icon.setTag(null);

                // The four built-in entries, matched without case, use fixed drawables instead of
                // a looked-up icon.
                if (((AppItem) items.get(position)).tag.equalsIgnoreCase("#Dialer")) {
                    appHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(AllAppsFragment.this.getResources(), R.drawable.windows_dialer_icon, null));
                } else if (((AppItem) items.get(position)).tag.equalsIgnoreCase("#Settings")) {
                    appHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(AllAppsFragment.this.getResources(), R.drawable.setting_white_withback, null));
                } else if (((AppItem) items.get(position)).tag.equalsIgnoreCase("#Myfiles")) {
                    appHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(AllAppsFragment.this.getResources(), R.drawable.user, null));
                } else if (((AppItem) items.get(position)).tag.equalsIgnoreCase("#Darktheme")) {
                    appHolder.icon.setImageDrawable(ResourcesCompat.getDrawable(AllAppsFragment.this.getResources(), R.drawable.darktheme, null));
                } else {
                    // A non-zero iconType uses the icon already held in the row. Zero loads the
                    // icon on a background task, which takes over the icon view's tag.
                    if (a.iconType != 0) {
                        appHolder.icon.setImageDrawable(a.icon);
                    } else {
                        new IconLoadTask(context, ((AppItem) items.get(position)).tag, ((AppItem) items.get(position)).packageName, themeName, appHolder.icon).execute(new String[0]);
                    }
                }

                // Handles the row's raw touches, telling taps from long presses and small drags
                // from larger ones.
                appHolder.itemLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            appHolder.itemLayout.getLocationOnScreen(location);
                            isPressing = true;

                            appHolder.itemLayout.setScaleX(0.95f);
                            appHolder.itemLayout.setScaleY(0.95f);

                            pressStartTime = System.currentTimeMillis();
                            if (isPressing) {
                                isPressing = false;
                                // Schedules the long press 600 ms out; the same runnable object is
                                // removed on a quick release, a drag or a cancel.
                                longPressHandler.postDelayed(longPressRunnable, 600);

                            }
                            // Saves what the long-press runnable will read, since it runs later
                            // without access to the event.
                            touchY = event.getRawY();
                            touchX = event.getRawX();

                            pressedIcon = appHolder.icon;
                            touchStartX = touchX;
                            touchStartY = touchY;
                            pressedIconType = a.iconType;
                            pressedTag = a.tag;
                            pressedPackage = a.packageName;
                        }

                        //for touchup
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            appHolder.itemLayout.setScaleX(1f);
                            appHolder.itemLayout.setScaleY(1f);
                            isPressing = false;
                            pressEndTime = System.currentTimeMillis();
                            long time = pressEndTime - pressStartTime;
                            // A release under 600 ms after the down counts as a tap: the pending
                            // long press is removed and the app launches with the user handle for
                            // its iconType. Later releases neither launch nor remove anything.
                            if (time < 600) {
                                longPressHandler.removeCallbacks(longPressRunnable);
                                AppActions.launchApp(AllAppsFragment.this.getActivity(), a.tag, a.packageName, LauncherUtils.getUserHandle(a.iconType), appHolder.itemLayout);
                            }
                            if (time < 1500) {
                                logHandler.removeCallbacks(logRunnable);
                            }
                        }

                        if (event.getAction() == MotionEvent.ACTION_MOVE) {

                            float x = event.getRawX();
                            float y = event.getRawY();

                            // Leaving a 20 px box around the down point cancels the long press. A
                            // down at x 500 followed by a move to x 521 exceeds 520; smaller moves
                            // keep it pending.
                            if (x > touchX + 20 || x < touchX - 20 || y > touchY + 20 || y < touchY - 20) {
                                longPressHandler.removeCallbacks(longPressRunnable);
                            }
                        }

                        //for cancel
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            // A cancelled gesture removes both pending runnables and restores the
                            // row's size.
                            longPressHandler.removeCallbacks(longPressRunnable);
                            logHandler.removeCallbacks(logRunnable);
                            appHolder.itemLayout.setScaleX(1f);
                            appHolder.itemLayout.setScaleY(1f);
                        }


                        // Consuming every event keeps the row's move and up events coming to this
                        // listener.
                        return true;
                    }
                });

            }
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // A non-null section marks a header row.
            return ((AppItem) this.items.get(position)).section != null ? 0 : 1;
        }
    }

    /**
     * Loads one icon on a background thread and sets it on the given view when done, unless the
     * view has been bound to another row since.
     */
    public final class IconLoadTask extends AsyncTask {
        public String tag;
        public String packageName;
        public ImageView iconView;
        public Context context;
        public String theme;
        public Drawable icon;

        public IconLoadTask(Context context, String tag, String packageName, String theme, ImageView iconView) {

            this.context = context;
            this.tag = tag;
            this.packageName = packageName;
            this.theme = theme;
            this.iconView = iconView;
            // Marks the view as owned by this task; a later bind clears or replaces the tag.
            iconView.setTag(this);
        }

        @Override
        public final void onPreExecute() {

        }

        @Override
        public final Object doInBackground(Object[] params) {
            // The lookup runs off the main thread, with the theme name selecting the icon pack.
            icon = LauncherUtils.getAppIcon(context, tag, packageName, theme);
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            // The identity check drops the result if the view was rebound while the icon was
            // loading.
            if (iconView.getTag() == this)
                iconView.setImageDrawable(icon);
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
        }
    }

    /**
     * A row in appList. Header rows have only section and label set. App rows leave section null,
     * which is what getItemViewType tests.
     */
    public final class AppItem {
        public String section;
        public String label;
        /**
         * Package name, copied from AppInfo.packageName; it is compared against the four built-in
         * tags.
         */
        public String tag;
        /**
         * Class name, copied from AppInfo.className.
         */
        public String packageName;
        public Drawable icon;
        /**
         * User id from AppInfo.userId; zero makes the row load its icon in the background.
         */
        public int iconType;
        /**
         * Compared by RecentFirstComparator to put newer installs first.
         */
        public Date installDate;
    }
}
