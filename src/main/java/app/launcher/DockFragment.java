/*
 * Shows a strip of docked apps and contacts built from the "DOCK_LIST" entries in DockStore, each
 * a "//"-separated string. refreshDock rebuilds the strip on creation, on a "load_dock" local
 * broadcast, and after each edit. App icons launch on a short tap; held for 600 ms they open a
 * popup menu and start a drag. Contacts go through a GestureDetector. onDrag reorders dock entries
 * and accepts apps dragged in from home pages, saving each change through DockStore. The menu
 * listener classes call back through dismissMenu, removeItem, reloadItems and isAppLocked, and the
 * press fields written on ACTION_DOWN are read later by longPressRunnable.
 */
package app.launcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_BlackActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DockFragment extends Fragment implements View.OnDragListener, AppMenuHost.ItemList {
    public LinearLayout dockLayout;
    /**
     * Working copy of the "DOCK_LIST" entries. Any saveList of it writes its current contents back
     * to DockStore.
     */
    public ArrayList<String> dockList;
    public DockStore dockStore;
    public Context context;
    /**
     * itemHeightPercent and itemWidthPercent are percentages of screenHeight and screenWidth used
     * for menu rows. pressedIndex, dragX and dragY record the dock index and raw screen position
     * of the last app pressed, and longPressRunnable reads them.
     */
    public int screenWidth, screenHeight, itemHeightPercent, itemWidthPercent, dragX, dragY, pressedIndex;
    public LinearLayout appContainer;
    public String iconPack;
    public Handler handler;
    public RelativeLayout pressedView;
    public int[] location;
    public ImageView dragView;
    public PopupWindow popupWindow;
    /**
     * Millisecond timestamps of the last app press and release; their difference against 600 ms
     * decides between a tap and a long press.
     */
    public long pressTime, releaseTime;
    public float pressX, pressY;
    public Runnable longPressRunnable;
    /**
     * Set by showAppMenu for the app whose menu is open, so the lock row and LockRunnable work on
     * the state at the moment the menu was built.
     */
    public boolean appLocked = false;
    /**
     * Only ever set to true, in refreshDock; a permission revoked later is not reflected until the
     * fragment is recreated.
     */
    public boolean hasContactsPermission = false;
    /**
     * Registered in onCreateView for the "load_dock" action. Any such broadcast rebuilds the whole
     * strip from storage.
     */
    public BroadcastReceiver dockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            if (receiverContext != null) {
                refreshDock();
            }
        }
    };
    /**
     * Position of the first DRAG_LOCATION event of the current drag. Zero means "not captured
     * yet"; both are reset on drop and on drag end.
     */
    public float startX = 0;
    public float startY = 0;
    public boolean longPressPending;

    public DockFragment() {
        // Menu rows are 5% of screenHeight tall and 45% of screenWidth wide; on a 1080x2340
        // portrait screen that is 117 by 486 px.
        this.itemHeightPercent = 5;
        this.itemWidthPercent = 45;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach because onCreateView, refreshDock and the gesture classes all use it
        // before or apart from requireContext.
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered with the local broadcast manager, so it is unregistered
        // there; a dock that is gone no longer rebuilds on "load_dock".
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(dockReceiver);
        } catch (IllegalArgumentException e) {
        }
    }


    @Override
    public void dismissMenu() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean isAppLocked() {
        return appLocked;
    }

    @Override
    public void removeItem(int position) {
        // position is the dock index that refreshDock stored as the view id. The entry is removed
        // and persisted at once, while the visible strip is only rebuilt when reloadItems runs.
        dockList.remove(position);
        dockStore.saveList("DOCK_LIST", dockList);
    }

    @Override
    public void reloadItems() {
        refreshDock();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When isPortrait is false the display dimensions are swapped: a 1080x2340 display gives
        // screenWidth 2340 and screenHeight 1080. Every size below scales from these two values.
        if (Laboflauncher_MainActivity.isPortrait) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }

        View view = inflater.inflate(R.layout.laboflauncher_dock_fragment, container, false);
        dockLayout = view.findViewById(R.id.dock_fragment_main);
        // The "DOCK_DROP" tag lets onDrag accept an app dropped on empty dock space, not only on
        // an existing icon.
        dockLayout.setTag("DOCK_DROP");
        // Horizontal padding of 1% of screenWidth on each side: 10 px on a 1080 px wide screen.
        dockLayout.setPadding(screenWidth / 100, 0, screenWidth / 100, 0);
        dockLayout.setOnDragListener(this);
        appContainer = view.findViewById(R.id.app_container);
        iconPack = LauncherUtils.getIconPack(context);
        location = new int[2];
        // Created on the thread running onCreateView, the main thread, so longPressRunnable runs
        // there and may touch views.
        handler = new Handler();

        // Long press on a dock app: show its menu and start dragging it
        longPressRunnable = new Runnable() {
            @SuppressLint("WrongConstant")
            public void run() {
                Log.e("one_sec", "----------");
                LauncherUtils.longPressFeedback(context);
                showAppMenu(dragView, pressedIndex, dragX, dragY);
                // Retagging before the drag starts lets onDrag treat this as a reorder within the
                // dock rather than a drop from a home page.
                pressedView.setTag("DOCK_DRAG_VIEW");
                View.DragShadowBuilder shadowBuilder = new AppShadowBuilder(pressedView);
                pressedView.startDragAndDrop(null, shadowBuilder, pressedView, View.DRAG_FLAG_OPAQUE);
                // Hidden while dragged; ShowViewRunnable makes it visible again when DRAG_ENDED
                // arrives.
                pressedView.setVisibility(View.INVISIBLE);
            }
        };
        // The first build runs before the receiver is registered, so a "load_dock" sent during
        // creation is not received.
        refreshDock();
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(dockReceiver, new IntentFilter("load_dock"));
        return view;
    }

    public void refreshDock() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            hasContactsPermission = true;
        }
        // A new DockStore and a fresh dockList are read on every rebuild, so any earlier reference
        // to the old list no longer matches what is shown.
        dockStore = new DockStore(context);
        // All icons are removed first; the loop below adds one view per shown entry and sets its
        // id to the entry's index.
        appContainer.removeAllViews();
        dockList = dockStore.getList("DOCK_LIST");
        ArrayList<String> hiddenPkgs = new ArrayList<>();
        hiddenPkgs.addAll(LauncherUtils.getHiddenApps(context));
        // Entries whose package field matches a hidden package, ignoring case, are dropped. This
        // edits dockList itself, so the next saveList also removes them from storage.
        for (int i = 0; i < hiddenPkgs.size(); i++) {
            String hiddenPkg = hiddenPkgs.get(i);
            Iterator<String> itr = dockList.iterator();
            while (itr.hasNext()) {
                // fields[1] is the package for app entries. For contact entries it is the URI
                // scheme part, which is also compared against each hidden package.
                String[] fields = itr.next().split("//");
                if (fields.length > 1 && fields[1].equalsIgnoreCase(hiddenPkg)) {
                    itr.remove();
                }
            }
        }
        // Entries are "TAG_APP//package//class[//profile]" or "TAG_CONTACT//uri parts"
        for (int i = 0; i < dockList.size(); i++) {
            String[] fields = dockList.get(i).split("//");
            final int index;
            // Entries with another tag, and contacts when the permission is missing, add no view.
            // The loop index still advances, so view ids keep matching positions in dockList.
            if (fields[0].equalsIgnoreCase("TAG_APP")) {
                int position = i;
                final String pkg = fields[1];
                final String name = fields[2];
                RelativeLayout appView = new RelativeLayout(context);
                appView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                appView.setGravity(14);
                ImageView appIcon = new ImageView(context);
                // Icons are 11% of screenWidth square: 118 px on a 1080 px wide screen, with a
                // further 1% (10 px) of padding on each side.
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((screenWidth * 11) / 100, (screenWidth * 11) / 100);
                iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                appIcon.setLayoutParams(iconParams);
                // The icon comes from LauncherUtils with the current icon pack; the four "#"
                // entries below then replace it with bundled drawables.
                Drawable d = LauncherUtils.getAppIcon(context, pkg, name, iconPack);
                appIcon.setImageDrawable(d);
                if (pkg.equalsIgnoreCase("#dialer")) {
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.windows_dialer_icon, null));
                }
                if (pkg.equalsIgnoreCase("#Settings")) {
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.setting_white_withback, null));
                }
                if (pkg.equalsIgnoreCase("#Myfiles")) {
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.user, null));
                }
                if (pkg.equalsIgnoreCase("#Darktheme")) {
                    appIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.darktheme, null));
                }
                int pad = screenWidth / 100;
                appIcon.setPadding(pad, pad, pad, pad);
                appView.addView(appIcon);
                int profile = 0;
                // A fourth field other than "0.0" is parsed as a profile number; with only three
                // fields the profile stays 0 and the plain icon is kept.
                if (fields.length == 4 && !fields[3].equalsIgnoreCase("0.0")) {
                    profile = Integer.parseInt(fields[3]);
                }
                if (profile != 0) {
                    LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                    // Each activity's badged icon replaces the one before, so the last activity
                    // listed for the package and profile wins. An empty list leaves the earlier
                    // icon.
                    List<LauncherActivityInfo> activityList = launcherApps.getActivityList(pkg, LauncherUtils.getUserHandle(profile));
                    Iterator<LauncherActivityInfo> it = activityList.iterator();
                    while (it.hasNext()) {
                        appIcon.setImageDrawable(it.next().getBadgedIcon(0));
                    }
                }
                appContainer.addView(appView);
                appView.setTag("DOCK_STILL_VIEW");
                appView.setOnDragListener(this);
                // The view id is the entry's index in dockList; onDrag uses it to swap entries.
                appView.setId(position);
                final int finalProfile = profile;
                index = position;
                // A short tap launches the app, holding it for 600 ms opens the menu and starts a drag
                appView.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            appView.getLocationOnScreen(location);
                            // The flag is set and then cleared right away, so the runnable is
                            // posted once for every ACTION_DOWN.
                            longPressPending = true;
                            appView.setScaleX(0.95f);
                            appView.setScaleY(0.95f);

                            pressTime = System.currentTimeMillis();
                            if (longPressPending) {
                                longPressPending = false;
                                // Posted for 600 ms. ACTION_UP, a move of more than 20 px or
                                // ACTION_CANCEL removes it first; otherwise it opens the menu and
                                // starts the drag.
                                handler.postDelayed(longPressRunnable, 600L);
                            }
                            pressY = event.getRawY();
                            pressX = event.getRawX();
                            // These shared fields are what longPressRunnable reads, so they must
                            // be written on each press before the 600 ms delay ends.
                            pressedView = appView;
                            dragView = appIcon;
                            pressedIndex = index;
                            dragX = (int) pressX;
                            dragY = (int) pressY;
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            appView.setScaleX(1.0f);
                            appView.setScaleY(1.0f);
                            longPressPending = false;
                            releaseTime = System.currentTimeMillis();
                            // A release 450 ms after the press cancels the long press and launches
                            // the app. At 700 ms the runnable has already run, so nothing is
                            // launched.
                            if (releaseTime - pressTime < 600L) {
                                handler.removeCallbacks(longPressRunnable);
                                AppActions.launchApp(getActivity(), pkg, name, LauncherUtils.getUserHandle(finalProfile), appView);
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            float pX = event.getRawX();
                            float pY = event.getRawY();
                            // The long press is cancelled once the finger moves more than 20 px
                            // from the press on either axis. With pressX at 300, a move to 321
                            // cancels it and a move to 315 does not.
                            if (pX > pressX + 20.0f || pX < pressX - 20.0f) {
                                handler.removeCallbacks(longPressRunnable);
                            } else if (pY > pressY + 20.0f || pY < pressY - 20.0f) {
                                handler.removeCallbacks(longPressRunnable);
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            handler.removeCallbacks(longPressRunnable);
                            appView.setScaleX(1.0f);
                            appView.setScaleY(1.0f);
                        }
                        // Returning true for every action keeps the view as the touch target, so
                        // it goes on receiving MOVE and UP events.
                        return true;
                    }
                });
            } else if (fields[0].equalsIgnoreCase("TAG_CONTACT") && hasContactsPermission) {
                String[] contactFields = dockList.get(i).split("//");
                String uriScheme = contactFields[1];
                String uriRest = contactFields[2];
                Cursor cursor = context.getContentResolver().query(Uri.parse(uriScheme + "//" + uriRest), null, null, null, null);
                // A missing cursor or an empty result adds no view for this entry.
                if (cursor == null || !cursor.moveToFirst()) {
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    // "_id", "lookup" and "photo_thumb_uri" are read from the first row. The id
                    // and lookup key are later combined into the lookup URI that opens the
                    // contact.
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String lookupKey = cursor.getString(cursor.getColumnIndex("lookup"));
                    cursor.getColumnIndex("data1");
                    final String contactPhotoUri = cursor.getString(cursor.getColumnIndex("photo_thumb_uri"));
                    RelativeLayout contactView = new RelativeLayout(context);
                    contactView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    contactView.setGravity(14);
                    ImageView contactImage = new ImageView(context);
                    // Contact images are 10% of screenWidth square, slightly smaller than the 11%
                    // app icons.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((screenWidth * 10) / 100, (screenWidth * 10) / 100);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    contactImage.setLayoutParams(params);
                    int padding = screenWidth / 100;
                    contactImage.setPadding(padding, padding, padding, padding);
                    // Load the contact thumbnail with the anonymous icon as placeholder
                    RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
                    request = request.load(contactPhotoUri);
                    // Glide shows the anonymous contact drawable until the thumbnail loads.
                    request.placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.contact_anonymous, null))
                            .into(new BitmapImageTarget(this, contactImage, contactImage));
                    contactView.addView(contactImage);
                    contactView.setOnDragListener(this);
                    contactView.setTag("DOCK_STILL_VIEW");
                    appContainer.addView(contactView);
                    // As with apps, the view id is the entry's index, which the remove menu and
                    // onDrag use.
                    contactView.setId(i);

                    // Touches are routed to a GestureDetector, so taps, double taps and long
                    // presses on contacts are handled by DockGestureListener instead of the 600 ms
                    // timer used for apps.
                    contactView.setOnTouchListener(new GestureTouchListener(
                            new GestureDetector(context, new DockGestureListener(contactView, id, lookupKey))
                    ));
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Contact gestures: a single tap opens the contact, a double tap shows a remove menu, and a
     * long press starts a drag. contactId holds the contact's _id and contactLookup the cursor's
     * lookup value.
     */
    public class DockGestureListener extends GestureDetector.SimpleOnGestureListener {
        View view;
        long contactId;
        String contactLookup;

        public DockGestureListener(View view, long contactId, String contactLookup) {
            this.view = view;
            this.contactId = contactId;
            this.contactLookup = contactLookup;
        }

        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
            return false;
        }

        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {


            // Both scale calls go to the view's single ViewPropertyAnimator. The menu is built in
            // the end action after the shrink, and the view is then scaled back to full size.
            view.animate().scaleX(0.9f).setDuration(300);
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.animate().scaleX(1.0f).setDuration(100);
                    view.animate().scaleY(1.0f).setDuration(100);

                    // The view id is this contact's index in dockList, which the remove row later
                    // deletes.
                    final int pos = view.getId();
                    float px = e.getRawX();
                    float py = e.getRawY();

                    final String[] fields = dockList.get(pos).split("//");
                    final LinearLayout optionsLayout = new LinearLayout(context);
                    optionsLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
                    final LinearLayout removeLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null),
                            R.string.remove_str);
                    optionsLayout.addView(removeLayout);

                    int width = (screenWidth * 40) / 100;
                    // Menu height is one row height times the number of rows. With screenHeight
                    // 2340 a single row gives 2340 * 5 / 100 = 117 px.
                    int height = (itemHeightPercent * screenHeight) / 100 * optionsLayout.getChildCount();
                    optionsLayout.setOrientation(LinearLayout.VERTICAL);
                    optionsLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                    removeLayout.setOnClickListener(new RemoveClickListener(DockFragment.this, removeLayout, pos));

                    optionsLayout.setPivotX(0);
                    optionsLayout.setPivotY(0);
                    // The menu flips to the left of the touch when it would overflow. For example,
                    // px 900 with width 432 on a 1080 px screen gives 1332 > 1080, so px becomes
                    // 468.
                    if (px + width > screenWidth) {
                        px = px - width;
                        optionsLayout.setPivotX(screenWidth);
                    }

                    if (py + height > screenHeight) {
                        py = py - height;
                        optionsLayout.setPivotY(screenHeight);
                    }
                    // Kept in the popupWindow field so that dismissMenu and a moving drag can
                    // close it.
                    popupWindow = new PopupWindow(optionsLayout, width, height, true);
                    popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, (int) px, (int) py);

                    // The menu starts at zero scale and grows to full size over 300 ms from the
                    // pivot set above.
                    optionsLayout.setScaleY(0.0f);
                    optionsLayout.setScaleX(0.0f);
                    optionsLayout.animate().scaleX(1.0f).setDuration(300);
                    optionsLayout.animate().scaleY(1.0f).setDuration(300);
                }
            }).setDuration(100);
            return super.onDoubleTap(e);
        }

        @SuppressLint("WrongConstant")
        public void onLongPress(MotionEvent motionEvent) {
            super.onLongPress(motionEvent);
            // Same drag start as the app long press: retag as "DOCK_DRAG_VIEW", start the drag
            // with the view as local state, and hide the view until DRAG_ENDED.
            view.setTag("DOCK_DRAG_VIEW");
            AppShadowBuilder shadowBuilder = new AppShadowBuilder(view);
            view.startDragAndDrop(null, shadowBuilder, view, View.DRAG_FLAG_OPAQUE);
            view.setVisibility(View.INVISIBLE);
        }

        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            view.setScaleX(0.95f);
            view.setScaleY(0.95f);

            // The shrink is shown for 100 ms before the contact is opened through its lookup URI.
            // A failure to start the activity is printed instead of thrown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(ContactsContract.Contacts.getLookupUri(contactId, contactLookup));
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                    }
                }
            }, 100);
            return super.onSingleTapConfirmed(motionEvent);
        }
    }

    @SuppressLint("WrongConstant")
    public void showAppMenu(View decorView, final int pos, int px, int py) {
        String[] fields = dockList.get(pos).split("//");
        LinearLayout optionsLayout = new LinearLayout(context);
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        optionsLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        final String pkg = fields[1];
        final String name = fields[2];
        appLocked = LauncherUtils.getLockedApps(context).contains(pkg);
        // LauncherApps only lets the default home app query shortcuts, so shortcut rows are added
        // only in that case and only for unlocked apps.
        if (!appLocked && DefaultHomeCheck.isDefaultHome(context)) {
            final LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            List<ShortcutInfo> list = new ArrayList<>();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    LauncherApps.ShortcutQuery shortcutQuery = new LauncherApps.ShortcutQuery();
                    shortcutQuery.setPackage(pkg);
                    shortcutQuery.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
                    // The user handle comes from the package's uid. For a package that is not
                    // installed, such as the "#" entries, NameNotFoundException is caught below
                    // and the fixed rows are still shown.
                    final List<ShortcutInfo> query = launcherApps.getShortcuts(shortcutQuery, UserHandle.getUserHandleForUid(context.getPackageManager().getPackageUid(pkg, PackageManager.GET_META_DATA)));
                    if (query != null) {
                        for (int i = 0; i < query.size(); i++) {
                            final ShortcutInfo shortcut = query.get(i);
                            // Each shortcut becomes one row with its icon at the display density;
                            // tapping it starts the shortcut for its own user and closes the menu.
                            Drawable icon = launcherApps.getShortcutIconDrawable(shortcut, context.getResources().getDisplayMetrics().densityDpi);
                            CharSequence shortLabel = shortcut.getShortLabel();
                            View view = LauncherUtils.createShortcutView(context, icon, "" + shortLabel);
                            optionsLayout.addView(view);
                            view.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    launcherApps.startShortcut(shortcut.getPackage(), shortcut.getId(), null, null, shortcut.getUserHandle());
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The row offers unlock when the app is locked and lock otherwise; LockRunnable reads the
        // same appLocked value.
        LinearLayout lockLayout = createMenuItem(context, appLocked ? ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon, null) : ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon, null),

                appLocked ? R.string.unlock_str : R.string.lock_str);
        optionsLayout.addView(lockLayout);

        final LinearLayout hideLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_black, null),
                R.string.hide_app_str);
        optionsLayout.addView(hideLayout);

        final LinearLayout infoLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_black, null),
                R.string.app_info);
        optionsLayout.addView(infoLayout);

        final LinearLayout removeLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.remove_icon_black, null),
                R.string.remove_str);
        optionsLayout.addView(removeLayout);
        final LinearLayout uninstallLayout = createMenuItem(context, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_black, null),
                R.string.uninstall_str);
        optionsLayout.addView(uninstallLayout);
        removeLayout.setOnClickListener(new RemoveClickListener(DockFragment.this, removeLayout, pos));
        lockLayout.setOnClickListener(new LockClickListener(DockFragment.this, lockLayout, pkg, name));
        hideLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hiding works only when LauncherUtils reports premium; otherwise a toast is shown
                // and nothing changes.
                if (LauncherUtils.isPremium(context)) {
                    LauncherUtils.hideApp(context, pkg);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    startActivity(new Intent(context, Laboflauncher_BlackActivity.class));
                    Toast.makeText(context, getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getString(R.string.prime_fea), Toast.LENGTH_SHORT).show();
                }
            }
        });
        infoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tinting the row white for 200 ms gives visible feedback before the menu closes.
                // Then app details are opened, or the general app list when no details screen
                // exists.
                ViewHelpers.tintWithHandler(infoLayout, Color.WHITE).postDelayed(new Runnable() {
                    public void run() {
                        infoLayout.setBackgroundColor(Color.TRANSPARENT);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }

                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + pkg));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }
                    }
                }, 200);
            }
        });
        uninstallLayout.setOnClickListener(new UninstallClickListener(DockFragment.this, uninstallLayout, pkg));

        // Built-in entries only offer removal from the dock
        if (pkg.equalsIgnoreCase("#dialer")) {
            optionsLayout.removeAllViews();
            optionsLayout.addView(removeLayout);
        }
        if (pkg.equalsIgnoreCase("#Settings")) {
            optionsLayout.removeAllViews();
            optionsLayout.addView(removeLayout);
        }
        if (pkg.equalsIgnoreCase("#Myfiles")) {
            optionsLayout.removeAllViews();
            optionsLayout.addView(removeLayout);
        }
        if (pkg.equalsIgnoreCase("#Darktheme")) {
            optionsLayout.removeAllViews();
            optionsLayout.addView(removeLayout);
        }

        // The popup is 40% of screenWidth wide: 432 px on a 1080 px screen.
        int p = 40;
        int popupWidth = (screenWidth * p) / 100;
        // The row height is computed with integer division and then multiplied by the row count.
        // With screenHeight 2340 and five rows: 117 * 5 = 585 px.
        int popupHeight = (itemHeightPercent * screenHeight) / 100 * optionsLayout.getChildCount();
        optionsLayout.setPivotX(0.0f);
        optionsLayout.setPivotY(0.0f);
        // The same edge flip as in the contact menu: a popup that would run past the right or
        // bottom edge moves left or up by its own size, and its pivot moves to match.
        if (px + ((p * screenWidth) / 100) > screenWidth) {
            px -= (p * screenWidth) / 100;
            optionsLayout.setPivotX(screenWidth);
        }
        if (py + popupHeight > screenHeight) {
            py -= popupHeight;
            optionsLayout.setPivotY(screenHeight);
        }
        popupWindow = new PopupWindow(optionsLayout, popupWidth, popupHeight, true);
        popupWindow.showAtLocation(decorView, Gravity.START | Gravity.TOP, px, py);
        optionsLayout.setScaleY(0.0f);
        optionsLayout.setScaleX(0.0f);
        optionsLayout.animate().scaleX(1.0f).setDuration(300);
        optionsLayout.animate().scaleY(1.0f).setDuration(300);
    }

    @SuppressLint("WrongConstant")
    public LinearLayout createMenuItem(Context context, Drawable drawable, int labelRes) {
        Typeface typeface = LauncherUtils.getTypeface(context);
        LinearLayout menuItemLayout = new LinearLayout(context);
        menuItemLayout.setLayoutParams(new LinearLayout.LayoutParams((itemWidthPercent * screenWidth) / 100, (itemHeightPercent * screenHeight) / 100));
        // 3% of screenWidth of side padding, a 5% square icon and a 2% gap before the label: 32,
        // 54 and 21 px on a 1080 px wide screen.
        int p = (screenWidth * 3) / 100;
        menuItemLayout.setPadding(p, 0, p, 0);

        ImageView iconView = new ImageView(context);
        iconView.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 5) / 100, (screenWidth * 5) / 100));
        iconView.setImageDrawable(drawable);


        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((screenWidth * 2) / 100, 0, 0, 0);
        textView.setLayoutParams(params);
        textView.setText(labelRes);
        // getDimension returns pixels, so the size is applied in px units to avoid scaling it
        // twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setTypeface(typeface);
        textView.setTextColor(Color.parseColor("#333333"));

        menuItemLayout.addView(iconView);
        menuItemLayout.addView(textView);
        menuItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuItemLayout.setGravity(Gravity.CENTER_VERTICAL);
        return menuItemLayout;
    }

    public boolean onDrag(View view, DragEvent dragEvent) {
        // The local state is the dragged view itself. Dock drags pass the view tagged
        // "DOCK_DRAG_VIEW", and home-page drags arrive with views tagged "DRAG_VIEW".
        View dragView = (View) dragEvent.getLocalState();
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning true on DRAG_STARTED is what makes this view receive the later events
                // of the drag.
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:

                // Tags are compared by reference. This matches only because every tag is set from
                // the same string literals, which Java interns, so tags must not be built at
                // runtime.
                if (view.getTag() == "DOCK_STILL_VIEW" && dragView.getTag() == "DOCK_DRAG_VIEW") {
                    LauncherUtils.onDragEntered(dragView, dragView, view);
                }

                return true;
            case DragEvent.ACTION_DROP:
                // Clearing the captured start lets the next drag capture its own starting point.
                startX = 0;
                startY = 0;
                // An app dragged from a home page: empty its slot there and add it to the dock
                if ((view.getTag() == "DOCK_DROP" || view.getTag() == "DOCK_STILL_VIEW") && dragView.getTag() == "DRAG_VIEW") {
                    // dragSourcePage names the home list the app came from. Its slot becomes "TAG_EMPTY"
                    // so the page keeps its layout, and the app is appended to the end of the
                    // dock.
                    ArrayList<String> list = dockStore.getList(LauncherUtils.dragSourcePage);
                    // The dragged view's id is its slot index in the source page's list.
                    String droppedItem = list.get(dragView.getId());
                    list.set(dragView.getId(), "TAG_EMPTY");
                    dockStore.saveList(LauncherUtils.dragSourcePage, list);
                    dockList.add(droppedItem);
                    dockStore.saveList("DOCK_LIST", dockList);
                    refreshDock();

                    // The reload must be sent while dragSourcePage is still set, because DRAG_ENDED
                    // clears it.
                    LauncherUtils.refreshHome(context, "load_home_" + LauncherUtils.dragSourcePage);
                }
                // Swaps the two entries by their view ids. Dragging index 0 onto index 2 turns [A,
                // B, C] into [C, B, A]; the strip is then saved and rebuilt.
                if (view.getTag() == "DOCK_STILL_VIEW" && dragView.getTag() == "DOCK_DRAG_VIEW") {
                    Collections.swap(dockList, dragView.getId(), view.getId());
                    dockStore.saveList("DOCK_LIST", dockList);
                    refreshDock();
                }
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                startX = 0;
                startY = 0;
                // DRAG_ENDED reaches every registered listener. Returning early when either view
                // is missing avoids touching shared state with nothing to restore.
                if (view == null || dragView == null) {
                    return true;
                }
                // DRAG_ENDED reaches every listener. dragSourcePage is therefore reset, and the dragged
                // view shown again, even when the drop landed elsewhere.
                LauncherUtils.dragSourcePage = "";
                View v = (View) dragEvent.getLocalState();
                if (v == null) {
                    return true;
                }
                // Posted to the view's queue so the view becomes visible after the drag finishes,
                // not during the event dispatch.
                v.post(new ShowViewRunnable(dragView));
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                if (view.getTag() == "DOCK_STILL_VIEW" && dragView.getTag() == "DOCK_DRAG_VIEW") {
                    LauncherUtils.onDragExited(dragView, dragView, view);
                }
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                // Zero marks "unset", so a real first coordinate of exactly 0 is replaced by the
                // next event's value.
                if (startX == 0) {
                    startX = dragEvent.getX();
                }
                if (startY == 0) {
                    startY = dragEvent.getY();
                }
                // The tolerance is 2% of screenWidth, taken as an int before conversion: 21 px on
                // a 1080 px screen.
                float threshold = ((screenWidth * 2) / 100);
                Log.e("locc", dragEvent.getX() + "  " + dragEvent.getY());
                // Close the menu once the drag has moved away from where it started
                if (dragEvent.getX() <= startX + threshold && dragEvent.getX() >= startX - threshold && dragEvent.getY() <= startY + threshold && dragEvent.getY() >= startY - threshold) {
                    return true;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Drag shadow one eighth larger than the view, with the finger at its centre.
     */
    public static final class AppShadowBuilder extends View.DragShadowBuilder {
        public Point size;

        public AppShadowBuilder(View view) {
            super(view);

        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {

            int width, height;

            // Integer eighths: a 120 px wide view gives 120 + 15 = 135 px.
            width = getView().getWidth() + (getView().getWidth() / 8);
            height = getView().getHeight() + (getView().getHeight() / 8);
            outShadowSize.set(width, height);

            // The framework calls onProvideShadowMetrics before onDrawShadow, so size is set by
            // the time it is read there.
            size = outShadowSize;
            // Touch point in the middle of the drag shadow
            outShadowTouchPoint.set(width / 2, height / 2);

        }

        @Override
        public void onDrawShadow(Canvas canvas) {

            // Draw the scaled drag shadow onto the canvas.
            canvas.scale((float) size.x / getView().getWidth(), (float) size.y / getView().getHeight());
            getView().draw(canvas);
        }
    }
}
