/*
 * Tests HomeFragment drag and drop between slots, into folders, from the dock and across
 * neighbouring pages, and the placing, editing and removal of widgets on a page. Pages are lists
 * in a DockStore keyed by page name, and slot views are found by an id equal to the slot index.
 * Pages are opened and pressed through static helpers shared with HomePageTest. Drag, edit-mode,
 * popup, pager and widget-service state lives in static fields, so setUp and tearDown reset the
 * parts that would otherwise leak between tests.
 */
package app.launcher;

import static app.launcher.HomePageTest.MAIL;
import static app.launcher.HomePageTest.clickRow;
import static app.launcher.HomePageTest.label;
import static app.launcher.HomePageTest.longPress;
import static app.launcher.HomePageTest.open;
import static app.launcher.HomePageTest.page;
import static app.launcher.HomePageTest.pressEmptySpace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.SurfaceControl;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MyApplication;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SearchActivity2;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Drag and drop on and across home pages, and widgets placed on a page. */
@RunWith(RobolectricTestRunner.class)
public class HomeDragWidgetTest {
    /**
     * Shared by the store, the installed fake apps and the started-activity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A bare activity that hosts each opened page; widget bind requests are recorded as started
     * from it.
     */
    private FragmentActivity host;
    private DockStore store;

    @Before
    public void setUp() {
        HomeFolderActivityTest.installApp(app, "com.example.mail", "com.example.mail.Main", "Mail");
        store = new DockStore(app);
        // Cleared so pages opened in this test do not join a pager list left from an earlier one.
        Laboflauncher_MainActivity.pagerArray = new ArrayList<>();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the static drag flag, leaves widget edit mode and dismisses any static popup so
        // the next test starts with none of them set.
        LauncherUtils.isDragActive = false;
        HomeFragment.exitWidgetEditMode();
        if (HomeFragment.popupMenu != null) {
            HomeFragment.popupMenu.dismiss();
        }
    }

    /**
     * Builds a DragEvent through the hidden static DragEvent.obtain, looked up by its twelve
     * parameter types: position (1, 1), no clip data or permissions, and the dragged view as local
     * state.
     */
    static DragEvent drag(int action, View dragged) throws Exception {
        return (DragEvent) DragEvent.class.getMethod("obtain", int.class, float.class, float.class, float.class,
                float.class, int.class, Object.class, ClipDescription.class, ClipData.class, SurfaceControl.class,
                Class.forName("com.android.internal.view.IDragAndDropPermissions"), boolean.class)
                .invoke(null, action, 1f, 1f, 0f, 0f, 0, dragged, null, null, null, null, false);
    }

    @Test
    public void dropSwapsSlotsMovesIntoFolderAndTakesFromDock() throws Exception {
        HomeFolderActivityTest.installApp(app, "com.example.cam", "com.example.cam.Main", "Camera");
        // Mail sits in slot 0 and a folder with id 42 in slot 1.
        store.saveList("SECOND_HOME", page(MAIL, "TAG_FOLDER//42//Work"));
        store.saveList("DOCK_LIST", new ArrayList<>(Arrays.asList(MAIL, "TAG_APP//com.example.cam//com.example.cam.Main")));
        HomeFragment home = open(host, "SECOND_HOME");
        View tile = home.homeLayout.findViewById(0);
        // The long press tags the tile as DRAG_VIEW, which onDrag uses to recognise a home-page
        // drag.
        longPress(tile);
        assertEquals("DRAG_VIEW", tile.getTag());
        // Crossing slots on the way moves nothing; the tile lands where it is released.
        home.onDrag(home.homeLayout.findViewById(4), drag(DragEvent.ACTION_DRAG_LOCATION, tile));
        home.onDrag(home.homeLayout.findViewById(3), drag(DragEvent.ACTION_DRAG_LOCATION, tile));
        // Only the DROP changes storage: Mail lands in slot 2 and slot 0 becomes TAG_EMPTY; the
        // two LOCATION events before it move nothing.
        home.onDrag(home.homeLayout.findViewById(2), drag(DragEvent.ACTION_DROP, tile));
        assertEquals(page("TAG_EMPTY", "TAG_FOLDER//42//Work", MAIL), store.getList("SECOND_HOME"));
        assertEquals("Mail", label(home.homeLayout.findViewById(2)));

        tile = home.homeLayout.findViewById(2);
        longPress(tile);
        // Dropping on the folder's slot adds Mail to the list stored under the folder id "42" and
        // empties slot 2.
        home.onDrag(home.homeLayout.findViewById(1), drag(DragEvent.ACTION_DROP, tile));
        assertEquals(Arrays.asList(MAIL), store.getList("42"));
        assertEquals("TAG_EMPTY", store.getList("SECOND_HOME").get(2));

        // A plain view tagged DOCK_DRAG_VIEW with id 1 stands for the dock icon at index 1, the
        // camera entry.
        View dockIcon = new View(host);
        dockIcon.setId(1);
        dockIcon.setTag("DOCK_DRAG_VIEW");
        // Dropped on empty slot 3, the camera entry moves onto the page and out of DOCK_LIST,
        // leaving only Mail there.
        home.onDrag(home.homeLayout.findViewById(3), drag(DragEvent.ACTION_DROP, dockIcon));
        assertEquals("TAG_APP//com.example.cam//com.example.cam.Main", store.getList("SECOND_HOME").get(3));
        assertEquals(Arrays.asList(MAIL), store.getList("DOCK_LIST"));
    }

