/*
 * Turns the checked files into content URIs and hands them to the system app chooser. Folders are
 * skipped, and when no files are left nothing is sent and selection mode stays on.
 */
package filebrowser;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import java.util.ArrayList;

/**
 * "More" menu, Share: sends the checked files to another app.
 */
public final class ShareListener implements View.OnClickListener {

    private final FileListFragment fragment;

    private final PopupWindow popup;

    public ShareListener(FileListFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        fragment.collectCheckedItems();
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < fragment.checkedItems.size(); i++) {
            if (fragment.checkedItems.get(i).file.isFile()) {
                // The authority must match a FileProvider the app declares; getUriForFile throws
                // IllegalArgumentException for a file outside that provider's configured paths.
                uris.add(FileProvider.getUriForFile(fragment.activity,
                        fragment.activity.getPackageName() + ".fileprovider", fragment.checkedItems.get(i).file));
            }
        }
        if (uris.isEmpty()) {
            return;
        }
        Intent share;
        // One file goes out as ACTION_SEND with a single stream extra, and two or more as
        // ACTION_SEND_MULTIPLE with the whole list, since that is the form each action's receivers
        // read.
        if (uris.size() == 1) {
            share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            share = new Intent(Intent.ACTION_SEND_MULTIPLE);
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        // The wildcard type covers a mix of file kinds, and the read grant lets the chosen app
        // open the content URIs.
        share.setType("*/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivity(Intent.createChooser(share, "Share using"));
    }
}
