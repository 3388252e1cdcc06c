/*
 * Sends package broadcasts straight to Laboflauncher_AppListener.onReceive and checks that the
 * launcher's stored lists follow. A removal drops the package from AppInfo.apps, DOCK_LIST and
 * RECENT_APPS and sets LauncherUtils.reloadHome. A removal flagged EXTRA_REPLACING, as sent for an
 * update, leaves the dock and recents alone. An install reloads the list on a background task, so
 * the test polls for the new package.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_AppListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Installs and removals keep the app list, the dock and the recent apps in step. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Package names in AppInfo.apps order, built-in # entries included.
     */
    private static List<String> packages() {
        List<String> list = new ArrayList<>();
        for (AppInfo info : AppInfo.apps) {
            list.add(info.packageName);
        }
        return list;
    }

    @Test
    public void removalDropsTheAppEverywhereAndInstallReloadsTheList() throws Exception {
        FakeApps.install(app, "com.zeta.notes", "com.zeta.notes.Main", "Zeta notes");
        FakeApps.install(app, "com.alpha.mail", "com.alpha.mail.Inbox", "Alpha mail");
        // Fills AppInfo.apps with both fake apps plus the built-in # entries.
        LoadAppsTaskTest.load(app);
        DockStore store = new DockStore(app);
        store.saveList("DOCK_LIST", Arrays.asList("TAG_APP//com.alpha.mail//com.alpha.mail.Inbox",
                "TAG_APP//com.zeta.notes//com.zeta.notes.Main"));
        store.saveList("RECENT_APPS", Arrays.asList("com.zeta.notes//com.zeta.notes.Main//0"));
        // Cleared first, so the check below proves the removal set it.
        LauncherUtils.reloadHome = false;

        new Laboflauncher_AppListener().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.zeta.notes")));

        // The four # entries and com.alpha.mail remain, in sorted order.
        assertEquals(Arrays.asList("#Darktheme", "#Dialer", "#Myfiles", "#Settings", "com.alpha.mail"), packages());
        assertEquals(Arrays.asList("TAG_APP//com.alpha.mail//com.alpha.mail.Inbox"), store.getList("DOCK_LIST"));
        // Recent entries are package//class//suffix; the only one named com.zeta.notes, so the
        // list empties.
        assertTrue(store.getList("RECENT_APPS").isEmpty());
        assertTrue(LauncherUtils.reloadHome);

        FakeApps.install(app, "com.beta.maps", "com.beta.maps.Map", "Beta maps");
        new Laboflauncher_AppListener().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.beta.maps")));
        // the listener reloads the list on a background task
        for (int i = 0; i < 50 && !packages().contains("com.beta.maps"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(packages().contains("com.beta.maps"));
    }

    @Test
    public void anUpdatedAppKeepsItsDockAndRecentPlaces() {
        DockStore store = new DockStore(app);
        store.saveList("DOCK_LIST", Arrays.asList("TAG_APP//com.zeta.notes//com.zeta.notes.Main"));
        store.saveList("RECENT_APPS", Arrays.asList("com.zeta.notes//com.zeta.notes.Main//0"));
        // EXTRA_REPLACING set to true marks the removal as part of an update.
        new Laboflauncher_AppListener().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:com.zeta.notes")).putExtra(Intent.EXTRA_REPLACING, true));
        // The dock entry survives the update removal.
        assertEquals(1, store.getList("DOCK_LIST").size());
        assertEquals(1, store.getList("RECENT_APPS").size());
    }
}
