package filebrowser;

import android.content.DialogInterface;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;

/**
 * "Confirm Download", Yes: fetches the shared file at the position, connecting again first when
 * the connection to the peer has closed.
 */
public final class DownloadConfirmListener implements DialogInterface.OnClickListener {

    private final FileListFragment fragment;

    private final int position;

    public DownloadConfirmListener(FileListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.isRemoteConnected()) {
            fragment.openRemoteFolder(position);
        } else {
            fragment.pendingDirIndex = position;
            fragment.new ConnectTask().execute(fragment.remoteHost, Laboflauncher_MainActivity.ftpPort);
        }
    }
}
