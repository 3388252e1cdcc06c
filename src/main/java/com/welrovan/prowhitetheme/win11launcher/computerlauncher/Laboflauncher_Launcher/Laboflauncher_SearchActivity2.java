/*
 * Provides a launcher search screen that filters installed apps, and optionally contacts, as the
 * user types, and can hand the query to map, store or web search. onCreate copies the shared app
 * list, removes hidden packages and sizes every view as a percentage of screenWidth or
 * screenHeight. It also starts ContactsLoadTask when contacts permission is granted. Each edit
 * cancels the pending searchTimer in onTextChanged, and afterTextChanged schedules a new 150 ms
 * task that rebuilds filteredApps and matchedContacts on the UI thread and notifies both adapters.
 * App rows feed touches to AppRowGestureListener: a confirmed single tap records and launches the
 * app, while a long press or double tap opens the popup built by showAppMenu from createMenuItem
 * rows.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BannerAdManager;

import com.bumptech.glide.Glide;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import app.launcher.AppActionClickListener;
import app.launcher.AppActions;
import app.launcher.AppInfo;
import app.launcher.AppSettingsClickListener;
import app.launcher.DefaultHomeCheck;
import app.launcher.DockStore;
import app.launcher.HideAppClickListener;
import app.launcher.ContactRecord;
import app.launcher.LauncherUtils;
import app.launcher.LockToggleListener;
import app.launcher.NameComparator;
import app.launcher.PinToHomeListener;
import app.launcher.RecentAppsFragment;
import app.launcher.SearchShortcutClickListener;
import app.launcher.DescendingStarredComparator;
import app.launcher.DescendingCountComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Laboflauncher_SearchActivity2 extends AppCompatActivity implements View.OnDragListener {

    /**
     * Set to this at the start of onCreate and used as the Context for helpers, listeners and the
     * popup menu.
     */
    public Laboflauncher_SearchActivity2 activity;

    /**
     * Backing list of contactsAdapter, handed over as the same object in onCreate. The search task
     * clears and refills it in place, so reassigning this field would leave the adapter showing a
     * detached list.
     */
    public ArrayList<ContactRecord> matchedContacts = new ArrayList();

    /**
     * Width in pixels, or the display height when isPortrait is false. Every percentage-based size
     * in this class is computed from it or from screenHeight.
     */
    public int screenWidth;

    /**
     * Static, so one list is shared by every instance of this activity. ContactsLoadTask clears
     * and refills it, on the UI thread, on each onCreate when contacts permission is granted.
     */
    public static ArrayList<ContactRecord> allContacts = new ArrayList();

    /**
     * Most recently scheduled debounce timer. onTextChanged cancels it before afterTextChanged
     * replaces it, so only the last edit in a 150 ms burst runs a search.
     */
    public Timer searchTimer;

    /**
     * Height of one popup menu row as a percent of screenHeight. showAppMenu also multiplies it by
     * the child count to size the whole popup, so both stay in step.
     */
    public int itemHeightPercent = 5;


    public int screenHeight;

    /**
     * Static, rewritten from the READ_CONTACTS check on every onCreate.
     */
    public static boolean hasContactsPermission = false;

    public RecyclerView appsRecyclerView;



    /**
     * Read once from the search-apps preference in onCreate. When false, the search task skips app
     * matching entirely.
     */
    public boolean showApps = true;



    /**
     * Bound to filteredApps; the search task mutates that list and calls notifyDataSetChanged on
     * this adapter.
     */
    public AppsAdapter appsAdapter;
    public ContactsAdapter contactsAdapter;

    /**
     * Copy of AppInfo.apps with hidden packages removed. Searches iterate it and never modify it.
     */
    public ArrayList<AppInfo> allApps;
    /**
     * Backing list of appsAdapter, cleared and refilled in place by each search run.
     */
    public ArrayList<AppInfo> filteredApps;

    public Typeface typeface;

    public LinearLayout mainLayout;

    public EditText searchEdit;
    public LinearLayout searchContainer;

    public RelativeLayout recentSearchContainer;

    public LinearLayout contactSearchContainer;
    public RecyclerView contactsRecyclerView;
    public TextView contactsText;

    public LinearLayout appsSearchContainer;
    public TextView appsText;

    public LinearLayout searchStringContainer;
    public TextView searchStringText;


    public LinearLayout searchButtonsLayout;

    public LinearLayout button1Layout;
    public LinearLayout button2Layout;
    public LinearLayout button3Layout;

    public ImageView button1Icon;
    public ImageView button2Icon;
    public ImageView button3Icon;

    public TextView button1Text;
    public TextView button2Text;
    public TextView button3Text;

    /**
     * Holds the popup created by the latest showAppMenu call.
     */
    public PopupWindow popupWindow;
    /**
     * Recomputed at the start of each showAppMenu call and read only within that call, to choose
     * between the lock and unlock row and to skip shortcuts.
     */
    public boolean isAppLocked = false;

    /**
     * True only when contacts permission was granted and the search-contacts preference is on. It
     * gates contact matching in the search task.
     */
    public boolean showContacts = false;

    public RelativeLayout searchLayout;
    public ImageView searchIcon;

    /**
     * One watcher instance, attached to searchEdit in onCreate.
     */
    public SearchTextWatcher searchTextWatcher = new SearchTextWatcher();

    public FragmentTransaction fragmentTransaction;

    /**
     * Width of each popup menu row as a percent of screenWidth, used by createMenuItem.
     */
    public int itemWidthPercent = 45;





    /**
     * Builds the screen in dependency order: the permission flag and the filtered app copy come
     * first, then setContentView, then view lookups and sizing, and finally adapters, the text
     * watcher, the recent-apps fragment and the button handlers. findViewById calls would return
     * null if moved above setContentView. The contacts block reads hasContactsPermission, so the
     * check must stay before it.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be set before the first helper call below that receives activity as its Context.
        activity = this;


        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;

        // When isPortrait is false, width and height are swapped. Every percentage size
        // below then uses the other screen axis.
        if (Laboflauncher_MainActivity.isPortrait) {
            screenWidth = this.getResources().getDisplayMetrics().widthPixels;
            screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = this.getResources().getDisplayMetrics().heightPixels;
            screenHeight = this.getResources().getDisplayMetrics().widthPixels;
        }

        // Loaded once and reused for the search bar, the buttons, the section titles and every row
        // holder.
        typeface = LauncherUtils.getTypeface(activity);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
        // A transparent status bar combined with FLAG_LAYOUT_NO_LIMITS lets the layout extend
        // beneath the system bars.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);


        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            hasContactsPermission = false;
        } else {
            hasContactsPermission = true;
        }

        allApps = new ArrayList<AppInfo>();
        filteredApps = new ArrayList<AppInfo>();
        // The new ArrayList lets hidden packages be removed without touching AppInfo.apps. The
        // AppInfo objects themselves are shared, not copied.
        allApps.addAll(AppInfo.apps);
        ArrayList<String> hiddenPackages = new ArrayList<>();
        hiddenPackages.addAll(LauncherUtils.getHiddenApps(activity));

        // For each hidden package, the inner iterator removes every app with that package name,
        // compared case-insensitively. All activities of one package disappear together, for
        // example both com.x/.A and com.x/.B when com.x is hidden. Removal goes through the
        // iterator so the list can shrink while it is being walked.
        for (int i = 0; i < hiddenPackages.size(); i++) {
            Iterator<AppInfo> iterator = allApps.iterator();
            while (iterator.hasNext()) {
                AppInfo appInfo = iterator.next();
                if (appInfo.packageName.equalsIgnoreCase(hiddenPackages.get(i))) {
                    iterator.remove();
                }

            }

        }



        setContentView(R.layout.laboflauncher_search_activity);

        // The banner goes into banner_container, so the layout must already be set.
        BannerAdManager.showBanner(findViewById(R.id.banner_container), activity, true);


        // The preference is read only here; changing it takes effect the next time the activity is
        // created.
        if (LauncherUtils.isSearchAppsEnabled(activity)) {
            showApps = true;
        } else {
            showApps = false;
        }

        searchIcon = findViewById(R.id.search_icon);

        mainLayout = findViewById(R.id.mainlay);

        mainLayout.setBackgroundColor(this.getResources().getColor(R.color.bgcolor));

        // A tap on the background closes the search. It hides the keyboard first and finishes 200
        // ms later. When nothing has focus, a fresh View stands in so hideSoftInputFromWindow
        // still has a view to take a window token from.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity activity2 = Laboflauncher_SearchActivity2.this;
                InputMethodManager inputMethodManager = (InputMethodManager) activity2.getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = activity2.getCurrentFocus();
                if (currentFocus == null) {
                    currentFocus = new View(activity2);
                }
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });

        recentSearchContainer = findViewById(R.id.recent_search_container);


        searchContainer = findViewById(R.id.search_container);

        searchLayout = findViewById(R.id.search_lay);

        searchEdit = this.findViewById(R.id.search_edit);

        searchStringContainer = findViewById(R.id.search_string_container);
        searchStringText = findViewById(R.id.search_string_text);

        searchButtonsLayout = findViewById(R.id.search_buttons_lay);

        // Padding is 2% of screenHeight above and below, e.g. 40 px each when screenHeight is
        // 2000.
        searchStringContainer.setPadding(0, 2 * screenHeight / 100, 0, 2 * screenHeight / 100);

        searchButtonsLayout.setPadding(0,2 * screenHeight / 100,0,0);

        button1Layout = findViewById(R.id.button_1);
        button2Layout = findViewById(R.id.button_2);
        button3Layout = findViewById(R.id.button_3);

        button1Icon = findViewById(R.id.button_1_img);
        button2Icon = findViewById(R.id.button_2_img);
        button3Icon = findViewById(R.id.button_3_img);

        button1Text = findViewById(R.id.button_1_txt);
        button2Text = findViewById(R.id.button_2_txt);
        button3Text = findViewById(R.id.button_3_txt);

        // Each of the three buttons is 33% of screenWidth wide, e.g. 1080 * 33 / 100 = 356 px, so
        // the three together take 1068 px of a 1080 px width.
        button1Layout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 33 / 100, ViewGroup.LayoutParams.WRAP_CONTENT));

        button2Layout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 33 / 100, ViewGroup.LayoutParams.WRAP_CONTENT));

        button3Layout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 33 / 100, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Integer division truncates: 1080 * 6 / 100 = 64 px square icons.
        button1Icon.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 6 / 100, screenWidth * 6 / 100));

        button2Icon.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 6 / 100, screenWidth * 6 / 100));

        button3Icon.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 6 / 100, screenWidth * 6 / 100));


        button1Text.setText(R.string.maps_str);
        button1Text.setPadding(5, 0, 0, 0);

        button2Text.setText(R.string.play_store_str);
        button2Text.setPadding(5, 0, 0, 0);

        button3Text.setText(R.string.google_str);
        button3Text.setPadding(5, 0, 0, 0);

        button1Text.setTypeface(typeface);
        button2Text.setTypeface(typeface);
        button3Text.setTypeface(typeface);


        button1Icon.setImageResource(R.drawable.ic_map);
        button2Icon.setImageResource(R.drawable.ic_play_store);
        button3Icon.setImageResource(R.drawable.ic_google);

        contactSearchContainer = findViewById(R.id.contact_search_container);
        contactsText = findViewById(R.id.contacts_text);
        contactsText.setTypeface(typeface);
        contactsRecyclerView = findViewById(R.id.contacts_recyler_view);
        appsSearchContainer = findViewById(R.id.apps_search_container);
        appsText = findViewById(R.id.apps_text);

        searchLayout.setBackground(this.getResources().getDrawable(R.drawable.search_bg));

        // The search icon is 7% square (75 px at 1080 wide), vertically centred, with a 5% left
        // margin (54 px).
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(screenWidth * 7 / 100, screenWidth * 7 / 100);
        iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconLayoutParams.setMargins(screenWidth * 5 / 100, 0, 0, 0);
        searchIcon.setLayoutParams(iconLayoutParams);
        searchIcon.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(), R.drawable.search_black, null));


        searchEdit.setBackground(null);

        searchEdit.setHint(R.string.type_here_to_search);
        searchEdit.setHintTextColor(Color.parseColor("#333333"));
        searchEdit.setTextColor(Color.parseColor("#333333"));


        searchEdit.setTypeface(typeface);
        searchEdit.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The cursor is hidden, and focus is requested so the synthetic tap posted below lands on
        // a focused field.
        searchEdit.setCursorVisible(false);
        searchEdit.requestFocus();

        // Simulate a tap on the search field so the keyboard opens
        new Handler().postDelayed(new Runnable() {
            public void run() {
                searchEdit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                searchEdit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }, 200);


        // Scales the search bar vertically from 0 to 1 around its centre over 200 ms. fillAfter
        // keeps the final full-size state once the animation ends.
        Animation scaleUPAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUPAnimation.setDuration(200);
        scaleUPAnimation.setFillAfter(true);
        scaleUPAnimation.setFillEnabled(true);
        searchLayout.startAnimation(scaleUPAnimation);

        appsRecyclerView = this.findViewById(R.id.apps_recyler_view);
        // The adapter receives the filteredApps object itself; later searches change its contents,
        // not the reference.
        appsAdapter = new AppsAdapter(this, filteredApps);
        appsRecyclerView.setAdapter(appsAdapter);
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(Laboflauncher_SearchActivity2.this, LinearLayoutManager.VERTICAL, false));


        // The watcher's delayed task uses appsAdapter and contactsAdapter. Both are assigned
        // within this onCreate, which finishes before any typed text can arrive.
        searchEdit.addTextChangedListener(searchTextWatcher);



        searchContainer.setPadding(2*screenWidth/100,0,2*screenWidth/100,screenHeight/100);

        appsText.setPadding(0,2*screenWidth/100,0,2*screenWidth/100);

        contactsText.setPadding(0,screenWidth/100,0,screenWidth/100);

        appsText.setTypeface(typeface);

        appsSearchContainer.setVisibility(View.GONE);
        contactSearchContainer.setVisibility(View.GONE);
        contactsText.setVisibility(View.GONE);

        // The contacts load starts only with permission. showContacts additionally needs the
        // user's preference.
        if (hasContactsPermission) {
            new ContactsLoadTask().execute();
            if (LauncherUtils.isSearchContactsEnabled(activity)) {
                showContacts = true;
            }
        } else {
            // Without permission, both contact preferences (search results and recent contacts)
            // are switched off, as the search settings page does.
            LauncherUtils.setRecentContactsEnabled(activity, false);
            LauncherUtils.setSearchContactsEnabled(activity, false);
        }

        // contactsAdapter shares matchedContacts by reference, as appsAdapter does with
        // filteredApps.
        contactsAdapter = new ContactsAdapter(matchedContacts);
        contactsRecyclerView.setAdapter(contactsAdapter);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(Laboflauncher_SearchActivity2.this, LinearLayoutManager.HORIZONTAL, false);
        contactsRecyclerView.setLayoutManager(horizontalLayoutManager);


        // The recent-apps fragment fills recent_search_container. afterTextChanged hides that
        // container for a non-empty query and shows it again when the field is emptied.
        RecentAppsFragment recentAppsFragment = new RecentAppsFragment();

        FragmentManager fm = getSupportFragmentManager();
        fragmentTransaction = fm.beginTransaction();

        fragmentTransaction.replace(R.id.recent_search_container, recentAppsFragment, "RECENT_FRAG");

        fragmentTransaction.commit();


        // The map button presses the view down to 95% and hides the keyboard. After 100 ms it
        // restores the scale and opens a map search for the untrimmed query, URL-encoded so that
        // "a b" becomes "a%20b". The event is then logged as the query followed by "//TAG_MAP".
        button1Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View button) {
                button.setScaleX(0.95f);
                button.setScaleY(0.95f);
                LauncherUtils.hideKeyboard(Laboflauncher_SearchActivity2.this);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        button.setScaleX(1f);
                        button.setScaleY(1f);
                        StringBuilder stringBuilder = new StringBuilder("http://maps.google.co.in/maps?q=");
                        stringBuilder.append(Uri.encode(searchEdit.getText().toString()));
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder.toString())));
                        LauncherUtils.logSearchEvent(Laboflauncher_SearchActivity2.this, (searchEdit.getText().toString()) + "//"+ "TAG_MAP");
                    }
                }, 100);

            }
        });

        // The store button trims the query first, so "  chess " becomes "chess". It tries the
        // market: scheme and falls back to the https store search page when no activity handles
        // that scheme. The event is logged with the untrimmed text and "//TAG_PLAY".
        button2Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View button) {
                button.setScaleX(0.95f);
                button.setScaleY(0.95f);
                LauncherUtils.hideKeyboard(Laboflauncher_SearchActivity2.this);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        button.setScaleX(1f);
                        button.setScaleY(1f);
                        String trim = searchEdit.getText().toString().trim();
                        try {
                            StringBuilder sb = new StringBuilder();
                            sb.append("market://search?q=");
                            sb.append(Uri.encode(trim));
                            Laboflauncher_SearchActivity2.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString())));
                        } catch (ActivityNotFoundException unused) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("https://play.google.com/store/apps/search?q=");
                            sb2.append(Uri.encode(trim));
                            Laboflauncher_SearchActivity2.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sb2.toString())));
                        }
                        LauncherUtils.logSearchEvent(Laboflauncher_SearchActivity2.this, (searchEdit.getText().toString()) + "//"+ "TAG_PLAY");
                    }
                }, 100);

            }
        });

        // Same press feedback as the other buttons. It opens a web search for the untrimmed,
        // URL-encoded query and logs it with "//TAG_GOOGLE".
        button3Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View button) {
                button.setScaleX(0.95f);
                button.setScaleY(0.95f);
                LauncherUtils.hideKeyboard(Laboflauncher_SearchActivity2.this);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        button.setScaleX(1f);
                        button.setScaleY(1f);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        StringBuilder stringBuilder = new StringBuilder("http://www.google.com/search?q=");
                        stringBuilder.append(Uri.encode(searchEdit.getText().toString()));
                        intent.setData(Uri.parse(stringBuilder.toString()));
                        startActivity(intent);

                        LauncherUtils.logSearchEvent(Laboflauncher_SearchActivity2.this, (searchEdit.getText().toString()) + "//"+ "TAG_GOOGLE");
                    }
                }, 100);

            }
        });

        // Sets the initial visibility of the "search for" row from its preference.
        // afterTextChanged re-applies the same preference on each non-empty edit.
        if (LauncherUtils.isSearchStringEnabled(activity)) {
            searchStringContainer.setVisibility(View.VISIBLE);
        } else {
            searchStringContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Returns false for every event, so this listener consumes no drag events.
     */
    public final boolean onDrag(View view, DragEvent dragEvent) {
        return false;
    }

    /**
     * Debounces typing. TextWatcher calls onTextChanged before afterTextChanged for each edit, so
     * the previous timer is cancelled before a new one is scheduled. The timer runs on its own
     * thread, which is why the filtering is posted back to the UI thread with runOnUiThread before
     * any view or list is touched.
     */
    class SearchTextWatcher implements TextWatcher {
        SearchTextWatcher() {
        }

        @SuppressLint("WrongConstant")
        public final void afterTextChanged(Editable editable) {
            // An Editable length cannot be negative, so the else-if branch covers exactly the
            // empty field.
            if (editable.length() > 0) {

                if (LauncherUtils.isSearchStringEnabled(activity)) {
                    searchStringContainer.setVisibility(View.VISIBLE);
                } else {
                    searchStringContainer.setVisibility(View.GONE);
                }
                // Shows the search_str resource, two spaces and the query in double quotes, e.g.
                // search_str followed by  "cam" when the user has typed cam.
                searchStringText.setText((getString(R.string.search_str))+"  "+"\"" + editable.toString() + "\"");

                recentSearchContainer.setVisibility(View.GONE);
                // A new Timer is created for each non-empty edit. The one it replaces was already
                // cancelled in onTextChanged.
                Laboflauncher_SearchActivity2.this.searchTimer = new Timer();
                Laboflauncher_SearchActivity2.this.searchTimer.schedule(new TimerTask() {
                    public void run() {
                        Laboflauncher_SearchActivity2.this.runOnUiThread(new Runnable() {
                            public final void run() {
                                // The text is read again when the task runs rather than captured
                                // from editable, so it matches what is in the field 150 ms after
                                // the last edit.
                                String search = searchEdit.getText().toString();
                                // A query of only spaces has trimmed length 0. It clears both
                                // lists and their rows and runs no matching.
                                int length = search.trim().length();
                                // Both lists are emptied and both adapters notified before any
                                // matching, so rows from the previous query disappear even when
                                // nothing matches now.
                                filteredApps.clear();
                                matchedContacts.clear();
                                appsAdapter.notifyDataSetChanged();
                                contactsAdapter.notifyDataSetChanged();
                                if (length > 0) {
                                    String filter = searchEdit.getText().toString();
                                    // Each contact visited makes the contacts section visible; the
                                    // section is hidden again whenever matchedContacts is still
                                    // empty after that contact. When allContacts is empty the loop
                                    // body never runs and both views keep their earlier
                                    // visibility.
                                    if (showContacts) {
                                        Iterator contactIterator = allContacts.iterator();
                                        while (true) {
                                            if (!contactIterator.hasNext()) {
                                                break;
                                            }
                                            Object next = contactIterator.next();
                                            contactSearchContainer.setVisibility(View.VISIBLE);
                                            contactsText.setVisibility(View.VISIBLE);
                                            ContactRecord contact = (ContactRecord) next;
                                            boolean matches = false;

                                            boolean contactMatches;
                                            // Matching is case-insensitive and splits the name on
                                            // single spaces. With a query of three or more
                                            // characters, the contains test on the whole name
                                            // decides the result for every word. Shorter queries
                                            // must prefix the first word. For "Anna Maria Lopez":
                                            // "ma" fails because "anna" does not start with it,
                                            // "mar" matches as a prefix of "maria", and "ria"
                                            // matches by containment. A null name never matches.
                                            if (contact.name != null && filter != null) {
                                                String lowerCaseName = contact.name.toLowerCase();
                                                String lowerCaseQuery = filter.toLowerCase();

                                                String[] words = lowerCaseName.split(" ");
                                                if (lowerCaseQuery.length() >= 3) {
                                                    for (String word : words) {
                                                        if (word.startsWith(lowerCaseQuery) || (lowerCaseQuery.length() > 2 && lowerCaseName.contains(lowerCaseQuery))) {
                                                            matches = true;
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    if (words.length > 0 && words[0].startsWith(lowerCaseQuery)) {
                                                        matches = true;
                                                    }
                                                }
                                                contactMatches = matches;
                                            } else {
                                                contactMatches = false;
                                            }

                                            if (contactMatches) {
                                                matchedContacts.add(contact);
                                            } else {
                                                // A non-matching record is removed from
                                                // matchedContacts, which has no effect if it was
                                                // never added.
                                                matchedContacts.remove(next);
                                            }
                                            if (matchedContacts.isEmpty()) {
                                                contactSearchContainer.setVisibility(View.GONE);
                                                contactsText.setVisibility(View.GONE);
                                            } else {
                                                // Collections.sort is stable, so the last sort is
                                                // the primary key and the earlier ones only break
                                                // ties. DescendingStarredComparator decides first,
                                                // then DescendingCountComparator, then
                                                // NameComparator.
                                                Collections.sort(matchedContacts, new NameComparator());
                                                Collections.sort(matchedContacts, new DescendingCountComparator());
                                                Collections.sort(matchedContacts, new DescendingStarredComparator());
                                                // With a query of up to three characters, the ranked
                                                // list is cut back to five after every addition. For
                                                // example, six matches become five after subList(5,
                                                // 6).clear(). A later contact that ranks higher can
                                                // still enter, because it is sorted in before the
                                                // cut. The length test uses the untrimmed filter.
                                                if (filter.length() <= 3 && matchedContacts.size() > 5) {
                                                    matchedContacts.subList(5, matchedContacts.size()).clear();
                                                }


                                                contactsAdapter.notifyDataSetChanged();

                                            }
                                        }
                                    }
                                    // Apps are matched by lowercase label prefix.
                                    // appsSearchContainer is hidden while filteredApps is still
                                    // empty and is shown after both passes only if something
                                    // matched.
                                    if (showApps) {
                                        String lowerCase = filter.toLowerCase();
                                        Iterator<AppInfo> appIterator = allApps.iterator();
                                        while (true) {

                                            if (!appIterator.hasNext()) {
                                                break;
                                            }
                                            AppInfo appInfo = appIterator.next();
                                            if ( 0 == filteredApps.size()) {
                                                appsSearchContainer.setVisibility(View.GONE);
                                            }

                                            if (appInfo.label.toLowerCase().startsWith(lowerCase)) {
                                                filteredApps.add(appInfo);
                                            }
                                            // The adapter is notified after every app visited,
                                            // whether or not the app was added.
                                            appsAdapter.notifyDataSetChanged();

                                        }

                                        // Few prefix matches: also show apps whose label contains the query
                                        if (filteredApps.size() < 4) {
                                            Iterator<AppInfo> partialMatchIterator = allApps.iterator();
                                            while (partialMatchIterator.hasNext()) {
                                                AppInfo appInfo = partialMatchIterator.next();
                                                if (appInfo.label.toLowerCase().contains(lowerCase) && !filteredApps.contains(appInfo)) {
                                                    filteredApps.add(appInfo);
                                                }
                                                appsAdapter.notifyDataSetChanged();

                                            }

                                        }
                                        if (filteredApps.size() > 0) {
                                            appsSearchContainer.setVisibility(View.VISIBLE);
                                        }

                                    }
                                }
                            }
                        });
                    }

                }, 150);

            } else if (editable.length() == 0) {
                // For an empty field, onTextChanged has already cancelled any pending search, so
                // no filtering runs. The result lists keep their contents but their containers are
                // hidden, and the recent-apps fragment returns.
                recentSearchContainer.setVisibility(View.VISIBLE);
                contactSearchContainer.setVisibility(View.GONE);
                appsSearchContainer.setVisibility(View.GONE);
                searchStringContainer.setVisibility(View.GONE);

            }
        }

        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Runs before afterTextChanged for the same edit, including the edit that empties the
         * field, so a stale search never fires after the field is cleared.
         */
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            Timer timer = Laboflauncher_SearchActivity2.this.searchTimer;
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Shows matched contacts as horizontal cards. It reads the list reference it was given, which
     * in this class is matchedContacts, so changes made by the search task appear on the next
     * notify.
     */
    public final class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {
        public List<ContactRecord> contacts;
        public Laboflauncher_SearchActivity2 searchActivity = Laboflauncher_SearchActivity2.this;

        public ContactsAdapter(List<ContactRecord> list) {
            this.contacts = list;
        }


        public final int getItemCount() {
            return this.contacts.size();
        }


        /**
         * A contact without a thumbnail URI gets the anonymous placeholder. Otherwise Glide loads
         * the URI as a bitmap into a ContactPhotoTarget built with this adapter, the icon view and
         * the holder. Clicks on the card go to a ContactClickListener created with this adapter
         * and the bound contact.
         */
        public final void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
            ContactRecord contact = this.contacts.get(i);
            contactViewHolder.nameText.setText(contact.name);
            if (contact.photoUri == null) {
                contactViewHolder.iconView.setImageResource(R.drawable.contact_anonymous);
            } else {
                Laboflauncher_SearchActivity2 activity = Laboflauncher_SearchActivity2.this;
                Glide.with(activity).asBitmap().load(contact.photoUri).into(new ContactPhotoTarget(this, contactViewHolder.iconView, contactViewHolder));
            }

            contactViewHolder.nameText.setTextColor(Color.parseColor("#fbfbfb"));
            contactViewHolder.containerLayout.setOnClickListener(new ContactClickListener(this, contact));
        }

        public final ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ContactsAdapter.ContactViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.laboflauncher_contacts_single, viewGroup, false));
        }

        /**
         * Sizes are percentages of screenWidth. At 1080 px the icon is 118 px square with a 21 px
         * top margin, the name is 183 px wide, the card is 237 by 216 px with 10 px margins, and
         * the corner radius is 21 px. The card fill uses #AARRGGBB form with alpha byte 20 hex,
         * which makes it translucent.
         */
        public final class ContactViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout containerLayout;
            public ImageView iconView;
            public TextView nameText;

            public ContactViewHolder(View view) {
                super(view);
                this.nameText = view.findViewById(R.id.app_name);
                this.iconView = view.findViewById(R.id.app_icon);
                this.containerLayout = view.findViewById(R.id.singlelist);

                RelativeLayout iconContainer = view.findViewById(R.id.containerlay);

                RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(11 * screenWidth / 100, 11 * screenWidth / 100);
                imageLayoutParams.setMargins(0, 2 * screenWidth / 100, 0, 0);
                this.iconView.setLayoutParams(imageLayoutParams);

                this.nameText.setLayoutParams(new LinearLayout.LayoutParams(17 * screenWidth / 100, ViewGroup.LayoutParams.WRAP_CONTENT));

                this.nameText.setPadding(screenWidth /100, screenWidth/100,screenWidth/100,screenWidth/100);

                LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams((22 * screenWidth / 100), (20 * screenWidth / 100));
                containerLayoutParams.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                this.containerLayout.setLayoutParams(containerLayoutParams);

                GradientDrawable gd = new GradientDrawable();

                gd.setColor(Color.parseColor("#20fbfbfb"));
                gd.setCornerRadius(screenWidth * 2 / 100);

                this.containerLayout.setBackground(gd);

                this.containerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

                this.nameText.setTypeface(typeface);

                this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));

            }
        }
    }

    /**
     * Loads contacts off the UI thread into its own list, then publishes them on the UI thread in
     * onPostExecute. matchedContacts is not rebuilt at that point, so newly loaded contacts appear
     * in results at the next text change.
     */
    public final class ContactsLoadTask extends AsyncTask<String, Void, String> {
        public final ArrayList<ContactRecord> loaded = new ArrayList<>();


        public final void onPreExecute() {
        }

        /**
         * Runs on a background thread and fills its own list, so a search during loading still
         * sees the shared static list whole.
         */
        public final String doInBackground(String... strArr) {
            ArrayList<ContactRecord> contactList = this.loaded;
            if (contactList != null) {
                contactList.clear();

                Log.e("contanct method called", "=======================");

                try {
                    // Queries all columns (null projection) with the user's own profile first,
                    // then contacts that have a phone number. Any exception while querying or
                    // reading is caught and printed, and loaded then holds whatever rows were read
                    // before it.
                    Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                            null, null, null, "IS_USER_PROFILE DESC,HAS_PHONE_NUMBER DESC");

                     int nameColumn = cursor.getColumnIndex("display_name");

                    int photoColumn = cursor.getColumnIndex("photo_thumb_uri");

                     int idColumn = cursor.getColumnIndex("_id");

                     int starredColumn = cursor.getColumnIndex("starred");

                     int timesContactedColumn = cursor.getColumnIndex("times_contacted");
                    // Each row becomes one ContactRecord holding id, display name, thumbnail URI,
                    // starred flag and times-contacted count.
                    while (cursor.moveToNext()) {
                        ContactRecord itemRecord = new ContactRecord();
                        itemRecord.id = cursor.getLong(idColumn);
                        itemRecord.name = cursor.getString(nameColumn);
                        itemRecord.photoUri = cursor.getString(photoColumn);
                        itemRecord.starred = cursor.getInt(starredColumn);
                        itemRecord.timesContacted = cursor.getInt(timesContactedColumn);

                        contactList.add(itemRecord);
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public final void onProgressUpdate(Void... voidArr) {
        }

        /**
         * Runs on the UI thread. It replaces the shared static list wholesale and refreshes the
         * contacts adapter.
         */
        public final void onPostExecute(String str) {
            allContacts.clear();
            allContacts.addAll(this.loaded);
            contactsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One instance is created per bound app row and carries that row's package, class, user handle
     * and profileIndex, which the adapter fills from app.userId. The row view is kept for press
     * animations and for anchoring the popup menu.
     */
    public final class AppRowGestureListener extends GestureDetector.SimpleOnGestureListener {
        public String className;
        public int profileIndex;

        public String packageName;
        public UserHandle userHandle;
        public View itemView;

        public AppRowGestureListener(View view, String packageName, String className, UserHandle userHandle, int profileIndex) {
            this.itemView = view;

            this.packageName = packageName;
            this.className = className;
            this.userHandle = userHandle;

            this.profileIndex = profileIndex;
        }

        public final boolean onDown(MotionEvent motionEvent) {
            return super.onDown(motionEvent);
        }


        /**
         * Returns false, so flings on a row are not consumed.
         */
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return false;
        }

        /**
         * Opens the app menu at the raw screen coordinates of the press; showAppMenu uses them as
         * the popup's top-left corner.
         */
        public final void onLongPress(MotionEvent motionEvent) {
            super.onLongPress(motionEvent);

            showAppMenu(this.itemView, motionEvent.getRawX(), motionEvent.getRawY(), this.packageName, this.className, this.profileIndex);
        }

        /**
         * Shrinks the row to 90% and, when the scaleY animation ends, restores it over 100 ms and
         * opens the same menu as a long press at the double-tap position. The final MotionEvent
         * parameter is captured by the end action.
         */
        public final boolean onDoubleTap(final MotionEvent motionEvent) {
            View view = this.itemView;
            view.animate().scaleX(0.9f).setDuration(300);
            this.itemView.animate().scaleY(0.9f).withEndAction(new Runnable() {
                public void run() {
                    AppRowGestureListener.this.itemView.animate().scaleX(1f).setDuration(100);
                    AppRowGestureListener.this.itemView.animate().scaleY(1f).setDuration(100);

                    showAppMenu(AppRowGestureListener.this.itemView, motionEvent.getRawX(), motionEvent.getRawY(), AppRowGestureListener.this.packageName, AppRowGestureListener.this.className, AppRowGestureListener.this.profileIndex);
                }
            }).setDuration(100);
            return super.onDoubleTap(motionEvent);
        }

        /**
         * GestureDetector confirms a single tap only when no second tap follows, so this never
         * fires alongside onDoubleTap. The row fades to 70% alpha over 50 ms, then the end action
         * restores the alpha, updates the recent list and launches the app.
         */
        public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {

            this.itemView.animate().alpha(0.7f).withEndAction(new Runnable() {
                public void run() {
                    itemView.setAlpha(1f);
                    LauncherUtils.hideKeyboard(Laboflauncher_SearchActivity2.this);
                    // Move this app to the end of the recent apps list
                    String recentEntry = AppRowGestureListener.this.packageName + "//" + AppRowGestureListener.this.className + "//" + AppRowGestureListener.this.profileIndex;
                    DockStore dockStore = new DockStore(Laboflauncher_SearchActivity2.this.activity);
                    ArrayList<String> recentApps = dockStore.getList("RECENT_APPS");
                    if (recentApps.contains(recentEntry)) {
                        recentApps.remove(recentEntry);
                    }
                    recentApps.add(recentEntry);
                    dockStore.saveList("RECENT_APPS", recentApps);

                    AppActions.launchApp(Laboflauncher_SearchActivity2.this.activity, AppRowGestureListener.this.packageName, AppRowGestureListener.this.className, AppRowGestureListener.this.userHandle, AppRowGestureListener.this.itemView);
                }
            }).setDuration(50);
            return super.onSingleTapConfirmed(motionEvent);
        }
    }

    /**
     * Shows filteredApps as vertical rows. It holds the list reference it was given, so in-place
     * changes by the search task show up on notify.
     */
    public final class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {
        public Context context;
        public List<AppInfo> apps;

        public AppsAdapter(Context context, List<AppInfo> list) {
            this.apps = list;
            this.context = context;
        }


        public final int getItemCount() {
            return this.apps.size();
        }


        /**
         * Apps with userId 0 take their icon from LauncherUtils.getAppIcon with the current icon
         * pack. Apps in any other profile use the icon already stored in AppInfo. A new
         * GestureDetector and listener are attached on every bind, so a recycled row always acts
         * on the app now bound to it.
         */
        public final void onBindViewHolder(AppViewHolder viewHolder, int i) {
            AppInfo app = this.apps.get(i);

            viewHolder.labelText.setText(app.label);

            Drawable icon;

            icon = LauncherUtils.getAppIcon(this.context, app.packageName, app.className, LauncherUtils.getIconPack(this.context));

            if (app.userId != 0) {
                icon = app.icon;
            } else {
                icon = LauncherUtils.getAppIcon(this.context, app.packageName, app.className, LauncherUtils.getIconPack(this.context));
            }

            viewHolder.iconView.setImageDrawable(icon);

            final GestureDetector gestureDetector = new GestureDetector(this.context, new AppRowGestureListener(viewHolder.containerLayout, app.packageName, app.className, app.user, app.userId));
            viewHolder.containerLayout.setOnTouchListener(new GestureTouchListener(gestureDetector));
        }

        public final AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.laboflauncher_home_search_single, viewGroup, false));
        }

        /**
         * At 1080 px width the row is 972 by 151 px with 10 px margins, the icon is 118 px square
         * with 21/10 px margins, and the arrow is 54 px, aligned to the end with a 32 px end
         * margin. Each LayoutParams type here (LinearLayout for the row, icon and label;
         * RelativeLayout for the arrow) has to match that view's parent in
         * laboflauncher_home_search_single.
         */
        public final class AppViewHolder extends RecyclerView.ViewHolder {
            public ImageView arrowIcon;
            public ImageView iconView;
            public LinearLayout containerLayout;
            public TextView labelText;

            public AppViewHolder(View view) {
                super(view);
                this.labelText = view.findViewById(R.id.text1);
                this.iconView = view.findViewById(R.id.icon1);
                this.containerLayout = view.findViewById(R.id.mainlay);
                this.arrowIcon = view.findViewById(R.id.arrow_icon);


                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams((11 * screenWidth / 100), (11 * screenWidth / 100));
                imageLayoutParams.setMargins(2 * screenWidth / 100, 1 * screenWidth / 100, 2 * screenWidth / 100, 1 * screenWidth / 100);
                this.iconView.setLayoutParams(imageLayoutParams);


                this.labelText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                this.labelText.setEllipsize(TextUtils.TruncateAt.END);

                this.labelText.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                this.labelText.setMaxLines(2);
                this.labelText.setPadding(3 * screenWidth / 100, 0, screenWidth / 100, 0);
                this.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));


                LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams((90 * screenWidth / 100), (14 * screenWidth / 100));
                containerLayoutParams.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                this.containerLayout.setLayoutParams(containerLayoutParams);
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.parseColor("#20fbfbfb"));
                gd.setCornerRadius(screenWidth * 2 / 100);
                this.containerLayout.setBackground(gd);

                RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams((5 * screenWidth / 100), (5 * screenWidth / 100));
                arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                arrowLayoutParams.setMargins(0, 0, screenWidth * 3 / 100, 0);
                this.arrowIcon.setLayoutParams(arrowLayoutParams);
                this.arrowIcon.setAlpha(0.7f);


                this.labelText.setTypeface(typeface);
            }
        }
    }

    /**
     * Builds the app menu as a vertical LinearLayout and shows it in a focusable PopupWindow at
     * the given raw coordinates. Shortcut rows come first, and only when the app is unlocked, this
     * launcher is the default home (the platform grants shortcut access only to that app) and the
     * API level is at least 25. Then come the five fixed rows: pin, lock or unlock, hide, app info
     * and uninstall.
     */
    @SuppressLint("WrongConstant")
    public final void showAppMenu(View view, float x, float y, String packageName, String className, int profileIndex) {
        LauncherUtils.hideKeyboard(this);
        LinearLayout linearLayout = new LinearLayout(activity);

        linearLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));

        if (LauncherUtils.getLockedApps(activity).contains(packageName)) {
            isAppLocked = true;
        } else {
            isAppLocked = false;
        }

        if (!isAppLocked) {
            if (DefaultHomeCheck.isDefaultHome(activity)) {
                LauncherApps launcherApps = (LauncherApps) activity.getSystemService(LAUNCHER_APPS_SERVICE);

                List<ShortcutInfo> shortcuts = new ArrayList<>();
                try {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

                        LauncherApps.ShortcutQuery shortcutQuery = new LauncherApps.ShortcutQuery()
                                .setPackage(packageName)
                                .setQueryFlags(
                                        LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC |
                                                LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED |
                                                LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
                        // The UserHandle for the shortcut query comes from the package's uid as
                        // resolved in this process, not from profileIndex. If the package is not
                        // found, the exception is printed and the menu is built without shortcut
                        // rows.
                        int uid = activity.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA);
                        List<ShortcutInfo> shortcutInfoList = launcherApps.getShortcuts(shortcutQuery, UserHandle.getUserHandleForUid(uid));
                        if (null != shortcutInfoList) {
                            for (int i = 0; i < shortcutInfoList.size(); i++) {
                                ShortcutInfo shortcutInfo = shortcutInfoList.get(i);
                                Drawable shortcutIcon = launcherApps.getShortcutIconDrawable(shortcutInfo, activity.getResources().getDisplayMetrics().densityDpi);
                                CharSequence shortcutLabel = shortcutInfo.getShortLabel();
                                View v = LauncherUtils.createShortcutView(activity, shortcutIcon, "" + shortcutLabel);
                                linearLayout.addView(v);
                                v.setOnClickListener(new SearchShortcutClickListener(this, launcherApps, shortcutInfo));
                            }
                        }

                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        LinearLayout pinToStartMenuItem = createMenuItem(activity, ResourcesCompat.getDrawable(getResources(), R.drawable.pin_to_start_black, null), R.string.pin_to_home);
        linearLayout.addView(pinToStartMenuItem);

        pinToStartMenuItem.setOnClickListener(new PinToHomeListener(this, pinToStartMenuItem, packageName, className, profileIndex));
        LinearLayout lockToggleItem;
        if (isAppLocked) {
            lockToggleItem = createMenuItem(activity, ResourcesCompat.getDrawable(getResources(), R.drawable.unlock_icon, null), R.string.unlock_str);
        } else {
            lockToggleItem = createMenuItem(activity, ResourcesCompat.getDrawable(getResources(), R.drawable.lock_icon, null), R.string.lock_str);
        }

        linearLayout.addView(lockToggleItem);

        LinearLayout hideMenuItem = createMenuItem(activity, ResourcesCompat.getDrawable(getResources(), R.drawable.hide_icon_black, null), R.string.hide_app_str);
        linearLayout.addView(hideMenuItem);

        LinearLayout appSettingsItem = createMenuItem(activity, ResourcesCompat.getDrawable(getResources(), R.drawable.info_icon_black, null), R.string.app_info);
        linearLayout.addView(appSettingsItem);

        LinearLayout uninstallMenuItem = createMenuItem(activity, ResourcesCompat.getDrawable(getResources(), R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        linearLayout.addView(uninstallMenuItem);

        // Popup width is 40% of screenWidth, e.g. 432 px at 1080. The height counts every child,
        // shortcuts included, as one row of itemHeightPercent of screenHeight: with three
        // shortcuts and the five fixed rows at screenHeight 2000, that is 8 * 100 = 800 px.
        int width = 40 * screenWidth / 100;

        int popupHeight = (linearLayout.getChildCount()) * (itemHeightPercent * screenHeight / 100);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(width, popupHeight));


        lockToggleItem.setOnClickListener(new LockToggleListener(this, lockToggleItem, packageName, className));

        hideMenuItem.setOnClickListener(new HideAppClickListener(this, packageName));

        appSettingsItem.setOnClickListener(new AppSettingsClickListener(this, appSettingsItem, packageName));

        uninstallMenuItem.setOnClickListener(new AppActionClickListener(this, uninstallMenuItem, packageName));

        linearLayout.setPivotX(0f);
        linearLayout.setPivotY(0f);

        // Keep the popup on screen, opening it towards the left/top when needed
        if (x + (width) > screenWidth) {
            // Example: a touch at x = 900 with width 432 on a 1080 px screen gives 1332 > 1080, so
            // x becomes 468. The pivot moves to the right edge so the scale-in grows from the
            // corner nearest the touch. Vertically, y = 1500 with height 800 on a 2000 px screen
            // becomes y = 700, with the pivot at the bottom.
            x = (x - (width));
            linearLayout.setPivotX(width);
        }
        if (y + (popupHeight) > screenHeight) {
            y = (y - (popupHeight));

            linearLayout.setPivotY(popupHeight);
        }

        // The popup gets the same width and height as the layout's params. focusable = true lets
        // it take input focus while shown.
        popupWindow = new PopupWindow(linearLayout, width, popupHeight, true);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, (int) x, (int) y);


        // The menu starts at zero scale and grows to full size over 300 ms around the pivot chosen
        // above.
        linearLayout.setScaleY(0f);
        linearLayout.setScaleX(0f);
        linearLayout.animate().scaleX(1f).setDuration(300);
        linearLayout.animate().scaleY(1f).setDuration(300);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final void onStart() {
        super.onStart();

    }


    public final void onStop() {
        super.onStop();

    }

    /**
     * overridePendingTransition(0, 0) here suppresses the window transition animation when this
     * activity is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();

        overridePendingTransition(0, 0);
    }


    /**
     * Builds one horizontal menu row: an icon 5% of screenWidth square (54 px at 1080), then the
     * label with a 2% left margin. The row is itemWidthPercent of screenWidth wide (486 px at
     * 1080) and itemHeightPercent of screenHeight tall (100 px at 2000), with 3% horizontal
     * padding. The caller adds the row to the menu and sets its click listener.
     */
    @SuppressLint("WrongConstant")
    public final LinearLayout createMenuItem(Context context, Drawable drawable, int labelRes) {
        Typeface itemTypeface = LauncherUtils.getTypeface(context);
        LinearLayout popupItemLayout = new LinearLayout(context);
        popupItemLayout.setLayoutParams(new LinearLayout.LayoutParams((itemWidthPercent * screenWidth / 100) , itemHeightPercent * screenHeight / 100));
        popupItemLayout.setPadding(3 * screenWidth / 100, 0, 3 * screenWidth / 100, 0);


        ImageView iconImageView = new ImageView(context);
        iconImageView.setLayoutParams(new LinearLayout.LayoutParams(5 * screenWidth / 100, 5 * screenWidth / 100));
        iconImageView.setImageDrawable(drawable);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.setMargins(2 * screenWidth / 100, 0, 0, 0);
        textView.setLayoutParams(textLayoutParams);
        textView.setText(labelRes);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setTypeface(itemTypeface);
        textView.setTextColor(Color.parseColor("#333333"));

        popupItemLayout.addView(iconImageView);
        popupItemLayout.addView(textView);

        popupItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        popupItemLayout.setGravity(Gravity.CENTER_VERTICAL);

        return popupItemLayout;
    }





}
