package filebrowser;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

/**
 * "More" menu, Network share: the checked files are added to the list this device
 * gives other devices on the LAN.
 */
public final class NetworkShareListener implements View.OnClickListener {

    private final FileListFragment fragment;

    private final PopupWindow popup;

    public NetworkShareListener(FileListFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        fragment.collectCheckedItems();
        for (int i = 0; i < fragment.checkedItems.size(); i++) {
            // Peers download what is shared, so folders are left out.
            if (fragment.checkedItems.get(i).file.isFile()) {
                FileListFragment.storageHelper.share(fragment.checkedItems.get(i).file.getAbsolutePath());
            }
        }
        if (!fragment.checkedItems.isEmpty()) {
            Toast.makeText(fragment.activity, "Shared with devices on the network", Toast.LENGTH_SHORT).show();
        }
        fragment.fileListAdapter.selectionMode = false;
        fragment.fileListAdapter.notifyDataSetChanged();
    }
}
