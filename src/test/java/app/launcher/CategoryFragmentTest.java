/*
 * Drives the collections page of the Start panel through PagerFragment under Robolectric, with
 * eight fake launchable apps and collections stored through DockStore. FRAGMENTS_TO_ADD holds the
 * ordered section keys, and each section's key holds its app entries. Tests edit these lists,
 * build the page with show(), then act through raw touches, drag events or dialog clicks and check
 * both the stored lists and the rebuilt views. Section views fill in only after real time as well
 * as looper time passes, so waitFor alternates the two until a condition holds. A local
 * CatalogServer serves a collection file for the catalog test.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import catalog.CatalogServer;
import cn.lankton.flowlayout.FlowLayout;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The collections page, page 1 of the Start panel: sections, taps, the app menu, reordering and adding apps and collections. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {
    /**
     * A fresh temporary folder for each test, deleted afterwards; the catalog test serves files
     * from it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the same named lists the page uses.
     */
    private final DockStore store = new DockStore(app);
    private FragmentActivity activity;
    private CategoryFragment page;

    @Before
    public void setUp() {
        AppInfo.apps.clear();
        for (int i = 0; i < 8; i++) {
            String pkg = "com.app" + i;
            AppInfo info = new AppInfo();
            info.packageName = pkg;
            info.className = pkg + ".Main";
            info.label = "App " + i;
            // Install times rise with the index, so App 7 is the newest and App 0 the oldest.
            info.installDate = new Date(i * 1000L);
            AppInfo.apps.add(info);
            ComponentName cn = new ComponentName(pkg, pkg + ".Main");
            // Each app gets an activity with a MAIN/LAUNCHER filter, so the shadow package manager
            // resolves it like an installed app.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
        }
        // A fresh static layout per test, since static fields outlive a single test.
        Laboflauncher_MainActivity.allAppsLayout = new LinearLayout(app);
    }

    /** The Start panel as the main activity shows it, turned to the collections page. */
    private void show() {
        // Each call builds a new activity, so tests first edit the stored lists and then call
        // show().
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PagerFragment pager = new PagerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager, "bottom_frag").commitNow();
        // Index 1 of the static pager is the collections page.
        PagerFragment.viewPager.setCurrentItem(1);
        idle(50);
        // The collections page is a child fragment of the pager and is found by its type.
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) {
                page = (CategoryFragment) f;
            }
        }
        // Returns once the first section view exists.
        waitFor(() -> page.dragLayout.getChildCount() > 0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier done) {
        // At most 500 rounds of 10 ms looper time plus 10 ms real sleep, about ten seconds. The
        // condition is then asserted, so a timeout fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5f, 5f, 0));
    }

    /**
     * Depth-first search for the first FlowLayout in a section, which holds its app cells; null
     * when there is none.
     */
    private static FlowLayout cells(View section) {
        if (section instanceof FlowLayout) {
            return (FlowLayout) section;
        }
        if (section instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) section).getChildCount(); i++) {
                FlowLayout found = cells(((ViewGroup) section).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void userCollection(String... entries) {
        // first_launch_cat is marked done as after an earlier visit; without it the page starts
        // with only the recent section, as the first test shows.
        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("first_launch_cat", "done").commit();
        // Recent installs come first and Work second, so Work is dragLayout child 1.
        store.saveList("FRAGMENTS_TO_ADD", new ArrayList<>(Arrays.asList("custom_apptech_new_apps", "Work")));
        // An entry is a package alone or package//class.
        store.saveList("Work", new ArrayList<>(Arrays.asList(entries)));
    }

    /**
     * Two taps 100 ms apart open the app menu; after 500 ms the popup's content view holds its
     * rows.
     */
    private LinearLayout doubleTapMenu(View cell) {
        touch(cell, MotionEvent.ACTION_DOWN);
        touch(cell, MotionEvent.ACTION_UP);
        idle(100);
        touch(cell, MotionEvent.ACTION_DOWN);
        touch(cell, MotionEvent.ACTION_UP);
        idle(500);
        return (LinearLayout) page.popupWindow.getContentView();
    }

    @Test
    public void firstVisitShowsSixNewestAppsThenTheAddBlock() {
        show();
        // A first visit stores only the recent-installs key.
        assertEquals(Arrays.asList("custom_apptech_new_apps"), store.getList("FRAGMENTS_TO_ADD"));
        assertEquals(2, page.dragLayout.getChildCount()); // the recent section, the add-collection block
        FlowLayout recent = cells(page.dragLayout.getChildAt(0));
        // Six cells are shown out of eight apps, newest first, so the first cell's label is App 7.
        assertEquals(6, recent.getChildCount());
        // Cell layout: the cell's first child group, whose second child is the label.
        TextView newest = (TextView) ((ViewGroup) ((ViewGroup) recent.getChildAt(0)).getChildAt(0)).getChildAt(1);
        assertEquals("App 7", newest.getText().toString());
    }

    @Test
    public void tapOpensTheAppAndOnPageZeroTurnsToTheCollections() {
        // com.app2//com.app2.Main names its class, and the tap starts exactly that component.
        userCollection("com.app2//com.app2.Main", "com.app5");
        show();
        View cell = cells(page.dragLayout.getChildAt(1)).getChildAt(0);

        touch(cell, MotionEvent.ACTION_DOWN);
        touch(cell, MotionEvent.ACTION_UP);
        idle(400);
        assertEquals(new ComponentName("com.app2", "com.app2.Main"), shadowOf(app).getNextStartedActivity().getComponent());

        // With the pager on page 0, the same tap turns to page 1; only the page index is checked.
        PagerFragment.viewPager.setCurrentItem(0);
        touch(cell, MotionEvent.ACTION_DOWN);
        touch(cell, MotionEvent.ACTION_UP);
        idle(400);
        assertEquals(1, PagerFragment.viewPager.getCurrentItem());
    }

    @Test
    public void menuRemoveTakesTheAppOutOfTheCollection() {
        userCollection("com.app2", "com.app5");
        show();
        LinearLayout menu = doubleTapMenu(cells(page.dragLayout.getChildAt(1)).getChildAt(1));
        // A collection cell's menu has the remove row at index 3; the recent section's menu has
        // four rows and no remove.
        assertEquals(5, menu.getChildCount()); // lock, hide, app info, remove, uninstall
        menu.getChildAt(3).performClick();
        idle(300);
        assertEquals(Arrays.asList("com.app2"), store.getList("Work"));
        waitFor(() -> cells(page.dragLayout.getChildAt(1)).getChildCount() == 1);
    }

    @Test
    public void removeAndDropReachTheTappedAppWhenAnUninstalledOneComesFirst() throws Exception {
        // com.gone is not installed and gets no cell, so cells 0, 1 and 2 are app2, app5 and app6
        // while their stored indices are 1, 2 and 3.
        userCollection("com.gone", "com.app2", "com.app5", "com.app6");
        show();
        FlowLayout work = cells(page.dragLayout.getChildAt(1));
        View first = work.getChildAt(0);
        // The tag and draggedCategory are what a long press would set on the dragged cell.
        first.setTag("DRAG_VIEW");
        page.draggedCategory = "Work";
        // Dropping App 2 on App 5 swaps them in storage past the missing entry: gone, app5, app2,
        // app6.
        page.onDrag(work.getChildAt(1), DockFragmentTest.drag(android.view.DragEvent.ACTION_DROP, first));
        assertEquals(Arrays.asList("com.gone", "com.app5", "com.app2", "com.app6"), store.getList("Work"));
        // Waits until the section is rebuilt with new cell views.
        waitFor(() -> cells(page.dragLayout.getChildAt(1)).getChildAt(0) != first);

        // Cell 2 is now App 6; removing it deletes com.app6 rather than the stored entry at index
        // 2.
        doubleTapMenu(cells(page.dragLayout.getChildAt(1)).getChildAt(2)).getChildAt(3).performClick(); // App 6
        idle(300);
        assertEquals(Arrays.asList("com.gone", "com.app5", "com.app2"), store.getList("Work"));
    }

    @Test
    public void recentSectionMenuHasNoRemoveRow() {
        show();
        assertEquals(4, doubleTapMenu(cells(page.dragLayout.getChildAt(0)).getChildAt(0)).getChildCount());
    }

    @Test
    public void droppingACellOnAnotherSwapsThemInTheCollection() throws Exception {
        userCollection("com.app2", "com.app5");
        show();
        FlowLayout work = cells(page.dragLayout.getChildAt(1));
        View first = work.getChildAt(0);
        first.setTag("DRAG_VIEW");
        page.draggedCategory = "Work"; // set by the long press that starts the drag

        // Dropping cell 0 on cell 1 swaps the two stored entries.
        page.onDrag(work.getChildAt(1), DockFragmentTest.drag(android.view.DragEvent.ACTION_DROP, first));

        assertEquals(Arrays.asList("com.app5", "com.app2"), store.getList("Work"));

        // A drop on a cell of another section (here the recent installs) changes nothing.
        page.onDrag(cells(page.dragLayout.getChildAt(0)).getChildAt(5), DockFragmentTest.drag(android.view.DragEvent.ACTION_DROP, first));
        // Work keeps the order the swap gave it.
        assertEquals(Arrays.asList("com.app5", "com.app2"), store.getList("Work"));
    }

    @Test
    public void sectionDraggedByItsHandleKeepsItsPlaceWhenThePageIsRebuilt() {
        userCollection("com.app2");
        show();
        // dragIcon holds the handle of the last section built.
        View handle = page.dragIcon; // the "Work" section's, the last section built
        long now = SystemClock.uptimeMillis();
        // A press at y 2000 moved to y 0 drags the handle far up, past every section above it.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 2000f, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5f, 0f, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, 0f, 0));

        // Work moves to the front, and the add-collection block's key is written at the end.
        assertEquals(Arrays.asList("Work", "custom_apptech_new_apps", "apptech_new_collection"), store.getList("FRAGMENTS_TO_ADD"));
        // After the rebuild, the first section is Work with its one app.
        page.reloadCategories();
        waitFor(() -> cells(page.dragLayout.getChildAt(0)).getChildCount() == 1);
    }

    @Test
    public void pencilPicksAppsThatBackAddsToTheCollection() {
        userCollection("com.app2");
        show();
        View section = page.dragLayout.getChildAt(1);
        // The title bar is the section's first child's first child; its third child is the pencil.
        ViewGroup titleBar = (ViewGroup) ((ViewGroup) ((ViewGroup) section).getChildAt(0)).getChildAt(0);
        titleBar.getChildAt(2).performClick(); // the pencil
        idle(300);
        AppDrawerDialogFragment picker = (AppDrawerDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("edit_cat");
        RecyclerView list = picker.getView().findViewById(R.id.fast_scroller);
        // The picker's list is measured and laid out by hand at 1080 by 1920, so its rows exist as
        // children before one is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.singlelist).performClick(); // App 0
        idle(100);

        // Closing the picker with back saves the picks, appending com.app0 after com.app2.
        picker.getDialog().onBackPressed();
        idle(400);
        assertEquals(Arrays.asList("com.app2", "com.app0"), store.getList("Work"));
        waitFor(() -> cells(page.dragLayout.getChildAt(1)).getChildCount() == 2);
    }

    @Test
    public void addCollectionFetchesItFromTheCatalog() throws Exception {
        File data = folder.newFolder();
        // The catalog file lists one installed and one absent package.
        Files.write(new File(data, "social.json").toPath(),
                "{\"error\":\"false\",\"message\":\"ok\",\"social_pakageid\":[{\"packageid\":\"com.app3\"},{\"packageid\":\"com.not.installed\"}]}".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take a free port, read back through getPort; the page takes the
        // server address from catalog_server in mypref.
        CatalogServer server = new CatalogServer(0, data);
        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("catalog_server", "http://127.0.0.1:" + server.getPort()).commit();
        show();

        // With no user collections, child 1 is the add-collection block.
        page.dragLayout.getChildAt(1).performClick(); // "Add collection"
        idle(100);
        RecyclerView picker = page.dialog.findViewById(R.id.collection_list);
        // The picker's first row is Social.
        picker.getChildAt(0).performClick(); // Social
        waitFor(() -> page.categoryKeys.contains("FIREBASE_SOCIAL_APPS"));
        server.close();

        // Only installed packages are kept, so com.not.installed is dropped.
        assertEquals(Arrays.asList("com.app3"), store.getList("FIREBASE_SOCIAL_APPS"));
        assertTrue(store.getList("FRAGMENTS_TO_ADD").contains("FIREBASE_SOCIAL_APPS"));
        assertEquals("Collection added", ShadowToast.getTextOfLatestToast());
        // Three sections result: recent installs, Social, then the add block.
        waitFor(() -> page.dragLayout.getChildCount() == 3);
    }

    @Test
    public void customNameAddsAnEmptyCollection() {
        show();
        page.dragLayout.getChildAt(1).performClick();
        idle(100);
        Dialog pickerDialog = page.dialog;
        // Custom opens a second dialog that asks for a name.
        pickerDialog.findViewById(R.id.collection_custom).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.collection_name_input)).setText("Travel");
        nameDialog.findViewById(R.id.collection_name_ok).performClick();

        assertTrue(store.getList("FRAGMENTS_TO_ADD").contains("Travel"));
        // OK closes both dialogs and adds Travel as a new section key.
        assertFalse(nameDialog.isShowing());
        assertFalse(pickerDialog.isShowing());
        waitFor(() -> page.dragLayout.getChildCount() == 3);
    }
}
