/*
 * Runs a desktop-style file explorer inside one fragment: a "This PC" drive grid, quick-access and
 * network side lists, a local file list, an FTP server pane, an FTP client pane and a LAN host
 * list, switched between by toggling the visibility of their layouts. Local browsing goes through
 * loadDirectory, which hands the folder to DirectoryLoadTask. Copy, cut, recycle and delete gather
 * the checked rows into checkedItems and then process them one item per background task, with each
 * callback posting the next step. Remote work shares one FtpClientWrapper and chains AsyncTasks
 * (connect, change folder, list, download, upload) whose serial execution keeps them in order.
 * Fields such as currentDir, isRemote, remotePath and hasClipboard are shared state that the click
 * handlers, tasks and callbacks all read and write.
 */
package filebrowser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_AddFeatures.Laboflauncher_ImageViewerActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.ads.NativeAdHelper;
import adapter.DriveGridAdapter;
import adapter.FileListAdapter;
import adapter.NetworkListAdapter;
import adapter.QuickLinkAdapter;
import callback.TaskCallback;
import discovery.DiscoveredServer;
import discovery.HostDiscoveryTask;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPFile;
import ftpclient.FtpClientWrapper;
import ftpclient.RemoteEntry;
import history.RecentFileTracker;
import model.DriveItem;
import model.FileEntry;
import model.HostEntry;
import model.NetworkRootItem;
import model.QuickAccessGroup;
import model.QuickLinkItem;
import network.HostNameResolver;
import network.StorageHelper;
import task.DeleteTask;
import task.DirectoryLoadTask;
import task.FileTransferTask;
import util.DeleteCancelListener;
import util.DeleteConfirmListener;
import util.DeleteDismissListener;
import util.FileOperations;
import util.FileUtils;
import util.GotoPathCancelListener;
import util.GotoPathListener;
import util.RenameConfirmListener;
import util.RenameDismissListener;
import util.RootProvider;

/**
 * The fragment is itself the click listener for the toolbar, drive and remote buttons, which
 * onClick dispatches by view id. It is also the item listener for contentList, where a tap offers
 * to download a remote entry.
 */
