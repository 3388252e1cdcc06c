/*
 * Runs the file window end to end on Robolectric's real file system. Setup writes a small tree
 * under external storage (Docs with notes.txt and an empty sub folder, Pics with a.png and b.jpg),
 * starts the main activity and clicks the taskbar button so a FileListFragment fills its
 * container. Each test then acts through the fragment's views, adapters and dialogs and checks
 * files on disk, toasts and started intents. Listings and file tasks finish in the background, so
 * checks go through waitUntil, which keeps the main looper running until a condition holds. The
 * row helpers look names up in the adapter, so a listing must have finished before they are used.
 */
package filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_AddFeatures.Laboflauncher_ImageViewerActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.testing.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import util.FileUtils;

/**
 * The "My files" window the taskbar opens over the main activity, working on Robolectric's real
 * file system: drives, browsing, opening files and the file operations.
 */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {

    /**
     * Kept so that teardown can take the same activity through the end of its lifecycle.
     */
    private ActivityController<Laboflauncher_MainActivity> controller;
    private Laboflauncher_MainActivity activity;
    /**
     * The fragment that the My files click puts in the mahamainlay container; every test reads its
     * public views and state.
     */
    private FileListFragment files;
    /**
     * External storage root, shown as drive C:; the path checks compare against it and the files
     * below it.
     */
    private File root;
    private File docs;
    private File pics;

    @Before
    public void openWindow() throws IOException {
        root = Environment.getExternalStorageDirectory();
        docs = new File(root, "Docs");
        pics = new File(root, "Pics");
        // write makes the missing parent folders first, so this also creates Docs; the five bytes
        // of "hello" are what the properties test later reads back as "Size: 5".
        write(new File(docs, "notes.txt"), "hello");
        // An empty folder, which the listing puts ahead of notes.txt because folders come first.
        new File(docs, "sub").mkdirs();
        write(new File(pics, "a.png"), "png");
        write(new File(pics, "b.jpg"), "jpg");
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        controller = Robolectric.buildActivity(Laboflauncher_MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.iv_myfiles).performClick();
        // Lets the fragment transaction posted by the click run, so findFragmentById below finds
        // the new fragment.
        idle();
        files = (FileListFragment) activity.getFragmentManager().findFragmentById(R.id.mahamainlay);
    }

    @After
    public void closeWindow() {
        // Pause, stop and destroy end this activity before the next test builds its own.
        controller.pause().stop().destroy();
    }

    @Test
    public void windowShowsThisPcWithDrivesFoldersAndTreesAndCloses() {
        assertEquals("This PC", files.titleText.getText().toString());
        GridView folders = files.rootView.findViewById(R.id.gridView);
        // The This PC grid holds four folder tiles.
        assertEquals(4, folders.getAdapter().getCount());
        assertEquals(View.VISIBLE, files.rootView.findViewById(R.id.c_drive).getVisibility());
        // No second storage under /storage here, so drive D: is hidden.
        assertEquals(View.GONE, files.dDriveLayout.getVisibility());
        // Child (0, 0) of the quick link tree is its first entry; the Network tree's second child
        // (0, 1) is LAN.
        assertEquals("Desktop", ((model.QuickLinkItem) files.quickLinkList.getExpandableListAdapter().getChild(0, 0)).name);
        assertEquals("LAN", ((model.QuickLinkItem) files.networkList.getExpandableListAdapter().getChild(0, 1)).name);

        // A folder tile opens that folder.
        FileUtils.getPicturesDir().mkdirs();
        // getView builds the tile at position 2 outside any layout, and its click opens the
        // Pictures folder, made just before so it exists; the listing finishes later, hence the
        // wait.
        folders.getAdapter().getView(2, null, folders).performClick();
        waitUntil(() -> FileUtils.getPicturesDir().equals(files.currentDir));
        assertEquals(View.VISIBLE, files.listViewLayout.getVisibility());

        files.rootView.findViewById(R.id.cross_btn).performClick();
        // The close button hides the whole window container rather than removing the fragment.
        assertEquals(View.GONE, files.containerLayout.getVisibility());
    }

    @Test
    public void aNewWindowStartsAtDriveC() {
        files.addressBar.performClick(); // no folder opened yet
        // The dialog's text field is filled with the current folder, which for a new window is the
        // storage root.
        assertEquals(root.getAbsolutePath(), ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
        // A window opened once the terms are accepted lists drive C: at once.
        activity.getSharedPreferences("eula_marker_file_v2.5", 0).edit().putBoolean("eula_accepted_v2.5", true).commit();
        // A second click builds a new fragment in the same container instead of reusing the old
        // one.
        activity.findViewById(R.id.iv_myfiles).performClick();
        idle();
        FileListFragment next = (FileListFragment) activity.getFragmentManager().findFragmentById(R.id.mahamainlay);
        assertTrue(next != files);
        // At least two entries, Docs and Pics, once the root listing has finished.
        waitUntil(() -> next.fileItems.size() >= 2 && root.equals(next.currentDir));
    }

    @Test
    public void browseFoldersGoUpGoToPathAndOpenFiles() {
        files.rootView.findViewById(R.id.c_drive).performClick();
        waitUntil(() -> root.equals(files.currentDir) && row("Docs") >= 0); // drive C: listed
        tap("Docs");
        waitUntil(() -> docs.equals(files.currentDir));
        // Folders are listed first.
        assertEquals("sub", files.fileListAdapter.getItem(0).name);
        // Up goes from Docs to its parent, the root.
        files.rootView.findViewById(R.id.up_btn).performClick();
        waitUntil(() -> root.equals(files.currentDir));

        files.addressBar.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(pics.getAbsolutePath());
        // Confirming the typed path loads that folder, so Pics becomes current without any tap in
        // the list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> pics.equals(files.currentDir));

        tap("b.jpg");
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Laboflauncher_ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // Images open in the app's own viewer, which gets the absolute path in the image_path
        // extra.
        assertEquals(new File(pics, "b.jpg").getAbsolutePath(), viewer.getStringExtra("image_path"));

        // A null second argument loads the folder directly.
        files.loadDirectory(docs, null);
        waitUntil(() -> docs.equals(files.currentDir));
        tap("notes.txt");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Other files go out through a chooser that wraps an ACTION_VIEW intent; its content Uri
        // shows the file is handed over through a provider, not as a file path.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void copyPasteKeepsTheSourceAndCutPasteMovesIt() throws IOException {
        openDocs();
        // A long press marks the row as selected for the toolbar actions; it calls the listener
        // directly, and the click that follows drains the queue.
        longPress("notes.txt");
        click(R.id.copy_btn);
        assertEquals("notes.txt copied", ShadowToast.getTextOfLatestToast());
        files.loadDirectory(pics, null);
        waitUntil(() -> pics.equals(files.currentDir));
        click(R.id.paste_btn);
        // Paste asks for confirmation first; the copy runs only after the positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Copy complete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("hello", read(new File(pics, "notes.txt")));
        assertTrue(new File(docs, "notes.txt").exists());

        // Two long presses select both images, so one cut and paste moves both.
        longPress("a.png");
        longPress("b.jpg");
        click(R.id.cut_btn);
        // After a cut, the recentFiles list holds the cut paths until the move is done.
        assertTrue(files.recentFiles.paths.contains(new File(pics, "a.png").getPath()));
        files.loadDirectory(docs, null);
        waitUntil(() -> docs.equals(files.currentDir));
        click(R.id.paste_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Move complete".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(docs, "a.png").exists() && new File(docs, "b.jpg").exists());
        assertFalse(new File(pics, "a.png").exists() || new File(pics, "b.jpg").exists());
        // The finished move is done with the moved-away paths and shows the folder as it is now.
        assertTrue(files.recentFiles.paths.isEmpty());
        // Docs now lists sub, notes.txt, a.png and b.jpg, four entries.
        waitUntil(() -> files.fileItems.size() == 4);
    }

    @Test
    public void deleteMovesToRecycleBinAndDeletesForGoodInsideIt() {
        openDocs();
        longPress("notes.txt");
        // Outside the Recycle Bin, delete asks nothing: the file is moved into the Recycle Bin
        // folder at the storage root.
        click(R.id.delete_btn);
        File bin = new File(root, "Recycle Bin");
        waitUntil(() -> "File(s) moved to Recycle Bin".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(bin, "notes.txt").exists());
        assertFalse(new File(docs, "notes.txt").exists());

        files.loadDirectory(bin, null);
        waitUntil(() -> bin.equals(files.currentDir));
        longPress("notes.txt");
        // Inside the bin the same button asks before deleting for good.
        click(R.id.delete_btn);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete notes.txt for good?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The bin folder lists nothing once its only file is gone.
        waitUntil(() -> !new File(bin, "notes.txt").exists() && files.fileItems.isEmpty());
        // Runs a further second of main-thread work, delayed posts included, before teardown.
        idle(1000);
    }

    @Test
    public void newFolderRenameAndProperties() {
        openDocs();
        click(R.id.newfolder);
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(create).getView().findViewById(R.id.et_userName)).setText("Letters");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The folder exists as soon as OK returns; only the listing update is left to wait for.
        assertTrue(new File(docs, "Letters").isDirectory());
        // sub, notes.txt and Letters: three entries.
        waitUntil(() -> files.fileItems.size() == 3);

        longPress("notes.txt");
        click(R.id.rename_btn);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("todo.txt");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new File(docs, "todo.txt").exists());
        assertFalse(new File(docs, "notes.txt").exists());

        // The renamed file has to be listed before longPress can find its row.
        waitUntil(() -> row("todo.txt") >= 0);
        longPress("todo.txt");
        click(R.id.property_btn);
        String properties = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(properties, properties.contains("Path: " + new File(docs, "todo.txt").getAbsolutePath()));
        // Five bytes, from the "hello" written in setup.
        assertTrue(properties, properties.contains("Size: 5"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: the toolbar runs past a phone-size window
    public void moreMenuZipsUnzipsSharesAndNetworkShares() throws IOException {
        openDocs();
        // sub is a folder, so zipping it fails with the toast checked below.
        longPress("sub");
        moreMenu(R.id.zip);
        assertEquals("Could not zip sub", ShadowToast.getTextOfLatestToast()); // folders are not packed
        assertFalse(new File(docs, "sub.zip").exists());
        // The failed zip clears the selection on sub, so it is not still selected when notes.txt
        // is chosen.
        waitUntil(() -> !files.fileListAdapter.getItem(row("sub")).checked);
        longPress("notes.txt");
        // Zipping notes.txt writes notes.zip beside it, named after the file without its
        // extension.
        moreMenu(R.id.zip);
        File zip = new File(docs, "notes.zip");
        assertTrue(zip.exists());
        new File(docs, "notes.txt").delete();
        // refresh lists the folder again, now with notes.zip and without the deleted notes.txt.
        files.refresh();
        waitUntil(() -> row("notes.zip") >= 0 && row("notes.txt") < 0);

        longPress("notes.zip");
        // Unzipping notes.zip restores notes.txt with its original five bytes.
        moreMenu(R.id.unzip);
        assertEquals("hello", read(new File(docs, "notes.txt")));

        waitUntil(() -> row("notes.txt") >= 0);
        longPress("notes.txt");
        moreMenu(R.id.share);
        // Share also goes through a chooser; the wrapped ACTION_SEND carries the file as a content
        // Uri stream.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        longPress("notes.txt");
        moreMenu(R.id.network_share);
        // Network share appends a comma and the absolute path to the host info, and unshare takes
        // that entry off, leaving no comma.
        assertTrue(FileListFragment.storageHelper.getHostInfo().endsWith("," + new File(docs, "notes.txt").getAbsolutePath()));
        longPress("notes.txt");
        moreMenu(R.id.network_unshare);
        assertFalse(FileListFragment.storageHelper.getHostInfo().contains(","));
    }

    /**
     * Loads Docs and waits until it is the current folder, then puts the list layout on screen.
     */
    private void openDocs() {
        files.loadDirectory(docs, null);
        waitUntil(() -> docs.equals(files.currentDir));
        files.listViewLayout.setVisibility(View.VISIBLE);
    }

    private void click(int id) {
        // Drains the main queue, so the dialogs and toasts the click posts are in place before the
        // caller checks them.
        files.rootView.findViewById(id).performClick();
        idle();
    }

    /**
     * The More button can sit past the right edge of a narrow window; if its middle is not on
     * screen, the toolbar is swiped left first, and the tap goes in through the window so whatever
     * is drawn on top would take it. The popup it opens is the latest one the application shadow
     * saw.
     */
    private void moreMenu(int item) {
        TextView more = files.rootView.findViewById(R.id.more);
        if (!Touch.shown(more)) {
            Touch.swipeLeft(files.toolbarLayout);
        }
        assertEquals(1, more.getLineCount()); // its label whole, not squeezed at the edge
        Touch.tap(more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        idle();
    }

    /**
     * Linear search by name through the adapter; returns -1 when the name is not listed, which tap
     * and longPress would pass on as a row index.
     */
    private int row(String name) {
        for (int i = 0; i < files.fileListAdapter.getCount(); i++) {
            if (files.fileListAdapter.getItem(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private void tap(String name) {
        ListView list = files.fileListView;
        int i = row(name);
        // Builds a fresh row view for position i and clicks it with position and id both i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    private void longPress(String name) {
        ListView list = files.fileListView;
        int i = row(name);
        // Calls the long-click listener directly with a freshly built row, without idling
        // afterwards.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
    }

    /**
     * Makes any missing parent folders, then writes the text as UTF-8, replacing any file already
     * there.
     */
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void idle() {
        // Runs only what is due now on the main looper; the clock does not move, so delayed posts
        // wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // Moves the looper clock forward by ms and runs everything that falls due, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (and its delayed posts) while the file tasks work in the background. */
    static void waitUntil(BooleanSupplier done) {
        // A limit of 20 seconds of wall-clock time, since the background work runs on real
        // threads.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the looper clock forward by 10 ms, so delayed posts and posted
            // results of background tasks run.
            idle(10);
            try {
                // The real sleep gives the background threads time; an interrupt becomes a test
                // failure instead of being swallowed.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