    @Test
    public void aDockAppDroppedOnAnOccupiedSlotLeavesBothInPlace() throws Exception {
        HomeFolderActivityTest.installApp(app, "com.example.cam", "com.example.cam.Main", "Camera");
        ArrayList<String> dock = new ArrayList<>(Arrays.asList("TAG_APP//com.example.cam//com.example.cam.Main"));
        store.saveList("DOCK_LIST", dock);
        store.saveList("SECOND_HOME", page(MAIL));
        HomeFragment home = open(host, "SECOND_HOME");
        View dockIcon = new View(host);
        dockIcon.setId(0);
        dockIcon.setTag("DOCK_DRAG_VIEW");
        // Slot 0 is already taken by Mail, so the drop changes neither the page nor the dock.
        home.onDrag(home.homeLayout.findViewById(0), drag(DragEvent.ACTION_DROP, dockIcon));
        assertEquals(page(MAIL), store.getList("SECOND_HOME"));
        assertEquals(dock, store.getList("DOCK_LIST"));
    }

    @Test
    public void hoverAtTheEdgeTurnsThePageAndTheDropLandsThere() throws Exception {
        // A two-page pager of blank views, assigned to the main activity's static pager so the
        // page can turn it during a drag.
        ViewPager pager = new ViewPager(host);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = new View(container.getContext());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        Laboflauncher_MainActivity.pager = pager;
        store.saveList("SECOND_HOME", page(MAIL));
        store.saveList("THIRD_HOME", page());
        HomeFragment first = open(host, "SECOND_HOME");
        HomeFragment second = open(host, "THIRD_HOME");
        View tile = first.homeLayout.findViewById(0);
        longPress(tile);

        // Entering the right edge and leaving after 500 ms does not turn the page, even after 1000
        // ms more.
        first.onDrag(first.rightArea, drag(DragEvent.ACTION_DRAG_ENTERED, tile));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        first.onDrag(first.rightArea, drag(DragEvent.ACTION_DRAG_EXITED, tile));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, pager.getCurrentItem());