@SuppressLint("WrongConstant")
public final class FileListFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The row last long-pressed in the file list. The properties button passes it to
     * FileOperations.showProperties, so it keeps its value until the next long press.
     */
    public FileEntry selectedItem;

    public ListView contentList;

    /**
     * Shares its lock with the fragment's other synchronized method, isRemoteConnected.
     * rootProvider is set only in onCreateView, so a call made before that returns null.
     */
    public synchronized RootProvider getRootProvider() {
        return rootProvider;
    }

    /**
     * Static, so every instance of this fragment writes the same slot and the latest onCreateView
     * wins.
     */
    public static StorageHelper storageHelper;

    public TextView dDriveListText;

    public LinearLayout listViewLayout;

    public LinearLayout dDriveLayout;

    public LinearLayout thisPcLayout;

    public SharedPreferences prefs;

    /**
     * These four static lists back the two expandable side lists. onCreateView rebuilds each one,
     * so a reference kept from an earlier view still points at the old lists.
     */
    public static ArrayList<NetworkRootItem> networkRoots;

    public static ArrayList<QuickLinkItem> networkChildItems;

    public static ArrayList<QuickAccessGroup> quickAccessGroups;

    public static ArrayList<QuickLinkItem> quickAccessItems;

    /**
     * Null until startDiscovery creates a fresh list. stopDiscovery reads addresses from it, so a
     * search must start before it can stop.
     */
    public ArrayList<DiscoveredServer> discoveredServers = null;

    public RootProvider rootProvider;

    public View rootView;


    public EditText addressBar;

    public LinearLayout lanLayout;

    public ExpandableListView quickLinkList, networkList;


    /**
     * Set by PreferenceChangeListener and cleared by onResume, which restarts the app when it
     * finds this true.
     */
    public boolean needsRestart;

    public TextView pathText, noFilesSharedText;
    /**
     * Parallel arrays filled by HostItemClickListener. Index i of remotePaths is a full path the
     * host shared, and index i of remoteNames is that path's last segment.
     */
    public String[] remoteNames;
    public String[] remotePaths;
    public LinearLayout toolbarLayout, toolbarLayoutBottom, drivesLayout;
    /**
     * The remote folder used by the FTP calls. In LAN mode openRemoteFolder sets it to the folder
     * part of a shared path; in client mode ChangeDirTask sets it from the server's working
     * directory.
     */
    public String remotePath;

    public RelativeLayout containerLayout;

    /**
     * A work queue rather than a snapshot. Copy, cut, recycle and delete each take item 0 and
     * remove it, and the task callbacks keep taking from the front until the list is empty.
     * collectCheckedItems replaces it with a new list.
     */
    public ArrayList<FileEntry> checkedItems;

    public PreferenceChangeListener prefsListener;

    public Activity activity;


    public Button disconnectButton, uploadButton, getContentButton;
    public TextView titleText, serverLinkText;
    public ImageView titleIcon;


    public String remoteHost;
    public CountDownTimer connectTimer;
    /**
     * Counts consecutive failed connects. ConnectTask retries once when the count reaches 1, and
     * resets it to 0 either on success or when it reaches 2.
     */
    public int connectAttempts = 0;
    /**
     * The chosen host's info split on commas. Element 0 is the label shown in the address bar
     * after the first LAN listing; the remaining elements are the shared paths.
     */
    public String[] hostPathParts;
    public LinearLayout ftpServerLayout, ftpClientLayout;
    /**
     * remotePath split on "/" by openRemoteFolder. Its length decides how a download ends: 3 means
     * the file was fetched from the server's current folder without any folder change, and more
     * means ChangeDirTask later climbs length minus 3 levels back.
     */
    public String[] remotePathParts;

    public ProgressDialog progressDialog;
    public CharSequence[] gotoLocations;
    /**
     * A copy of the item that loadDirectory was asked to select once the folder is listed, or
     * null.
     */
    public File pendingFolder;
    /**
     * The local folder that refresh, paste, the address dialog and navigateUp work from.
     * onCreateView points it at the root before any load.
     */
    public File currentDir;


    public FileListAdapter fileListAdapter;
    public String externalStoragePath = null;


    /**
     * One instance of each callback serves every chained task, so its runnables always read the
     * fragment's current checkedItems.
     */
    public DeleteCallback deleteCallback = new DeleteCallback();
    public RecycleCallback recycleCallback = new RecycleCallback();
    public PasteCallback pasteCallback = new PasteCallback();


    /**
     * True after copy or cut has put an item on the clipboard; paste, properties, rename and
     * delete clear it. onClick shows the top toolbar while it is true and the bottom toolbar
     * otherwise.
     */
    public Boolean hasClipboard = false;

    public ArrayList<FileEntry> fileItems;

    public ListView fileListView;
    /**
     * Set by moveToRecycleBin each time it starts a chain. RecycleRunnable moves the later items
     * into the same folder.
     */
    public File recycleBinDir;
    /**
     * The file behind the last long-pressed row that was not restricted. The rename button acts on
     * it.
     */
    public File selectedFile;

    public ArrayList<DriveItem> driveItems;

    public DriveGridAdapter driveGridAdapter;

    public HostListAdapter hostAdapter;
    public ArrayList<String> hostInfos;
    public ArrayList<HostEntry> hostEntries = null;
    /**
     * Whether the pending clipboard is a move (true) or a copy. It picks transfer mode 1 or 0 for
     * each later item, and it picks the completion toast.
     */
    public Boolean isCut = false;

    public HostDiscoveryTask discoveryTask = null;
    public NetworkListAdapter networkAdapter;

    /**
     * Paired by index with folderNames, so the icons must stay in the same order as the names.
     */
    public static int[] folderIcons = {
            R.drawable.document_folder,
            R.drawable.download_folder,
            R.drawable.pictures_folder,
            R.drawable.videos_folder,
    };

    public static String[] folderNames = {"Documents", "Downloads", "Pictures", "Videos"};

    public static final String LOG_TAG = FileListFragment.class.getName();

    public FtpClientWrapper ftpClient;
    /**
     * True once a LAN host has been picked in HostItemClickListener. RefreshTask then lists the
     * host's shared paths instead of asking the server, ChangeDirTask climbs instead of tracking
     * the folder, and disconnect keeps remoteEntries.
     */
    public boolean isRemote;
    /**
     * Final, so RemoteContentAdapter stays bound to this same list. RefreshTask refills it in
     * place on the main thread.
     */
    public final ArrayList<RemoteEntry> remoteEntries = new ArrayList<>();


    public Button startServerButton;

    public QuickLinkAdapter quickLinkAdapter;
    public TextView helpText;

    public HashMap<String, ArrayList<QuickLinkItem>> quickLinkChildren;
    public HashMap<String, ArrayList<QuickLinkItem>> networkChildren;

    /**
     * Mirrors the start/stop button: true shows "Start". Each press flips this flag and calls the
     * activity's toggleServer.
     */
    public boolean serverStopped = true;

    /**
     * Collects the paths of items being moved by cut or recycle. onTransferComplete clears it when
     * a move or recycle chain ends.
     */
    public RecentFileTracker recentFiles;

    /**
     * -1 means no remote folder is waiting. Any other value makes ConnectTask title its dialog
     * "Downloading File". Once a LAN connect succeeds, ConnectTask opens that index with
     * openRemoteFolder and resets this to -1.
     */
    public int pendingDirIndex = -1;

    /**
     * Handles taps in the quick-access list. Desktop hides the explorer container, and each folder
     * entry shows the local file list for that folder.
     */
    public final class QuickLinkChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // The child is looked up by its group's title in quickLinkChildren, which onCreateView
            // builds, so the group list and the map must use the same titles. A name that matches
            // no case does nothing.
            String childTitle = quickLinkChildren.get(quickAccessGroups.get(groupPosition).title).get(childPosition).name;
            switch (childTitle) {
                case "Desktop":
                    hideContainer();
                    break;

                case "Downloads":
                    // Every other pane is hidden before the load so only the file list stays
                    // visible. The same five visibility calls repeat for Documents and Pictures.
                    listViewLayout.setVisibility(View.VISIBLE);
                    thisPcLayout.setVisibility(View.GONE);
                    ftpServerLayout.setVisibility(View.GONE);
                    ftpClientLayout.setVisibility(View.GONE);
                    lanLayout.setVisibility(View.GONE);
                    // The load runs in the background, so the icon, title and address below are
                    // set before the list is filled.
                    loadDirectory(FileUtils.getDownloadsDir(), null);
                    titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.empty_file_folder));
                    titleText.setText("Downloads");
                    addressBar.setText("" + FileUtils.getDownloadsDir());
                    break;

                case "Documents":
                    listViewLayout.setVisibility(View.VISIBLE);
                    thisPcLayout.setVisibility(View.GONE);
                    ftpServerLayout.setVisibility(View.GONE);
                    ftpClientLayout.setVisibility(View.GONE);
                    lanLayout.setVisibility(View.GONE);
                    loadDirectory(FileUtils.getDocumentsDir(), null);
                    titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.empty_file_folder));
                    titleText.setText("Documents");
                    addressBar.setText("" + FileUtils.getDocumentsDir());
                    break;
                case "Pictures":
                    listViewLayout.setVisibility(View.VISIBLE);
                    thisPcLayout.setVisibility(View.GONE);
                    ftpServerLayout.setVisibility(View.GONE);
                    ftpClientLayout.setVisibility(View.GONE);
                    lanLayout.setVisibility(View.GONE);
                    loadDirectory(FileUtils.getPicturesDir(), null);
                    titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.empty_file_folder));
                    titleText.setText("Pictures");
                    addressBar.setText("" + FileUtils.getPicturesDir());
                    break;

            }
            // Returning true marks the tap as handled for every child, whether it matched a case
            // or not.
            return true;
        }
    }

    /**
     * Handles taps in the network list: FTP shows the server pane, and LAN shows the host list and
     * starts a new search.
     */
    public final class NetworkChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            String childTitle = networkChildren.get(networkRoots.get(groupPosition).title).get(childPosition).name;
            switch (childTitle) {
                case "FTP":
                    lanLayout.setVisibility(View.GONE);
                    ftpServerLayout.setVisibility(View.VISIBLE);
                    listViewLayout.setVisibility(View.GONE);
                    thisPcLayout.setVisibility(View.GONE);
                    ftpClientLayout.setVisibility(View.GONE);

                    addressBar.setText("FTP");
                    titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ftp));
                    titleText.setText("FTP");

                    break;
                case "LAN":
                    listViewLayout.setVisibility(View.GONE);
                    ftpServerLayout.setVisibility(View.GONE);
                    thisPcLayout.setVisibility(View.GONE);
                    ftpClientLayout.setVisibility(View.GONE);
                    lanLayout.setVisibility(View.VISIBLE);

                    addressBar.setText("LAN");
                    titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.lan));
                    titleText.setText("LAN");

                    // Each LAN tap discards the previous host lists and searches again.
                    startDiscovery();
                    break;
            }
            return true;
        }
    }

    /**
     * Only hides the outer container; the panes inside keep their state for the next time it is
     * shown.
     */
    public void hideContainer() {
        containerLayout.setVisibility(View.GONE);
    }


    public static final class HostViewHolder {
        public TextView label;
    }

    /**
     * Lists hostEntries; a null list shows as empty rather than failing.
     */
    public final class HostListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hostEntries == null ? 0 : hostEntries.size();
        }

        @Override
        public Object getItem(int i) {
            return hostEntries.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so a host is found by its position, not its id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            HostViewHolder holder;
            // Standard view recycling: a row is inflated only when there is none to reuse, and its
            // label is cached in the row's tag.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.laboflauncher_host_list_items, null);
                holder = new HostViewHolder();
                holder.label = view.findViewById(R.id.list);
                view.setTag(holder);
            } else {
                holder = (HostViewHolder) view.getTag();
            }

            holder.label.setText(hostEntries.get(i).name + " (" + hostEntries.get(i).server.address + ")");
            return view;
        }
    }

    /**
     * Set by ChangeDirTask once the climb back up after a download has run. Its onPostExecute
     * disconnects and then clears this flag.
     */
    public boolean pendingDisconnect;

    public boolean focusOnParent;

    /**
     * The confirm listener receives the position rather than the entry, so it reads remoteEntries
     * again when the user answers.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        String fileName = remoteEntries.get(position).name;
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.AlertDialogCustom));

        builder.setTitle("Confirm Download");
        builder.setMessage("Do you want to download " + fileName + " ?").setCancelable(false).setPositiveButton("Yes",
                new DownloadConfirmListener(this, position)).setNegativeButton("No", new DownloadCancelListener()
        );
        Dialog dialog = builder.create();
        dialog.show();
        // The dismiss listener is attached after show and runs whichever button closes the dialog.
        dialog.setOnDismissListener(new DownloadDismissListener(this));
    }

    /**
     * A task instance can run only once, so every refresh in this class creates a new RefreshTask.
     */
    public final class RefreshTask extends AsyncTask<String, String, String> {

        /**
         * The listing built off the main thread; onPostExecute moves it into remoteEntries.
         */
        private final ArrayList<RemoteEntry> entries = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            int i;
            RemoteEntry remoteEntry;
            // Each refresh builds its listing from scratch.
            if (isRemote) {
                // LAN mode makes no network call. Each shared path gets an icon by testing its
                // name in order: image, then an ".apk" suffix, then video, otherwise a generic
                // file. The first test that matches wins.
                for (i = 0; i < remoteNames.length; i++) {
                    if (FileUtils.isImage(new File(remotePaths[i]))) {
                        remoteEntry = new RemoteEntry(remoteNames[i], "picture", R.drawable.filetype_image);
                    } else if (remotePaths[i].endsWith(".apk")) {
                        remoteEntry = new RemoteEntry(remoteNames[i], "apk", R.drawable.filetype_apk);
                    } else if (FileUtils.isVideo(activity, new File(remotePaths[i]))) {
                        remoteEntry = new RemoteEntry(remoteNames[i], "video", R.drawable.filetype_video);
                    } else {
                        remoteEntry = new RemoteEntry(remoteNames[i], "file", R.drawable.filetype_generic);
                    }
                    entries.add(remoteEntry);
                }
            } else {
                Objects.requireNonNull(ftpClient);
                String[] contents;
                try {
                    // Client mode lists remotePath on the server. Any failure is logged and leaves
                    // contents null, which gives an empty listing.
                    FTPFile[] files = ftpClient.connection.listFiles(remotePath);
                    contents = new String[files.length];
                    for (int j = 0; j < files.length; j++) {
                        String name = files[j].getName();
                        // Anything that is not a plain file, such as a directory or a link, is
                        // tagged "directory:".
                        if (files[j].getType() == FTPFile.FILE_TYPE) {
                            contents[j] = "file:" + name;
                        } else {
                            contents[j] = "directory:" + name;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    contents = null;
                }
                if (contents != null) {
                    for (String content : contents) {
                        // "directory:" is 10 characters and "file:" 5, so a folder keeps its bare
                        // name plus a slash and a file its bare name; "directory:docs" becomes
                        // "docs/" and "file:a.txt" becomes "a.txt".
                        String dirName = content.startsWith("directory:") ? content.substring(10) + "/" : content.substring(5);
                        Log.d(LOG_TAG, "dir: " + dirName);
                        entries.add(new RemoteEntry(dirName, 0L));
                    }
                }
                Log.d(LOG_TAG, "*realcontents, length: " + entries.size());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The shown adapter's list changes here on the main thread, never in the background.
            remoteEntries.clear();
            remoteEntries.addAll(entries);
            // A new adapter is set each time, always over the same remoteEntries list.
            contentList.setAdapter(new RemoteContentAdapter());
            Toast.makeText(activity, "Updated", Toast.LENGTH_SHORT).show();
            // An empty listing (in LAN mode, zero shared paths received) shows the "no files
            // shared" text.
            if (remoteEntries.isEmpty()) {
                noFilesSharedText.setVisibility(View.VISIBLE);
                contentList.setVisibility(View.GONE);

            } else {
                noFilesSharedText.setVisibility(View.GONE);
                contentList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Downloads the shared file at index from the connected LAN host, first moving into its folder
     * on the server when the path has one.
     */
    public void openRemoteFolder(int index) {
        remotePath = remotePaths[index];
        // Worked example: "/storage/emulated/0/Docs/a.txt" splits into ["", "storage", "emulated",
        // "0", "Docs", "a.txt"], length 6. The loop keeps indices 2 to 4 and builds remotePath
        // "/emulated/0/Docs", dropping the first segment after the leading slash and the file
        // name.
        remotePathParts = remotePath.split("/");
        remotePath = "";
        for (int x = 2; x < remotePathParts.length - 1; x++) {
            remotePath = remotePath + "/" + remotePathParts[x];
        }
        // Length 3, as with "/sdcard/a.txt", leaves remotePath empty, so the file is fetched by
        // name from the server's current folder with no folder change before or after.
        if (remotePathParts.length != 3) {
            // AsyncTask.execute runs tasks one at a time, in submission order, on the default
            // serial executor. That is what keeps the change into the folder, the download and the
            // "../" step in this order. That one step climbs every level entered here.
            new ChangeDirTask().execute(remotePath.substring(1) + "/");
            new DownloadTask().execute(remoteNames[index], Environment.getExternalStorageDirectory().getPath());
            new ChangeDirTask().execute("../");
        } else {
            new DownloadTask().execute(remoteNames[index], Environment.getExternalStorageDirectory().getPath());
        }
    }

    /**
     * Downloads one remote file, given as a name and a local base path, into a "<app
     * label>-downloads" folder on primary external storage. It returns 1 on success and 0
     * otherwise.
     */
    public final class DownloadTask extends AsyncTask<String, Integer[], Integer> {
        public String fileName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Downloading File");
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... strings) {
            fileName = strings[0];
            String path = strings[1];
            Log.d(LOG_TAG, "name: " + fileName);
            Log.d(LOG_TAG, "path: " + path);
            boolean status = false;
            System.out.println(fileName);
            if (isRemote) {
                path = path + remotePath;
            } else if (remotePath.equals("/")) {
                path = "";
            } else {
                path = remotePath;
            }
            System.out.println(path);
            boolean writable;
            boolean readable;
            FileOutputStream outputStream;

            try {
                // The storage state is only logged; the download goes ahead either way.
                writable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                String state = Environment.getExternalStorageState();
                readable = (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
                if (!writable)
                    Log.e(LOG_TAG, "writeable is " + writable);
                if (!readable)
                    Log.e(LOG_TAG, "readable is " + readable);
                // mkdir creates a single level, which is enough here because the parent is the
                // storage root.
                File dir = new File(Environment.getExternalStorageDirectory(), getString(activity.getApplicationInfo().labelRes) + "-downloads");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // The transfer settings are applied before every download: a 300000 ms
                // (five-minute) data timeout, passive mode so the client opens the data
                // connection, and binary type so the bytes arrive unchanged.
                ftpClient.connection.setDataTimeout(300000);
                ftpClient.connection.enterLocalPassiveMode();

                ftpClient.connection.setFileType(FTP.BINARY_FILE_TYPE);
                ftpClient.connection.setBufferSize(4946176);
                String localFilePath = dir.getAbsolutePath() + "/" + fileName;
                Log.d(LOG_TAG, "localFilePath: " + localFilePath);
                // A name whose canonical path leaves the downloads folder, such as "../x", is
                // refused before any local file is created.
                if (!new File(localFilePath).getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    Log.e(LOG_TAG, "Download failed: invalid file name " + fileName);
                    return 0;
                }
                outputStream = new FileOutputStream(localFilePath);
                try {
                    // The name is resolved against the server's working directory, which a
                    // ChangeDirTask queued before this task has already set.
                    status = ftpClient.connection.retrieveFile(fileName, outputStream);
                } finally {
                    // The local stream is closed in finally, so a failed transfer still releases
                    // the file.
                    outputStream.close();
                }

                System.out.println("Replay from server: " + ftpClient.connection.getReplyString());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception above leaves status false, so the task reports failure instead of
            // crashing.
            if (status) {
                Log.d(LOG_TAG, "Download success");
                return 1;
            }
            Log.e(LOG_TAG, "Download failed");
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            progressDialog.hide();
            Toast.makeText(activity, result == 1 ? R.string.Download_success : R.string.Download_failed, Toast.LENGTH_SHORT).show();
            // Only the one-segment case disconnects here; deeper paths disconnect after
            // ChangeDirTask has climbed back up.
            if (remotePathParts.length == 3) {
                disconnect();
            }
        }
    }

    /**
     * Changes the server's working directory. In LAN mode "../" climbs remotePathParts.length - 3
     * levels and flags a disconnect, and any other argument is entered directly. In client mode
     * the new working directory becomes remotePath and the listing is refreshed.
     */
    public final class ChangeDirTask extends AsyncTask<String, Integer[], String> {

        @Override
        protected String doInBackground(String... strings) {
            if (isRemote) {
                if (strings[0].equals("../")) {
                    int i = 0;
                    // With the six-part example from openRemoteFolder this loop runs 3 times,
                    // undoing the three levels of "emulated/0/Docs/".
                    while (i < remotePathParts.length - 3) {
                        ftpClient.changeDirectory(strings[0]);
                        i++;
                    }
                    pendingDisconnect = true;
                } else {
                    ftpClient.changeDirectory(strings[0]);
                    pendingDisconnect = false;
                }
            } else {
                ftpClient.changeDirectory(strings[0]);
                // The working directory the server reports replaces remotePath, so later listings
                // and downloads use the folder the server actually moved to.
                remotePath = ftpClient.getCurrentDirectory();
                int count = 0;
                String[] parts = remotePath.split("/");
                for (String part : parts) {
                    if (part.equals("..")) {
                        count++;
                    }
                }
                String path = "/";
                for (int i = 0; i < parts.length - (count * 2); i++) {
                    if (i != 0) {
                        path = path + (i == 1 ? parts[i] : "/" + parts[i]);
                    }
                }
                Log.i("Count of ..", "" + count);
                Log.d(LOG_TAG, "ChangeDir");
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Only client mode refreshes; LAN mode lists the fixed shared paths and needs no new
            // listing after a folder change.
            if (!isRemote) {
                pathText.setText("Path:" + remotePath);
                new RefreshTask().execute();
            }
            // The flag set in doInBackground is acted on here on the main thread, then cleared so
            // a later task does not disconnect again.
            if (pendingDisconnect) {
                disconnect();
                pendingDisconnect = false;
            }
        }
    }

    /**
     * Builds the whole view, wires every listener, seeds the side lists and the drive grid, and
     * loads the root folder once the licence-agreement flag is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // rootProvider is created first because getRootProvider() is used near the end of this
        // method, for the preferences context and the root folder.
        rootProvider = new RootProvider(getActivity());
        prefsListener = new PreferenceChangeListener();
        // Registered here and unregistered in onDestroy, so each view creation adds one
        // registration.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(prefsListener);
        activity = getActivity();
        rootView = inflater.inflate(R.layout.laboflauncher__drives_layout, null);
        NativeAdHelper.showNativeAd(rootView.findViewById(R.id.banner_container), getActivity(), 2);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // A single progress dialog is reused by every task; each task sets its own title before
        // show and hides the dialog when it is done.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(" Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Connecting");
        Resources res = getResources();
        gotoLocations = res.getStringArray(R.array.goto_locations);
        hostAdapter = new HostListAdapter();
        ListView lanList = rootView.findViewById(R.id.lv_lan);
        lanList.setAdapter(hostAdapter);
        lanList.setOnItemClickListener(new HostItemClickListener());
        containerLayout = rootView.findViewById(R.id.frgment_container);

        thisPcLayout = rootView.findViewById(R.id.this_pc);
        listViewLayout = rootView.findViewById(R.id.listView_linear_layout);

        ftpServerLayout = rootView.findViewById(R.id.ftp_server_main_ll);
        ftpClientLayout = rootView.findViewById(R.id.ftp_client_display_ll);
        lanLayout = rootView.findViewById(R.id.lan_ll);
        toolbarLayout = rootView.findViewById(R.id.toolbar_layout);
        toolbarLayoutBottom = rootView.findViewById(R.id.toolbar_layout_b);
        drivesLayout = rootView.findViewById(R.id.drivesLayout);

        View cDriveLayout = rootView.findViewById(R.id.c_drive);
        cDriveLayout.setOnClickListener(this);

        dDriveLayout = rootView.findViewById(R.id.d_drive);
        dDriveLayout.setOnClickListener(this);

        addressBar = rootView.findViewById(R.id.address);
        addressBar.setOnClickListener(this);

        dDriveListText = rootView.findViewById(R.id.list_d_drive);
        dDriveListText.setOnClickListener(this);

        titleText = rootView.findViewById(R.id.Titlebar_name);
        titleIcon = rootView.findViewById(R.id.Titlebar_image);
        serverLinkText = rootView.findViewById(R.id.ftp_server_link);
        noFilesSharedText = rootView.findViewById(R.id.tv_noFilesShared);

        uploadButton = rootView.findViewById(R.id.upload);
        disconnectButton = rootView.findViewById(R.id.disconnect);
        getContentButton = rootView.findViewById(R.id.getContent);
        pathText = rootView.findViewById(R.id.txtPath);
        helpText = rootView.findViewById(R.id.helpText);
        startServerButton = rootView.findViewById(R.id.startServer);

        disconnectButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        getContentButton.setOnClickListener(this);

        // The remote buttons start disabled; ConnectTask enables them after a successful connect.
        disconnectButton.setEnabled(false);
        uploadButton.setEnabled(false);
        getContentButton.setEnabled(false);

        contentList = rootView.findViewById(R.id.contentList);
        // contentList shows remote entries, and its taps go to this fragment's onItemClick.
        contentList.setOnItemClickListener(this);
        View backLayout = rootView.findViewById(R.id.back_btn);
        backLayout.setOnClickListener(this);

        View forwardLayout = rootView.findViewById(R.id.next_btn);
        forwardLayout.setOnClickListener(this);

        View upArrowLayout = rootView.findViewById(R.id.up_btn);
        upArrowLayout.setOnClickListener(this);


        View newFolderLayout = rootView.findViewById(R.id.newfolder);
        newFolderLayout.setOnClickListener(this);

        View moreLayout = rootView.findViewById(R.id.more);
        moreLayout.setOnClickListener(this);

        View copyLayout = rootView.findViewById(R.id.copy_btn);
        copyLayout.setOnClickListener(this);

        View cutLayout = rootView.findViewById(R.id.cut_btn);
        cutLayout.setOnClickListener(this);

        View pasteLayout = rootView.findViewById(R.id.paste_btn);
        pasteLayout.setOnClickListener(this);

        View propertyLayout = rootView.findViewById(R.id.property_btn);
        propertyLayout.setOnClickListener(this);

        View deleteLayout = rootView.findViewById(R.id.delete_btn);
        deleteLayout.setOnClickListener(this);

        View renameLayout = rootView.findViewById(R.id.rename_btn);
        renameLayout.setOnClickListener(this);

        View thisPc = rootView.findViewById(R.id.thisPc);
        thisPc.setOnClickListener(this);

        View cDriveListText = rootView.findViewById(R.id.list_c_drive);
        cDriveListText.setOnClickListener(this);

        startServerButton.setOnClickListener(this);

        View cross = rootView.findViewById(R.id.cross_btn);
        cross.setOnClickListener(this);

        View max = rootView.findViewById(R.id.max_btn);
        max.setOnClickListener(this);

        View min = rootView.findViewById(R.id.min_btn);
        min.setOnClickListener(this);
        hideKeyboard();

        recentFiles = new RecentFileTracker();

        storageHelper = new StorageHelper(activity);

        driveItems = new ArrayList<>();
        // folderIcons must be as long as folderNames, as both are read at the same index.
        for (int i = 0; i < folderNames.length; i++) {
            driveItems.add(new DriveItem(folderNames[i], folderIcons[i]));
        }

        driveGridAdapter = new DriveGridAdapter(this, driveItems, listViewLayout, thisPcLayout, titleIcon, addressBar, titleText);
        ((GridView) rootView.findViewById(R.id.gridView)).setAdapter(driveGridAdapter);


        fileItems = new ArrayList<>();


        fileListView = rootView.findViewById(R.id.listView);
        fileListAdapter = new FileListAdapter(activity, fileItems);
        fileListView.setAdapter(fileListAdapter);
        fileListView.setTextFilterEnabled(true);
        // Short taps open files or folders; long presses start the selection that the toolbar
        // actions work on.
        fileListView.setOnItemClickListener(new FileItemClickListener());
        fileListView.setOnItemLongClickListener(new FileItemLongClickListener());
        registerForContextMenu(fileListView);


        quickLinkList = rootView.findViewById(R.id.quick_link_listview);
        networkList = rootView.findViewById(R.id.network_listview);


        DisplayMetrics size = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(size);

        int width = size.widthPixels;
        int indent = dpToPx(2);
        int margin = dpToPx(30);
        // Both bounds reduce to plain pixel sizes. width - (width - indent) is indent, and the
        // next line gives back margin, so the indicator spans 2dp to 30dp from the start edge; at
        // density 2.0 that is 4 px to 60 px.
        width = width - (width - indent);
        margin = width - (width - margin);

        quickLinkList.setIndicatorBoundsRelative(width, margin);
        networkList.setIndicatorBoundsRelative(width, margin);

        quickAccessGroups = new ArrayList<>();
        // The single quick-access group's children are matched by name in
        // QuickLinkChildClickListener, so these names must match its cases.
        quickAccessGroups.add(new QuickAccessGroup(activity.getResources().getDrawable(R.drawable.quick_acces)));

        quickAccessItems = new ArrayList<>();
        quickAccessItems.add(new QuickLinkItem("Desktop", activity.getResources().getDrawable(R.drawable.desktop)));
        quickAccessItems.add(new QuickLinkItem("Downloads", activity.getResources().getDrawable(R.drawable.downloaad)));
        quickAccessItems.add(new QuickLinkItem("Documents", activity.getResources().getDrawable(R.drawable.documents)));
        quickAccessItems.add(new QuickLinkItem("Pictures", activity.getResources().getDrawable(R.drawable.picture)));


        networkRoots = new ArrayList<>();
        networkRoots.add(new NetworkRootItem(activity.getResources().getDrawable(R.drawable.network)));

        networkChildItems = new ArrayList<>();
        networkChildItems.add(new QuickLinkItem("FTP", activity.getResources().getDrawable(R.drawable.ftp)));
        networkChildItems.add(new QuickLinkItem("LAN", activity.getResources().getDrawable(R.drawable.lan)));


        // Each map has one key, the title of its only group, mapped to that group's child list;
        // the child click listeners look children up through it.
        quickLinkChildren = new HashMap<String, ArrayList<QuickLinkItem>>();
        quickLinkChildren.put(quickAccessGroups.get(0).title, quickAccessItems);
        networkChildren = new HashMap<String, ArrayList<QuickLinkItem>>();
        networkChildren.put(networkRoots.get(0).title, networkChildItems);

        quickLinkAdapter = new QuickLinkAdapter(activity, quickAccessGroups, quickLinkChildren);
        networkAdapter = new NetworkListAdapter(activity, networkRoots, networkChildren);

        quickLinkList.setAdapter(quickLinkAdapter);
        networkList.setAdapter(networkAdapter);

        quickLinkList.setOnChildClickListener(new QuickLinkChildClickListener());
        networkList.setOnChildClickListener(new NetworkChildClickListener());


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getRootProvider().context);
        focusOnParent = preferences.getBoolean("focusOnParent", true);

        SharedPreferences eulaPrefs = getRootProvider().context.getSharedPreferences("eula_marker_file_v2.5", Context.MODE_PRIVATE);
        // The first folder load waits for the licence-agreement flag. Without the flag the list
        // stays empty, though currentDir is still set below.
        boolean isAccepted = eulaPrefs.getBoolean("eula_accepted_v2.5", false);
        // Drive C:'s root until a folder is loaded, so this load, the address dialog and a
        // refresh have a folder to start from.
        currentDir = getRootProvider().getRootDir();

        if (isAccepted) {
            loadDirectory(currentDir, null);
        }
        return rootView;
    }

    /**
     * Rounds half up. 30dp at density 2.0 gives 60.5, which the cast turns into 60; 2dp at density
     * 1.5 gives 3.5, which becomes 3.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    /**
     * ftpClient must already be set before this is called.
     */
    public synchronized boolean isRemoteConnected() {
        // disconnect closes the control socket, which is what makes this return false afterwards. A
        // connection that was never opened also gives false.
        boolean con = ftpClient.connection.isConnected();
        Log.d(LOG_TAG, con ? "con = true" : "con = false");
        return con;
    }

    /**
     * Closes the FTP session in the background and returns at once, so the UI changes that callers
     * make right after do not wait for the network.
     */
    public void disconnect() {
        if (!isRemote) {
            // Client mode empties the listing here. LAN mode keeps it, so the host's shared-path
            // list survives a disconnect between downloads.
            remoteEntries.clear();
        }
        // Android does not allow network calls on the main thread, so the session is closed on a
        // separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                FtpClientWrapper client = FileListFragment.this.ftpClient;
                Objects.requireNonNull(client);

                try {
                    // QUIT goes first while the control connection is still open. disconnect()
                    // then closes the socket and streams and restores the defaults, so the same
                    // connection object can be used for the next connect.
                    client.connection.logout();
                    client.connection.disconnect();
                } catch (Exception ex) {
                    Log.e("photovideotool_MyFTPClient", "Error occurred while disconnecting from ftp server.");
                }

                Log.d(LOG_TAG, "Disconnect");
            }
        }).start();
    }

    /**
     * Connects ftpClient to a host and port passed as strings. It reports "true", "false", or null
     * when an exception occurs, including a port that is not a number. onPostExecute then enables
     * the remote buttons and starts the next step, or retries.
     */
    public final class ConnectTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle(pendingDirIndex == -1 ? "Connecting" : "Downloading File");
            progressDialog.show();
        }

        @Override
        @SuppressLint("LongLogTag")
        protected String doInBackground(String... params) {
            String result;
            try {
                remoteHost = params[0];
                boolean connected = ftpClient.connect(params[0], Integer.parseInt(params[1]));
                int i = 0;
                // Twenty sleeps of 88 ms hold the result for about 1.76 s after the connect call
                // returns, which keeps the progress dialog up for that long.
                while (i < 20) {
                    publishProgress(5);
                    try {
                        Thread.sleep(88);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                if (connected) {
                    return "true";
                }
                Log.e("photovideotool_FileListFragment", "Connection failed: " + FtpClientWrapper.statusMessage);
                result = "false";
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage());
                // A null result, unlike "false", also shows an "ERROR" toast before taking the
                // same retry path.
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hide();
            if (result == null) {
                Toast.makeText(activity, "ERROR", Toast.LENGTH_SHORT).show();
            }
            if ("true".equals(result)) {
                connectAttempts = 0;
                if (!isRemote) {
                    Toast.makeText(activity, FtpClientWrapper.statusMessage, Toast.LENGTH_SHORT).show();
                }

                disconnectButton.setEnabled(true);
                uploadButton.setEnabled(true);
                getContentButton.setEnabled(true);

                pathText.setText("Path:" + remotePath);
                // Client mode lists at once. LAN mode lists only on the first connect after a host
                // is picked; it then switches to the client pane and shows the host's label. Later
                // connects made for downloads skip this step.
                if (!isRemote) {
                    new RefreshTask().execute();
                } else if (firstRemoteLoad) {
                    new RefreshTask().execute();
                    ftpClientLayout.setVisibility(View.VISIBLE);
                    lanLayout.setVisibility(View.GONE);
                    firstRemoteLoad = false;
                    addressBar.setText(hostPathParts[0]);
                }
                // A folder that was waiting before the connect is opened now that the session
                // exists.
                if (isRemote) {
                    if (pendingDirIndex != -1) {
                        openRemoteFolder(pendingDirIndex);
                        pendingDirIndex = -1;
                    }
                }
                Log.d(LOG_TAG, "worksdir: " + remotePath);
            } else {
                disconnect();
                connectAttempts++;
                // Retry trace: the first failure sets attempts to 1 and starts one more
                // ConnectTask to remoteHost on the activity's ftpPort. A second failure sets
                // attempts to 2, shows "Connection failed" and resets the count to 0, which ends
                // the retries.
                if (connectAttempts < 2) {
                    new ConnectTask().execute(remoteHost, Laboflauncher_MainActivity.ftpPort);
                }
                if (connectAttempts == 2) {
                    Toast.makeText(activity, "Connection failed", Toast.LENGTH_SHORT).show();
                    connectAttempts = 0;
                }
            }

            // The cast in FinishRunnable means this fragment must be hosted by the main activity
            // class; it runs 600 ms after every outcome.
            drivesLayout.postDelayed(new FinishRunnable(), 600);
        }

        public final class FinishRunnable implements Runnable {
            @Override
            public void run() {
                ((Laboflauncher_MainActivity) activity).applyFullscreen();
            }
        }
    }

    /**
     * Starts a fresh LAN search. All three host lists are replaced with empty ones before the task
     * runs, so results from an earlier search are dropped. The task takes its timeout from the
     * activity, and its found and elapsed counters start at zero.
     */
    public void startDiscovery() {
        hostEntries = new ArrayList<>();
        discoveredServers = new ArrayList<>();
        hostInfos = new ArrayList<>();
        progressDialog.setTitle("Searching Devices");
        progressDialog.show();
        discoveryTask = new HostDiscoveryTask(this);
        discoveryTask.timeout = ((Laboflauncher_MainActivity) activity).discoveryTimeout;
        discoveryTask.found = 0;
        discoveryTask.elapsed = 0;
        discoveryTask.execute();
    }

    /**
     * Cancels the search, allowing interruption, then passes every discovered address, in
     * discovery order, to HostNameResolver, whose callback holds this fragment.
     */
    public void stopDiscovery() {
        Log.e(LOG_TAG, "stopDiscovering()");
        discoveryTask.cancel(true);
        discoveryTask = null;
        ((Laboflauncher_MainActivity) activity).applyFullscreen();
        ArrayList<String> addresses = new ArrayList<>();
        for (int i = 0; i < discoveredServers.size(); i++) {
            addresses.add(discoveredServers.get(i).address);
        }
        new HostNameResolver(addresses, new HostNamesCallback(this)).execute();
    }

    public void showThisPc() {
        addressBar.setText("This PC");
        titleText.setText("This PC");
        titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.pc));
    }


    /**
     * Shows remoteEntries in contentList. It is built over the same list instance, so refilling
     * remoteEntries changes what it shows.
     */
    public final class RemoteContentAdapter extends ArrayAdapter<RemoteEntry> {

        public RemoteContentAdapter() {
            super(FileListFragment.this.activity, R.layout.laboflauncher_item_view, remoteEntries);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.laboflauncher_item_view, viewGroup, false);
            }
            RemoteEntry remoteEntry = remoteEntries.get(i);
            ImageView imageView = view.findViewById(R.id.item_icon);
            TextView fileNameTextView = view.findViewById(R.id.item_txtName);
            TextView fileSizeTextView = view.findViewById(R.id.item_txtsize);
            // Both modes set the icon and the name; only client mode fills the size text, from
            // RemoteEntry.size.
            if (isRemote) {
                imageView.setImageResource(remoteEntry.icon);
                fileNameTextView.setText(remoteEntry.name);
            } else {
                imageView.setImageResource(remoteEntry.icon);
                fileNameTextView.setText(remoteEntry.name);
                fileSizeTextView.setText("" + remoteEntry.size);
            }
            return view;
        }
    }

    /**
     * Uploads a local file, given as {path, name}, to the server's current folder under the file's
     * own name. It then shows the server's last reply as a toast and lists the folder again.
     */
    public final class UploadTask extends AsyncTask<Object, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Uploading File");
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            boolean status = false;
            // The params come from the String[] built in onActivityResult, so these casts hold.
            // The passed name is only logged; the upload name is taken from the path.
            String path = ((String[]) params)[0];
            String name = ((String[]) params)[1];
            Log.d(LOG_TAG, "path: " + path);
            Log.d(LOG_TAG, "name: " + name);
            File file = new File(path);
            try {
                status = ftpClient.uploadFile(file.getAbsolutePath(), file.getName());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The reply text is read even when the upload threw, so the toast shows whatever the
            // server last said.
            String result = ftpClient.connection.getReplyString();
            Log.d(LOG_TAG, "Code: " + result);
            if (status) {
                Log.d(LOG_TAG, "Upload success");
            } else {
                Log.e(LOG_TAG, "Upload failed**");
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            progressDialog.hide();
            Toast.makeText(activity, (String) result, Toast.LENGTH_SHORT).show();
            new RefreshTask().execute();
        }
    }


    public boolean firstRemoteLoad;


    /**
     * Only the "theme" and "useQuickActions" keys mark a restart; changes to any other key are
     * ignored.
     */
    public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("theme".equals(key)) {
                needsRestart = true;
            }
            if ("useQuickActions".equals(key)) {
                needsRestart = true;
            }
        }
    }

    /**
     * Picking a host switches to LAN mode: a new FTP client is made, the host's shared paths are
     * unpacked, and a connect starts on port 12345.
     */
    public final class HostItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            isRemote = true;
            firstRemoteLoad = true;
            ftpClient = new FtpClientWrapper();
            // Host info is "<label>,<path1>,<path2>,..."
            hostPathParts = hostInfos.get(position).split(",");
            int count = hostPathParts.length - 1;
            remotePaths = new String[count];
            remoteNames = new String[count];
            for (int i = 0; i < hostPathParts.length - 1; i++) {
                remotePaths[i] = hostPathParts[i + 1];
                // Example: "pc,/storage/emulated/0/a.txt,/sdcard/b.jpg" gives two paths with names
                // "a.txt" and "b.jpg". A label with no paths gives empty arrays and therefore an
                // empty listing.
                remoteNames[i] = remotePaths[i].substring(remotePaths[i].lastIndexOf("/") + 1);
                Log.i("Path received " + i, remotePaths[i]);
            }
            // The same position indexes hostEntries and hostInfos, so the two lists must stay in
            // the same order.
            new ConnectTask().execute(hostEntries.get(position).server.address, "12345");
            // The timer calls disconnect once, five seconds after the tap; onTick does nothing.
            connectTimer = new CountDownTimer(5000L, 1000L) {
                @Override
                public void onFinish() {
                    disconnect();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            }.start();
        }
    }

    /**
     * Carries a paste of several items forward: after each transfer, the next item is still
     * waiting in checkedItems.
     */
    public final class PasteCallback implements TaskCallback<Void> {

        public final class PasteRefreshRunnable implements Runnable {

            @Override
            public void run() {
                // When the queue is empty the chain ends with a toast; a move also clears
                // recentFiles and refreshes through onTransferComplete. A null queue ends the
                // chain without any toast.
                if (checkedItems != null) {
                    if (checkedItems.size() == 0) {
                        if (isCut) {
                            Toast.makeText(activity, getString(R.string.move_complete), Toast.LENGTH_SHORT).show();
                            onTransferComplete();
                            return;
                        }
                        Toast.makeText(activity, getString(R.string.copy_complete), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Each remaining item is marked with the clipboard mode (1 for move, 0 for
                    // copy) and transferred into currentDir, and this same callback is called
                    // again on success.
                    File file = checkedItems.get(0).file;
                    checkedItems.remove(0);
                    if (isCut) {
                        FileUtils.setTransferMode(file, 1);
                    } else {
                        FileUtils.setTransferMode(file, 0);
                    }
                    new FileTransferTask(FileListFragment.this, FileUtils.getTempDir(), pasteCallback).execute(currentDir);
                }
            }
        }

        @Override
        public void onSuccess() {
            // The 500 ms post spaces out the steps and runs each next step on the main thread.
            thisPcLayout.postDelayed(new PasteRefreshRunnable(), 500);
            fileListAdapter.selectionMode = false;
        }

        /**
         * A failed transfer does nothing here, so the chain stops and the later items stay in
         * checkedItems.
         */
        @Override
        public void onError(Throwable t) {
        }
    }

    public final class RecycleCallback implements TaskCallback<Void> {

        public final class RecycleRunnable implements Runnable {

            public final class RecycleEmptyRunnable implements Runnable {

                @Override
                public void run() {
                    // The recycle toast is skipped while a copy or cut is pending.
                    if (!hasClipboard) {
                        Toast.makeText(activity, "File(s) moved to Recycle Bin", Toast.LENGTH_SHORT).show();
                    }
                    onTransferComplete();
                }
            }

            @Override
            public void run() {
                if (checkedItems != null) {
                    if (checkedItems.size() == 0) {
                        thisPcLayout.postDelayed(new RecycleEmptyRunnable(), 500);
                        return;
                    }
                    File file = checkedItems.get(0).file;
                    checkedItems.remove(0);
                    // An item named "Recycle Bin" is not moved into itself; onSuccess is called
                    // directly, so the chain goes on to the next item.
                    if (!file.getName().equals("Recycle Bin")) {
                        FileUtils.setTransferMode(file, 1);
                        new FileTransferTask(FileListFragment.this, FileUtils.getTempDir(), recycleCallback).execute(recycleBinDir);
                        return;
                    }
                    recycleCallback.onSuccess();
                }
            }
        }

        @Override
        public void onSuccess() {
            thisPcLayout.postDelayed(new RecycleRunnable(), 500);
            fileListAdapter.selectionMode = false;
        }

        @Override
        public void onError(Throwable t) {
        }
    }

    /**
     * Carries a permanent delete inside the Recycle Bin forward: the first file goes through
     * DeleteConfirmListener, and each success posts the next.
     */
    public final class DeleteCallback implements TaskCallback<Void> {

        public final class DeleteRunnable implements Runnable {

            @Override
            public void run() {
                // The chain ends once the last item is deleted.
                if (checkedItems.isEmpty()) {
                    return;
                }
                File file = checkedItems.get(0).file;
                checkedItems.remove(0);
                // DeleteTask reports back to deleteCallback, which posts this runnable again.
                new DeleteTask(FileListFragment.this, deleteCallback).execute(file);
            }
        }

        @Override
        public void onSuccess() {
            thisPcLayout.postDelayed(new DeleteRunnable(), 500);
            fileListAdapter.selectionMode = false;
        }

        @Override
        public void onError(Throwable t) {
        }
    }

    /**
     * Writes the listed files into one new archive at zipFile. It returns false if the archive
     * cannot be created or if any input fails.
     */
    public static boolean zip(String[] files, String zipFile) {
        ZipOutputStream out;
        try {
            out = new ZipOutputStream(new BufferedOutputStream(
                    new FileOutputStream(zipFile)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        BufferedInputStream origin = null;
        try {
            // A 2048-byte buffer copies each file through a buffered stream of the same size.
            byte data[] = new byte[2048];

            for (int i = 0; i < files.length; i++) {
                FileInputStream fi = new FileInputStream(files[i]);
                origin = new BufferedInputStream(fi, 2048);

                // Entries are flattened to the bare file name, for example "/sdcard/docs/a.txt"
                // becomes "a.txt". Two inputs with the same name produce a duplicate entry;
                // ZipOutputStream throws, and the catch below drops the archive.
                ZipEntry entry = new ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, 2048)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }

            out.close();
        } catch (Exception e) {
            // A folder, a missing file or a write error stops the archive: its streams are
            // closed, the unfinished archive is removed and the caller is told.
            try {
                if (origin != null) {
                    origin.close();
                }
                out.close();
            } catch (IOException ignored) {
            }
            new File(zipFile).delete();
            return false;
        }
        return true;
    }

    /**
     * Extracts every entry of zipFile under targetDirectory, creating folders as needed. It throws
     * if the archive cannot be opened or a needed folder cannot be made.
     */
    public static void unzip(File zipFile, File targetDirectory) throws IOException {
        ZipInputStream zis = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(zipFile)));
        // The trailing separator keeps a sibling folder such as "/out2" from passing the check as
        // if it were inside "/out".
        String targetPath = targetDirectory.getCanonicalPath() + File.separator;
        ZipEntry ze;
        int count;
        byte[] buffer = new byte[8192];
        while ((ze = zis.getNextEntry()) != null) {
            File file = new File(targetDirectory, ze.getName());
            // Skip entries whose path would leave the target directory
            if (!file.getCanonicalPath().startsWith(targetPath)) {
                continue;
            }
            // A folder entry is created itself; a file entry needs its parent instead, so
            // "a/b/c.txt" needs "a/b".
            File dir = ze.isDirectory() ? file : file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new FileNotFoundException("Failed to ensure directory: " +
                        dir.getAbsolutePath());
            }
            if (ze.isDirectory()) continue;
            FileOutputStream fout = new FileOutputStream(file);
            try {
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }
            } catch (Exception e) {
                // A read or write failure closes both streams and returns without throwing, so the
                // later entries are not extracted and the caller sees no error.
                e.printStackTrace();
                fout.close();
                zis.close();
                return;
            }
            fout.close();
        }
        zis.close();
    }

    /**
     * Carries no state; it is only handed to the cancel listener of the go-to dialog.
     */
    public final class AddressCallback {
    }

    public final class RenameCallback {
    }

    public final class PasteCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Asks before pasting into currentDir. hasAll true means more selected items wait in
     * checkedItems, so a general message is shown; otherwise the message names the clipboard item.
     * OK starts the first transfer, and pasteCallback carries on with the rest.
     */
    public void confirmPaste(Boolean hasAll) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));

        String message =
                hasAll
                        ? activity.getString(R.string.confirm_paste_all)
                        : activity.getString(R.string.confirm_paste_text, FileUtils.getClipboardItem().getName());

        builder.setTitle(getString(R.string.confirm));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.label_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        new FileTransferTask(FileListFragment.this, FileUtils.getTempDir(), pasteCallback).execute(currentDir);
                    }
                });

        builder.setNegativeButton(R.string.label_cancel, new PasteCancelListener());
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        ((Laboflauncher_MainActivity) activity).applyFullscreen();
                    }
                });
    }

    /**
     * Starts a background load of dir. A file, a missing path or a restricted folder is ignored
     * without any message.
     */
    public void loadDirectory(File dir, File itemToSelect) {
        if (dir.isDirectory() && !FileUtils.isRestricted(dir)) {
            if (itemToSelect != null) {
                // A new File is built from the absolute path, so the selection does not depend on
                // how the caller built its File.
                pendingFolder = new File(itemToSelect.getAbsolutePath());
            } else {
                pendingFolder = null;
            }

            new DirectoryLoadTask(this, getActivity()).execute(dir);
        }
    }

    public void refresh() {
        loadDirectory(currentDir, null);
    }

    /**
     * Looks for a removable volume before the fragment shows. The first folder under /storage that
     * holds an "Android" folder and whose path lacks "sdcard0" becomes drive D:. D: is hidden when
     * no such folder is found.
     */
    @Override
    public void onStart() {
        boolean isExternalStorageAvailable = false;
        File sdCardRoot = new File("/storage");
        // listFiles returns null when /storage cannot be read, which counts as no card.
        File[] storageDirs = sdCardRoot.listFiles();

        if (storageDirs != null) {
            for (File dir : storageDirs) {

                Log.d("Files", "FileName:" + dir.getAbsolutePath());
                if (new File(dir.getAbsolutePath() + "/Android").exists() && !dir.getAbsolutePath().contains("sdcard0")) {
                    isExternalStorageAvailable = true;
                    externalStoragePath = dir.getAbsolutePath();
                    break;
                }
            }
        }
        if (isExternalStorageAvailable) {
            dDriveLayout.setVisibility(View.VISIBLE);
            dDriveListText.setVisibility(View.VISIBLE);
        } else {
            dDriveLayout.setVisibility(View.GONE);
            dDriveListText.setVisibility(View.GONE);
        }

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onStart();
    }


    /**
     * A long press enters selection mode, checks the pressed row and shows the top toolbar.
     */
    public final class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            // Selection mode is turned on even when the press is then refused.
            fileListAdapter.selectionMode = true;
            if (!fileListView.isLongClickable()) {
                return true;
            }
            view.setSelected(true);
            selectedItem = fileListAdapter.getItem(position);

            if (FileUtils.isRestricted(selectedItem.file)) {
                // A restricted item returns false, leaving the press unhandled and selectedFile
                // unchanged.
                return false;
            }
            selectedFile = selectedItem.file;
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarLayoutBottom.setVisibility(View.GONE);
            fileListAdapter.getItem(position).checked = true;
            fileListAdapter.notifyDataSetChanged();
            return true;
        }
    }

    /**
     * A tap updates the title bar, then opens a folder in the list, an image in the in-app viewer,
     * or any other file through a chooser.
     */
    public final class FileItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (fileListView.isClickable()) {

                File file = ((
                        FileEntry) fileListView.getAdapter().getItem(position)).file;


                if (file.isDirectory()) {
                    titleText.setText(file.getName());
                }
                addressBar.setText(file.getAbsolutePath());
                titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.empty_file_folder));
                // The cursor goes to the end of the path so the visible part ends with the file
                // name.
                addressBar.setSelection(file.getAbsolutePath().length());

                if (FileUtils.isRestricted(file)) {
                    new AlertDialog.Builder(activity).setTitle(getString(R.string.access_denied)).setMessage(getString(R.string.cant_open_dir, file.getName())).show();
                } else if (file.isDirectory()) {
                    loadDirectory(file, null);
                } else if (!FileUtils.isRestricted(file) && !file.isDirectory()) {
                    if (FileUtils.isImage(file)) {

                        Intent itemClickIntent = new Intent(activity, Laboflauncher_ImageViewerActivity.class);
                        itemClickIntent.putExtra("image_path", file.getAbsolutePath());
                        startActivity(itemClickIntent);

                    } else {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The file is shared as a content URI under the app's FileProvider
                        // authority, and the chosen app is granted read permission.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                        MimeTypeMap myMime = MimeTypeMap.getSingleton();
                        String fileExt = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                        String type = myMime.getMimeTypeFromExtension(fileExt);
                        if (type == null) {
                            type = "*/*";
                        }
                        intent.setDataAndType(uri, type);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(Intent.createChooser(intent, getString(R.string.open_using)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    public void hideKeyboard() {

        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Goes one level up, choosing by what is visible. An FTP pane returns to This PC, the storage
     * root returns to This PC with the drives, and any other folder loads its parent with the
     * current folder selected.
     */
    public void navigateUp() {
        if (ftpServerLayout.getVisibility() == View.VISIBLE) {
            ftpServerLayout.setVisibility(View.GONE);
            thisPcLayout.setVisibility(View.VISIBLE);
            showThisPc();
        } else if (ftpClientLayout.getVisibility() == View.VISIBLE) {
            ftpClientLayout.setVisibility(View.GONE);
            thisPcLayout.setVisibility(View.VISIBLE);
            showThisPc();
        } else if (FileUtils.isRootDir(currentDir)) {

            lanLayout.setVisibility(View.GONE);
            thisPcLayout.setVisibility(View.VISIBLE);
            listViewLayout.setVisibility(View.GONE);
            if (drivesLayout.getVisibility() == View.GONE) {
                drivesLayout.setVisibility(View.VISIBLE);
            }
            showThisPc();
        } else {

            if (!FileUtils.isRootDir(currentDir)) {
                // currentDir is still the child here, so it is passed as the item to select. The
                // address and title are set from its parent at once while the load runs.
                loadDirectory(currentDir.getParentFile(), currentDir);
            }

            addressBar.setText("" + currentDir.getParentFile());
            titleText.setText(currentDir.getParentFile().getName());

            // Checked by name only: any parent folder called "Recycle Bin" gets the bin icon.
            if (currentDir.getParentFile().getName().equals("Recycle Bin")) {

                titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.bin));
            } else {

                titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.empty_file_folder));
            }
        }
    }

    /**
     * Dispatches every toolbar, drive and remote button by view id, then picks which toolbar shows
     * from hasClipboard.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cross_btn:
            case R.id.min_btn:
                hideContainer();
                break;
            case R.id.address: {
                // The go-to dialog starts prefilled with currentDir, and GotoPathListener reads
                // the text when OK is pressed. The address bar and title show the path as soon as
                // the dialog opens.
                String path = currentDir.getAbsolutePath();
                AddressCallback addressCallback = new AddressCallback();
                EditText input = new EditText(getActivity());
                input.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
                input.setSingleLine();
                new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.goto_path)).setView(input).setPositiveButton(android.R.string.ok, new GotoPathListener(input, this)).setNegativeButton(android.R.string.cancel, new GotoPathCancelListener(addressCallback)).show();
                input.setText(path);

                addressBar.setText(currentDir.getAbsolutePath());


                titleText.setText(currentDir.getAbsolutePath());

                hideKeyboard();
                break;
            }
            case R.id.back_btn:
                // Back and up do the same thing, and neither acts on the This PC screen.
                if (!(addressBar.getText().toString().equals("This PC"))) {
                    navigateUp();
                }
                break;
            case R.id.up_btn:
                if (!(addressBar.getText().toString().equals("This PC"))) {
                    navigateUp();
                }
                break;
            case R.id.newfolder: {
                View dialogView = activity.getLayoutInflater().inflate(R.layout.laboflauncher_custom_alert_dialog_layout, null);
                ViewGroup bannerContainer = dialogView.findViewById(R.id.banner_container);
                NativeAdHelper.showNativeAd(bannerContainer, getActivity(), 2);
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));

                builder.setTitle(getString(R.string.create_folder));
                builder.setCancelable(false);
                EditText nameInput = dialogView.findViewById(R.id.et_userName);
                nameInput.setHint("Enter folder name");
                builder.setView(dialogView);
                builder.setPositiveButton(R.string.label_ok, new CreateFolderConfirmListener());
                builder.setNegativeButton(R.string.label_cancel, new CreateFolderCancelListener());
                AlertDialog dialog = builder.create();
                dialog.show();
                // Setting the positive button's listener after show replaces the builder's
                // auto-dismissing one, so CreateFolderOkListener decides when the dialog closes.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new CreateFolderOkListener
                        (this, nameInput, dialog));
                dialog.setOnDismissListener(new
                        CreateFolderDismissListener(this));

                break;
            }
            case R.id.more: {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.laboflauncher_more_popup, null, false);
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;

                final PopupWindow popupWindow = new PopupWindow(popupView, width, height, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                Drawable drawable = getResources().getDrawable(R.drawable.pop_up_bg_drawable);
                popupWindow.setBackgroundDrawable(drawable);

                View shareItem = popupView.findViewById(R.id.share);
                View zipItem = popupView.findViewById(R.id.zip);
                View unzipItem = popupView.findViewById(R.id.unzip);
                View networkShareItem = popupView.findViewById(R.id.network_share);
                View networkUnshareItem = popupView.findViewById(R.id.network_unshare);


                shareItem.setOnClickListener(new ShareListener(this, popupWindow));
                zipItem.setOnClickListener(new ZipListener(this, popupWindow));
                unzipItem.setOnClickListener(new UnzipListener(this, popupWindow));
                networkShareItem.setOnClickListener(new NetworkShareListener(this, popupWindow));
                networkUnshareItem.setOnClickListener(new NetworkUnshareListener(this, popupWindow));

                // Show the popup 40dp below the top right corner
                Context context = getActivity();
                int x = 0;
                // y is 40dp in pixels, for example 80 px at 320 dpi; a fragment without an
                // activity falls back to the system metrics.
                int y = (int) ((context == null ? Resources.getSystem() : context.getResources())
                        .getDisplayMetrics().densityDpi / 160f * 40);
                popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, x, y);

                popupWindow.setOnDismissListener(new MoreMenuDismissListener(this));


                break;
            }

            // The drive tile and the side-list entry both open the root; the side-list entry also
            // hides the FTP and LAN panes.
            case R.id.c_drive:
                loadDirectory(getRootProvider().getRootDir(), null);
                thisPcLayout.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.VISIBLE);
                titleText.setText("Local Drive (C:)");
                addressBar.setText("Local Drive (C:)");
                titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.c_drive));
                break;

            case R.id.list_c_drive:
                loadDirectory(getRootProvider().getRootDir(), null);
                thisPcLayout.setVisibility(View.GONE);
                ftpClientLayout.setVisibility(View.GONE);
                ftpServerLayout.setVisibility(View.GONE);
                lanLayout.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.VISIBLE);
                titleText.setText("Local Drive (C:)");
                addressBar.setText("Local Drive (C:)");
                titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.c_drive));
                break;

            case R.id.list_d_drive:
            case R.id.d_drive:
                // Without a card path the list keeps its previous content, but the pane and the
                // title still switch to D:.
                if (externalStoragePath != null) {
                    loadDirectory(new File(externalStoragePath), null);
                }
                thisPcLayout.setVisibility(View.GONE);
                lanLayout.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.VISIBLE);
                titleText.setText("Local Drive (D:)");
                addressBar.setText("Local Drive (D:)");
                titleIcon.setImageDrawable(getResources().getDrawable(R.drawable.d_drive));
                break;

            case R.id.thisPc:
                listViewLayout.setVisibility(View.GONE);
                lanLayout.setVisibility(View.GONE);
                ftpServerLayout.setVisibility(View.GONE);
                ftpClientLayout.setVisibility(View.GONE);
                thisPcLayout.setVisibility(View.VISIBLE);
                if (drivesLayout.getVisibility() == View.GONE) {
                    drivesLayout.setVisibility(View.VISIBLE);
                }
                showThisPc();
                // currentDir goes back to the root, so a later refresh or go-to starts there.
                currentDir = getRootProvider().getRootDir();
                break;

            // The session closes in the background while the UI switches at once: LAN mode starts
            // a new host search, and client mode goes back to This PC.
            case R.id.disconnect:
                disconnect();
                remoteEntries.clear();
                if (isRemote) {
                    startDiscovery();
                    lanLayout.setVisibility(View.VISIBLE);
                    ftpClientLayout.setVisibility(View.GONE);
                } else {
                    ftpClientLayout.setVisibility(View.GONE);
                    thisPcLayout.setVisibility(View.VISIBLE);
                }
                addressBar.setText("LAN");
                break;

            case R.id.getContent:
                // Refresh and upload act only while the control connection is open.
                if (isRemoteConnected()) {
                    for (RemoteEntry entry : remoteEntries) {
                        Log.d(LOG_TAG, entry.name);
                    }
                    new RefreshTask().execute();
                }
                break;

            case R.id.upload:
                if (isRemoteConnected()) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        // The picker's result comes back to onActivityResult with request code 0.
                        startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 0);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "Please install a File Manager", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.startServer:
                if (!serverStopped) {
                    ((Laboflauncher_MainActivity) activity).toggleServer();
                    serverLinkText.setText("Start server for file sharing");
                    helpText.setVisibility(View.INVISIBLE);
                    serverStopped = true;
                    startServerButton.setText("Start");
                } else {
                    Integer.parseInt(Laboflauncher_MainActivity.ftpPort);
                    ((Laboflauncher_MainActivity) activity).toggleServer();
                    helpText.setVisibility(View.VISIBLE);
                    serverStopped = false;
                    startServerButton.setText("Stop");
                }
                break;

            // Copy puts the first checked item on the clipboard with mode 0 and leaves the rest
            // queued in checkedItems for the paste chain. Nothing is copied until paste.
            case R.id.copy_btn: {

                collectCheckedItems();

                if (checkedItems == null || checkedItems.size() <= 0) {
                    Toast.makeText(getActivity(), "Please select a file/folder to copy", Toast.LENGTH_SHORT).show();
                    fileListAdapter.selectionMode = false;
                    fileListAdapter.notifyDataSetChanged();
                    break;
                }
                hasClipboard = true;
                if (checkedItems.size() == 0) {
                    break;
                }
                isCut = false;
                File checkedItemFile = checkedItems.get(0).file;
                checkedItems.remove(0);
                // several is computed after the removal, so it is true only when at least two
                // items were checked.
                boolean several = checkedItems.size() > 0;

                FileUtils.setTransferMode(checkedItemFile, 0);
                String copiedMessage;
                if (several) {
                    copiedMessage = activity.getString(
                            R.string.multi_copied_toast);
                } else {
                    copiedMessage = activity.getString(
                            R.string.copied_toast, checkedItemFile.getName());
                }
                Toast.makeText(activity.getApplicationContext(),
                        copiedMessage, Toast.LENGTH_SHORT).show();
                activity.invalidateOptionsMenu();
                fileListAdapter.selectionMode = false;
                fileListAdapter.notifyDataSetChanged();
                break;
            }
            // Cut works like copy but uses mode 1, and it also records the first item in
            // recentFiles.
            case R.id.cut_btn: {

                collectCheckedItems();
                if (checkedItems == null || checkedItems.size() <= 0) {
                    Toast.makeText(getActivity(), "Please select a file/folder to cut", Toast.LENGTH_SHORT).show();
                    fileListAdapter.selectionMode = false;
                    fileListAdapter.notifyDataSetChanged();
                    break;
                }

                hasClipboard = true;

                if (checkedItems.size() == 0) {
                    break;
                }
                isCut = true;
                File checkedItemFile = checkedItems.get(0).file;
                checkedItems.remove(0);
                recentFiles.add(checkedItemFile.getPath());
                boolean several = checkedItems.size() > 0;

                FileUtils.setTransferMode(checkedItemFile, 1);
                String cutMessage;
                if (several) {
                    cutMessage = activity.getString(
                            R.string.multi_cut_toast);
                } else {
                    cutMessage = activity.getString(
                            R.string.cut_toast, checkedItemFile.getName());
                }
                Toast.makeText(activity.getApplicationContext(),
                        cutMessage, Toast.LENGTH_SHORT).show();

                activity.invalidateOptionsMenu();
                fileListAdapter.selectionMode = false;
                fileListAdapter.notifyDataSetChanged();
                break;
            }

            // Paste needs an earlier copy or cut. Without scoped storage it asks for confirmation
            // at once. With scoped storage, access must be held for currentDir or granted earlier,
            // or a permission dialog is shown instead. hasClipboard is cleared in every case, so a
            // second paste needs a new copy or cut.
            case R.id.paste_btn:
                if (!hasClipboard) {
                    Toast.makeText(getActivity(), "Please select a file/folder to paste", Toast.LENGTH_SHORT).show();
                    fileListAdapter.selectionMode = false;
                    fileListAdapter.notifyDataSetChanged();

                } else {

                    if (!FileUtils.usesScopedStorage(activity)) {
                        if (checkedItems != null) {
                            confirmPaste(checkedItems.size() > 0);
                        }
                    } else {
                        // && binds tighter than ||, so the dialog shows when the queue is null, or
                        // when both SAF access and the saved grant are missing.
                        if (checkedItems == null || !FileUtils.hasSafAccess(activity, currentDir) && !prefs.getBoolean("isSDCardPermGranted", false)) {

                            showPermissionDialog(new File(FileUtils.getStorageRoots(activity)[0]).getName());

                        } else {

                            confirmPaste(checkedItems.size() > 0);
                        }
                    }
                }
                hasClipboard = false;
                break;

            case R.id.property_btn:
                hasClipboard = false;
                FileOperations.showProperties(selectedItem, activity);
                fileListAdapter.selectionMode = false;
                fileListAdapter.notifyDataSetChanged();
                break;

            case R.id.rename_btn: {
                hasClipboard = false;
                fileListAdapter.selectionMode = false;
                fileListAdapter.notifyDataSetChanged();
                // Rename acts on selectedFile from the last long press, not on the checked rows.
                File fileToRename = selectedFile;
                if (fileToRename != null) {
                    RenameCallback renameCallback = new RenameCallback();
                    EditText input = new EditText(getActivity());
                    input.setHint(getString(R.string.enter_new_name));
                    input.setTextColor(Color.BLACK);
                    input.setText(fileToRename.getName());
                    input.setSingleLine();
                    Dialog renameDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom))
                            .setTitle(getString(R.string.rename_dialog_title, fileToRename.getName()))
                            .setView(input)
                            .setPositiveButton(android.R.string.ok, new RenameConfirmListener(input, fileToRename, renameCallback, this))
                            .setNegativeButton(android.R.string.cancel, new FileOperations.CancelListener())
                            .create();
                    renameDialog.show();
                    renameDialog.setOnDismissListener(new RenameDismissListener(this));
                    break;
                }
                Toast.makeText(getActivity(), "Please select a file/folder to rename", Toast.LENGTH_SHORT).show();
                break;
            }

            case R.id.delete_btn:
                hasClipboard = false;

                // Inside the Recycle Bin, meaning any path containing that name, delete is
                // permanent after confirmation; elsewhere the items are moved into the bin.
                if (currentDir.getAbsolutePath().contains("Recycle Bin")) {
                    collectCheckedItems();
                    if (checkedItems == null || checkedItems.isEmpty()) {
                        fileListAdapter.selectionMode = false;
                        fileListAdapter.notifyDataSetChanged();
                        break;
                    }

                    if (checkedItems.size() == 0) {
                        break;
                    }
                    // The first item goes to the confirm dialog; the rest stay queued for
                    // deleteCallback.
                    File checkedItemFile = checkedItems.get(0).file;
                    checkedItems.remove(0);
                    boolean several = checkedItems.size() > 0;

                    String message;
                    if (several) {
                        message = getString(R.string.confirm_all_delete);
                    } else {
                        message = getString(R.string.confirm_delete,
                                checkedItemFile.getName());
                    }

                    AlertDialog.Builder deleteDialog = new AlertDialog.Builder(
                            new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
                    deleteDialog.setCancelable(true);
                    deleteDialog.setMessage(message)
                            .setCancelable(false).setPositiveButton(android.R.string.ok,
                            new DeleteConfirmListener(this, deleteCallback, checkedItemFile))
                            .setNegativeButton(android.R.string.cancel,
                                    new DeleteCancelListener(this))
                            .setTitle(R.string.confirm);
                    Dialog dialog = deleteDialog.create();
                    dialog.show();
                    dialog.setOnDismissListener(
                            new DeleteDismissListener(this));

                } else {


                    collectCheckedItems();

                    // A lone "Recycle Bin" row cannot be moved. return, unlike break, also skips
                    // the toolbar update after the switch.
                    if (checkedItems.size() == 1 &&
                            checkedItems.get(0).name.equals("Recycle Bin")) {
                        Toast.makeText(getActivity(), "Recycle Bin cannot be deleted", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    if (FileUtils.usesScopedStorage(activity)) {

                        // Under scoped storage the permission dialog shows only if at least one
                        // storage root exists, and either the queue is null or empty, or both SAF
                        // access and the saved grant are missing.
                        if ((checkedItems == null || checkedItems.isEmpty() ||
                                !FileUtils.hasSafAccess(activity, currentDir) && !prefs.getBoolean(
                                        "isSDCardPermGranted", false))
                                && FileUtils.getStorageRoots(activity).length > 0) {

                            File sdRoot = new File(FileUtils.getStorageRoots(activity)[0]);
                            showPermissionDialog(sdRoot.getName());
                            fileListAdapter.selectionMode = false;
                            fileListAdapter.notifyDataSetChanged();
                            break;

                        }

                    } else if (checkedItems == null || checkedItems.isEmpty()) {
                        fileListAdapter.selectionMode = false;
                        fileListAdapter.notifyDataSetChanged();
                        break;
                    }

                    // moveToRecycleBin does nothing for an empty queue, which can reach this call
                    // under scoped storage when no storage root is listed.
                    moveToRecycleBin();
                }
                break;

            default:
                break;
        }
        // Runs after every case that breaks, including cases that did nothing.
        if (hasClipboard) {
            toolbarLayoutBottom.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            toolbarLayoutBottom.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts moving the selected items to the "Recycle Bin" folder of the primary storage. Only the first
     * item is started here; recycleCallback continues with the rest. An empty list does nothing.
     */
    public void moveToRecycleBin() {
        // The bin is the "Recycle Bin" folder at the root of primary external storage, whichever
        // volume the items are on.
        recycleBinDir = new File(Environment.getExternalStorageDirectory(), "Recycle Bin");

        if (checkedItems.size() != 0) {
            File checkedItemFile = checkedItems.get(0).file;
            checkedItems.remove(0);

            // Recycled paths are recorded like cut ones, and onTransferComplete clears them when
            // the chain ends.
            recentFiles.add(checkedItemFile.getPath());

            if (checkedItemFile.getName().equals("Recycle Bin")) {
                recycleCallback.onSuccess();
            } else {
                FileUtils.setTransferMode(checkedItemFile, 1);
                new FileTransferTask(FileListFragment.this,
                        FileUtils.getTempDir(),
                        recycleCallback).execute(recycleBinDir);
            }
        }
    }


    /**
     * Rebuilds checkedItems from the adapter's checked rows in list order; when no row is checked
     * the result is an empty list, not null.
     */
    public void collectCheckedItems() {
        checkedItems = new ArrayList<>();
        for (int i = 0; i < fileListAdapter.getCount(); i++) {
            if (fileListAdapter.getItem(i).checked) {
                checkedItems.add(
                        fileListAdapter.getItem(i));
            }
        }
    }

    /**
     * Explains why storage access is needed, naming the volume, and on OK opens the system folder
     * picker. The result goes to the activity's result handler with request code 21, not to this
     * fragment's.
     */
    public void showPermissionDialog(String name) {
        View view = activity.getLayoutInflater().inflate(R.layout.laboflauncher_custom_info_alert_dialog_layout, null);

        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
        ImageView imageView = view.findViewById(R.id.iv_usernameInfo);
        dialog.setCancelable(false);
        dialog.setView(view);

        dialog.setTitle("Permission Required");
        dialog.setMessage("Please choose the root directory of " + name + " to grant Computer launcher permission to complete this action");


        imageView.setImageResource(R.drawable.sd_card_image);
        dialog.setPositiveButton("ok", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Ask the user to pick a document tree with read and write access
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivityForResult(intent, 21);
                        dialog.cancel();

                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((Laboflauncher_MainActivity) activity).applyFullscreen();
            }
        });

    }


    /**
     * Handles the results this fragment requested: 0 is the upload picker, and 11 is a bookmarked
     * folder to open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    Log.d(LOG_TAG, "File Uri: " + uri.toString());
                    String path = null;
                    // Content URIs are resolved to a filesystem path through the "_data" column,
                    // and file URIs through their path. Any failure in the query leaves path null,
                    // and nothing is uploaded.
                    if ("content".equalsIgnoreCase(uri.getScheme())) {
                        String[] projection = new String[]{"_data"};
                        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {

                            int columnIndex = cursor.getColumnIndexOrThrow("_data");
                            if (cursor.moveToFirst()) {
                                path = cursor.getString(columnIndex);
                            }
                        } catch (Exception e) {
                        }
                    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                        path = uri.getPath();
                    }
                    if (path == null) {
                        Toast.makeText(activity, "Upload failed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File uploadFile = new File(path);
                    String fileName = uploadFile.getName();
                    System.out.println(uploadFile.exists());
                    // Only the file-system path is passed on; UploadTask reads the file from disk
                    // itself.
                    new UploadTask().execute(new String[]{path, fileName});
                    Log.d(LOG_TAG, "File Path: " + path + ", name: " + fileName);
                }
                return;
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    File file = new File(data.getStringExtra("net.appositedesigns.fileexplorer.extra.SELECTED_BOOKMARK"));
                    loadDirectory(file, null);
                }
                return;
            default:
        }
    }

    /**
     * Ends a move or recycle chain: the moved-away paths are done with, and the folder is shown
     * as it is now.
     */
    public void onTransferComplete() {
        recentFiles.clear();
        refresh();
    }

    /**
     * Restarts the app if a relevant preference changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needsRestart) {
            needsRestart = false;

            // The launch intent restarts the app at its entry activity, clearing the activities
            // above it, and carries the current folder's path as an extra.
            Intent intent = activity.getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("net.appositedesigns.fileexplorer.extra.FOLDER", currentDir.getAbsolutePath());
            startActivity(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Store the current folder.
        if (currentDir != null) {
            outState.putSerializable("current-dir", currentDir.getAbsolutePath());
        }

    }

    @Override
    public void onDestroy() {
        // Unregister the preferences receiver.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(prefsListener);

        // The dialog is cancelled only while the fragment is still attached, which closes a
        // spinner a task left open.
        if (isAdded()) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }

        }
        super.onDestroy();
    }
}
