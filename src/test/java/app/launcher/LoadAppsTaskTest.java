/*
 * Runs the app-list loader against four fake apps installed through FakeApps, with a receiver that
 * records every "load_pinfo" broadcast. load() runs the AsyncTask, idling the main looper before
 * and after waiting on its result so its main-thread steps run. The first test checks the sorted
 * AppInfo.apps labels, the single announcement and the seeded DOCK_LIST. The second shows that an
 * already stored dock list is left alone.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app list loader: every launcher app plus the pseudo entries, sorted, announced; the dock seeded once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadAppsTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Actions heard by the receiver, in order; each test instance gets a new list.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void installApps() {
        FakeApps.install(app, "com.zeta.notes", "com.zeta.notes.Main", "Zeta notes");
        FakeApps.install(app, "com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone");
        FakeApps.install(app, "com.android.camera2", "com.android.camera.CameraActivity", "Camera");
        FakeApps.install(app, "com.android.messaging",
                "com.android.messaging.ui.conversationlist.ConversationListActivity", "Messages");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("load_pinfo"));
    }

    static void load(Context context) throws Exception {
        // The loader is an inner class of AppInfo, so it is built from an instance, and it is
        // given no arguments.
        AsyncTask<String, Void, String> task = new AppInfo().new LoadAppsTask(context).execute(new String[0]);
        // Idling before and after get() lets the task's main-thread steps run, while get() waits
        // for the background result.
        shadowOf(Looper.getMainLooper()).idle();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsAllAppsAndPseudoEntriesSortedThenAnnouncesAndSeedsDock() throws Exception {
        load(app);

        List<String> labels = new ArrayList<>();
        for (AppInfo info : AppInfo.apps) {
            labels.add(info.label);
        }
        // Pseudo entries begin with "#", which sorts before letters, so they come first, and the
        // rest follow by label.
        assertEquals(Arrays.asList("#Darktheme", "#Dialer", "#Myfiles", "#Settings",
                "Camera", "Messages", "Phone", "Zeta notes"), labels);
        assertEquals(Arrays.asList("load_pinfo"), heard);
        // the first dialer, camera and messages apps found, stored last-found first
        assertEquals(Arrays.asList(
                "TAG_APP//com.android.dialer//com.android.dialer.DialtactsActivity",
                "TAG_APP//com.android.messaging//com.android.messaging.ui.conversationlist.ConversationListActivity",
                "TAG_APP//com.android.camera2//com.android.camera.CameraActivity"),
                new DockStore(app).getList("DOCK_LIST"));
    }

    @Test
    public void dockIsSeededOnlyOnFirstRun() throws Exception {
        DockStore store = new DockStore(app);
        // With no dock list stored, setup is needed; one is stored before loading.
        assertTrue(LauncherUtils.isDockSetupNeeded(app));
        store.saveList("DOCK_LIST", new ArrayList<>(Arrays.asList("TAG_APP//com.zeta.notes//com.zeta.notes.Main")));

        load(app);

        // The stored dock list is left as it was.
        assertEquals(Arrays.asList("TAG_APP//com.zeta.notes//com.zeta.notes.Main"), store.getList("DOCK_LIST"));
    }
}
