/*
 * Tests one home page fragment hosted in a plain FragmentActivity. setUp installs a mail app and
 * empties the main activity's static pager list. open() attaches a HomeFragment whose
 * "arrayhelper" argument names the stored 35-slot list, and helpers drive touches, long presses
 * and rows of the static popup menu on Robolectric's paused main looper, advancing its clock by
 * set amounts. Each test stores a page through DockStore, opens it and acts through these helpers,
 * then checks the stored list, the redrawn tiles, the started intents, the toasts or the
 * notifications. Static state (popupMenu, pagerArray, AppInfo.apps, the premium flag) outlives a
 * test, so setUp and tearDown reset the parts the tests change.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.lankton.flowlayout.FlowLayout;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_FolderActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_LauncherSettings;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SearchActivity2;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SetAsDefault;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * One home page (HomeFragment) as the main activity's pager creates it: a fragment with the page
 * key as "arrayhelper", showing and changing the list stored under that key.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * A stored app entry: tag, package and activity class joined by "//"; some tests add further
     * "//0.0" fields.
     */
    static final String MAIL = "TAG_APP//com.example.mail//com.example.mail.Main";
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity host;
    private DockStore store;

    @Before
    public void setUp() {
        HomeFolderActivityTest.installApp(app, "com.example.mail", "com.example.mail.Main", "Mail");
        store = new DockStore(app);
        // pagerArray is static on the main activity; it is emptied so each test starts without
        // fragments from another one, and homeMenuOnEmptySpaceActsOnThisPage fills it itself.
        Laboflauncher_MainActivity.pagerArray = new ArrayList<>();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The premium flag and the menu are static and outlive the test, so both are put back
        // here.
        LauncherUtils.setPremiumForTest(false);
        if (HomeFragment.popupMenu != null) {
            HomeFragment.popupMenu.dismiss();
        }
    }

    /**
     * Builds a 35-slot page of TAG_EMPTY with the given entries in the first slots: page(MAIL)
     * gives MAIL in slot 0 and TAG_EMPTY in slots 1 to 34, and more than 35 entries throws
     * IndexOutOfBoundsException.
     */
    static ArrayList<String> page(String... first) {
        ArrayList<String> list = new ArrayList<>(Collections.nCopies(35, "TAG_EMPTY"));
        for (int i = 0; i < first.length; i++) {
            list.set(i, first[i]);
        }
        return list;
    }

    /**
     * Adds the fragment to the host's content view with the page key as its tag; commitNow runs
     * the transaction at once, and idling the looper then runs any work the fragment posted while
     * loading.
     */
    static HomeFragment open(FragmentActivity host, String key) {
        HomeFragment page = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arrayhelper", key);
        page.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, key).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Returns the text of the first TextView child, or null if there is none; an empty slot's tile
     * gives "", as the assertions show, and a view that is not a ViewGroup throws
     * ClassCastException.
     */
    static String label(View tile) {
        ViewGroup group = (ViewGroup) tile;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return ((TextView) group.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Resolves string resource ids in order, so menu rows are compared with the app's own strings.
     */
    static ArrayList<String> strings(int... ids) {
        ArrayList<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(RuntimeEnvironment.getApplication().getString(id));
        }
        return texts;
    }

    static void clickRow(int id) {
        clickRow(RuntimeEnvironment.getApplication().getString(id));
    }

    /**
     * Labels of the current popup's rows, top to bottom; popupMenu must be set or this throws
     * NullPointerException.
     */
    static ArrayList<String> rows() {
        ViewGroup menu = (ViewGroup) HomeFragment.popupMenu.getContentView();
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            texts.add(label(menu.getChildAt(i)));
        }
        return texts;
    }

    /**
     * Clicks the first row whose label equals text, then advances the clock 300 ms so delayed work
     * after the click runs; a missing row fails with the list of rows actually shown.
     */
    static void clickRow(String text) {
        ViewGroup menu = (ViewGroup) HomeFragment.popupMenu.getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (text.equals(label(menu.getChildAt(i)))) {
                menu.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows());
    }

    static void touch(View view, int action) {
        touch(view, action, 10, 10);
    }

    /**
     * Both event times are the current uptime, so the shadow clock alone decides how long a press
     * lasts.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A long press on empty home space: the last slot of the page, which stays empty. */
    static void pressEmptySpace(HomeFragment home) {
        // Tiles carry their slot index as view id, as the findViewById(0..2) checks show, so id 34
        // is the last slot; a down 5 px inside its corner held for 700 ms reaches the page as a
        // long press on empty space.
        View last = home.homeLayout.findViewById(34);
        touch(home.homeLayout, MotionEvent.ACTION_DOWN, last.getLeft() + 5, last.getTop() + 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /**
     * Down and up 10 px into the view, then 150 ms of clock so that delayed tap handling can run.
     */
    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /**
     * Only a down, with no up, then 700 ms of clock, longer than the platform's long-press
     * timeout.
     */
    static void longPress(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void pageShowsStoredTilesAndRedrawsOnItsBroadcast() {
        // Slots 0 and 1 hold the app and the folder; all 35 slots are drawn, and empty ones have
        // the label "".
        store.saveList("SECOND_HOME", page(MAIL, "TAG_FOLDER//42//Work"));
        HomeFragment home = open(host, "SECOND_HOME");
        assertEquals(35, home.homeLayout.getChildCount());
        assertEquals("Mail", label(home.homeLayout.findViewById(0)));
        assertEquals("Work", label(home.homeLayout.findViewById(1)));
        assertEquals("", label(home.homeLayout.findViewById(2)));

        store.saveList("SECOND_HOME", page(MAIL, "TAG_FOLDER//42//Work", MAIL));
        // Each page listens for "load_home_" plus its own key: the broadcast for another key
        // leaves slot 2 blank, and only the matching one reloads the list and shows the new Mail
        // tile.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("load_home_OTHER_PAGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", label(home.homeLayout.findViewById(2)));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("load_home_SECOND_HOME"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mail", label(home.homeLayout.findViewById(2)));
    }

    @Test
    public void firstRunSeedsFirstHomeOnceAndPostsDefaultHomeNotification() {
        // With no stored FIRST_HOME list, opening that page seeds it, putting the three pseudo
        // entries at the first three indexes given by LauncherUtils.getEmptySlots(), in that
        // order.
        HomeFragment home = open(host, "FIRST_HOME");
        ArrayList<String> items = store.getList("FIRST_HOME");
        ArrayList<Integer> slots = LauncherUtils.getEmptySlots();
        assertEquals("TAG_APP//#Settings//#Settings", items.get(slots.get(0)));
        assertEquals("TAG_APP//#Myfiles//#Myfiles", items.get(slots.get(1)));
        assertEquals("TAG_APP//#Darktheme//#Darktheme", items.get(slots.get(2)));
        // The settings pseudo entry is shown as "Computer Settings", not under its stored name.
        assertEquals("Computer Settings", label(home.homeLayout.findViewById(slots.get(0))));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first run also posts one notification whose tap opens the set-as-default screen.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Set as default home", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Laboflauncher_SetAsDefault.class.getName(), opened.getComponent().getClassName());

        // Opening FIRST_HOME in a second host finds the list already stored, so the list stays as
        // it was and no second notification is posted.
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        open(again, "FIRST_HOME");
        assertEquals(items, store.getList("FIRST_HOME"));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void tapLaunchesAppAndOpensFolder() {
        store.saveList("SECOND_HOME", page(MAIL, "TAG_FOLDER//42//Work"));
        HomeFragment home = open(host, "SECOND_HOME");
        // A tap on an app tile starts that app's activity; a tap on a folder tile opens the folder
        // activity with the folder key and this page's key as extras.
        tap(home.homeLayout.findViewById(0));
        Intent launched = shadowOf(host).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), launched.getComponent());

        tap(home.homeLayout.findViewById(1));
        Intent folder = shadowOf(host).getNextStartedActivity();
        assertEquals(Laboflauncher_FolderActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("42", folder.getStringExtra("folder_name"));
        assertEquals("SECOND_HOME", folder.getStringExtra("home_name"));
    }

    /** The contacts provider as far as a contact tile reads it: one phone row. */
    public static final class FakeContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets the same single row whatever its uri, projection or selection: id
            // 7, lookup key "ann-key", a number, no photo and the name "Ann".
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "lookup", "data1", "photo_thumb_uri", "display_name"});
            cursor.addRow(new Object[]{7L, "ann-key", "555 0100", null, "Ann"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // true marks the provider as loaded; the write operations below change nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactTileOpensTheContactAndItsMenuRemovesIt() {
        // The permission is granted and the provider registered under the contacts authority
        // before the page opens, so the tile can read its name when it loads.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(FakeContacts.class, "com.android.contacts");
        // The entry stores a data uri whose id, 7, matches the fake row.
        store.saveList("SECOND_HOME", page("TAG_CONTACT//content://com.android.contacts/data/7"));
        HomeFragment home = open(host, "SECOND_HOME");
        assertEquals("Ann", label(home.homeLayout.findViewById(0)));
        tap(home.homeLayout.findViewById(0));
        Intent card = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, card.getAction());
        // The tap opens the contact card through the lookup uri built from the row's id and lookup
        // key.
        assertEquals(ContactsContract.Contacts.getLookupUri(7, "ann-key"), card.getData());

        longPress(home.homeLayout.findViewById(0));
        // A contact tile's menu has only the remove row.
        assertEquals(strings(R.string.remove_str), rows());
        clickRow(R.string.remove_str);
        // The extra 600 ms let delayed removal work run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("TAG_EMPTY", store.getList("SECOND_HOME").get(0));
    }

    @Test
    public void longPressOnAppOpensItsMenu() {
        store.saveList("SECOND_HOME", page(MAIL));
        HomeFragment home = open(host, "SECOND_HOME");
        longPress(home.homeLayout.findViewById(0));
        assertTrue(HomeFragment.popupMenu.isShowing());
        // Without premium, the mail tile's menu has these five rows in this order.
        assertEquals(strings(R.string.lock_str, R.string.hide_app_str, R.string.app_info, R.string.remove_str, R.string.uninstall_str), rows());

        clickRow(R.string.hide_app_str);
        // Without premium, hiding only shows the premium toast.
        assertEquals(app.getString(R.string.prime_fea), ShadowToast.getTextOfLatestToast());
        clickRow(R.string.app_info);
        Intent info = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        // App info opens the system details screen with a "package:" uri for the app.
        assertEquals("package:com.example.mail", info.getDataString());

        longPress(home.homeLayout.findViewById(0));
        clickRow(R.string.remove_str);
        // Remove writes TAG_EMPTY into the slot and redraws the tile blank.
        assertEquals("TAG_EMPTY", store.getList("SECOND_HOME").get(0));
        assertEquals("", label(home.homeLayout.findViewById(0)));
    }

    @Test
    public void mainProfileEntryOpensItsMenuAndTheNextMenuClosesIt() {
        // Slot 0 holds the app entry with one extra "//0.0" field, and its menu still opens.
        store.saveList("SECOND_HOME", page(MAIL + "//0.0", "TAG_FOLDER//42//Work"));
        HomeFragment home = open(host, "SECOND_HOME");
        longPress(home.homeLayout.findViewById(0));
        PopupWindow appMenu = HomeFragment.popupMenu;
        assertTrue(appMenu.isShowing());
        longPress(home.homeLayout.findViewById(1));
        // Opening a menu on another tile dismisses the one showing, and popupMenu then holds the
        // folder's menu.
        assertFalse(appMenu.isShowing());
        assertEquals(strings(R.string.rename_str, R.string.remove_str), rows());
    }

    @Test
    public void asDefaultHomeTheAppMenuListsTheAppShortcuts() throws Exception {
        LauncherApps launcherApps = (LauncherApps) app.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // With the shortcut host permission, the app menu reads the package's dynamic shortcuts,
        // here one labelled "Compose".
        shadowOf(launcherApps).setHasShortcutHostPermission(true);
        shadowOf(launcherApps).addDynamicShortcut(new ShortcutInfo.Builder(app.createPackageContext("com.example.mail", 0), "compose")
                .setShortLabel("Compose").setIntent(new Intent(Intent.ACTION_SENDTO)).build());
        store.saveList("SECOND_HOME", page(MAIL));
        HomeFragment home = open(host, "SECOND_HOME");
        longPress(home.homeLayout.findViewById(0));
        // Robolectric cannot start a shortcut (LauncherApps.startShortcut): the row is checked only.
        assertEquals("Compose", rows().get(0));
        // The shortcut row comes first and is followed by the five app rows, six in total.
        assertEquals(6, rows().size());
    }

    @Test
    public void folderMenuRenamesAndRemoves() {
        store.saveList("SECOND_HOME", page("TAG_FOLDER//42//Work"));
        HomeFragment home = open(host, "SECOND_HOME");
        longPress(home.homeLayout.findViewById(0));
        assertEquals(strings(R.string.rename_str, R.string.remove_str), rows());
        // Rename shows an alert dialog whose view is an EditText; OK replaces the entry's third
        // field with the new name, keeps the key and relabels the tile.
        clickRow(R.string.rename_str);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Games");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TAG_FOLDER//42//Games", store.getList("SECOND_HOME").get(0));
        assertEquals("Games", label(home.homeLayout.findViewById(0)));

        longPress(home.homeLayout.findViewById(0));
        clickRow(R.string.remove_str);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("TAG_EMPTY", store.getList("SECOND_HOME").get(0));
    }

    @Test
    public void homeMenuOnEmptySpaceActsOnThisPage() {
        // HOME_FRAGMENT_LIST holds the page keys in order and starts with two pages.
        store.saveList("HOME_FRAGMENT_LIST", new ArrayList<>(Arrays.asList("FIRST_HOME", "SECOND_HOME")));
        store.saveList("SECOND_HOME", page());
        HomeFragment home = open(host, "SECOND_HOME");
        store.saveList("THIRD_HOME", page());
        // A second page, THIRD_HOME, is opened after SECOND_HOME in the same host, and both go
        // into pagerArray; the menu must still act on the page that was touched.
        HomeFragment created = open(host, "THIRD_HOME");
        Laboflauncher_MainActivity.pagerArray = new ArrayList<Fragment>(Arrays.asList(home, created));
        pressEmptySpace(home);
        // Empty space gives the home menu, with these ten rows in this order.
        assertEquals(strings(R.string.set_as_default_home, R.string.add_apps, R.string.add_new_contacts, R.string.new_widgets,
                R.string.create_folder, R.string.add_new_page, R.string.remove_page, R.string.refresh, R.string.phone_set,
                R.string.launcher_set), rows());

        clickRow(R.string.create_folder);
        // The new folder takes slot 0, this page's first free slot, with a numeric key and the
        // name "New Folder".
        assertTrue(store.getList("SECOND_HOME").get(0).matches("TAG_FOLDER//\\d+//New Folder"));
        // The page created last does not take the menu of the page that was touched.
        assertEquals(page(), store.getList("THIRD_HOME"));

        final ArrayList<String> pageBroadcasts = new ArrayList<>();
        // Records the "key_adap" extra of each LOAD_ADAPTER_MAIN broadcast the page menu sends.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pageBroadcasts.add(intent.getStringExtra("key_adap"));
            }
        }, new IntentFilter("LOAD_ADAPTER_MAIN"));
        pressEmptySpace(home);
        // Without premium, add new page leaves the list at two keys; with premium it adds a third,
        // and remove page then drops this page's key, SECOND_HOME.
        clickRow(R.string.add_new_page);
        assertEquals(2, store.getList("HOME_FRAGMENT_LIST").size());
        LauncherUtils.setPremiumForTest(true);
        pressEmptySpace(home);
        clickRow(R.string.add_new_page);
        assertEquals(3, store.getList("HOME_FRAGMENT_LIST").size());
        pressEmptySpace(home);
        clickRow(R.string.remove_page);
        assertEquals(2, store.getList("HOME_FRAGMENT_LIST").size());
        assertTrue(!store.getList("HOME_FRAGMENT_LIST").contains("SECOND_HOME"));
        // Only the add that succeeded and the remove are broadcast; the refused add sends nothing.
        assertEquals(Arrays.asList("adding", "removing"), pageBroadcasts);

        pressEmptySpace(home);
        clickRow(R.string.phone_set);
        // The last three rows open system settings, the launcher settings and the set-as-default
        // screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        pressEmptySpace(home);
        clickRow(R.string.launcher_set);
        assertEquals(Laboflauncher_LauncherSettings.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        pressEmptySpace(home);
        clickRow(R.string.set_as_default_home);
        assertEquals(Laboflauncher_SetAsDefault.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshShowsTheCursorThenTellsTheFreedMemory() throws InterruptedException {
        store.saveList("SECOND_HOME", page());
        HomeFragment home = open(host, "SECOND_HOME");
        pressEmptySpace(home);
        clickRow(R.string.refresh);
        // The loading cursor shows as soon as refresh is clicked; the toast needs real time, so
        // the loop sleeps 20 ms and idles, up to 200 times, until a toast has been shown.
        assertEquals(View.VISIBLE, home.loadingCursor.getVisibility());
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" mb free"));
        // One more second of clock hides the cursor again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, home.loadingCursor.getVisibility());
    }

    @Test
    public void addAppsDialogPutsTheChosenAppInTheFirstFreeSlot() {
        AppInfo mail = new AppInfo();
        mail.packageName = "com.example.mail";
        mail.className = "com.example.mail.Main";
        mail.label = "Mail";
        // AppInfo.apps is static, and the add-apps dialog lists it; here it holds only Mail.
        AppInfo.apps = new ArrayList<>(Collections.singletonList(mail));
        store.saveList("SECOND_HOME", page("TAG_FOLDER//42//Work"));
        HomeFragment home = open(host, "SECOND_HOME");
        pressEmptySpace(home);
        clickRow(R.string.add_apps);
        // The list is reached by taking the first child three levels down from the dialog's
        // content view, and its first row is Mail.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // The expected slot is index 1 of getEmptySlots(); the stored entry has two "//0.0" fields
        // added to the app entry.
        assertEquals(MAIL + "//0.0//0.0", store.getList("SECOND_HOME").get(LauncherUtils.getEmptySlots().get(1)));
        assertEquals("Mail", label(home.homeLayout.findViewById(LauncherUtils.getEmptySlots().get(1))));
    }

    @Test
    public void addingAnAppToAFullPageDoesNotSayItWasAdded() {
        AppInfo mail = new AppInfo();
        mail.packageName = "com.example.mail";
        mail.label = "Mail";
        // Every slot holds a folder, so no slot is free.
        ArrayList<String> full = new ArrayList<>(Collections.nCopies(35, "TAG_FOLDER//42//Work"));
        store.saveList("SECOND_HOME", full);
        HomeFragment home = open(host, "SECOND_HOME");
        // Calls the listener directly, with unattached views and a null clicked view, to add Mail
        // to the full page.
        new AddToHomeClickListener(home, new LinearLayout(app), mail, new FlowLayout(app)).onClick(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // Neither a toast nor a change to the stored list follows.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(full, store.getList("SECOND_HOME"));
    }

    @Test
    public void addContactAsksPermissionThenPicksAPhone() {
        store.saveList("SECOND_HOME", page());
        HomeFragment home = open(host, "SECOND_HOME");
        pressEmptySpace(home);
        clickRow(R.string.add_new_contacts);
        // Without READ_CONTACTS, the row first asks for it; the request shows up as the platform's
        // permission request activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The result is passed in by hand with request code 121 and 0, the granted value, after
        // which the page opens the phone picker.
        home.onRequestPermissionsResult(121, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("vnd.android.cursor.dir/phone_v2", pick.getType());
    }

    @Test
    public void doubleTapRunsTheChosenGestureForPremiumOnly() {
        store.saveList("SECOND_HOME", page());
        HomeFragment home = open(host, "SECOND_HOME");
        // The double-tap gesture setting is stored as the string "4" in mypref; with premium it
        // leads to the search activity.
        app.getSharedPreferences("mypref", 0).edit().putString("ges_double_tap", "4").commit();
        doubleTap(home.homeLayout);
        // Without premium, a double tap only shows the toast pointing to the launcher settings and
        // starts nothing.
        assertEquals(app.getString(R.string.go_to_lau_settings), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        LauncherUtils.setPremiumForTest(true);
        doubleTap(home.homeLayout);
        assertEquals(Laboflauncher_SearchActivity2.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Two taps 50 ms apart, then 400 ms so the gesture's delayed work can finish.
     */
    static void doubleTap(View view) {
        tapOnce(view);
        tapOnce(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static void tapOnce(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
