/*
 * Sizes the folder window from saved preferences, places the resize handle at its corner, takes
 * the title from the page's entries, then fills the flow layout with one tile per stored item. App
 * and contact tiles both close the window once tapped. The public fields are shared with the
 * handle's FolderTouchListener, which is given this activity.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.AppActions;
import app.launcher.DockStore;
import app.launcher.FolderTouchListener;
import app.launcher.LauncherUtils;
import cn.lankton.flowlayout.FlowLayout;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;

/**
 * A home folder opened from its tile (FolderDragHandler): a window over the home screen with the
 * items dropped into the folder. "folder_name" is the folder id, the DockStore key of its items;
 * "home_name" is the page whose entry "TAG_FOLDER//id//name" gives the title. The corner handle
 * (FolderTouchListener) resizes the window and stores its size under widthKey and heightKey.
 * A tap outside the window closes it.
 */
public class Laboflauncher_FolderActivity extends AppCompatActivity {
    public float dragOffsetX, dragOffsetY;
    /**
     * Editor for the "mypref" file that onCreate reads the size from; values under widthKey and
     * heightKey must be decimal strings, because onCreate parses them with Integer.parseInt.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Keys are per folder, so folder id "7" uses "folder_width_7" and "folder_height_7" and each
     * folder keeps its own size.
     */
    public String widthKey, heightKey;
    /**
     * Screen size in pixels, the base for every percentage size in this class.
     */
    public int screenWidth, screenHeight;

    public String folderId;
    public String pageId;
    public DockStore itemStore;
    public RelativeLayout folderLayout;
    public FlowLayout appsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laboflauncher_folder_activity);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        folderId = getIntent().getStringExtra("folder_name");
        pageId = getIntent().getStringExtra("home_name");
        itemStore = new DockStore(this);

        SharedPreferences prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        widthKey = "folder_width_" + folderId;
        heightKey = "folder_height_" + folderId;
        // The default is 80% of the screen width, so a 1080 px wide screen gives 1080 * 80 / 100 =
        // 864.
        int width = Integer.parseInt(prefs.getString(widthKey, "" + screenWidth * 80 / 100));
        // The default is 50% of the screen height, so a 2340 px tall screen gives 1170.
        int height = Integer.parseInt(prefs.getString(heightKey, "" + screenHeight * 50 / 100));

        folderLayout = findViewById(R.id.folder_lay);
        // New layout params make the saved or default size replace the one from the layout file.
        folderLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        appsLayout = findViewById(R.id.folder_apps);

        // The handle sits in the window's bottom-end corner and moves with the finger.
        int handleSize = screenWidth * 5 / 100;
        ImageView handle = findViewById(R.id.folder_resize);
        handle.setLayoutParams(new RelativeLayout.LayoutParams(handleSize, handleSize));
        // With width 864 and a handle of 1080 * 5 / 100 = 54, x = 810, so the handle's right edge
        // meets the window's right edge.
        handle.setX(width - handleSize);
        handle.setY(height - handleSize);
        handle.setOnTouchListener(new FolderTouchListener(this, folderLayout));

        String title = "New Folder";
        // Every entry of the page is scanned and the last match wins; "New Folder" stays when none
        // matches. split always returns at least one element, so parts[0] exists even for an empty
        // entry.
        for (String entry : itemStore.getList(pageId)) {
            String[] parts = entry.split("//");
            if (parts[0].equalsIgnoreCase("TAG_FOLDER") && parts.length > 2 && parts[1].equals(folderId)) {
                title = parts[2];
            }
        }
        ((TextView) findViewById(R.id.folder_title)).setText(title);

        findViewById(R.id.folder_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This runs last because addTile needs appsLayout and the screen sizes set above.
        loadItems();
    }

    /** One tile per stored entry: apps ("TAG_APP//package//class[//user id]") and contacts. */
    public void loadItems() {
        // Clearing first lets loadItems be called again without doubling the tiles.
        appsLayout.removeAllViews();
        String iconPack = LauncherUtils.getIconPack(this);
        PackageManager pm = getPackageManager();
        ArrayList<String> list = itemStore.getList(folderId);
        for (String entry : list) {
            final String[] parts = entry.split("//");
            if (parts[0].equalsIgnoreCase("TAG_APP") && parts.length > 2) {
                // The package name is the fallback label when the package is not installed, since
                // NameNotFoundException is swallowed.
                String label = parts[1];
                try {
                    ApplicationInfo ai = pm.getApplicationInfo(parts[1], 0);
                    label = pm.getApplicationLabel(ai).toString();
                } catch (PackageManager.NameNotFoundException e) {
                }
                // The fourth part is a user id: "TAG_APP//a.b//a.b.Main//10" gives user 10, while
                // a missing fourth part or "0.0" gives null.
                final UserHandle user = parts.length > 3 && !parts[3].equalsIgnoreCase("0.0")
                        ? LauncherUtils.getUserHandle(Integer.parseInt(parts[3])) : null;
                final LinearLayout tile = addTile(LauncherUtils.getAppIcon(this, parts[1], parts[2], iconPack), label);
                tile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The folder closes after launching, so it does not stay over the started
                        // app.
                        AppActions.launchApp(Laboflauncher_FolderActivity.this, parts[1], parts[2], user, tile);
                        finish();
                    }
                });
            } else if (parts[0].equalsIgnoreCase("TAG_CONTACT") && parts.length > 2) {
                addContactTile(Uri.parse(parts[1] + "//" + parts[2]));
            }
        }
    }

    /**
     * Queries the contact's data row. No tile is added when the query is refused
     * (SecurityException), returns no cursor, or has no rows.
     */
    public void addContactTile(Uri dataUri) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(dataUri, null, null, null, null);
        } catch (SecurityException e) {
        }
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            // The contact id and lookup key together build a lookup URI, which ContactsContract
            // resolves even if the id alone has changed.
            final long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            final String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            LinearLayout tile = addTile(getResources().getDrawable(R.drawable.contact_anonymous), name);
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.getLookupUri(id, lookupKey));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    finish();
                }
            });
        }
        // Closed whether or not a row was found; the early return above only happens when there is
        // no cursor.
        cursor.close();
    }

    /**
     * Builds a vertical tile, 20% of the width by 12% of the height, with a square icon 12% of the
     * width: 1080×2340 gives a 216×280 tile and a 129 px icon. It is appended to appsLayout and
     * returned so the caller can attach the click action.
     */
    public LinearLayout addTile(Drawable icon, String label) {
        Context context = this;
        LinearLayout tile = new LinearLayout(context);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER);
        tile.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 20 / 100, screenHeight * 12 / 100));
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 12 / 100, screenWidth * 12 / 100));
        imageView.setImageDrawable(icon);
        tile.addView(imageView);
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setText(label);
        textView.setTypeface(LauncherUtils.getTypeface(context));
        textView.setTextColor(Color.parseColor("#111111"));
        textView.setGravity(Gravity.CENTER);
        // Long labels stay on one line and end in an ellipsis.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        tile.addView(textView);
        appsLayout.addView(tile);
        return tile;
    }
}
