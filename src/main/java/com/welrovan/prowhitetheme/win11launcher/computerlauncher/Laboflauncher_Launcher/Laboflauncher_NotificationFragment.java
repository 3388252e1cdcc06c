/*
 * Checks that its notification listener service is enabled, starts the service if needed, and
 * draws the service's static notification list as one white card per package. The service appends
 * "package//text//title//postTime" strings and sends a local "load_notification_now" broadcast.
 * Both the receiver registered in onCreate and onResume lead into loadNotifications, which runs at
 * most once per second. Each card merges every title and text of its package, has a close button,
 * and opens the app on tap. Clear-all empties both the cards and the shared list. Sizes are
 * percentages of displayWidth, and onAttach must set context before onCreate runs.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import androidx.lifecycle.LifecycleObserver;

/**
 * Shows posted notifications as cards, one per distinct package, each with the app's icon, label,
 * a close button and the titles and texts. It loads in onResume.
 */
public class Laboflauncher_NotificationFragment extends Fragment implements LifecycleObserver {

    /**
     * Prompt asking the user to grant listener access. It is emptied once access is found, and a
     * tap on it opens listener settings.
     */
    public TextView notificationText;

    /**
     * Shown when the list is empty, after clear-all, or when the last card is closed.
     */
    public TextView noNotificationText;

    /**
     * Holds the cards and is emptied and refilled on each load that passes the throttle.
     */
    public LinearLayout notificationContainer;

    public TextView clearAllText;

    /**
     * Set in onAttach and used by every method here; the service checks, package lookups and view
     * creation all depend on it.
     */
    public Context context;

    public int displayWidth;

    public int displayHeight;
    /**
     * onStart sets this to false and onStop sets it to true. checkListenerAndLoad only tries to start the
     * service while it is false.
     */
    public boolean stopped = false;
    /**
     * Throttle flag. loadNotifications clears it and a Handler sets it back 1000 ms later. Calls
     * made within that second are dropped, not queued.
     */
    public boolean canLoad = true;
    /**
     * Handles the "load_notification_now" broadcast that the service sends after each posted
     * notification. It is registered in onCreate.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Loads only while the fragment is added, because loadNotifications calls
            // getResources, which needs an attached fragment.
            if (context != null) {
                if (isAdded()) {
                    loadNotifications();
                }
            }
        }
    };

    /**
     * Counts loads that pass the throttle; it only feeds the log line.
     */
    public int loadCount = 0;

    /**
     * Each return to the fragment re-checks listener access and reloads, subject to the one-second
     * throttle.
     */
    @Override
    public final void onResume() {
        super.onResume();
        checkListenerAndLoad();
    }

