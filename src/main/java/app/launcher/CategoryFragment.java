/*
 * Builds a scrollable page of app sections whose order and contents come from a DockStore: the
 * list saved under "FRAGMENTS_TO_ADD" gives the section keys, and each key's own saved list gives
 * its apps. reloadCategories starts LoadCategoriesTask, whose background step fills the
 * per-category AppInfo lists and whose UI step clears dragLayout, calls buildSection once per key
 * and adds an add-collection tile at the end. Each app cell gets a TapGestureListener: a single
 * tap launches the app, a double tap or long press opens showAppMenu's popup, and a long press
 * also starts a drag that onDrag turns into a swap in the stored list. FetchCategoryTask, the
 * remove action, the usage-access result and the local "update_category_page" broadcast call
 * reloadCategories, which rebuilds the page whole instead of patching it. onCreateView must run
 * first, since it sets the baseUnit, screenHeight, categoryStore and categoryKeys that everything
 * else reads.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.NativeAdHelper;

import cn.lankton.flowlayout.FlowLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jmedeisis.draglinearlayout.DragLinearLayout;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_BlackActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Fragment for displaying and managing app categories in the launcher.
 * Handles category creation, app collection management, and drag-and-drop operations.
 */
public class CategoryFragment extends Fragment implements View.OnDragListener {

    /**
     * Most sizes are percentages of this value, computed as n * baseUnit / 100 with integer
     * division. onCreateView sets it to the display width in portrait and to the display height
     * otherwise. With baseUnit 1080, a 22% app cell is 237 px and a 3% padding is 32 px, with the
     * fractions dropped.
     */
    public int baseUnit;

    // Collection picker UI
    public CollectionAdapter adapter;
    /**
     * Read only after a non-null check of loadingLayout, never on its own, so whenever
     * loadingLayout is set this must be set too. FetchCategoryTask shows it while the request runs
     * and hides it again in onPostExecute.
     */
    public ProgressBar progressBar;
    /**
     * Made INVISIBLE while FetchCategoryTask runs and VISIBLE again afterwards, whether the fetch
     * succeeds or not. While it is null, the task skips every loading-state change.
     */
    public LinearLayout loadingLayout;
    public Dialog dialog;
    /**
     * The app menu opened last by showAppMenu, which replaces it on each call. Menu actions,
     * shortcut clicks and onDrag dismiss the popup through this field, so only the most recent
     * popup can be closed from code.
     */
    public PopupWindow popupWindow;
    /**
     * Key of the section whose cell was last long-pressed, set in onLongPress. onDrag reads it on
     * ACTION_DROP to know which stored list the two cell ids index into.
     */
    public String draggedCategory = "";
    /**
     * onCreateView appends ten color strings here each time it runs.
     */
    public ArrayList<String> colorPalette = new ArrayList<>();

    // Drag-and-drop functionality
    public DragLinearLayout dragLayout;
    /**
     * Drag handle of the section being built. buildSection replaces it for each section, so after
     * a rebuild it holds the last section's handle. Each section's handle is bound by
     * setViewDraggable at build time and is not read from here later.
     */
    public ImageView dragIcon;
    /**
     * Key of the collection whose apps the picker is editing. Static, so shared by all instances;
     * cleared in onResume().
     */
    public static String editedCategory;

    /**
     * The "mypref" preferences file, opened in onCreateView. It holds the first-launch flag
     * "first_launch_cat" and the optional "catalog_server" host.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * The display dimension not chosen for baseUnit: the height in portrait and the width
     * otherwise. Used for vertical sizes such as menu rows and the empty-section prompt's top
     * padding, and to keep the popup on screen.
     */
    public int screenHeight;

    // Store and data management
    public DockStore categoryStore;
    /**
     * Gets a top and bottom padding of 1% of baseUnit in onCreateView. Sections go into
     * dragLayout, not directly into this view.
     */
    public LinearLayout fragmentContainer;
    /**
     * Page order of section keys; entry i becomes the positionId of the i-th section. onCreateView
     * seeds it or loads it from the store, FetchCategoryTask appends to it, and every rebuild
     * moves "apptech_new_collection" to its end. CollectionAdapter checks membership here to mark
     * collections that are already on the page.
     */
    public ArrayList<String> categoryKeys;
    /**
     * Height of one popup menu row as a percentage of screenHeight; with screenHeight 2000, the
     * value 5 gives 100 px rows. createMenuItem and showAppMenu both use it, so the popup height
     * matches the sum of its rows.
     */
    public int rowHeightUnits = 5;
    // Storage for app categories
    public ArrayList<AppInfo> businessApps = new ArrayList<>();
    /**
     * Set in onAttach and read by nearly every method. It stays null until the fragment is
     * attached, and LoadCategoriesTask skips rebuilding while it is null.
     */
    public Context context;
    public boolean initialized = true;
    public ArrayList<AppInfo> communicationApps = new ArrayList<>();
    public ArrayList<AppInfo> entertainmentApps = new ArrayList<>();
    public ArrayList<AppInfo> gameApps = new ArrayList<>();
    public ArrayList<AppInfo> extraApps = new ArrayList<>();

    /**
     * Installed packages from the latest FetchCategoryTask response, cleared in that task's
     * onPreExecute. As a HashSet it drops duplicates and does not keep the response order, so the
     * saved list follows the set's iteration order.
     */
    public HashSet<String> fetchedPackages = new HashSet<>();
    /**
     * Icon pack read in onCreateView and passed to LauncherUtils.getAppIcon for each cell.
     */
    public String iconPack = "";
    /**
     * Lock state of the app whose menu was opened last, set in showAppMenu. LockRunnable reads it
     * when the lock item is pressed, so this value decides between lock and unlock for that menu.
     */
    public boolean isLocked = false;
    public ArrayList<AppInfo> kidsApps = new ArrayList<>();
    public ArrayList<AppInfo> lifestyleApps = new ArrayList<>();
    /**
     * Registered for "update_category_page" in onCreateView and unregistered in onDestroy.
     */
    public CategoryUpdateReceiver updateReceiver = new CategoryUpdateReceiver();
    public ArrayList<AppInfo> mediaApps = new ArrayList<>();
    public ArrayList<AppInfo> musicApps = new ArrayList<>();

    // Drag location tracking
    public float downX = 0.0F;
    /**
     * Start point of the current drag, where 0.0 means not yet recorded. It is set on the first
     * ACTION_DRAG_LOCATION and reset on drop and on drag end.
     */
    public float downY = 0.0F;
    /**
     * Font for section titles, app names and the add-collection label. reloadCategories reloads it
     * before each rebuild.
     */
    public Typeface typeface;
    public ArrayList<AppInfo> personalizationApps = new ArrayList<>();
    public ArrayList<AppInfo> photosApps = new ArrayList<>();
    public ArrayList<AppInfo> productivityApps = new ArrayList<>();

    public ArrayList<AppInfo> shoppingApps = new ArrayList<>();
    public ArrayList<AppInfo> socialApps = new ArrayList<>();
    public ArrayList<AppInfo> toolsApps = new ArrayList<>();
    public ArrayList<AppInfo> transportApps = new ArrayList<>();

    /**
     * Endpoint for the collection fetch. onCreateView replaces its host part with the
     * "catalog_server" preference, falling back to the R.string.catalog_server resource.
     */
    public String socialPackUrl = "http://catalog.example/apps/index.php/app/social_pk";

    public ArrayList<AppInfo> videoApps = new ArrayList<>();

    /**
     * Width of a popup menu row as a percentage of baseUnit, used by createMenuItem; with baseUnit
     * 1080 a row is 486 px wide.
     */
    public int itemWidthPercent = 45 ;

