/*
 * Builds a grid of folder tiles from DriveItem entries. Tapping a tile switches the screen from
 * the tile view to the folder listing. Each tile's click handler maps the item's name to a
 * directory through folderOf and asks the owning FileListFragment to load it. It then swaps the
 * visibility of the two layouts and sets the title icon, title text and address bar to match. The
 * adapter keeps its view references for its whole life, so they must be non-null whenever a tile
 * is tapped.
 */
package adapter;

import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.io.File;
import java.util.ArrayList;

import filebrowser.FileListFragment;
import model.DriveItem;
import util.FileUtils;

/**
 * The folder tiles of "This PC"; a tap opens that folder in the file list.
 */
public class DriveGridAdapter extends BaseAdapter {

    private final FileListFragment fragment;

    /**
     * The list is used as passed in, not copied, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    private final ArrayList<DriveItem> items;

    private final LinearLayout listViewLayout;

    private final LinearLayout thisPcLayout;

    private final ImageView titleIcon;

    private final EditText addressBar;

    private final TextView titleText;

    public DriveGridAdapter(FileListFragment fragment, ArrayList<DriveItem> items, LinearLayout listViewLayout,
                            LinearLayout thisPcLayout, ImageView titleIcon, EditText addressBar, TextView titleText) {
        this.fragment = fragment;
        this.items = items;
        this.listViewLayout = listViewLayout;
        this.thisPcLayout = thisPcLayout;
        this.titleIcon = titleIcon;
        this.addressBar = addressBar;
        this.titleText = titleText;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DriveItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final DriveItem item = items.get(position);
        // A recycled view is reused only when it is a TextView; any other type, or null on first
        // layout, gets a fresh TextView.
        TextView tile = view instanceof TextView ? (TextView) view : new TextView(parent.getContext());
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        // The icon goes above the text: the resource fills the top slot of the compound drawables,
        // and 0 leaves the other three sides empty.
        tile.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        tile.setTextColor(0xFF202020);
        tile.setText(item.name);
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File dir = folderOf(item.name);
                // The fragment loads the directory before the listing is made visible; the second
                // argument is passed as null.
                fragment.loadDirectory(dir, null);
                thisPcLayout.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.VISIBLE);
                titleIcon.setImageResource(R.drawable.empty_file_folder);
                titleText.setText(item.name);
                // String concatenation writes the File's path as text, so a folder at
                // /storage/emulated/0/Pictures shows exactly that string.
                addressBar.setText("" + dir);
            }
        });
        return tile;
    }

    /**
     * Matches the tile's name exactly and case-sensitively. Any name other than the three listed,
     * including another spelling or a translated label, falls to the public Movies directory.
     */
    private static File folderOf(String name) {
        switch (name) {
            case "Documents":
                return FileUtils.getDocumentsDir();
            case "Downloads":
                return FileUtils.getDownloadsDir();
            case "Pictures":
                return FileUtils.getPicturesDir();
            default:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        }
    }
}
