/*
 * Removes each checked row's absolute path from this device's network-share list, then leaves
 * selection mode. The popup is dismissed first, and collectCheckedItems rebuilds the checked list
 * before it is read.
 */
package filebrowser;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

/**
 * "More" menu, Network unshare: the checked files are removed from the list this device
 * gives other devices on the LAN.
 */
public final class NetworkUnshareListener implements View.OnClickListener {

    private final FileListFragment fragment;

    private final PopupWindow popup;

    public NetworkUnshareListener(FileListFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        fragment.collectCheckedItems();
        for (int i = 0; i < fragment.checkedItems.size(); i++) {
            // Unlike sharing, folders are not skipped here; removing a path that is not in the
            // list leaves the list unchanged.
            FileListFragment.storageHelper.unshare(fragment.checkedItems.get(i).file.getAbsolutePath());
        }
        // The toast shows whenever anything was checked, even if none of it had been shared.
        if (!fragment.checkedItems.isEmpty()) {
            Toast.makeText(fragment.activity, "No longer shared on the network", Toast.LENGTH_SHORT).show();
        }
        fragment.fileListAdapter.selectionMode = false;
        fragment.fileListAdapter.notifyDataSetChanged();
    }
}
