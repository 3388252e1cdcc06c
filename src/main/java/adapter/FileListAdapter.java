/*
 * Renders each FileEntry of a folder listing into a recycled row layout. It picks the icon from
 * the file's type and shows the size and modification time. The public selectionMode flag decides
 * whether the check boxes appear; rows already on screen change only after the caller calls
 * notifyDataSetChanged. Checking a box writes straight into the FileEntry, so the caller reads the
 * selection back from the same list it passed in.
 */
package adapter;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import model.FileEntry;
import util.FileUtils;

/**
 * Rows of the folder listing: type icon, name, size and date; in selection mode a check box per
 * row that sets the entry's checked flag.
 */
public class FileListAdapter extends BaseAdapter {

    /**
     * Read on each getView call; changing it does not redraw anything by itself.
     */
    public boolean selectionMode;

    private final Activity activity;

    private final ArrayList<FileEntry> entries;

    public FileListAdapter(Activity activity, ArrayList<FileEntry> entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public FileEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are inflated only when the list has none to recycle. A recycled row keeps its old
        // listener and checked state until they are reset below.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.laboflauncher_item_view, parent, false);
        }
        final FileEntry entry = entries.get(position);
        File file = entry.file;
        ImageView icon = view.findViewById(R.id.item_icon);
        // Tests run in order and the first match wins. A directory named exactly "Recycle Bin"
        // gets the bin icon and any other directory a folder. For files, image comes before video
        // before .apk, with the generic icon as the fallback.
        if (file.isDirectory()) {
            icon.setImageResource(file.getName().equals("Recycle Bin") ? R.drawable.bin : R.drawable.empty_file_folder);
        } else if (FileUtils.isImage(file)) {
            icon.setImageResource(R.drawable.filetype_image);
        } else if (FileUtils.isVideo(activity, file)) {
            icon.setImageResource(R.drawable.filetype_video);
        } else if (file.getName().endsWith(".apk")) {
            icon.setImageResource(R.drawable.filetype_apk);
        } else {
            icon.setImageResource(R.drawable.filetype_generic);
        }
        ((TextView) view.findViewById(R.id.item_txtName)).setText(entry.name);
        // Date and time in the device's default locale format, taken from the file's last-modified
        // time; a missing file reports 0, the epoch. Folders show only this date, while files show
        // a human-readable size, three spaces, then the date.
        String date = DateFormat.getDateTimeInstance().format(new Date(file.lastModified()));
        ((TextView) view.findViewById(R.id.item_txtsize)).setText(
                file.isDirectory() ? date : Formatter.formatFileSize(activity, file.length()) + "   " + date);
        CheckBox check = view.findViewById(R.id.item_check);
        // Detach the old listener first. A recycled row still carries the listener of the entry it
        // showed before, and setChecked below would otherwise write this entry's value into that
        // other entry.
        check.setOnCheckedChangeListener(null);
        check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The checked state comes from the entry even while the box is hidden, so a selection
        // survives toggling selectionMode.
        check.setChecked(entry.checked);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                entry.checked = isChecked;
            }
        });
        return view;
    }
}
