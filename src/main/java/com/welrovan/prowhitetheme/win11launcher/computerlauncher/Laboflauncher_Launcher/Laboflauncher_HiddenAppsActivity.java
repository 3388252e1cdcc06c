/*
 * Shows a dimmed screen with a grey panel listing, as icon tiles in a FlowLayout, the installed
 * apps whose package names LauncherUtils.getHiddenApps returns. onCreate builds the panel and its
 * close controls, then calls refreshHiddenApps, which rebuilds the tiles by matching AppInfo.apps
 * against the hidden list. A single tap on a tile launches the app. A long press or double tap
 * plays a shrink animation and then calls showAppMenu, which opens a PopupWindow with the app's
 * shortcuts and lock, unhide, info and uninstall rows. The popup and the lock state are kept in
 * the popupWindow and isLocked fields, which the lock and uninstall listener classes read back
 * through the activity.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lankton.flowlayout.FlowLayout;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import app.launcher.AppActions;
import app.launcher.AppInfo;
import app.launcher.DefaultHomeCheck;
import app.launcher.DockStore;
import app.launcher.ViewHelpers;
import app.launcher.LauncherUtils;

import androidx.core.content.res.ResourcesCompat;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class Laboflauncher_HiddenAppsActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, and passed to AppActions.launchApp and to the lock and uninstall
     * listeners.
     */
    public Laboflauncher_HiddenAppsActivity hostActivity;
    /**
     * The hidden apps found in AppInfo.apps, in AppInfo.apps order. Each tile's view id is its
     * index in this list, and showAppMenu uses that index to look the app up again.
     */
    public ArrayList<AppInfo> visibleApps;
    public Typeface typeface;
    public TextView emptyText;
    public FlowLayout flowLayout;
    /**
     * The most recently shown menu. The menu rows and the listener classes dismiss it through this
     * field, so it must be assigned before any of them runs.
     */
    public PopupWindow popupWindow;
    /**
     * Recomputed on every showAppMenu call. ApplyLockRunnable reads it later to choose between
     * unlocking and locking.
     */
    public boolean isLocked = false;
    /**
     * Display size in pixels, read once in onCreate. Nearly every size, margin and padding below
     * is an integer percentage of one of these.
     */
    public int screenWidth, screenHeight;
    public RelativeLayout rootLayout;
    /**
     * Set to this at the start of onCreate and used as the Context everywhere, so nothing may use
     * it before onCreate runs.
     */
    public Laboflauncher_HiddenAppsActivity self;
    public RelativeLayout contentLayout;
    public ImageView resizeIcon ;
    /**
     * Height of one menu row as a percent of screen height. showAppMenu multiplies it by the row
     * count to size the popup.
     */
    public int itemHeightPercent = 5;
    /**
     * Width of one menu row as a percent of screen width, used by createMenuItem.
     */
    public int itemWidthPercent = 45;
    /**
     * Keys read from the "mypref" preferences in onCreate.
     */
    public String folderLocX = "folder_loc_x";
    public String folderLocY = "folder_loc_y";
    public String folderSizeX = "folder_size_x";
    public String folderSizeY = "folder_size_y";
    /**
     * Icon pack value from LauncherUtils.getIconPack, passed to getAppIcon for every tile.
     */
    public String userKey = "";
    public SharedPreferences prefs;

    /**
     * Builds the whole view tree once: a full-screen dim backdrop, a panel holding a title row
     * with a close icon, and a FlowLayout for the tiles. The tiles are then filled in by
     * refreshHiddenApps.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        self = this;
        typeface = LauncherUtils.getTypeface(self);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // These calls come after the transparent status-bar call above, so both system bars end up
        // white.
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().setNavigationBarColor(Color.WHITE);


        setContentView(R.layout.laboflauncher_hidden_app_act);

        // Read before refreshHiddenApps runs, because every tile icon is loaded with this value.
        userKey = LauncherUtils.getIconPack(self);

        hostActivity = this;
        prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        prefs.edit();
        rootLayout = findViewById(R.id.mainlay);

        contentLayout = new RelativeLayout(self);
        emptyText = findViewById(R.id.empty_text_view);
        // Padding of 5% of screen width on each side of the empty-list message, e.g. 54 px on a
        // 1080 px wide screen.
        int paddingpercent = (screenWidth * 5) / 100;
        emptyText.setPadding(paddingpercent, paddingpercent, paddingpercent, paddingpercent);
        // The panel starts at 90% width and 60% height, centred, 8% of the height above the
        // bottom. On a 1080x2400 screen that gives 972x1440 px with a 192 px bottom margin.
        // Full-size params replace these further down.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((screenWidth * 90) / 100, ((screenHeight * 60) / 100));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0, 0, (screenHeight * 8) / 100);
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        rootLayout.addView(contentLayout);
        rootLayout.setBackgroundColor(Color.parseColor("#50000000"));
        contentLayout.setVisibility(View.INVISIBLE);
        // The stored folder position and size are read but not applied
        String storedLocX = prefs.getString(folderLocX, "");
        String storedLocY = prefs.getString(folderLocY, "");
        String storedSizeX = prefs.getString(folderSizeX, "");
        String storedSizeY = prefs.getString(folderSizeY, "");
        contentLayout.setVisibility(View.VISIBLE);

        // These params replace the sized ones set earlier, so the panel fills the root. Its 3% top
        // padding pushes the title row down.
        final RelativeLayout.LayoutParams contentLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setPadding(0, (screenHeight * 3) / 100, 0, 0);
        contentLayout.setLayoutParams(contentLayoutParam);
        resizeIcon = new ImageView(self);
        // Square resize handle, 10% of width, at the panel's bottom end. It is set to GONE right
        // after being added, so it takes no space.
        final RelativeLayout.LayoutParams resizeIconParams = new RelativeLayout.LayoutParams((screenWidth * 10) / 100, (screenWidth * 10) / 100);
        resizeIconParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        resizeIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        resizeIcon.setLayoutParams(resizeIconParams);
        resizeIcon.setImageResource(R.drawable.resize_icon_folder);
        resizeIcon.setPadding(screenWidth*2/100,screenWidth*2/100,screenWidth*2/100,screenWidth*2/100);
        contentLayout.addView(resizeIcon);
        resizeIcon.setVisibility(View.GONE);
        // Title row, 5% of screen height tall, with children aligned to the end. Because the
        // maximize icon is GONE, only the close icon shows, at the row's end.
        final LinearLayout linearLayout = new LinearLayout(self);
        int percent = 5 ;
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenHeight * percent) / 100);
        linearLayout.setLayoutParams(layoutParams2);
        contentLayout.addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.END);
        final ImageView maximizeIcon = new ImageView(self);
        percent = 6;
        int percent1 = 5;
        // Each title icon box is 6% of screen height wide and 5% tall, with 1% vertical padding
        // above and below the image.
        final LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((screenHeight * percent) / 100, ((screenHeight * percent1) / 100));

        maximizeIcon.setPadding(0, (screenHeight / 100), 0, (screenHeight / 100));
        maximizeIcon.setLayoutParams(layoutParams3);
        maximizeIcon.setImageResource(R.drawable.folder_maximize_icon);
        linearLayout.addView(maximizeIcon);
        maximizeIcon.setVisibility(View.GONE);

        final ImageView closeIcon = new ImageView(self);
        percent = 6 ;
        percent1 = 5 ;
        final LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams((screenHeight * percent) / 100, ((screenHeight * percent1) / 100));

        closeIcon.setPadding(0, (screenHeight / 100), 0, (screenHeight / 100));
        closeIcon.setLayoutParams(layoutParams4);

        closeIcon.setImageResource(R.drawable.folder_close_icon);
        linearLayout.addView(closeIcon);
        // On close, the icon turns white on red for 100 ms. The colours are then restored, the
        // activity finishes and the main launcher activity is started.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onClick(View view) {

                closeIcon.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                closeIcon.setBackgroundColor(Color.RED);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        closeIcon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        closeIcon.setBackgroundColor(Color.TRANSPARENT);
                        Laboflauncher_HiddenAppsActivity.this.finish();
                        startActivity(new Intent(self, Laboflauncher_MainActivity.class));
                    }
                }, 100);
            }
        });
        // A click on the root layout also finishes the activity and opens the main activity,
        // without the red flash.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Laboflauncher_HiddenAppsActivity.this.finish();
                startActivity(new Intent(self, Laboflauncher_MainActivity.class));
            }
        });
        // The tile area is bottom-aligned in the panel, with side margins of 3% of width and top
        // and bottom margins of 6% of height.
        flowLayout = new FlowLayout(self, null);
        final RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int percent2 = (screenWidth * 3) / 100;
        int percent3 = (screenHeight * 6) / 100;
        layoutParams5.setMargins(percent2, percent3, percent2, percent3);
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flowLayout.setLayoutParams(layoutParams5);
        contentLayout.addView(flowLayout);

        refreshHiddenApps();
    }

    /**
     * Rebuilds every tile from the current hidden list. It clears flowLayout and visibleApps
     * first, so it can run again after the list changes, as the unhide row does.
     */
    @SuppressLint("WrongConstant")
    public final void refreshHiddenApps() {

        if (self != null)
            PreferenceManager.getDefaultSharedPreferences(self).edit();

        // Without this clear, each repeated call would add a second set of tiles.
        flowLayout.removeAllViews();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(LauncherUtils.getHiddenApps(self));
        visibleApps = new ArrayList<>();
        // An empty hidden list shows the "none found" message in front of the other views. The
        // loops below then add no tiles.
        if (list.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setTextColor(Color.parseColor("#111111"));
            emptyText.setTypeface(typeface);
            emptyText.setText(R.string.no_hid_app_found);
            emptyText.bringToFront();

        }
        // Keeps AppInfo.apps order and compares package names ignoring case. A hidden package not
        // present in AppInfo.apps gets no tile. A package listed twice is added twice. Several
        // AppInfo entries sharing one package each get their own tile.
        for (int i = 0; i < AppInfo.apps.size(); i++) {
            AppInfo appInfo = AppInfo.apps.get(i);
            String packageName = appInfo.packageName;
            for (int i2 = 0; i2 < list.size(); i2++) {
                if (list.get(i2).equalsIgnoreCase(packageName)) {
                    visibleApps.add(appInfo);
                }
            }
        }
        for (int i = 0; i < visibleApps.size(); i++) {
            final AppInfo appInfo = visibleApps.get(i);
            final String packageName = appInfo.packageName;
            final String className = appInfo.className;
            RelativeLayout relativeLayout = new RelativeLayout(self);
            int percentWidth = 16;
            int percentHeight = 11;


            // Each tile is 16% of width by 11% of height with 1%-of-width margins. On a 1080x2400
            // screen that is 172x264 px with 10 px margins.
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (screenWidth * percentWidth) / 100, (screenHeight * percentHeight) / 100
            );
            layoutParams.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);

            relativeLayout.setLayoutParams(layoutParams);

            relativeLayout.setGravity(RelativeLayout.CENTER_HORIZONTAL);
            final ImageView imageView = new ImageView(self);
            // The icon box is a square 18% of screen width wide, centred, with 3% padding inside:
            // 194 px with 32 px padding on a 1080 px wide screen.
            final RelativeLayout.LayoutParams appiconlayoutparams = new RelativeLayout.LayoutParams((screenWidth * 18) / 100,(screenWidth * 18) / 100);
            appiconlayoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);



            imageView.setLayoutParams(appiconlayoutparams);
            imageView.setImageDrawable(LauncherUtils.getAppIcon(self, packageName, className,userKey));
            imageView.setPadding((screenWidth*3)/100, (screenWidth*3)/100, (screenWidth*3)/100, (screenWidth*3)/100);

            relativeLayout.addView(imageView);
            TextView textView = new TextView(self);
            // The label box is 18% of screen width, sits at the tile's bottom and is cut to one
            // line with a trailing ellipsis.
            final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams((screenWidth * 18) / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            layoutParams3.setMargins(0, 0, 0, screenWidth / 100);
            textView.setLayoutParams(layoutParams3);
            PackageManager packageManager = self.getApplicationContext().getPackageManager();

            // The label comes from PackageManager rather than AppInfo. A package it cannot find
            // shows "(unknown)".
            ApplicationInfo ai;
            try {
                ai = packageManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                ai = null;
            }
            final String applicationName = (ai != null) ? packageManager.getApplicationLabel(ai).toString() : "(unknown)";


            textView.setText(applicationName);
            textView.setGravity(Gravity.CENTER);
            relativeLayout.addView(textView);
            textView.setTextColor(Color.parseColor("#333333"));

            flowLayout.addView(relativeLayout);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);

            relativeLayout.setTag("STILL_VIEW");
            // The view id is set to the tile's index in visibleApps, and both menu gestures pass
            // getId() to showAppMenu as that index.
            relativeLayout.setId(i);
            // A long press and a double tap behave the same: the tile shrinks to 0.9, then is
            // scaled back to 1 and the menu opens at the raw screen position of the touch. A
            // single tap is acted on only once it is confirmed not to be a double tap.
            GestureDetector gestureDetector = new GestureDetector(self, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                    relativeLayout.animate().scaleX(0.9f).setDuration(300);
                    relativeLayout.animate().scaleY(0.9f).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            relativeLayout.animate().scaleX(1.0f).setDuration(100);
                            relativeLayout.animate().scaleY(1).setDuration(100);
                            showAppMenu(relativeLayout, relativeLayout.getId(), e.getRawX(), e.getRawY());
                        }
                    }).setDuration(100);

                }

                @Override
                public boolean onDown(MotionEvent e) {
                    return super.onDown(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Launches the app's own activity by package and class, passing the tile as
                    // the view.
                    AppActions.launchApp(hostActivity, packageName, className, null, relativeLayout);
                    return super.onSingleTapConfirmed(e);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    relativeLayout.animate().scaleX(0.9f).setDuration(300);
                    relativeLayout.animate().scaleY(0.9f).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            relativeLayout.animate().scaleX(1.0f).setDuration(100);
                            relativeLayout.animate().scaleY(1).setDuration(100);
                            showAppMenu(relativeLayout, relativeLayout.getId(), e.getRawX(), e.getRawY());
                        }
                    }).setDuration(100);

                    return super.onDoubleTap(e);
                }
            });
            // GestureTouchListener always consumes the touch, so a tap on a tile is not handled by
            // the root layout's close click.
            relativeLayout.setOnTouchListener(new GestureTouchListener(gestureDetector));

        }
    }

    /**
     * Builds and shows the action popup for visibleApps entry i, where x and y are raw screen
     * coordinates. It recomputes isLocked first, because both the row label and ApplyLockRunnable
     * depend on it.
     */
    @SuppressLint("WrongConstant")
    public final void showAppMenu(View view, int i, float x, float y) {

        final AppInfo appInfo = visibleApps.get(i);
        LinearLayout linearLayout = new LinearLayout(self);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#e8e8e8"));
        // Border width is screenWidth/200, e.g. 5 px on a 1080 px wide screen.
        gradientDrawable.setStroke(screenWidth / 200, Color.parseColor("#10000000"));

        linearLayout.setBackground(gradientDrawable);

        final String packageName = appInfo.packageName;
        final String className = appInfo.className;
        ArrayList<String> arrayList = LauncherUtils.getLockedApps(self);
        // ArrayList.contains compares with equals, so this match is exact and case-sensitive,
        // unlike the case-insensitive match in refreshHiddenApps.
        if (arrayList.contains(packageName)) {
            isLocked = true;
        } else {
            isLocked = false;
        }
        // Unlocked apps show their launcher shortcuts at the top of the menu
        if ((!isLocked) && (DefaultHomeCheck.isDefaultHome(self))) {
            final LauncherApps launcherApps = (LauncherApps) self.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            final List<ShortcutInfo> shortcuts = new ArrayList<>();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    // Shortcut queries need API 25 or later. The call asks for dynamic, pinned and
                    // manifest shortcuts under the user handle derived from the package's UID.
                    // LauncherApps answers only for the default home app, hence the isDefaultHome
                    // check above. If the package cannot be found, shortcuts are skipped and the
                    // rest of the menu still builds.
                    final List<ShortcutInfo> shortcuts1 = launcherApps.getShortcuts(new LauncherApps.ShortcutQuery().setPackage(packageName).setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST), UserHandle.getUserHandleForUid(self.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA)));
                    if (shortcuts1 != null) {
                        for (int shortcutId = 0; shortcutId < shortcuts1.size(); shortcutId++) {
                            Drawable drawable = launcherApps.getShortcutIconDrawable(shortcuts1.get(shortcutId), self.getResources().getDisplayMetrics().densityDpi);
                            CharSequence shortLabel = shortcuts1.get(shortcutId).getShortLabel();

                            View createShortcutView = LauncherUtils.createShortcutView(self, drawable, shortLabel + "");
                            linearLayout.addView(createShortcutView);
                            // The loop index is copied into an effectively final local so that the
                            // click listener can capture it.
                            int finalShortcutId = shortcutId;
                            createShortcutView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Starts the shortcut by its package, id and user, then closes
                                    // the menu.
                                    launcherApps.startShortcut(shortcuts1.get(finalShortcutId).getPackage(),
                                            shortcuts1.get(finalShortcutId).getId(), null, null,
                                            shortcuts1.get(finalShortcutId).getUserHandle());
                                    if (popupWindow != null)
                                        popupWindow.dismiss();
                                }
                            });

                        }

                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        LinearLayout lockItem ;
        // The lock row shows "unlock" or "lock" depending on isLocked. Its click is handled by
        // LockItemClickListener below.
        if (isLocked) {
            lockItem= createMenuItem(self, ResourcesCompat.getDrawable(getResources(),R.drawable.unlock_icon, null), R.string.unlock_str);
        } else {
            lockItem = createMenuItem(self, ResourcesCompat.getDrawable(getResources(),R.drawable.lock_icon, null), R.string.lock_str);
        }

        linearLayout.addView(lockItem);

        View unhideItem = createMenuItem(self, ResourcesCompat.getDrawable(getResources(),R.drawable.unhide_icon, null), R.string.unhide_app);
        linearLayout.addView(unhideItem);

        LinearLayout appInfoItem = createMenuItem(self, ResourcesCompat.getDrawable(getResources(),R.drawable.info_icon_black, null), R.string.app_info);
        linearLayout.addView(appInfoItem);

        LinearLayout uninstallItem = createMenuItem(self, ResourcesCompat.getDrawable(getResources(),R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        linearLayout.addView(uninstallItem);

        // Popup height is row height times the number of rows, with shortcut rows included. On a
        // 2400 px tall screen a row is 120 px, so 2 shortcuts plus the 4 fixed rows give 720 px.
        int popupWidth = (screenWidth * 40) / 100;
        int itemHeight = (itemHeightPercent * screenHeight) / 100;
        int childCount = linearLayout.getChildCount();
        int popupHeight = itemHeight * childCount;
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(popupWidth, popupHeight);
        linearLayout.setLayoutParams(layoutParams);


        lockItem.setOnClickListener(new LockItemClickListener(hostActivity, lockItem, packageName, className));
        unhideItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Removes the first copy of the package from the "HIDDEN_APPS" list and saves it.
                // The tiles are then rebuilt before Laboflauncher_BlackActivity is started.
                DockStore dockStore = new DockStore(self);
                ArrayList<String> arrayList = dockStore.getList("HIDDEN_APPS");
                arrayList.remove(packageName);
                dockStore.saveList("HIDDEN_APPS", arrayList);
                if (popupWindow != null)
                    popupWindow.dismiss();
                refreshHiddenApps();
                startActivity(new Intent(self, Laboflauncher_BlackActivity.class));
                Toast.makeText(self, getString(R.string.app_unhidden), Toast.LENGTH_SHORT).show();
            }
        });
        appInfoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // After the tint and a 200 ms delay, opens the system details page for this
                // package. If no activity handles that intent, it falls back to the list of all
                // applications.
                ViewHelpers.tintWithHandler(appInfoItem, Color.WHITE).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appInfoItem.setBackgroundColor(Color.TRANSPARENT);
                        if (popupWindow != null)
                            popupWindow.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        try {
                            intent.setData(Uri.parse("package:" + packageName));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }
                    }
                }, 200);
            }
        });
        uninstallItem.setOnClickListener(new UninstallClickListener(hostActivity, uninstallItem, packageName));
        // The top-left pivot makes the grow animation start at the touch point. The overflow
        // checks below can move the pivot.
        linearLayout.setPivotX(0);
        linearLayout.setPivotY(0);

        // Keep the menu on screen, growing from the opposite corner when it would overflow
        if (x + ((screenWidth * 40) / 100) > screenWidth) {
            x = x - ((screenWidth * 40) / 100);
            linearLayout.setPivotX(popupWidth);
        }
        if (y + popupHeight > screenHeight) {
            y = y - popupHeight;
            linearLayout.setPivotY(popupHeight);
        }
        // The popup is kept in popupWindow so the rows and listener classes can dismiss it later.
        popupWindow = new PopupWindow(linearLayout, popupWidth, popupHeight, true);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, (int) x, (int) y);
        // The menu starts at scale zero and grows to full size over 300 ms from the pivot set
        // above.
        linearLayout.setScaleY(0);
        linearLayout.setScaleX(0);
        linearLayout.animate().scaleX(1).setDuration(300);
        linearLayout.animate().scaleY(1).setDuration(300);

    }

    /**
     * Builds one menu row: a horizontal, vertically centred layout of itemWidthPercent by
     * itemHeightPercent with 3% side padding. It holds a square icon 5% of width wide and a label
     * with a 2% left margin. On a 1080x2400 screen that is a 486x120 px row with a 54 px icon.
     */
    @SuppressLint("WrongConstant")
    public final LinearLayout createMenuItem(Context context, Drawable drawable, int labelRes) {
        Typeface typeface = LauncherUtils.getTypeface(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams((itemWidthPercent * screenWidth) / 100, (itemHeightPercent * screenHeight) / 100));
        linearLayout.setPadding(((screenWidth * 3) / 100), 0, ((screenWidth * 3) / 100), 0);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 5) / 100, (screenWidth * 5) / 100));
        imageView.setImageDrawable(drawable);
        TextView textView = new TextView(context);
        final LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(((screenWidth * 2) / 100), 0, 0, 0);
        textView.setLayoutParams(layoutParams1);
        textView.setText(labelRes);
        // Pixels, because getDimension already returns a pixel value.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setTypeface(typeface);
        textView.setTextColor(Color.parseColor("#333333"));
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }
}
