/*
 * Checks that RecentAppsFragment, with an empty query, lists recent apps and recent contacts from
 * DockStore lists, newest first, and launches the tapped entry. setUp fills the static
 * AppInfo.apps list with three apps and registers their activities. show() builds a fresh activity
 * and attaches a new fragment synchronously. ContactsStandIn answers contact queries under the
 * contacts authority. Each test writes its DockStore list before calling show() and reads the rows
 * straight after it returns.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The empty-query part of the search screen: recent apps and recent contacts, newest first. */
@RunWith(RobolectricTestRunner.class)
public class RecentAppsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Test stand-in for the contacts provider: all rows, or the one whose id is asked. */
    public static class ContactsStandIn extends ContentProvider {
        /**
         * Rows hold the columns in the order _id, display_name, photo_thumb_uri, starred,
         * times_contacted; the test adds them before registering the provider.
         */
        public final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor out = new MatrixCursor(new String[]{"_id", "display_name", "photo_thumb_uri", "starred", "times_contacted"});
            for (Object[] row : rows) {
                if (args == null || args[0].equals(row[0].toString())) {
                    out.addRow(row);
                }
            }
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        // AppInfo.apps is static and outlives a single test, so it is emptied before the three
        // apps are added.
        AppInfo.apps.clear();
        for (String[] a : new String[][]{{"com.alpha", "Alpha"}, {"com.beta", "Beta"}, {"com.gamma", "Gamma"}}) {
            AppInfo info = new AppInfo();
            info.packageName = a[0];
            info.className = a[0] + ".Main";
            info.label = a[1];
            AppInfo.apps.add(info);
            // Registers each app's Main activity with Robolectric's package manager, so the
            // component is known to the package manager the fragment runs against.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(a[0], a[0] + ".Main"));
        }
    }

    private RecentAppsFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecentAppsFragment fragment = new RecentAppsFragment();
        // commitNow attaches the fragment and creates its view before returning, so callers can
        // query getView() at once. Each call makes a new activity, which lets a test rebuild the
        // screen after changing permissions.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "RECENT_FRAG").commitNow();
        return fragment;
    }

    @Test
    public void listsRecentAppsNewestFirstWithoutHiddenOnesAndOpensTheTappedApp() {
        DockStore store = new DockStore(app);
        // Stored oldest first, so once com.gamma is hidden the screen shows the list reversed:
        // Beta, then Alpha.
        store.saveList("RECENT_APPS", Arrays.asList("com.alpha//com.alpha.Main//0", "com.gamma//com.gamma.Main//0", "com.beta//com.beta.Main//0"));
        LauncherUtils.hideApp(app, "com.gamma");

        LinearLayout rows = show().getView().findViewById(R.id.recent_apps_lay);

        // Three stored entries minus the hidden com.gamma leave two rows.
        assertEquals(2, rows.getChildCount());
        assertEquals("Beta", ((TextView) rows.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        assertEquals("Alpha", ((TextView) rows.getChildAt(1).findViewById(R.id.text1)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.alpha", "com.alpha.Main"), started.getComponent());
        // Tapping Alpha moves its entry to the end, making it newest, while the hidden com.gamma
        // entry stays in the store: alpha, gamma, beta becomes gamma, beta, alpha.
        assertEquals(Arrays.asList("com.gamma//com.gamma.Main//0", "com.beta//com.beta.Main//0", "com.alpha//com.alpha.Main//0"), store.getList("RECENT_APPS"));
    }

    @Test
    public void showsRecentContactsOnlyWithContactsPermissionAndOpensTheCard() {
        ContactsStandIn contacts = new ContactsStandIn();
        contacts.rows.add(new Object[]{7L, "Ann Lee", null, 0, 0});
        // Registering under ContactsContract.AUTHORITY routes the fragment's contact queries to
        // this provider.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, contacts);
        new DockStore(app).saveList("RECENT_CONTACTS", Arrays.asList("7"));

        LinearLayout tiles = show().getView().findViewById(R.id.recent_contacts_lay);
        // READ_CONTACTS has not been granted yet, so no contact tiles are built even though
        // contact 7 is stored.
        assertEquals(0, tiles.getChildCount());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A new screen is built because the first one was created before the grant.
        tiles = show().getView().findViewById(R.id.recent_contacts_lay);
        assertEquals("Ann Lee", ((TextView) tiles.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        tiles.getChildAt(0).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The tile opens the contact card, whose URI is the contact's id appended to
        // Contacts.CONTENT_URI.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"), started.getData());
    }
}