    /**
     * Access counts as granted when the secure setting enabled_notification_listeners contains
     * this service's flattened component name. Without access, the prompt is shown and nothing
     * loads.
     */
    @SuppressLint({"WrongConstant"})
    public final void checkListenerAndLoad() {
        ComponentName cn = new ComponentName(this.context,
                Laboflauncher_NotificationService.class);
        String flat = Settings.Secure.getString(this.context.getContentResolver(), "enabled_notification_listeners");
        if (flat == null || !flat.contains(cn.flattenToString())) {
            this.notificationText.setText(R.string.please_turn_notification);
            return;
        }
        this.notificationText.setText("");
        if (!stopped && !ServiceUtils.isServiceRunning(this.context,
                Laboflauncher_NotificationService.class)) {
            // Starts the service only while the fragment sits between onStart and onStop.
            this.context.startService(new Intent(this.context.getApplicationContext(), Laboflauncher_NotificationService.class));
        }
        // startService does not start the service synchronously, so this second check can still
        // fail right after a start. The toast then shows, and the list loads on a later resume or
        // broadcast.
        if (!ServiceUtils.isServiceRunning(this.context,
                Laboflauncher_NotificationService.class)) {
            Toast.makeText(this.context, "service not running", Toast.LENGTH_SHORT).show();
        } else {
            loadNotifications();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.stopped = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.stopped = true;
    }

    /**
     * Undoes the registration made in onCreate. Any exception from it is caught and ignored.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(notificationReceiver);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 101 is the request code used by both settings click handlers in onCreateView. On return this only
        // clears the prompt once access is granted; it does not load.
        if (requestCode == 101) {
            ComponentName cn = new ComponentName(this.context,
                    Laboflauncher_NotificationService.class);
            String flat = Settings.Secure.getString(this.context.getContentResolver(), "enabled_notification_listeners");
            if (flat != null && flat.contains(cn.flattenToString())) {
                this.notificationText.setText("");
            }
        }
    }

    /**
     * Rebuilds every card from Laboflauncher_NotificationService.notifications. If that list is
     * null because the service was never created, the views stay as they were. Example: entries
     * from packages A, B, A give two cards, with A's card showing both of its titles and texts in
     * list order, and a badge of 2.
     */
    @SuppressLint("WrongConstant")
    public final void loadNotifications() {
        // Because dropped calls are not retried, a notification posted within a second of the last
        // load appears only at the next load.
        if (this.canLoad) {
            this.canLoad = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Laboflauncher_NotificationFragment.this.canLoad = true;
                }
            }, 1000);
            loadCount++;
            Log.e("load_noti", loadCount + "------");
            // Shared static list that the service creates in its own onCreate.
            ArrayList<String> notificationList = Laboflauncher_NotificationService.notifications;
            if (notificationList != null) {
                if (notificationList.size() == 0) {
                    this.noNotificationText.setVisibility(View.VISIBLE);
                    this.clearAllText.setVisibility(View.INVISIBLE);
                } else {
                    this.noNotificationText.setVisibility(View.GONE);
                    this.clearAllText.setVisibility(View.VISIBLE);
                }
                // All cards are discarded and recreated. A card closed with its close button
                // therefore comes back on the next load, since its entries stay in the list.
                this.notificationContainer.removeAllViews();
                String entryPackage = "";
                // The HashSet removes duplicate packages, so card order follows set iteration
                // rather than posting order.
                HashSet<String> packageSet = new HashSet<>();
                packageSet.clear();
                ArrayList<String> postTimes = new ArrayList<>();
                String[] split;
                String html;
                String text;
                String title;
                // Entries are "package//text//title//postTime"
                for (int index = 0; index < Laboflauncher_NotificationService.notifications.size(); index++) {
                    split = splitEntry(Laboflauncher_NotificationService.notifications.get(index));
                    entryPackage = split[0];
                    packageSet.add(entryPackage);
                    postTimes.add(split[3]);
                }
                ArrayList<String> packages = new ArrayList<>();
                packages.clear();
                packages.addAll(packageSet);
                int position = 0;
                while (position < packages.size()) {
                    String packageName = packages.get(position);
                    String postTime = postTimes.get(position);
                    LinearLayout linearLayout = new LinearLayout(this.context);
                    LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 2% of displayWidth. For example, 1080 px gives 21 px, because integer
                    // division drops the fraction.
                    int margin = (this.displayWidth * 2) / 100;
                    cardParams.setMargins(margin, margin, margin, margin);
                    linearLayout.setLayoutParams(cardParams);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    TextView messageView = new TextView(this.context);
                    TextView appNameView = new TextView(this.context);
                    PackageManager pm = this.context.getPackageManager();
                    ApplicationInfo ai;
                    // A package that is no longer installed gets the label "(unknown)". Its icon
                    // lookup below also fails, leaving the icon empty.
                    try {
                        ai = pm.getApplicationInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        ai = null;
                    }
                    String appName = (ai != null) ? pm.getApplicationLabel(ai).toString() : "(unknown)";
                    RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    nameParams.setMargins((this.displayWidth * 8) / 100, 0, 0, 0);
                    nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    appNameView.setLayoutParams(nameParams);
                    appNameView.setTextColor(getResources().getColor(R.color.black));
                    int j = 0;
                    html = "";
                    // Scans the whole list again for each package, so the work grows with packages
                    // times entries.
                    while (j < Laboflauncher_NotificationService.notifications.size()) {
                        split = splitEntry(Laboflauncher_NotificationService.notifications.get(j));
                        String notificationPackage = split[0];
                        text = split[1];
                        title = split[2];
                        // The service's string concatenation turns a missing text or title into
                        // "null", and those are blanked here.
                        if (text.equalsIgnoreCase("null")) {
                            text = "";
                        }
                        if (title.equalsIgnoreCase("null")) {
                            title = "";
                        }
                        if (notificationPackage.equalsIgnoreCase(packageName)) {
                            html += "<font color=#00a8eb>" + title + "</font> : " + text + "<br><br>";
                        }
                        // Runs for every entry, matching or not. The last call leaves the complete
                        // text for this package.
                        messageView.setText(Html.fromHtml(html));
                        j++;
                    }
                    int textWidth = this.displayWidth;
                    messageView.setPadding((textWidth * 3) / 100, textWidth / 100, (textWidth * 3) / 100, 0);
                    messageView.setTextColor(getResources().getColor(R.color.black));
                    RelativeLayout headerLayout = new RelativeLayout(this.context);
                    headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    appNameView.setText(appName);
                    ImageView iconView = new ImageView(this.context);
                    headerLayout.addView(iconView);
                    // Square icon 6% of displayWidth on a side, placed first in the header.
                    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((this.displayWidth * 6) / 100, (this.displayWidth * 6) / 100);
                    int iconMargin = (this.displayWidth * 2) / 100;
                    iconParams.setMargins(0, iconMargin, iconMargin, iconMargin);
                    iconView.setLayoutParams(iconParams);
                    headerLayout.addView(appNameView);
                    ImageView closeView = new ImageView(this.context);
                    RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams((this.displayWidth * 6) / 100, (this.displayWidth * 6) / 100);
                    int closeMargin = (this.displayWidth * 2) / 100;
                    closeParams.setMargins(closeMargin, closeMargin, closeMargin, closeMargin);
                    closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    // Keeps the close button vertically centred at the end edge of the header.
                    closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    closeView.setLayoutParams(closeParams);
                    headerLayout.addView(closeView);
                    closeView.setImageResource(R.drawable.close_notification);
                    closeView.setAlpha(0.7f);
                    int closePadding = this.displayWidth / 100;
                    closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
                    // The card id is its index in the packages list.
                    linearLayout.setId(position);
                    // Closing removes only this card from the view; the package's entries stay in
                    // the service's list. The badge then shows the remaining card count, or hides
                    // when none remain. If the main activity's badge is null, it returns before
                    // updating the empty-state views too.
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Laboflauncher_NotificationFragment.this.notificationContainer.removeView(linearLayout);
                            if (Laboflauncher_MainActivity.notificationBadge == null)
                                return;
                            if (Laboflauncher_NotificationFragment.this.notificationContainer.getChildCount() > 0) {
                                Laboflauncher_NotificationFragment.this.noNotificationText.setVisibility(View.GONE);
                                Laboflauncher_NotificationFragment.this.clearAllText.setVisibility(View.VISIBLE);
                                Laboflauncher_MainActivity.notificationBadge.setVisibility(View.VISIBLE);
                                Laboflauncher_MainActivity.notificationBadge.setText(Laboflauncher_NotificationFragment.this.notificationContainer.getChildCount() + "");
                                return;
                            }
                            Laboflauncher_NotificationFragment.this.noNotificationText.setVisibility(View.VISIBLE);
                            Laboflauncher_NotificationFragment.this.clearAllText.setVisibility(View.INVISIBLE);
                            Laboflauncher_MainActivity.notificationBadge.setVisibility(View.INVISIBLE);
                        }
                    });
                    // Set again for each card with an identical listener, so the last assignment
                    // is the one kept.
                    clearAllText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears both the container and the shared list, so the cleared cards
                            // do not return on the next load.
                            Laboflauncher_NotificationFragment.this.notificationContainer.removeAllViews();
                            Laboflauncher_NotificationFragment.this.clearAllText.setVisibility(View.INVISIBLE);
                            Laboflauncher_NotificationFragment.this.noNotificationText.setVisibility(View.VISIBLE);
                            if (Laboflauncher_NotificationService.notifications != null)
                                Laboflauncher_NotificationService.notifications.clear();
                            Laboflauncher_MainActivity.notificationBadge.setVisibility(View.INVISIBLE);
                        }
                    });
                    linearLayout.addView(headerLayout);
                    linearLayout.addView(messageView);
                    final String launchPackage = packageName;
                    // A tap launches the package's launch intent. Any exception from starting it
                    // is caught and ignored.
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isAdded()) {
                                Context ctx = Laboflauncher_NotificationFragment.this.context;
                                if (ctx != null) {
                                    try {
                                        ctx.startActivity(ctx.getPackageManager().getLaunchIntentForPackage(launchPackage));
                                    } catch (Exception unused) {
                                    }
                                }
                            }
                        }
                    });
                    this.notificationContainer.addView(linearLayout);
                    GradientDrawable bg = new GradientDrawable();
                    bg.setColor(Color.parseColor("#ffffff"));
                    // Corner radius is 2% of displayWidth, matching the card margins.
                    bg.setCornerRadius((this.displayWidth * 2) / 100);
                    linearLayout.setBackground(bg);
                    try {
                        // The icon is set after the card is added. A missing package only prints
                        // the stack trace.
                        iconView.setImageDrawable(this.context.getPackageManager().getApplicationIcon(packageName));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    int cardWidth = this.displayWidth;
                    // Uses asymmetric padding: 2% at the start, 3% at the end, and 1% at top and
                    // bottom.
                    linearLayout.setPadding((cardWidth * 2) / 100, cardWidth / 100, (cardWidth * 3) / 100, cardWidth / 100);
                    position++;
                }
                // The badge counts packages (cards), not individual notifications. With no
                // packages it is left as it was.
                if (Laboflauncher_MainActivity.notificationBadge != null && packages.size() > 0) {
                    Laboflauncher_MainActivity.notificationBadge.setVisibility(View.VISIBLE);
                    Laboflauncher_MainActivity.notificationBadge.setText(packages.size() + "");
                }
            }
        }
    }

    /**
     * Splits "package//text//title//postTime" into those four; the text may hold "//" itself, as a
     * web link does.
     */
    public static String[] splitEntry(String entry) {
        // Needs at least three "//". Searching backward from last-2 finds the separator that ends
        // before last, so extra "//" fall into the text. Example: "p//a//b//T//9" gives first=1,
        // last=10 and title=7, which yields "p", "a//b", "T" and "9".
        int first = entry.indexOf("//"), last = entry.lastIndexOf("//"), title = entry.lastIndexOf("//", last - 2);
        return new String[]{entry.substring(0, first), entry.substring(first + 2, title), entry.substring(title + 2, last), entry.substring(last + 2)};
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // onCreate requires this to be set, so it must run first.
        this.context = context;
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if onAttach has not set context, so the receiver is never registered against a
        // null context.
        Objects.requireNonNull(this.context);
        // Registers for the same action the service sends through LocalBroadcastManager.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("load_notification_now");
        broadcastManager.registerReceiver(notificationReceiver, filter);
    }

    @SuppressLint("WrongConstant")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the main activity's static orientation flag. In landscape the two metrics are
        // swapped, so displayWidth holds the screen height and the percentage sizes stay the same
        // as in portrait.
        if (Laboflauncher_MainActivity.isPortrait) {
            this.displayWidth = getResources().getDisplayMetrics().widthPixels;
            this.displayHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            this.displayWidth = getResources().getDisplayMetrics().heightPixels;
            this.displayHeight = getResources().getDisplayMetrics().widthPixels;
        }
        View view = inflater.inflate(R.layout.laboflauncher_notification_fragment, container,
                false);
        this.notificationText = view.findViewById(R.id.notification_text);
        this.noNotificationText = view.findViewById(R.id.no_new_notification);
        this.clearAllText = view.findViewById(R.id.clear_all_text);
        // A tap anywhere on the fragment's root closes the drawer.
        view.findViewById(R.id.mainlay).setOnClickListener(
                new DrawerCloseClickListener());
        ScrollView scrollView = view.findViewById(R.id.noti_scroll);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 3% side margins and a top margin of 4% of displayHeight; for example, 1080 by 2340 gives
        // 32 and 93 px.
        int margin = (this.displayWidth * 3) / 100;
        params.setMargins(margin, (this.displayHeight * 4) / 100, margin, 0);
        this.noNotificationText.setLayoutParams(params);
        // In pixels, which matches getDimension, since it already returns pixels.
        this.noNotificationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        this.noNotificationText.setAlpha(0.8f);
        this.clearAllText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        this.clearAllText.setAlpha(0.8f);
        this.clearAllText.setTextColor(getResources().getColor(R.color.black));
        TextView textView = this.clearAllText;
        int width = this.displayWidth;
        int padding = width / 100;
        textView.setPadding(padding, padding, (width * 1) / 100, (width * 1) / 100);
        this.clearAllText.setVisibility(View.INVISIBLE);
        // The card container is looked up last; loadNotifications must not run before this view
        // has been created.
        this.notificationContainer = view.findViewById(R.id.noti_lay);
        // Both the prompt text and the button open listener settings with request code 101, which
        // onActivityResult handles.
        this.notificationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Laboflauncher_NotificationFragment.this.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 101);
                } catch (Exception unused) {
                }
            }
        });
        view.findViewById(R.id.noti)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Laboflauncher_NotificationFragment.this.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 101);
                        } catch (Exception unused) {
                        }
                    }
                });
        return view;
    }
}
