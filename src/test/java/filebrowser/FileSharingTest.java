/*
 * Tests sharing files between two devices running the app, with this machine as both ends on
 * 127.0.0.1. Setup opens the file window just as FileExplorerTest does, and teardown stops the
 * server when its button reads Stop, so each test starts with it stopped. Connections come either
 * from a commons-net FTPClient opened directly or from the fragment's own client panel after a LAN
 * search, and waits reuse FileExplorerTest.waitUntil. openPeer chains preferences, server start
 * and LAN discovery; networkNode switches the side panel between FTP and LAN.
 */
package filebrowser;

import static filebrowser.FileExplorerTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.testing.Touch;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ftpclient.FtpClientWrapper;
import ftpclient.RemoteEntry;

/**
 * Sharing files between devices running this app, with this machine as both ends on 127.0.0.1:
 * the FTP server on port 12345, the LAN search, and the FTP client's list, upload and download.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSharingTest {

    private ActivityController<Laboflauncher_MainActivity> controller;
    private Laboflauncher_MainActivity activity;
    /**
     * The file window fragment, found in its container after the taskbar click.
     */
    private FileListFragment files;

    @Before
    public void openWindow() {
        controller = Robolectric.buildActivity(Laboflauncher_MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.iv_myfiles).performClick();
        // Runs the posted fragment transaction before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        files = (FileListFragment) activity.getFragmentManager().findFragmentById(R.id.mahamainlay);
    }

    @After
    public void stopServer() {
        // The button's label tells whether the server is running: Stop while it is, Start
        // otherwise.
        if ("Stop".equals(files.startServerButton.getText().toString())) {
            files.startServerButton.performClick();
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void ftpPanelStartsAndStopsThisDevicesServer() throws IOException {
        // Child 0 of the Network tree shows the FTP server panel.
        networkNode(0);
        assertEquals(View.VISIBLE, files.ftpServerLayout.getVisibility());
        files.startServerButton.performClick();
        assertEquals("Stop", files.startServerButton.getText().toString());
        FTPClient peer = new FTPClient();
        // ftpPort is kept as a string, so it is parsed for the raw client.
        peer.connect("127.0.0.1", Integer.parseInt(Laboflauncher_MainActivity.ftpPort));
        // Anonymous login with an empty password is accepted.
        assertTrue(peer.login("anonymous", ""));
        peer.disconnect();

        files.startServerButton.performClick();
        assertEquals("Start", files.startServerButton.getText().toString());
        try {
            // Connecting must throw once the server is stopped; reaching fail means something
            // still accepted the connection.
            new FTPClient().connect("127.0.0.1", Integer.parseInt(Laboflauncher_MainActivity.ftpPort));
            fail("server still running");
        } catch (IOException expected) {
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: the peer row runs past a phone-size window
    public void lanFindsPeerListsItsSharesUploadsAndDownloads() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "Pics/photo.jpg");
        write(photo, "jpeg data");
        // Registers the photo as shared, so the peer's listing shows it as the only entry.
        FileListFragment.storageHelper.share(photo.getAbsolutePath());
        openPeer();
        ListView shared = files.contentList;
        // Waits for the client panel, a listing of exactly one row and an enabled upload button.
        waitUntil(() -> files.ftpClientLayout.getVisibility() == View.VISIBLE && shared.getAdapter() != null
                && shared.getAdapter().getCount() == 1 && files.uploadButton.isEnabled());
        assertEquals("photo.jpg", ((RemoteEntry) shared.getAdapter().getItem(0)).name);
        // The address bar shows the peer's user name, set to Desk in openPeer.
        assertEquals("Desk", files.addressBar.getText().toString());
        // A refresh lists in the background; the rows shown change only on the main thread.
        Object shown = shared.getAdapter().getItem(0);
        files.getContentButton.performClick();
        CountDownLatch listed = new CountDownLatch(1);
        // AsyncTask's serial executor runs its tasks one at a time in order, so when this task
        // counts down, a refresh queued there before it has done its background work; the row
        // shown is still the old object until the main looper runs again.
        AsyncTask.SERIAL_EXECUTOR.execute(listed::countDown);
        assertTrue(listed.await(20, TimeUnit.SECONDS));
        assertSame(shown, shared.getAdapter().getItem(0));
        waitUntil(() -> shared.getAdapter().getItem(0) != shown);

        // Upload: the picked file lands in the peer's current folder, its server root.
        File upload = new File(Environment.getExternalStorageDirectory(), "up" + System.nanoTime() + ".txt");
        // The nanoTime in the name keeps the upload from clashing with a file left on the server
        // side by an earlier run.
        write(upload, "sent");
        files.uploadButton.performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) shadowOf(activity).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A picked content Uri with no file path behind it is refused, not sent.
        files.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", upload)));
        // The FileProvider Uri has no file path behind it, so the upload is refused with this
        // toast.
        assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());
        files.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(upload)));
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The server root is the first segment of the storage path: for a storage path /a/b,
        // indexOf finds the second slash at 2 and the file lands at /a/ plus its name.
        File received = new File(storage.substring(0, storage.indexOf('/', 1)), upload.getName());
        waitUntil(received::exists);
        // The received file sits outside the test's storage folder, so it is removed when the JVM
        // exits.
        received.deleteOnExit();

        shared.performItemClick(shared.getAdapter().getView(0, null, shared), 0, 0);
        // Tapping a remote row asks whether to download it; the positive button starts the
        // download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Downloads land in the Computer Launcher-downloads folder under external storage.
        File downloaded = new File(Environment.getExternalStorageDirectory(), "Computer Launcher-downloads/photo.jpg");
        waitUntil(() -> downloaded.exists() && !files.progressDialog.isShowing());
        assertEquals("jpeg data", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));

        // In a phone-size window the disconnect button sits past the edge, so its row is swiped
        // left first.
        Touch.swipeLeft((View) files.disconnectButton.getParent());
        assertEquals(1, files.disconnectButton.getLineCount()); // its label whole, not letter by letter
        Touch.tap(files.disconnectButton);
        // Disconnecting returns to the LAN host list.
        assertEquals(View.VISIBLE, files.lanLayout.getVisibility());
        waitUntil(() -> !files.progressDialog.isShowing());
        // This PC replaces the host list.
        files.rootView.findViewById(R.id.thisPc).performClick();
        assertEquals(View.GONE, files.lanLayout.getVisibility());
        assertEquals(View.VISIBLE, files.thisPcLayout.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void ftpPanelHidesAnOpenPeerSoStopReachesTheServer() {
        // Opens the peer so its client panel is on screen before the FTP node is chosen.
        openPeer();
        waitUntil(() -> files.ftpClientLayout.getVisibility() == View.VISIBLE);
        networkNode(0);
        // The tap goes in through the window, so it reaches the server button only if the peer
        // panel no longer covers it; Start afterwards shows the server was stopped.
        Touch.tap(files.startServerButton);
        assertEquals("Start", files.startServerButton.getText().toString());
    }

    @Test
    public void ftpClientListsFilesByNameAndFoldersWithASlash() throws IOException {
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        write(new File(storage, "ab"), "x");
        // A folder beside the file, to check that folders come back with a trailing slash.
        new File(storage, "Pics").mkdirs();
        files.startServerButton.performClick();
        // A fresh client wrapper, connected by ConnectTask without going through the LAN search.
        files.ftpClient = new FtpClientWrapper();
        // For a storage path /a/b/c this leaves /b/c, the same folder as seen from a server rooted
        // at /a.
        files.remotePath = storage.substring(storage.indexOf('/', 1)); // from the server's root
        files.new ConnectTask().execute("127.0.0.1", Laboflauncher_MainActivity.ftpPort);
        // The adapter is set only once the connection and listing have finished.
        waitUntil(() -> files.contentList.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (Object entry : files.remoteEntries) {
            names.add(((RemoteEntry) entry).name);
        }
        assertTrue(names.toString(), names.contains("ab") && names.contains("Pics/"));
    }

    /** Starts this device's server, finds it under LAN as a peer and opens it. */
    private void openPeer() {
        // Desk is the name this device announces; the discovery address points the search at this
        // machine.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("username", "Desk").putString("discovery_address", "127.0.0.1").commit();
        // Keeps the LAN search short so the progress dialog closes soon after the single host is
        // found.
        activity.discoveryTimeout = 1000;
        networkNode(0);
        // Starts this device's server from the FTP panel so the LAN search finds a peer.
        files.startServerButton.performClick();

        // Choosing LAN starts the search; the wait ends once exactly one host is listed and the
        // progress dialog is gone.
        networkNode(1);
        waitUntil(() -> files.hostEntries.size() == 1 && !files.progressDialog.isShowing());
        ListView hosts = files.rootView.findViewById(R.id.lv_lan);
        View host = hosts.getAdapter().getView(0, null, hosts);
        // The host row ends with the peer's address in parentheses.
        assertTrue(((TextView) host.findViewById(R.id.list)).getText().toString().endsWith(" (127.0.0.1)"));
        // Clicking the host connects to its server and opens the client panel.
        hosts.performItemClick(host, 0, 0);
    }

    /** Taps a row of the side tree's Network group: 0 = FTP, 1 = LAN. */
    private void networkNode(int child) {
        ExpandableListView tree = files.networkList;
        // The group is expanded first; in the flat list the group header takes position 0, so
        // child n is clicked at position n + 1.
        tree.expandGroup(0);
        View row = tree.getExpandableListAdapter().getChildView(0, child, false, null, tree);
        tree.performItemClick(row, child + 1, child);
        // Runs what the click posted, so the chosen panel is shown before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(File file, String text) throws IOException {
        // Makes any missing parent folders, then writes the text as UTF-8.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