    /**
     * Handles the result of activities started for result.
     * Specifically handles usage stats permission request.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for any request code other than 11011 gets only the super call. For this code,
        // resultCode is not read; the usage-stats grant is checked directly through AppOpsManager.
        if (requestCode == 11011) {
            boolean hasUsageStatsPermission = false;
            if (context != null) {
                try {
                    // The app op is checked for this app's own uid and package. A
                    // NameNotFoundException leaves the flag false, which leads to the toast below.
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    hasUsageStatsPermission = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                            applicationInfo.uid, applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED;
                } catch (PackageManager.NameNotFoundException e) {
                    // Permission check failed
                }
            }

            // With access granted the page is rebuilt; otherwise a long toast asks for access
            // again and nothing is reloaded.
            if (hasUsageStatsPermission) {
                reloadCategories();
            } else {
                Toast.makeText(context, R.string.please_usage_access, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Lifecycle callback; unregisters the category update receiver.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Throws if context was never set. Removing the receiver registered in onCreateView stops broadcasts
        // from triggering reloads.
        Objects.requireNonNull(context);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
    }

    /**
     * Lifecycle callback; resets the pending package.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // editedCategory is static, so clearing it here affects every instance.
        editedCategory = "";
    }

    /**
     * Builds a section UI for a category of apps
     * @param apps List of applications to display
     * @param sectionName Name of the category section
     * @param positionId Position ID in the layout
     * @param key Category key identifier
     */
    @SuppressLint("WrongConstant")
    public final void buildSection(ArrayList apps, String sectionName, int positionId, final String key) {
        // Hidden apps are removed in place from the caller's list, not from a copy, before any
        // cell is made. Matching is case-insensitive on the package name. In the new-apps section
        // this runs after the six-app limit, so a hidden app shrinks that section instead of
        // letting a seventh app in. The filtering runs only while AppInfo.apps is non-null.
        ArrayList hiddenPackages = new ArrayList();
        hiddenPackages.clear();
        hiddenPackages.addAll(LauncherUtils.getHiddenApps(this.context));
        if (AppInfo.apps != null) {
            for (int i = 0; i < hiddenPackages.size(); ++i) {
                Iterator iterator = apps.iterator();
                while (iterator.hasNext()) {
                    AppInfo appInfo =(AppInfo) iterator.next();
                    if (appInfo.packageName.equalsIgnoreCase((String) hiddenPackages.get(i))) {
                        iterator.remove();
                    }
                }
            }
        }
        // Root of the section. It holds the optional empty-section prompt, then main (header plus
        // app grid), then an empty spacer, and it is the view dragLayout reorders.
        RelativeLayout rl_container = new RelativeLayout(this.context);
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin of 1% and bottom margin of 3% of baseUnit, which is 10 px and 32 px at
        // baseUnit 1080.
        linearParam.setMargins(0, (1 * baseUnit) / 100, 0, (3 * baseUnit) / 100);
        rl_container.setLayoutParams(linearParam);
        LinearLayout main = new LinearLayout(this.context);
        main.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        main.setPadding(0, 0, 0, (1 * baseUnit) / 100);
        main.setOrientation(LinearLayout.VERTICAL);
        // Header row: the title on the left and the drag handle at the end. Every section except
        // the new-apps one also gets an edit icon aligned to the end.
        RelativeLayout headerLayout = new RelativeLayout(this.context);
        headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        main.addView(headerLayout);
        TextView titleView = new TextView(this.context);
        RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeParam.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(relativeParam);
        titleView.setText(sectionName);
        titleView.setTextColor(this.getResources().getColor(R.color.black));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.home_name_size));
        titleView.setTextColor(Color.parseColor("#000000"));
        titleView.setTypeface(typeface);
        headerLayout.addView(titleView);
        // 3% padding around the header, which is 32 px on each side at baseUnit 1080.
        int padding = (3 * this.baseUnit) / 100;
        headerLayout.setPadding(padding, padding, padding, padding);
        this.dragIcon = new ImageView(this.context);
        // The handle is 10% by 5% of baseUnit, 108 by 54 px at baseUnit 1080, and aligned to the
        // parent end. The edit icon added later is also end-aligned, and its 10% end margin places
        // it to the left of the handle.
        RelativeLayout.LayoutParams relativeParam1 = new RelativeLayout.LayoutParams((this.baseUnit * 10) / 100, (this.baseUnit * 5) / 100);
        relativeParam1.addRule(RelativeLayout.ALIGN_PARENT_END);
        this.dragIcon.setImageResource(R.drawable.drag_icon);
        this.dragIcon.setLayoutParams(relativeParam1);
        DrawableCompat.setTint(this.dragIcon.getDrawable(), this.getResources().getColor(R.color.black));
        this.dragIcon.setPadding(this.baseUnit / 100,this.baseUnit / 100,this.baseUnit / 100,this.baseUnit / 100);
        headerLayout.addView(this.dragIcon);
        titleView.setTypeface(this.typeface);
        titleView.setPadding(0, 0, (2 * this.baseUnit) / 100, 0);
        ImageView editIcon = new ImageView(this.context);
        // The edit icon is sized from Laboflauncher_MainActivity.screenWidth rather than baseUnit.
        int baseSize = Laboflauncher_MainActivity.screenWidth;
        // The edit icon is 7% by 4% of that width. With screenWidth 1080 it is 75 by 43 px, with a
        // 21 px start margin, a 108 px end margin and a 21 px bottom margin.
        RelativeLayout.LayoutParams relativeParam2 = new RelativeLayout.LayoutParams((7 * baseSize) / 100, (4 * baseSize) / 100);
        relativeParam2.addRule(RelativeLayout.ALIGN_PARENT_END);
        relativeParam2.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeParam2.setMargins((2 * baseSize) / 100, 0, (10 * baseSize) / 100, (2 * baseSize) / 100);
        editIcon.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_edit, null));
        editIcon.setLayoutParams(relativeParam2);
        DrawableCompat.setTint(editIcon.getDrawable(), this.getResources().getColor(R.color.black));
        // Opens editing for this section's key; the empty-section prompt uses the same listener
        // type.
        editIcon.setOnClickListener(new EditCategoryClickListener(this, key));
        // The new-apps section is built in onPostExecute from the newest apps rather than from a
        // stored list, and it gets no edit icon.
        boolean isNewAppsSection = key.equalsIgnoreCase("custom_apptech_new_apps");

        if (!isNewAppsSection) headerLayout.addView(editIcon);
        LinearLayout linearLayout1 = new LinearLayout(this.context);
        LinearLayout.LayoutParams linearParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout1.setLayoutParams(linearParam1);
        main.addView(linearLayout1);
        // Grid that wraps cells into rows. It carries positionId as its id, as do the spacer and
        // the section root.
        FlowLayout flowLayout = new FlowLayout(this.context, null);
        LinearLayout.LayoutParams linearParam2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flowLayout.setLayoutParams(linearParam2);
        linearLayout1.addView(flowLayout);
        flowLayout.setId(positionId);
        int padding2 = (3 * this.baseUnit) / 100;
        flowLayout.setPadding(padding2, 0, padding2, 0);
        View spacer = new LinearLayout(this.context);
        // Read once per section; each cell's id set below is an index into this list.
        ArrayList<String> storedEntries = this.categoryStore.getList(key);
        for (int i = 0; i < apps.size(); ++i) {
            int unit = this.baseUnit;
            // Each cell is a square 22% of baseUnit on a side, which is 237 px at baseUnit 1080.
            LinearLayout.LayoutParams linearParam3 = new LinearLayout.LayoutParams((22 * unit) / 100, (22 * unit) / 100);
            RelativeLayout relativeLayout3 = new RelativeLayout(this.context);
            relativeLayout3.setLayoutParams(linearParam3);
            flowLayout.addView(relativeLayout3);

            RelativeLayout relativeLayout2 = new RelativeLayout(this.context);
            RelativeLayout.LayoutParams relativeParam3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Inner box inset by 1% of baseUnit on every side. It holds the icon and the name,
            // plus whatever IconPaletteListener applies once Palette finishes.
            relativeParam3.setMargins(this.baseUnit / 100, this.baseUnit / 100, this.baseUnit / 100, this.baseUnit / 100);
            relativeLayout2.setLayoutParams(relativeParam3);
            relativeLayout3.addView(relativeLayout2);
            AppInfo app = (AppInfo) apps.get(i);
            ImageView iconView = new ImageView(this.context);
            // The icon is a 13% square of baseUnit, centered in the cell, with its own padding of
            // 2% horizontally and 1% vertically.
            RelativeLayout.LayoutParams relativeParam4 = new RelativeLayout.LayoutParams((this.baseUnit * 13) / 100, (this.baseUnit * 13) / 100);
            relativeParam4.setMargins((this.baseUnit * 1) / 100, 0, (this.baseUnit * 1) / 100, 0);
            relativeParam4.addRule(RelativeLayout.CENTER_IN_PARENT);
            iconView.setLayoutParams(relativeParam4);
            iconView.setPadding((this.baseUnit * 2)/100, (this.baseUnit * 1)/100, (this.baseUnit * 2) / 100, (this.baseUnit * 1) / 100);
            iconView.setImageDrawable(app.icon);
            relativeLayout2.addView(iconView);
            // Replaces app.icon, which was set just above. The icon pack chosen in onCreateView is
            // passed along, and the result is also the source for the Palette bitmap below.
            Drawable packageIcon =  LauncherUtils.getAppIcon(this.context, app.packageName, app.className, iconPack);
            iconView.setImageDrawable(packageIcon);
            // Palette needs a Bitmap, so the drawable is turned into one. A BitmapDrawable that
            // has a bitmap gives it directly; any other drawable is drawn onto a new ARGB_8888
            // bitmap of its intrinsic size. A null icon leaves loadBitmap null and skips Palette.
            Bitmap loadBitmap = null;
            if(packageIcon!=null) {
                if (packageIcon instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) packageIcon;
                    if (bitmapDrawable.getBitmap() != null) {
                        loadBitmap = bitmapDrawable.getBitmap();
                    } else {
                        // A drawable without an intrinsic size reports -1, as ColorDrawable does,
                        // and createBitmap rejects a zero or negative size. A 1x1 bitmap is used
                        // instead, and drawing fills it with the drawable's color.
                        if (packageIcon.getIntrinsicWidth() <= 0 || packageIcon.getIntrinsicHeight() <= 0) {
                            loadBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
                        } else {
                            loadBitmap = Bitmap.createBitmap(packageIcon.getIntrinsicWidth(), packageIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        }

                        Canvas canvas = new Canvas(loadBitmap);
                        packageIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        packageIcon.draw(canvas);
                    }
                } else {
                    if (packageIcon.getIntrinsicWidth() <= 0 || packageIcon.getIntrinsicHeight() <= 0) {
                        loadBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
                    } else {
                        loadBitmap = Bitmap.createBitmap(packageIcon.getIntrinsicWidth(), packageIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    }

                    Canvas canvas = new Canvas(loadBitmap);
                    packageIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    packageIcon.draw(canvas);
                }
            }

            if (loadBitmap!=null){
                // generate runs asynchronously and calls the listener later on the main thread, so
                // the colors reach the cell after the section is already on screen.
                Palette.Builder builder = Palette.from(loadBitmap);
                final RelativeLayout container = relativeLayout2;
                final IconPaletteListener listener = new IconPaletteListener(this, container);
                builder.generate(listener);
            }

            // The name is one line, ellipsized at the end and pinned to the bottom of the inner
            // box, with a 1% start and bottom padding.
            TextView nameText = new TextView(this.context);
            nameText.setText(app.label);
            nameText.setTextColor(Color.parseColor("#fbfbfb"));
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.home_name_size));
            nameText.setTypeface(this.typeface);
            int paddingVal = (this.baseUnit * 1) / 100;
            nameText.setPadding(paddingVal, 0, 0, paddingVal);
            nameText.setMaxLines(1);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            relativeLayout2.addView(nameText);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            nameText.setLayoutParams(layoutParams2);
            // The cell's id is the position of its app's first entry in the stored list of this
            // key (-1 when there is none), not its index i here, which hidden and uninstalled apps
            // shift. onDrag and RemoveRunnable use that id as a position in the stored list.
            int storedIndex = -1;
            // Example: stored entries ["a.b//A", "c.d//C"] and app "c.d" give id 1, and an app
            // missing from the list keeps -1. Package names are compared case-insensitively, and
            // the class part after "//" is ignored.
            for (int j = 0; j < storedEntries.size() && storedIndex < 0; j++) {
                if (storedEntries.get(j).split("//")[0].equalsIgnoreCase(app.packageName)) storedIndex = j;
            }
            relativeLayout3.setId(storedIndex);
            // Marks the cell as a drop target. onDrag and DragEndRunnable compare tags with ==,
            // which matches here because every such tag is the same string literal and Java
            // interns literals.
            relativeLayout3.setTag("STILL_VIEW");
            // Every cell listens for drag events, so onDrag receives enter, exit and drop for
            // whichever cell the shadow is over.
            relativeLayout3.setOnDragListener(this);
            final View flowChild = relativeLayout3;
            // Each cell gets its own listener holding its package, class and section key.
            // GestureTouchListener forwards the cell's raw touches to the detector.
            TapGestureListener listener2 = new TapGestureListener(flowChild, app.packageName, app.className, key);
            GestureDetector gestureDetector = new GestureDetector(this.context, listener2);
            flowChild.setOnTouchListener(new GestureTouchListener(gestureDetector));
        }
        // An empty section shows a tap-to-add prompt instead of cells, pushed down by 10% of
        // screenHeight. Tapping it goes to EditCategoryClickListener with this section's key.
        if (apps.size() == 0) {
            TextView emptyText = new TextView(this.context);
            emptyText.setText(R.string.tap_to_add_app);
            emptyText.setTypeface(this.typeface);
            emptyText.setTextColor(Color.parseColor("#90fbfbfb"));
            int paddingVal2 = (this.baseUnit * 5) / 100;
            // With baseUnit 1080 and screenHeight 2000, the prompt has 54 px side and bottom
            // padding and 200 px top padding.
            emptyText.setPadding(paddingVal2, ((this.screenHeight * 10) / 100), paddingVal2, paddingVal2);
            emptyText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            emptyText.setGravity(Gravity.CENTER);
            rl_container.addView(emptyText);
            emptyText.setOnClickListener(new EditCategoryClickListener(this, key));
        }
        // The prompt is added before main, so main is drawn over it in the RelativeLayout. Neither
        // has position rules, so both sit at the top-left.
        rl_container.addView(main);
        rl_container.addView(spacer);
        spacer.setId(positionId);
        // setViewDraggable below needs rl_container to already be a child of dragLayout, so this
        // add must come first; otherwise only an error is logged.
        this.dragLayout.addView(rl_container);
        rl_container.setId(positionId);
        DragLinearLayout dragContainer = this.dragLayout;
        View dragView = this.dragIcon;
        Objects.requireNonNull(dragContainer);
        // Dragging the handle moves the whole section. The swap is reported to the listener that
        // LoadCategoriesTask.onPostExecute installs after all sections are built.
        if (dragContainer == rl_container.getParent()) {
            // Make draggable
            dragContainer.setViewDraggable(rl_container, dragView);
        } else {
            Log.e(
                    "DragLinearLayout",
                    rl_container + " is not a child, cannot make draggable.");
        }
    }

    /**
     * Shows a popup menu with options for the selected app
     * @param anchorView View to anchor the popup to
     * @param packageName Package name of the app
     * @param className Main activity class name
     * @param x X coordinate of touch
     * @param y Y coordinate of touch
     * @param category Category the app belongs to
     */
    @SuppressLint("WrongConstant")
    public final void showAppMenu(View anchorView, final String packageName, final String className, float x, float y, String category) {
        // In the new-apps section the remove item is left out of the menu.
        final boolean isNewDrawer = category.equalsIgnoreCase("custom_apptech_new_apps");

        LinearLayout menuLayout = new LinearLayout(this.context);
        menuLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));

        // Decides both whether shortcuts are listed and whether the lock item reads lock or
        // unlock. The value stays in the field for LockRunnable.
        this.isLocked = LauncherUtils.getLockedApps(this.context).contains(packageName);

        // Shortcuts are listed only for unlocked apps, only when DefaultHomeCheck.isDefaultHome
        // passes, and only on API 25 and above. They are added first, so they sit above the fixed
        // items.
        if (!this.isLocked) {
            if (DefaultHomeCheck.isDefaultHome(this.context)) {
                final LauncherApps launcherApps = (LauncherApps) this.context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                new ArrayList<>();
                try {
                    // Shortcut queries need API 25 (N_MR1); below it only the fixed items appear.
                    // Dynamic, manifest and pinned shortcuts are all requested.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setPackage(packageName).setQueryFlags(
                                LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC |
                                        LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST |
                                        LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
                        // The user handle comes from the package's uid. If the package is not
                        // found, the exception is caught and the menu goes on without shortcuts.
                        UserHandle userHandle = UserHandle.getUserHandleForUid(this.context.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA));
                        final List<ShortcutInfo> list = launcherApps.getShortcuts(query, userHandle);
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                final ShortcutInfo shortcut = list.get(i);
                                // Each icon is fetched at the display's density. Shortcut rows are
                                // added before the fixed items, so they sit at the top of the
                                // menu.
                                final Drawable shortcutIcon = launcherApps.getShortcutIconDrawable(shortcut, this.context.getResources().getDisplayMetrics().densityDpi);
                                CharSequence shortLabelList = shortcut.getShortLabel();
                                final View shortcutView = LauncherUtils.createShortcutView(this.context, shortcutIcon, "" + shortLabelList);
                                menuLayout.addView(shortcutView);
                                shortcutView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        // Starts the shortcut for the user it belongs to, then
                                        // closes the menu.
                                        launcherApps.startShortcut(shortcut.getPackage(), shortcut.getId(), null, null, shortcut.getUserHandle());
                                        if (popupWindow != null) popupWindow.dismiss();
                                    }
                                });
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        int lockIconRes = R.drawable.lock_icon;
        int lockTextRes = R.string.lock_str;
        if (this.isLocked) {
            lockIconRes = R.drawable.unlock_icon;
            lockTextRes = R.string.unlock_str;
        }
        // When the app is locked, the first fixed item offers unlock, with its own icon and label.
        final LinearLayout lockButton = createMenuItem(this.context, ResourcesCompat.getDrawable(this.getResources(), lockIconRes, null), lockTextRes);
        menuLayout.addView(lockButton);

        final LinearLayout hideButton = createMenuItem(this.context, ResourcesCompat.getDrawable(this.getResources(), R.drawable.hide_icon_black, null), R.string.hide_app_str);
        menuLayout.addView(hideButton);
        final LinearLayout infoButton = createMenuItem(this.context, ResourcesCompat.getDrawable(this.getResources(), R.drawable.info_icon_black, null), R.string.app_info);
        menuLayout.addView(infoButton);
        // Created for every menu, but added, and so counted in the height, only outside the
        // new-apps section.
        final LinearLayout removeButton = createMenuItem(this.context, ResourcesCompat.getDrawable(this.getResources(), R.drawable.remove_icon_black, null), R.string.remove_str);

        if (!isNewDrawer) {
            menuLayout.addView(removeButton);
        }

        final LinearLayout uninstallButton = createMenuItem(this.context, ResourcesCompat.getDrawable(this.getResources(), R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        menuLayout.addView(uninstallButton);

        // The width is 40% of baseUnit and the height is one row per child, shortcuts included, so
        // it must be computed after every addView. Example: screenHeight 2000 and five fixed items
        // with no shortcuts give 5 × 100 = 500 px.
        int menuWidth = (this.baseUnit * 40) / 100;
        int itemHeight = (this.rowHeightUnits * this.screenHeight) / 100;
        int totalHeight = itemHeight * menuLayout.getChildCount();

        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setLayoutParams(new ViewGroup.LayoutParams(menuWidth, totalHeight));
        lockButton.setOnClickListener(new LockClickListener(this, lockButton, packageName, className));
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                int messageRes;
                // Hiding depends on the premium check; without it only a toast is shown and the
                // menu stays open.
                if (LauncherUtils.isPremium(CategoryFragment.this.context)) {
                    LauncherUtils.hideApp(CategoryFragment.this.context, packageName);
                    if (CategoryFragment.this.popupWindow != null) {
                        CategoryFragment.this.popupWindow.dismiss();
                    }
                    // After hiding, the menu closes and another activity is started before the
                    // app-hidden toast shows.
                    CategoryFragment.this.startActivity(new Intent(CategoryFragment.this.context, Laboflauncher_BlackActivity.class));
                    messageRes = R.string.app_hidden;
                } else {
                    messageRes = R.string.prime_fea;
                }
                Toast.makeText(CategoryFragment.this.context, CategoryFragment.this.getString(messageRes), Toast.LENGTH_SHORT).show();
            }
        });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The item flashes white first, and the action runs 200 ms later on the handler
                // that tintWithHandler returns. The lock, uninstall and remove items use the same
                // flash-then-delay pattern.
                ViewHelpers.tintWithHandler(infoButton, Color.WHITE).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        infoButton.setBackgroundColor(Color.TRANSPARENT);
                        if (popupWindow != null)
                            popupWindow.dismiss();
                        try {
                            // Opens the system details page for this package. If no activity
                            // handles that intent, the general app list in settings opens instead.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + packageName));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }
                    }
                }, 200L);
            }
        });
        uninstallButton.setOnClickListener(new UninstallClickListener(this, uninstallButton, packageName));
        removeButton.setOnClickListener(new RemoveClickListener(this, removeButton, category, anchorView));
        // The pivot starts at the top-left, so the menu grows out of the touch point. The checks
        // below move the menu and its pivot when it would run off the screen.
        menuLayout.setPivotX(0);
        menuLayout.setPivotY(0);
        // Horizontal flip: with baseUnit 1080, a touch at x 800 would end the 432 px menu at 1232,
        // past the limit, so x becomes 368 and the menu opens to the left of the touch. The limit
        // is baseUnit, which equals the screen width only in portrait.
        float menuRight = x + (40 * this.baseUnit) / 100;
        if (menuRight > this.baseUnit) {
            x -= (40 * this.baseUnit) / 100;
            menuLayout.setPivotX(this.baseUnit);
        }
        // Vertical flip: with screenHeight 2000 and a 500 px menu, a touch at y 1700 would end at
        // 2200, so y becomes 1200 and the menu opens above the touch.
        float menuBottom = y + totalHeight;
        if (menuBottom > this.screenHeight) {
            y -= totalHeight;
            menuLayout.setPivotY(this.screenHeight);
        }
        // Created with the width and height computed above, which match the layout params set on
        // menuLayout.
        this.popupWindow = new PopupWindow(menuLayout, menuWidth, totalHeight, true);
        // x and y place the menu's top-left corner.
        this.popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, (int) x, (int) y);
        // The menu starts at scale 0 and grows to full size over 300 ms around the pivot chosen
        // above.
        menuLayout.setScaleY(0.0F);
        menuLayout.setScaleX(0.0F);
        menuLayout.animate().scaleX(1.0F).setDuration(300L);
        menuLayout.animate().scaleY(1.0F).setDuration(300L);
    }

    /**
     * Keeps the context the fragment is attached to.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the whole fragment; onCreateView and both tasks read this field instead of
        // calling getContext.
        this.context = context;
    }

    /**
     * Creates and initializes the fragment's UI view.
     * Sets up drag-and-drop layout and loads category data.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.laboflauncher_category_fragment_firebase, container, false);

        // The orientation comes from the activity's static isPortrait flag, not from the
        // configuration, and decides which display dimension becomes baseUnit.
        if (Laboflauncher_MainActivity.isPortrait) {
            this.baseUnit = this.getResources().getDisplayMetrics().widthPixels;
            this.screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        } else {
            this.baseUnit = this.getResources().getDisplayMetrics().heightPixels;
            this.screenHeight = this.getResources().getDisplayMetrics().widthPixels;
        }

        prefs = this.context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The catalog host is a setting: "catalog_server" in mypref, by default the stand-in
        // catalog on this machine (stubs/catalog/CatalogServer).
        socialPackUrl = socialPackUrl.replace("http://catalog.example", prefs.getString("catalog_server", getString(R.string.catalog_server)));


        // A fresh list each time the view is created and filled just below, so keys from an
        // earlier view are not carried over.
        categoryKeys = new ArrayList<>();
        prefsEditor = prefs.edit();


        ((RelativeLayout) rootView.findViewById(R.id.mainlay)).setBackgroundColor(this.getResources().getColor(R.color.bgcolor));

        colorPalette.add("#170d12");
        colorPalette.add("#2a2c45");
        colorPalette.add("#46587f");
        colorPalette.add("#cca379");
        colorPalette.add("#93a2b6");
        colorPalette.add("#761314");
        colorPalette.add("#b61e28");
        colorPalette.add("#8c2a2c");
        colorPalette.add("#e55971");
        colorPalette.add("#cdaca4");

        this.iconPack = LauncherUtils.getIconPack(this.context);
        NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.scrollVIew);
        this.fragmentContainer = rootView.findViewById(R.id.frag_container);
        // The DragLinearLayout that holds every section; LoadCategoriesTask clears and refills it
        // on each rebuild.
        this.dragLayout = (DragLinearLayout) rootView.findViewById(R.id.inscrollLay);
        fragmentContainer.setPadding(0, baseUnit/100, 0, (baseUnit*1)/100);
        // Holds both the page order, under "FRAGMENTS_TO_ADD", and each section's app list, under
        // that section's key.
        categoryStore = new DockStore(this.context);

        // On the first launch, marked by an empty "first_launch_cat", the page starts with only
        // the new-apps section and that order is saved. Later launches load the saved order.
        String launchOrder = prefs.getString("first_launch_cat", "");
        if (launchOrder.equalsIgnoreCase("")) {
            ArrayList<String> categories = new ArrayList<>();
            categories.add("custom_apptech_new_apps");

            this.categoryKeys.addAll(categories);
            categoryStore.saveList("FRAGMENTS_TO_ADD", categories);
            this.prefsEditor.putString("first_launch_cat", "done");
            // commit writes synchronously, so the flag is on disk before the first rebuild starts.
            this.prefsEditor.commit();
        } else {
            this.categoryKeys.addAll(categoryStore.getList("FRAGMENTS_TO_ADD"));
        }
        // Builds the page asynchronously; the view is returned before any section exists.
        this.reloadCategories();

        // This registration is removed in onDestroy(). Every "update_category_page" broadcast rebuilds the
        // whole page.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.updateReceiver, new IntentFilter("update_category_page"));
        return rootView;
    }

    /**
     * Handles drag-and-drop events for app icons and folders.
     * Manages the visual feedback and app repositioning logic.
     */
    @Override
    public final boolean onDrag(final View hoveredView, DragEvent dragEvent) {
        // The local state is the cell passed to startDragAndDrop in onLongPress, that is the
        // dragged cell, not the view this event was delivered to.
        final View draggedView = (View) dragEvent.getLocalState();

        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED: {
                break;
            }
            case DragEvent.ACTION_DRAG_ENTERED: {
                // Only a cell tagged DRAG_VIEW hovering over a cell tagged STILL_VIEW gets enter
                // feedback; the dragged view is passed as both of the first two arguments.
                if (hoveredView.getTag() == "STILL_VIEW" && draggedView.getTag() == "DRAG_VIEW") {
                    LauncherUtils.onDragEntered(draggedView, draggedView, hoveredView);
                }
                break;
            }
            case DragEvent.ACTION_DRAG_ENDED: {
                // Reset drag position tracking
                downX = 0.0f;
                downY = 0.0f;

                // Every cell receives ACTION_DRAG_ENDED, so this block runs once per cell for each
                // drag.
                if (hoveredView == null || draggedView == null) return true;

                LauncherUtils.dragSourcePage = "";
                View currentDraggedView = (View) dragEvent.getLocalState();

                if (currentDraggedView == null) {
                    return true;
                }

                // Restore the dragged view once the drag is over
                currentDraggedView.post(new DragEndRunnable(draggedView));
                break;
            }
            case DragEvent.ACTION_DROP: {
                // Reset drag position tracking
                downX = 0.0f;
                downY = 0.0f;

                // Store the new order of items in category
                if (hoveredView.getTag() == "STILL_VIEW" && draggedView.getTag() == "DRAG_VIEW"
                        && hoveredView.getParent() == draggedView.getParent()) {
                    // Only a drop inside the dragged cell's own section counts. draggedCategory was
                    // set in onLongPress. The two ids are stored-list positions from buildSection;
                    // they are swapped in the stored list and the whole page is rebuilt from it.
                    ArrayList<String> appsInCategory = categoryStore.getList(draggedCategory);

                    // Swap positions in the app list
                    Collections.swap(appsInCategory, hoveredView.getId(), draggedView.getId());

                    // Update store with new order
                    categoryStore.saveList(draggedCategory, appsInCategory);

                    // The swap exchanges two entries rather than shifting the rest:
                    // ["a","b","c","d"] with id 0 dropped onto id 3 gives ["d","b","c","a"]. The
                    // rebuild then assigns fresh ids from the new order.
                    reloadCategories();
                }
                break;
            }
            case DragEvent.ACTION_DRAG_EXITED: {
                if (hoveredView.getTag() == "STILL_VIEW" && draggedView.getTag() == "DRAG_VIEW") {
                    LauncherUtils.onDragExited(draggedView, draggedView, hoveredView);
                }
                break;
            }
            case DragEvent.ACTION_DRAG_LOCATION: {
                // Remember the first reported drag location
                if (downX == 0.0f) downX = dragEvent.getX();
                if (downY == 0.0f) downY = dragEvent.getY();

                // Dismiss the popup menu once the drag moves beyond the tolerance
                float tolerance = (this.baseUnit * 5) / 100;
                float minX = downX - tolerance;
                float maxX = downX + tolerance;
                float minY = downY - tolerance;
                float maxY = downY + tolerance;

                Log.e("locc", dragEvent.getX() + "  " + dragEvent.getY());

                // Inside the box the event is consumed and nothing else happens.
                if (dragEvent.getX() <= maxX && dragEvent.getX() >= minX &&
                        dragEvent.getY() <= maxY && dragEvent.getY() >= minY) {
                    return true;
                } else {
                    if (popupWindow != null) popupWindow.dismiss();
                }
                break;
            }
        }

        // Returning true for every action, ACTION_DRAG_STARTED included, keeps each cell receiving
        // the rest of the drag's events.
        return true;
    }

    /**
     * Creates a menu item with icon and text for the popup menu
     * @param context Context to use for creating views
     * @param icon Drawable icon to display
     * @param textResId String resource ID for the menu item text
     * @return Configured LinearLayout containing the menu item
     */
    @SuppressLint("WrongConstant")
    public final LinearLayout createMenuItem(Context context, Drawable icon, int textResId) {
        // The font is loaded again for each item rather than taken from the typeface field.
        Typeface typeface = LauncherUtils.getTypeface(context);
        LinearLayout menuItem = new LinearLayout(context);

        // Set up layout parameters based on screen dimensions
        int itemWidth = (itemWidthPercent * baseUnit) / 100;
        int itemHeight = (rowHeightUnits * screenHeight) / 100;
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        menuItem.setLayoutParams(itemParams);

        // Apply padding to menu item
        int padding = (3 * baseUnit) / 100;
        // 3% padding on the left and right, 32 px at baseUnit 1080.
        menuItem.setPadding(padding, 0, padding, 0);

        // Create and configure icon
        ImageView iconView = new ImageView(context);
        // The icon is a 5% square of baseUnit, 54 px at 1080, with the label 2% further along.
        int iconSize = (5 * baseUnit) / 100;
        iconView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        iconView.setImageDrawable(icon);

        // Create and configure label
        TextView labelView = new TextView(context);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int labelMargin = (2 * baseUnit) / 100;
        labelParams.setMargins(labelMargin, 0, 0, 0);
        labelView.setLayoutParams(labelParams);
        labelView.setText(textResId);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.home_name_size));
        labelView.setTypeface(typeface);
        labelView.setTextColor(Color.parseColor("#333333"));

        // Assemble menu item
        menuItem.addView(iconView);
        menuItem.addView(labelView);
        menuItem.setOrientation(LinearLayout.HORIZONTAL);
        menuItem.setGravity(Gravity.CENTER_VERTICAL);

        return menuItem;
    }

    public final ArrayList<String> loadCategoryList(String key) {
        // Used by LoadCategoriesTask for the fixed keys; it returns whatever DockStore holds for
        // the key.
        return categoryStore.getList(key);
    }

    public final void reloadCategories() {
        // The font is reloaded on the calling thread before the task starts, so the sections built
        // in onPostExecute use it. Each call starts a new task, so several calls in a row each
        // clear and refill dragLayout.
        typeface = LauncherUtils.getTypeface(this.context);
        (new LoadCategoriesTask()).execute(new String[0]);
    }

    /**
     * Custom drag shadow builder to visually scale the dragged view.
     */
    public static final class AppDragShadow extends View.DragShadowBuilder {
        /**
         * Set in onProvideShadowMetrics and read in onDrawShadow. The framework asks for metrics
         * before drawing, so the value is set by then.
         */
        public Point shadowSize;

        /**
         * Constructs a new app drag shadow for a given view
         * @param shadowView The view that acts as the shadow
         */
        public AppDragShadow(View shadowView) {
            super(shadowView);
        }

        /**
         * Called when the shadow is to be drawn on the canvas.
         * @param canvas The canvas on which the shadow is drawn
         */
        @Override
        public final void onDrawShadow(Canvas canvas) {
            // Scales the view's drawing up to the shadow size: a 200 by 200 view gets a 225 by 225
            // shadow and a scale of 1.125 on both axes.
            canvas.scale(
                    (float) this.shadowSize.x / getView().getWidth(),
                    (float) this.shadowSize.y / getView().getHeight());
            getView().draw(canvas);
        }

        /**
         * Provides layout metrics for the shadow view.
         * @param outShadowSize Output parameter for the shadow's dimensions
         * @param touchPoint Output parameter for where the drag was initiated
         */
        @Override
        public final void onProvideShadowMetrics(Point outShadowSize, Point touchPoint) {
            // Each side grows by an eighth with integer division: 200 + 25 = 225 and 100 + 12 =
            // 112.
            int shadowWidth = getView().getWidth() + (getView().getWidth() / 8);
            int shadowHeight = getView().getHeight() + (getView().getHeight() / 8);

            outShadowSize.set(shadowWidth, shadowHeight);
            this.shadowSize = outShadowSize;
            // The touch point is the shadow's center, so the shadow stays centered on the finger
            // wherever the press landed in the cell.
            touchPoint.set(shadowWidth / 2, shadowHeight / 2);
        }
    }

    /**
     * GestureListener that handles taps and double taps for the app view.
     */
    public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * The cell this listener belongs to. It is animated, tagged for dragging, and used as the
         * popup anchor and as the launch source.
         */
        public View view;
        public String packageName;
        public String className;
        public String category;

        /**
         * Handles double tap events by triggering a scale animation
         * and then showing the app's options menu.
         */
        @Override
        public final boolean onDoubleTap(final MotionEvent event) {
            // Scale down the view with a quick animation
            view.animate().scaleX(0.9f).setDuration(300L);
            // The cell shrinks to 90%. When that animation ends it returns to full size and
            // showAppMenu opens at the tap's raw screen coordinates, which showAtLocation uses as
            // the menu's top-left.
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public final void run() {
                    view.animate().scaleX(1.0f).setDuration(100L);
                    view.animate().scaleY(1.0f).setDuration(100L);
                    outer().showAppMenu(view, packageName, className, event.getRawX(), event.getRawY(), category);
                }
            }).setDuration(100L);
            // The menu is opened from the animation's end action; this method only returns the
            // super call's result.
            return super.onDoubleTap(event);
        }

        /**
         * Called when an item is long pressed.
         * Opens the app menu and, outside the new apps section, starts a drag operation
         *
         * @param event The motion event that triggered the long press
         */
        @Override
        @SuppressLint("WrongConstant")
        public final void onLongPress(final MotionEvent event) {
            // A long press opens the menu after the same shrink animation and, outside the
            // new-apps section, starts a drag at once. Moving the drag beyond onDrag's tolerance
            // then dismisses that menu.
            super.onLongPress(event);
            view.animate().scaleX(0.9f).setDuration(300L);
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public final void run() {
                    view.animate().scaleX(1.0f).setDuration(100L);
                    view.animate().scaleY(1.0f).setDuration(100L);
                    outer().showAppMenu(view, packageName, className, event.getRawX(), event.getRawY(), category);
                }
            }).setDuration(100L);

            // Set for every long press, including in the new-apps section, where no drag starts.
            draggedCategory = category;
            boolean isNewAppsSection = category.equalsIgnoreCase("custom_apptech_new_apps");
            if (!isNewAppsSection) {
                // DRAG_VIEW marks the source for onDrag's tag checks; DragEndRunnable sets it back
                // to STILL_VIEW when the drag ends.
                view.setTag("DRAG_VIEW");
                AppDragShadow shadowBuilder = new AppDragShadow(view);
                View viewToDrag = view;
                // No clip data is sent. The cell itself is the local state that onDrag reads back,
                // and DRAG_FLAG_OPAQUE asks for an opaque shadow.
                viewToDrag.startDragAndDrop(null, shadowBuilder, viewToDrag, View.DRAG_FLAG_OPAQUE);
                // The cell is hidden while only its shadow moves; DragEndRunnable shows it again.
                view.setVisibility(View.INVISIBLE);
            }
        }

        public TapGestureListener(View view, String packageName, String className, String category) {
            this.view = view;
            this.packageName = packageName;
            this.className = className;
            this.category = category;
        }

        @Override
        public final boolean onDown(MotionEvent event) {
            return super.onDown(event);
        }

        @Override
        public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            // Returns true, hiding the panel, only for a downward fling: the X travel must not be
            // more than 50 px at over 100 px/s, and the Y travel must be more than 50 px downward
            // at over 100 px/s. Example: start y 300, end y 420, x change 10 and velocityY 800
            // give true. Upward or slow flings give false.
            if (event1.getX() - event2.getX() > 50.0F && Math.abs(velocityX) > (float) 100) {
                return false;
            } else if (event2.getX() - event1.getX() > 50.0F && Math.abs(velocityX) > (float) 100) {
                return false;
            } else if (event1.getY() - event2.getY() > 50.0F && Math.abs(velocityY) > (float) 100
                    || event2.getY() - event1.getY() <= 50.0F || Math.abs(velocityY) <= (float) 100) {
                return false;
            } else {
                // Downward swipe hides the sliding panel
                YoYo.with(Techniques.SlideOutDown).withListener(new HidePanelListener()).duration(300L).playOn(Laboflauncher_MainActivity.allAppsLayout);
                return true;
            }
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent event) {
            // When the pager shows page 0, a tap only moves it to page 1 and nothing is launched;
            // a launch happens only from another page.
            if (PagerFragment.viewPager.getCurrentItem() == 0) {
                PagerFragment.viewPager.setCurrentItem(1);
            } else {
                // The launch goes through AppActions, with this cell as the source view and null
                // for the fourth argument.
                AppActions.launchApp(CategoryFragment.this.getActivity(), packageName, className, null, view);
            }
            return super.onSingleTapConfirmed(event);
        }

        // Helper method to access outer class
        final CategoryFragment outer() {
            return CategoryFragment.this;
        }

        /**
         * Hides the sliding panel once its slide-out animation ends.
         */
        private final class HidePanelListener extends AnimatorListenerAdapter {
            /**
             * Called when the slide-out animation ends.
             * @param animation The Animator that has ended.
             */
            @Override
            @SuppressLint("WrongConstant")
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The panel is set GONE only after the slide-out ends, and the home pages are
                // shown in its place.
                Laboflauncher_MainActivity.allAppsLayout.setVisibility(View.GONE);
                Laboflauncher_MainActivity.homePagesLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches a collection from the catalog. The URL passed to execute receives a form post with a
     * "category" field, and the reply's "social_pakageid" array lists packages. The installed ones
     * are saved under categoryKey, the key joins the page order and the page is rebuilt, while the
     * loading views are switched around the request.
     */
    public final class FetchCategoryTask extends AsyncTask {
        /**
         * Each task instance creates its own client.
         */
        public OkHttpClient client = new OkHttpClient();
        public String categoryName;
        public String categoryKey;

        /**
         * Constructor initializes the task with a category name and key.
         */
        public FetchCategoryTask(String name, String key) {
            categoryName = name;
            categoryKey = key;
        }

        /**
         * Executes the network request in the background.
         */
        @Override
        public final Object doInBackground(Object[] urls) {
            // Only the first execute argument is read, and the argument array must be a String[]
            // for this cast to succeed.
            String url = ((String[]) urls)[0];

            // Build the request with category parameter
            MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
            requestBuilder.setType(MultipartBody.FORM);
            // The body is multipart form data with a single "category" part holding categoryName.
            requestBuilder.addFormDataPart("category", categoryName);

            MultipartBody form = requestBuilder.build();

            Request.Builder builder1 = new Request.Builder();
            builder1.url(url);
            builder1.post(form);

            String responseBody = null;
            try {
                // Any exception while executing the call or reading the body is caught and yields
                // null, for which onPostExecute adds nothing.
                responseBody = client.newCall(builder1.build()).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Null here means no response body was read; onPostExecute then only restores the
            // loading views.
            return responseBody;
        }

        /**
         * Called before the task is executed on the UI thread.
         */
        @SuppressLint("WrongConstant")
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Cleared on the UI thread before the request, so the set holds only packages from the
            // current response.
            CategoryFragment.this.fetchedPackages.clear();

            // Show loading indicator if available
            if (CategoryFragment.this.loadingLayout != null) {
                // The list is made invisible and the spinner shown until onPostExecute restores
                // them.
                CategoryFragment.this.loadingLayout.setVisibility(View.INVISIBLE);
                CategoryFragment.this.progressBar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Processes the response after the task completes.
         * Parses JSON response and updates installed app list.
         */
        @SuppressLint("WrongConstant")
        @Override
        public final void onPostExecute(Object response) {
            String responseString = (String) response;
            super.onPostExecute(responseString);

            if (responseString != null) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // The "error" and "message" values are not used, but getString throws
                    // JSONException when either field is missing, so a reply without them adds
                    // nothing.
                    jsonObject.getString("error");
                    jsonObject.getString("message");
                    // getJSONArray throws when the field is absent or is not an array, which ends
                    // in the catch below.
                    JSONArray appsArray = jsonObject.getJSONArray("social_pakageid");

                    if (appsArray != null) {
                        // Process each app package info
                        for (int i = 0; i < appsArray.length(); i++) {
                            JSONObject appJson = appsArray.getJSONObject(i);
                            // Each array element must be an object with a "packageid" string. One
                            // malformed element jumps to the catch, so nothing from that reply is
                            // saved.
                            String packageName = appJson.getString("packageid");

                            Log.e("Category", packageName);

                            // Check if app is installed
                            boolean isInstalled = LauncherUtils.isPackageInstalled(CategoryFragment.this.context, packageName);
                            if (isInstalled) {
                                CategoryFragment.this.fetchedPackages.add(packageName);
                            }
                        }

                        // Save the fetched packages to category store
                        CategoryFragment.this.categoryStore.saveList(categoryKey,
                                new ArrayList<>(CategoryFragment.this.fetchedPackages));

                        // Update category keys list
                        CategoryFragment.this.categoryKeys.add(categoryKey);
                        // The new key is appended after any existing entries, even one equal to
                        // it. The saved order includes "apptech_new_collection" when a rebuild has
                        // already appended it; the next rebuild moves that entry to the end, so
                        // the new key lands just before the tile. Example: [new_apps,
                        // apptech_new_collection] plus key X is saved as [new_apps,
                        // apptech_new_collection, X] and shown as new_apps, X, tile.
                        CategoryFragment.this.categoryStore.saveList("FRAGMENTS_TO_ADD", CategoryFragment.this.categoryKeys);
                        // The rebuild starts before the toast. The adapter refresh below then
                        // re-marks the chosen collections, since onBindViewHolder checks
                        // categoryKeys.
                        CategoryFragment.this.reloadCategories();

                        // Display success message
                        String successMessage = CategoryFragment.this.getString(R.string.collection_added);
                        Toast.makeText(CategoryFragment.this.context, successMessage, Toast.LENGTH_SHORT).show();

                        // Update UI elements
                        if (CategoryFragment.this.adapter != null) {
                            CategoryFragment.this.adapter.notifyDataSetChanged();
                        }
                        if (CategoryFragment.this.loadingLayout != null) {
                            CategoryFragment.this.loadingLayout.setVisibility(View.VISIBLE);
                            CategoryFragment.this.progressBar.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A failed fetch or a response without the expected fields also gives the list back.
            if (CategoryFragment.this.loadingLayout != null) {
                CategoryFragment.this.loadingLayout.setVisibility(View.VISIBLE);
                CategoryFragment.this.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists collections for the picker. Each row shows a tinted icon and a name, and its
     * background is filled when its key is already on the page.
     */
    public final class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * List of ShortcutItems containing category information
         */
        public List<ShortcutItem> items;

        /**
         * Constructor to initialize the adapter with the given items list.
         */
        public CollectionAdapter(List<ShortcutItem> items) {
            this.items = items;
        }

        /**
         * Returns the total number of items in the adapter.
         * @return Size of the items list
         */
        @Override
        public final int getItemCount() {
            return items.size();
        }

        /**
         * Inflates the layout for each item in the RecyclerView.
         * @param parent The parent ViewGroup
         * @param viewType The view type
         * @return ViewHolder containing the inflated view
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.laboflauncher_collection_single_item, parent, false);
            return new CollectionHolder(view);
        }

        /**
         * Binds the data to each item in the RecyclerView.
         * Updates UI elements based on category information.
         * @param holder The ViewHolder to bind data to
         * @param position The position of the item
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CollectionHolder collectionHolder = (CollectionHolder) holder;
            ShortcutItem item = items.get(position);

            collectionHolder.iconView.setImageDrawable(item.icon);
            // Here ShortcutItem fields carry collection data: order is the icon's tint color,
            // packageName is the visible name, and label, checked below, is the category key.
            collectionHolder.iconView.setImageTintList(ColorStateList.valueOf(item.order));
            collectionHolder.nameView.setText(item.packageName);

            // Highlight selected categories with different background
            boolean isSelected = categoryKeys.contains(items.get(position).label);
            if (isSelected) {
                collectionHolder.itemLayout.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
            } else {
                collectionHolder.itemLayout.setBackground(getResources().getDrawable(R.drawable.unfillcollectionbox));
            }
        }

        /**
         * ViewHolder class that holds references to item views.
         */
        public final class CollectionHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;

            public TextView nameView;

            public RelativeLayout containerLayout;

            public LinearLayout itemLayout;

            public CollectionHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.collectionName);
                iconView = itemView.findViewById(R.id.collectionIcon);
                containerLayout = itemView.findViewById(R.id.singleList);
                itemLayout = itemView.findViewById(R.id.single2);
                // Padding is 2% of baseUnit, the icon is a 7% square and the whole item a 30%
                // square, which is 324 px at baseUnit 1080.
                containerLayout.setPadding((baseUnit * 2) / 100, (baseUnit * 2) / 100, (baseUnit * 2) / 100, (baseUnit * 2) / 100);
                iconView.setLayoutParams(new LinearLayout.LayoutParams((baseUnit * 7) / 100, (baseUnit * 7) / 100));

                nameView.setPadding((baseUnit * 2) / 100, (baseUnit * 4) / 100, (baseUnit * 2) / 100, (baseUnit * 2) / 100);
                // The theme color at alpha 50 of 255, composited over a translucent black.
                // onBindViewHolder overwrites this background whenever a row is bound.
                itemLayout.setBackgroundColor(ColorUtils.compositeColors(ColorUtils.setAlphaComponent(LauncherUtils.getThemeColor(context), 50), Color.parseColor("#99000000")));
                itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(baseUnit * 30 / 100, baseUnit * 30 / 100));
            }
        }
    }


    /**
     * Posted from onDrag on ACTION_DRAG_ENDED to restore the dragged view.
     */
    public final class DragEndRunnable implements Runnable {

        private final View view;

        public DragEndRunnable(View view) {
            this.view = view;
        }

        @Override
        @SuppressLint("WrongConstant")
        public final void run() {
            // Clears the shared drag flag, then restores visibility. A view tagged as a dragged
            // folder goes back to the folder tag; every other view goes back to STILL_VIEW and is
            // a drop target again.
            LauncherUtils.isDragActive = false;
            // Restore original state after drag operation
            if (view.getTag() == "DRAG_VIEW_FOLDER") {
                view.setVisibility(View.VISIBLE);
                view.setTag("STILL_VIEW_FOLDER");
            } else {
                view.setVisibility(View.VISIBLE);
                view.setTag("STILL_VIEW");
            }
        }
    }

    /**
     * Rebuilds the page in two steps: lists are filled off the UI thread, then every section is
     * built on it.
     */
    public final class LoadCategoriesTask extends AsyncTask {

        // Helper method to access outer class
        final CategoryFragment outer() {
            return CategoryFragment.this;
        }

        /**
         * Runs on a background thread; it only fills lists and touches no view.
         */
        @Override
        public final Object doInBackground(Object[] paramArrayOfObject) {

            // These lists are cleared and refilled here on the background thread, and buildSection
            // reads them on the UI thread in onPostExecute. execute() uses the serial executor, so
            // only one doInBackground fills them at a time, but the next one can start while the
            // last onPostExecute builds: both hold the fragment's lock.
            synchronized (CategoryFragment.this) {
            CategoryFragment.this.socialApps.clear();
            CategoryFragment.this.mediaApps.clear();
            CategoryFragment.this.extraApps.clear();
            CategoryFragment.this.gameApps.clear();
            CategoryFragment.this.shoppingApps.clear();
            CategoryFragment.this.kidsApps.clear();
            CategoryFragment.this.lifestyleApps.clear();
            CategoryFragment.this.musicApps.clear();
            CategoryFragment.this.photosApps.clear();
            CategoryFragment.this.productivityApps.clear();
            CategoryFragment.this.toolsApps.clear();
            CategoryFragment.this.communicationApps.clear();
            CategoryFragment.this.videoApps.clear();
            CategoryFragment.this.businessApps.clear();
            CategoryFragment.this.entertainmentApps.clear();
            CategoryFragment.this.transportApps.clear();
            CategoryFragment.this.personalizationApps.clear();

            // The fixed keys' lists are filled in stored order. Each stored package is matched
            // case-insensitively against AppInfo.apps, so stored ["x","y"] gives [x, y] whatever
            // order AppInfo.apps has. Here stored names are compared whole, without splitting on
            // "//", and keys that match no branch are built later straight from the store.
            for (int i = 0; i < CategoryFragment.this.categoryKeys.size(); i++) {
                if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_SOCIAL_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_SOCIAL_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.socialApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_MEDIA_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_MEDIA_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.mediaApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_VIDEO_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_VIDEO_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.videoApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_GAME_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_GAME_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.gameApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_SHOPPING_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_SHOPPING_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.shoppingApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_KIDS_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_KIDS_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.kidsApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_LIFESTYLE_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_LIFESTYLE_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.lifestyleApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_MUSIC_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_MUSIC_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.musicApps.add(AppInfo.apps.get(k));
                                // Each match in the music list, and likewise in the communication
                                // list, is also logged with its label.
                                Log.i("Music folder", AppInfo.apps.get(k).label);
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_PHOTOS_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_PHOTOS_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.photosApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_PRODUCTIVITY_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_PRODUCTIVITY_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.productivityApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_TOOLS_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_TOOLS_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.toolsApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_BUISNESS_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_BUISNESS_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.businessApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_COMMUNICATION_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_COMMUNICATION_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.communicationApps.add(AppInfo.apps.get(k));
                                Log.i("Communication folder", AppInfo.apps.get(k).label);
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_ENTERTAINMENT_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_ENTERTAINMENT_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.entertainmentApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                }else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_TRANSPORT_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_TRANSPORT_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.transportApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                } else if ((CategoryFragment.this.categoryKeys.get(i)).equalsIgnoreCase("FIREBASE_PERSONALIZATION_APPS")) {
                    ArrayList<String> storedPackages = CategoryFragment.this.loadCategoryList("FIREBASE_PERSONALIZATION_APPS");
                    for (int i1 = 0; i1 < storedPackages.size(); i1++) {
                        String storedPackage = storedPackages.get(i1);
                        for (int k = 0; k < AppInfo.apps.size(); k++) {
                            if ((storedPackage).equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                CategoryFragment.this.personalizationApps.add(AppInfo.apps.get(k));
                            }
                        }
                    }
                }
            }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object param) {
            synchronized (CategoryFragment.this) {
            // A task that finishes after the fragment is detached builds nothing, but it still
            // takes the lock.
            if (CategoryFragment.this.isAdded() && CategoryFragment.this.context != null) {
                // Every section is removed and rebuilt from scratch, so cell ids and positionIds
                // match the current stored order.
                CategoryFragment.this.dragLayout.removeAllViews();
                // Removes the first occurrence and appends, which moves the tile key to the end.
                // Example: [new_apps, apptech_new_collection, X] becomes [new_apps, X,
                // apptech_new_collection].
                if (CategoryFragment.this.categoryKeys.contains("apptech_new_collection"))
                    CategoryFragment.this.categoryKeys.remove("apptech_new_collection");
                CategoryFragment.this.categoryKeys.add("apptech_new_collection");

                // The index i1 becomes the positionId, so a section's id equals its place in
                // categoryKeys.
                for (int i1 = 0; i1 < CategoryFragment.this.categoryKeys.size(); i1++) {
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_SOCIAL_APPS")) {
                        // Fixed keys get localized titles from string resources; other keys use
                        // the key itself as the title.
                        CategoryFragment.this.buildSection(CategoryFragment.this.socialApps, CategoryFragment.this.getString(R.string.category_social), i1, "FIREBASE_SOCIAL_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_MEDIA_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.mediaApps, CategoryFragment.this.getString(R.string.category_media), i1, "FIREBASE_MEDIA_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_VIDEO_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.videoApps, CategoryFragment.this.getString(R.string.category_video), i1, "FIREBASE_VIDEO_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_GAME_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.gameApps, CategoryFragment.this.getString(R.string.category_games), i1, "FIREBASE_GAME_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_SHOPPING_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.shoppingApps, CategoryFragment.this.getString(R.string.category_shopping), i1, "FIREBASE_SHOPPING_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_KIDS_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.kidsApps, CategoryFragment.this.getString(R.string.category_kids), i1, "FIREBASE_KIDS_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_LIFESTYLE_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.lifestyleApps, CategoryFragment.this.getString(R.string.category_lifestyle), i1, "FIREBASE_LIFESTYLE_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_MUSIC_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.musicApps, CategoryFragment.this.getString(R.string.category_music), i1, "FIREBASE_MUSIC_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_PHOTOS_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.photosApps, CategoryFragment.this.getString(R.string.category_photos), i1, "FIREBASE_PHOTOS_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_PRODUCTIVITY_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.productivityApps, CategoryFragment.this.getString(R.string.category_productivity), i1, "FIREBASE_PRODUCTIVITY_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_TOOLS_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.toolsApps, CategoryFragment.this.getString(R.string.category_tools), i1, "FIREBASE_TOOLS_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_BUISNESS_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.businessApps, CategoryFragment.this.getString(R.string.category_buisness), i1, "FIREBASE_BUISNESS_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_COMMUNICATION_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.communicationApps, CategoryFragment.this.getString(R.string.category_communication), i1, "FIREBASE_COMMUNICATION_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_ENTERTAINMENT_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.entertainmentApps, CategoryFragment.this.getString(R.string.category_entertainment), i1, "FIREBASE_ENTERTAINMENT_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_TRANSPORT_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.transportApps, CategoryFragment.this.getString(R.string.category_transport), i1, "FIREBASE_TRANSPORT_APPS");
                        continue;
                    }
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("FIREBASE_PERSONALIZATION_APPS")) {
                        CategoryFragment.this.buildSection(CategoryFragment.this.personalizationApps, CategoryFragment.this.getString(R.string.category_personalization), i1, "FIREBASE_PERSONALIZATION_APPS");
                        continue;
                    }

                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("custom_apptech_new_apps")) {
                        CategoryFragment fragment = CategoryFragment.this;
                        // Copied first, so sorting does not reorder the shared static
                        // AppInfo.apps. NewestFirstComparator decides the order, and only the
                        // front of it is kept.
                        ArrayList<AppInfo> sortedApps = new ArrayList<>(AppInfo.apps);
                        Collections.sort(sortedApps, new NewestFirstComparator());
                        // Leave the launcher itself out of the recent installs
                        for (int j = 0; j < sortedApps.size(); j++) {
                            if (sortedApps.get(j).packageName.equalsIgnoreCase(fragment.context.getPackageName())) {
                                sortedApps.remove(j);
                            }
                        }
                        ArrayList<AppInfo> recentApps = new ArrayList<>();
                        List<AppInfo> limitedApps = recentApps;
                        // Keeps at most six apps: with ten apps the first six are taken as a
                        // subList view, and with four apps all four are copied.
                        if (sortedApps.size() > 6) {
                            limitedApps = sortedApps.subList(0, 6);
                        } else {
                            recentApps.addAll(sortedApps);
                        }
                        // Copied again, so buildSection's in-place removal of hidden apps changes
                        // only this list and not sortedApps. A hidden app therefore leaves fewer
                        // than six cells.
                        ArrayList<AppInfo> newApps = new ArrayList<>(limitedApps);
                        if (fragment.context != null) {
                            PreferenceManager.getDefaultSharedPreferences(fragment.context).edit();
                        }
                        ArrayList<String> excludedPackages = new ArrayList<>();
                        if (AppInfo.apps != null) {
                            for (int j = 0; j < excludedPackages.size(); j++) {
                                Iterator<AppInfo> iterator = newApps.iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().packageName.equalsIgnoreCase(excludedPackages.get(j))) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        fragment.buildSection(newApps, fragment.getString(R.string.recent_install_apps), i1, "custom_apptech_new_apps");
                        continue;
                    }
                    // The add-collection tile goes straight into dragLayout without
                    // setViewDraggable, so it cannot be dragged. It is the only page entry not
                    // built by buildSection.
                    if (CategoryFragment.this.categoryKeys.get(i1).equalsIgnoreCase("apptech_new_collection")) {
                        LinearLayout btnadd = new LinearLayout(CategoryFragment.this.context);
                        LinearLayout.LayoutParams paramsb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        paramsb.setMargins(baseUnit * 3 / 100, baseUnit * 3 / 100, baseUnit * 3 / 100, baseUnit * 3 / 100);
                        btnadd.setLayoutParams(paramsb);
                        btnadd.setPadding(10, 10, 10, 10);
                        btnadd.setOrientation(LinearLayout.VERTICAL);
                        btnadd.setGravity(Gravity.CENTER);
                        final LinearLayout innerlay = new LinearLayout(CategoryFragment.this.context);
                        // The inner box is a fixed 350 by 150 px, unlike the percentage sizes used
                        // elsewhere.
                        LinearLayout.LayoutParams paramsc = new LinearLayout.LayoutParams(350, 150);
                        innerlay.setLayoutParams(paramsc);
                        innerlay.setOrientation(LinearLayout.VERTICAL);
                        innerlay.setGravity(Gravity.CENTER);
                        innerlay.setBackground(getResources().getDrawable(R.drawable.addcolllectionbg));

                        final ImageView addbtn = new ImageView(CategoryFragment.this.context);
                        LinearLayout.LayoutParams paramsa = new LinearLayout.LayoutParams(baseUnit * 6 / 100, baseUnit * 6 / 100);
                        paramsa.setMargins(baseUnit * 3 / 100, baseUnit * 3 / 100, baseUnit * 3 / 100, baseUnit * 3 / 100);
                        addbtn.setLayoutParams(paramsa);
                        innerlay.addView(addbtn);
                        addbtn.setImageResource(R.drawable.add_button);

                        final TextView addcoltxt = new TextView(CategoryFragment.this.context);
                        addcoltxt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        addcoltxt.setTypeface(typeface);
                        addcoltxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, CategoryFragment.this.getResources().getDimension(R.dimen.home_name_size));
                        addcoltxt.setTextColor(Color.parseColor("#fbfbfb"));
                        innerlay.addView(addcoltxt);
                        addcoltxt.setText(CategoryFragment.this.getResources().getString(R.string.add_collection));
                        btnadd.addView(innerlay);
                        FrameLayout adLayout = new FrameLayout(context);
                        adLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        adLayout.setId(R.id.banner_container);
                        adLayout.setPadding(5, 30, 5, 10);
                        // A native ad fills the frame below the add button, inside the same tile.
                        NativeAdHelper.showNativeAd(adLayout, CategoryFragment.this.getActivity(), 2);
                        btnadd.addView(adLayout);

                        btnadd.setBackgroundColor(Color.parseColor("#50444444"));

                        CategoryFragment.this.dragLayout.addView(btnadd);

                        // Taps anywhere on the tile go to AddCollectionClickListener, which is
                        // given this task.
                        btnadd.setOnClickListener(new AddCollectionClickListener(this));


                    } else {
                        // Any other key is a custom collection. Its stored entries may be
                        // "package//class" or a bare package, and only the part before "//" is
                        // matched; for example, "a.b//A" and "a.b" both match package a.b.
                        ArrayList<String> appsInCategory = CategoryFragment.this.categoryStore.getList(CategoryFragment.this.categoryKeys
                                .get(i1));
                        ArrayList<AppInfo> selectedApps = new ArrayList<>();
                        for (int j = 0; j < appsInCategory.size(); j++) {
                            String pkgNameWithClass = ((String) appsInCategory.get(j));
                            String pkgName = pkgNameWithClass.split("//")[0];
                            for (int k = 0; k < AppInfo.apps.size(); k++) {
                                if (pkgName.equalsIgnoreCase(AppInfo.apps.get(k).packageName)) {
                                    selectedApps.add(AppInfo.apps.get(k));
                                }
                            }
                        }

                        // The key doubles as the section title.
                        CategoryFragment.this.buildSection(selectedApps, CategoryFragment.this.categoryKeys.get(i1),
                                i1, CategoryFragment.this.categoryKeys.get(i1));
                    }
                }
                // Installed only after all sections exist; DragStateListenerAdapter is given this
                // task.
                CategoryFragment.this.dragLayout.setOnViewSwapListener(
                        new DragStateListenerAdapter(this));
            }
            }
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final void onProgressUpdate(Object[] paramArrayOfObject) {
        }
    }

    public final class LockClickListener implements View.OnClickListener {
        private final CategoryFragment fragment;
        private final LinearLayout layout;
        private final String packageName;
        private final String className;

        public LockClickListener(CategoryFragment fragment, LinearLayout layout, String packageName, String className) {
            this.fragment = fragment;
            this.layout = layout;
            this.packageName = packageName;
            this.className = className;
        }

        @Override
        public final void onClick(View v) {
            // The item flashes white, then the action runs 200 ms later.
            ViewHelpers.tintWithHandler(layout, Color.WHITE).postDelayed(new LockRunnable(), 200L);
        }

        private final class LockRunnable implements Runnable {

            @SuppressLint("ShowToast")
            @Override
            public final void run() {
                // Dismiss popup menu
                if (fragment.popupWindow != null) {
                    fragment.popupWindow.dismiss();
                }

                // Unlocking passes the package and class joined by "//", while locking passes only
                // the package name.
                if (fragment.isLocked) {
                    LauncherUtils.unlockApp(fragment.context, packageName + "//" + className);
                } else {
                    // Check if lock pin exists
                    String lockPin = LauncherUtils.getPin(fragment.context);

                    // With no PIN stored, nothing is locked: a toast asks the user to create one
                    // and PIN setup opens.
                    if (lockPin.equalsIgnoreCase("")) {
                        Toast.makeText(fragment.context, fragment.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                        LauncherUtils.openPinSetup(fragment.context);
                    } else {
                        LauncherUtils.lockApp(fragment.context, packageName);
                        Toast.makeText(fragment.context, fragment.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    public final class UninstallClickListener implements View.OnClickListener {
        private final CategoryFragment fragment;
        private final LinearLayout layout;
        private final String packageName;

        public UninstallClickListener(CategoryFragment fragment, LinearLayout layout, String packageName) {
            this.fragment = fragment;
            this.layout = layout;
            this.packageName = packageName;
        }

        @Override
        public final void onClick(View v) {
            ViewHelpers.tintWithHandler(layout, Color.WHITE).postDelayed(new UninstallRunnable(), 200L);
        }

        private final class UninstallRunnable implements Runnable {

            @Override
            public final void run() {
                // Clears the white flash before closing the menu.
                layout.setBackgroundColor(Color.TRANSPARENT);

                // Dismiss popup menu
                if (fragment.popupWindow != null) {
                    fragment.popupWindow.dismiss();
                }

                // Uninstall app
                LauncherUtils.uninstallApp(fragment.context, packageName);
            }
        }
    }

    public final class RemoveClickListener implements View.OnClickListener {
        private final CategoryFragment fragment;
        private final LinearLayout layout;
        private final String category;
        private final View view;

        public RemoveClickListener(CategoryFragment fragment, LinearLayout layout, String category, View view) {
            this.fragment = fragment;
            this.layout = layout;
            this.category = category;
            this.view = view;
        }

        @Override
        public final void onClick(View v) {
            ViewHelpers.tintWithHandler(layout, Color.WHITE).postDelayed(new RemoveRunnable(), 200L);
        }

        private final class RemoveRunnable implements Runnable {

            @Override
            public final void run() {
                layout.setBackgroundColor(Color.TRANSPARENT);

                if (fragment.popupWindow != null) {
                    fragment.popupWindow.dismiss();
                }

                // Get current category apps
                ArrayList<String> appsInCategory = fragment.categoryStore.getList(category);
                // The anchor's id is its app's position in the stored list, from buildSection. The
                // entry at that position is then removed by value, so only its first occurrence goes.
                String selectedFolderApp = appsInCategory.get(view.getId());

                // Remove app from category if found
                if (appsInCategory.contains(selectedFolderApp)) {
                    appsInCategory.remove(selectedFolderApp);
                    fragment.categoryStore.saveList(category, appsInCategory);
                    // After saving, the page is rebuilt, so ids are reassigned for the shorter
                    // list.
                    fragment.reloadCategories();
                }
            }
        }
    }

    public final class CategoryUpdateReceiver extends BroadcastReceiver {

        /**
         * Called when the BroadcastReceiver receives an Intent.
         *
         * @param context The Context in which the receiver is running
         * @param intent  The Intent containing the broadcast action and data
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any broadcast delivered to this receiver rebuilds the whole page; the intent's
            // content is not read.
            CategoryFragment.this.reloadCategories();
        }
    }
}
