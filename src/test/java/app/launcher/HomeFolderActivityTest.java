/*
 * Drives the folder activity under Robolectric: a helper registers a fake launchable app with the
 * shadow package manager, and openFolder stores a home page holding a folder tile plus that
 * folder's own item list, then starts the activity with both keys as extras. One test checks that
 * the title comes from the page entry and that tapping the only tile starts the app and finishes
 * the window. The other seeds a stored width and height in the "mypref" preferences and checks
 * that the window takes them. It also checks that a touch on the resize handle writes the width
 * back and that a tap on the root closes the window.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_FolderActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;

/** A home folder's window: its title and items, launching an item, resizing the window. */
@RunWith(RobolectricTestRunner.class)
public class HomeFolderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Shared with HomePageTest: installs the package and gives its activity a MAIN/LAUNCHER intent
     * filter, so queries for launchable activities find it, with the given label as its
     * non-localized name.
     */
    static void installApp(Application app, String pkg, String cls, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        pm.installPackage(pi);
        ComponentName cn = new ComponentName(pkg, cls);
        pm.addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
    }

    /**
     * The folder key "42" links the two lists: the page entry "TAG_FOLDER//42//Work" names it, and
     * the folder's contents are stored under "42" itself; the page also holds a TAG_EMPTY slot
     * before the folder.
     */
    private Laboflauncher_FolderActivity openFolder() {
        installApp(app, "com.example.mail", "com.example.mail.Main", "Mail");
        DockStore store = new DockStore(app);
        store.saveList("SECOND_HOME", new ArrayList<>(Arrays.asList("TAG_EMPTY", "TAG_FOLDER//42//Work")));
        store.saveList("42", new ArrayList<>(Arrays.asList("TAG_APP//com.example.mail//com.example.mail.Main")));
        Intent intent = new Intent(app, Laboflauncher_FolderActivity.class)
                .putExtra("folder_name", "42").putExtra("home_name", "SECOND_HOME");
        // setup() runs create through resume, so the views are filled before the tests read them.
        return Robolectric.buildActivity(Laboflauncher_FolderActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheFolderItemsAndTapLaunchesOne() {
        Laboflauncher_FolderActivity folder = openFolder();
        // The title "Work" is the third "//" field of the folder's entry in SECOND_HOME.
        assertEquals("Work", ((TextView) folder.findViewById(R.id.folder_title)).getText().toString());
        assertEquals(1, folder.appsLayout.getChildCount());
        LinearLayout tile = (LinearLayout) folder.appsLayout.getChildAt(0);
        // Child 1 of the tile holds the label, which comes from the installed app's non-localized
        // label.
        assertEquals("Mail", ((TextView) tile.getChildAt(1)).getText().toString());

        // Launching an item also finishes the folder window, as the last assertion shows.
        tile.performClick();
        Intent started = shadowOf(folder).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), started.getComponent());
        assertTrue(folder.isFinishing());
    }

    @Test
    public void windowTakesItsStoredSizeAndTapOutsideCloses() {
        // The keys carry the folder key as a suffix ("folder_width_42", "folder_height_42") and
        // hold strings; commit() writes at once, so the values are in place before the activity is
        // created.
        app.getSharedPreferences("mypref", 0).edit().putString("folder_width_42", "300").putString("folder_height_42", "200").commit();
        Laboflauncher_FolderActivity folder = openFolder();
        assertEquals(300, folder.folderLayout.getLayoutParams().width);
        assertEquals(200, folder.folderLayout.getLayoutParams().height);
        View handle = folder.findViewById(R.id.folder_resize);
        float x = handle.getX(), y = handle.getY();
        // A down and an up on the handle at its own position, ten ms apart and with no move; after
        // the gesture the current layout width, as a string, is expected under the activity's
        // widthKey.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(String.valueOf(folder.folderLayout.getWidth()), app.getSharedPreferences("mypref", 0).getString(folder.widthKey, ""));

        // Tapping the root view around the folder closes the window.
        folder.findViewById(R.id.folder_root).performClick();
        assertTrue(folder.isFinishing());
    }
}