        // Staying at the edge for 1000 ms turns the pager to page 1.
        first.onDrag(first.rightArea, drag(DragEvent.ACTION_DRAG_ENTERED, tile));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, pager.getCurrentItem());
        // The drop on the second page's slot 5 stores Mail there; idling runs the posted work that
        // empties the source slot and clears its label.
        second.onDrag(second.homeLayout.findViewById(5), drag(DragEvent.ACTION_DROP, tile));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MAIL, store.getList("THIRD_HOME").get(5));
        assertEquals("TAG_EMPTY", store.getList("SECOND_HOME").get(0));
        assertEquals("", label(first.homeLayout.findViewById(0)));
        assertEquals("Mail", label(second.homeLayout.findViewById(5)));
    }

    /**
     * Installs a clock app and a widget provider from that package, and sets the static widget
     * manager and host on the application class; bindAllowed decides whether binding succeeds at
     * once or needs the bind request.
     */
    private void installClockWidget(boolean bindAllowed) {
        HomeFolderActivityTest.installApp(app, "com.example.clock", "com.example.clock.Main", "Clock");
        Laboflauncher_MyApplication.appWidgetManager = AppWidgetManager.getInstance(app);
        Laboflauncher_MyApplication.appWidgetHost = new WidgetHost(app, 1024);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = "com.example.clock";
        info.providerInfo.name = "com.example.clock.Widget";
        info.providerInfo.nonLocalizedLabel = "Clock";
        info.providerInfo.applicationInfo = app.getApplicationInfo();
        shadowOf(Laboflauncher_MyApplication.appWidgetManager).addInstalledProvider(info);
        shadowOf(Laboflauncher_MyApplication.appWidgetManager).setAllowedToBindAppWidgets(bindAllowed);
    }

    /**
     * Opens the empty-space menu, picks the new-widgets row, then clicks the first row of the list
     * the latest dialog shows; the nested getChildAt calls follow that dialog's view tree.
     */
    private void pickFirstWidget(HomeFragment home) {
        pressEmptySpace(home);
        clickRow(R.string.new_widgets);
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        rows.getChildAt(0).performClick();
    }

    @Test
    public void widgetIsPlacedAndRemovedInEditMode() {
        installClockWidget(true);
        store.saveList("SECOND_HOME", page());
        HomeFragment home = open(host, "SECOND_HOME");
        pickFirstWidget(home);
        ArrayList<String> items = store.getList("SECOND_HOME");
        // page() gives 35 entries, so the placed widget is appended as item 36 (index 35).
        assertEquals(36, items.size());
        assertTrue(items.get(35).startsWith("TAG_WIDGET//"));
        RelativeLayout holder = (RelativeLayout) home.widgetLayout.getChildAt(0);
        assertTrue(holder.getChildAt(0) instanceof SwipeHostView);

        // A long click on the holder enters widget edit mode and adds two children beside the
        // widget; clicking the first child of the second one removes it, bringing the list back to
        // 35 entries and the layout to none.
        holder.performLongClick();
        assertTrue(LauncherUtils.isWidgetEditing);
        assertEquals(3, holder.getChildCount());
        ((ViewGroup) holder.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(35, store.getList("SECOND_HOME").size());
        assertEquals(0, home.widgetLayout.getChildCount());
    }

    @Test
    public void bindingAsksPermissionWhenNotAllowedAndSwipeOnWidgetOpensSearch() {
        installClockWidget(false);
        store.saveList("SECOND_HOME", page());
        HomeFragment home = open(host, "SECOND_HOME");
        pickFirstWidget(home);
        // With binding not allowed, picking a widget starts ACTION_APPWIDGET_BIND and stores
        // nothing until a result comes back.
        Intent ask = shadowOf(host).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, ask.getAction());
        assertEquals(35, store.getList("SECOND_HOME").size());

        Intent granted = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ask.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // A RESULT_OK carrying the same widget id completes the placement at index 35.
        home.onActivityResult(home.widgetRequestCode, Activity.RESULT_OK, granted);
        assertTrue(store.getList("SECOND_HOME").get(35).startsWith("TAG_WIDGET//"));

        SwipeHostView widget = (SwipeHostView) ((ViewGroup) home.widgetLayout.getChildAt(0)).getChildAt(0);
        // DOWN at y 10 then UP at y 200 50 ms later is a 190-pixel downward swipe; the widget
        // intercepts it, opens the search activity and ends edit mode.
        widget.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(widget.onInterceptTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 200, 0)));
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(Laboflauncher_SearchActivity2.class.getName(), search.getComponent().getClassName());
        assertFalse(LauncherUtils.isWidgetEditing);
    }
}
