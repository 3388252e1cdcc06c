/*
 * Builds two lists from stored histories each time the view is created: app rows from
 * "RECENT_APPS" entries matched against AppInfo.apps, and contact tiles from "RECENT_CONTACTS" ids
 * looked up in the contacts provider. Both lists are walked from the end, so the newest entry
 * shows first, and each section header is hidden when its layout gets no children. Tapping a row
 * or tile moves its entry to the end of the stored list and opens it, but the rows already on
 * screen keep their order until the view is built again. A long press on an app row opens a
 * shortcut popup, which is held in popupWindow so onDestroyView can dismiss it.
 */
package app.launcher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shown by the search screen while the query is empty: the apps opened from search, newest first,
 * and the contacts opened from search as round photos. A long press on an app shows its shortcuts.
 */
public class RecentAppsFragment extends Fragment {

    /**
     * Set from getActivity() in onCreateView and used by the helpers and click handlers below.
     */
    public Context context;
    /**
     * The last shortcut popup shown; each long press replaces it, and onDestroyView dismisses
     * whichever one is held.
     */
    public PopupWindow popupWindow;
    /**
     * Icons of the recent apps by "package//class". Null once the view is gone, so late photo loads
     * are dropped (IconImageTarget).
     */
    public HashMap<String, Drawable> iconCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // A fresh cache for each view, since onDestroyView sets it to null.
        iconCache = new HashMap<>();
        View view = inflater.inflate(R.layout.laboflauncher_recent_apps_fragment, container, false);
        LinearLayout appsLayout = view.findViewById(R.id.recent_apps_lay);
        LinearLayout contactsLayout = view.findViewById(R.id.recent_contacts_lay);

        // Entries are package//class//userId, oldest first, as the search screen saves them.
        ArrayList<String> recentApps = LauncherUtils.isRecentAppsEnabled(context) ? new DockStore(context).getList("RECENT_APPS") : new ArrayList<String>();
        List<String> hidden = LauncherUtils.getHiddenApps(context);
        for (int i = recentApps.size() - 1; i >= 0; i--) {
            String[] parts = recentApps.get(i).split("//");
            for (AppInfo app : AppInfo.apps) {
                // Each entry must hold three fields split on "//", or parts[2] throws; an entry
                // whose app is no longer in AppInfo.apps, or whose package is hidden, adds no row.
                if (app.packageName.equals(parts[0]) && app.className.equals(parts[1]) && (app.userId + "").equals(parts[2]) && !hidden.contains(app.packageName)) {
                    appsLayout.addView(createAppRow(inflater, appsLayout, app, recentApps.get(i)));
                }
            }
        }
        view.findViewById(R.id.recent_apps_text).setVisibility(appsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        // Contact ids, oldest first, as ContactClickListener saves them.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && LauncherUtils.isRecentContactsEnabled(context)) {
            ArrayList<String> recentContacts = new DockStore(context).getList("RECENT_CONTACTS");
            for (int i = recentContacts.size() - 1; i >= 0; i--) {
                // One query per id: an id whose contact was deleted yields an empty cursor and no
                // tile, while a null cursor is skipped.
                Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, "_id = ?", new String[]{recentContacts.get(i)}, null);
                if (cursor == null) {
                    continue;
                }
                if (cursor.moveToFirst()) {
                    // photo_thumb_uri may be null, which createContactTile turns into the
                    // placeholder picture.
                    contactsLayout.addView(createContactTile(inflater, contactsLayout, recentContacts.get(i), cursor.getString(cursor.getColumnIndex("display_name")), cursor.getString(cursor.getColumnIndex("photo_thumb_uri"))));
                }
                cursor.close();
            }
        }
        view.findViewById(R.id.recent_contacts_text).setVisibility(contactsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        iconCache = null;
        // Dismissing here keeps the popup from staying on screen after the view that anchors it is
        // gone.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public final View createAppRow(LayoutInflater inflater, ViewGroup parent, final AppInfo app, final String entry) {
        View row = inflater.inflate(R.layout.laboflauncher_home_search_single, parent, false);
        ((TextView) row.findViewById(R.id.text1)).setText(app.label);
        String key = app.packageName + "//" + app.className;
        // The icon is built once per package and class for each view; for user 0 it goes through
        // the chosen icon pack, and for other users the AppInfo's own icon is used.
        if (!iconCache.containsKey(key)) {
            iconCache.put(key, app.userId != 0 ? app.icon : LauncherUtils.getAppIcon(context, app.packageName, app.className, LauncherUtils.getIconPack(context)));
        }
        ((ImageView) row.findViewById(R.id.icon1)).setImageDrawable(iconCache.get(key));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening it again makes it the newest entry.
                DockStore dockStore = new DockStore(context);
                ArrayList<String> recentApps = dockStore.getList("RECENT_APPS");
                // remove(entry) drops only the first equal string and does nothing if the entry is
                // absent, so add() leaves exactly one copy at the end; for example, [a, b, c] with
                // b tapped becomes [a, c, b].
                recentApps.remove(entry);
                recentApps.add(entry);
                dockStore.saveList("RECENT_APPS", recentApps);
                AppActions.launchApp(getActivity(), app.packageName, app.className, app.user, view);
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showShortcuts(view, app.packageName);
                // Returning true consumes the long press, so the row's click does not also fire.
                return true;
            }
        });
        return row;
    }

    /**
     * Shows the app's shortcuts under the row. Shortcuts can only be read by the default home app,
     * and locked apps show none.
     */
    public final void showShortcuts(View anchor, String packageName) {
        if (LauncherUtils.getLockedApps(context).contains(packageName) || !DefaultHomeCheck.isDefaultHome(context)) {
            return;
        }
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // Asks for the package's dynamic, pinned and manifest shortcuts, and only in the current
        // process's user profile (myUserHandle).
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setPackage(packageName)
                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
        List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(query, android.os.Process.myUserHandle());
        if (shortcuts == null || shortcuts.isEmpty()) {
            return;
        }
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.parseColor("#e8e8e8"));
        for (ShortcutInfo shortcutInfo : shortcuts) {
            // Each icon is fetched at the screen's density.
            Drawable icon = launcherApps.getShortcutIconDrawable(shortcutInfo, getResources().getDisplayMetrics().densityDpi);
            View item = LauncherUtils.createShortcutView(context, icon, "" + shortcutInfo.getShortLabel());
            // Each item gets its own ShortcutClickListener holding that item's ShortcutInfo.
            item.setOnClickListener(new ShortcutClickListener(this, launcherApps, shortcutInfo));
            menu.addView(item);
        }
        // The popup is 60% of the row's width and is focusable.
        popupWindow = new PopupWindow(menu, anchor.getWidth() * 60 / 100, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Shifting the popup right by 40% of the row lines up its right edge with the row's: a
        // 1000 px row gives a 600 px popup that starts at x 400 and ends at 1000.
        popupWindow.showAsDropDown(anchor, anchor.getWidth() * 40 / 100, 0, Gravity.START);
    }

    public final View createContactTile(LayoutInflater inflater, ViewGroup parent, final String id, String name, String photoUri) {
        View tile = inflater.inflate(R.layout.laboflauncher_contacts_single, parent, false);
        ((TextView) tile.findViewById(R.id.app_name)).setText(name);
        ImageView iconView = tile.findViewById(R.id.app_icon);
        if (photoUri == null) {
            // With no thumbnail on file, the bundled anonymous picture is shown.
            iconView.setImageResource(R.drawable.contact_anonymous);
        } else {
            // Glide.with(this) ties the load to the fragment's lifecycle, and the bitmap arrives
            // later through IconImageTarget.
            Glide.with(this).asBitmap().load(photoUri).into(new IconImageTarget(this, iconView, iconView));
        }
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the contact by appending its id to the contacts content URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)));
                DockStore store = new DockStore(context);
                ArrayList<String> recentContacts = store.getList("RECENT_CONTACTS");
                // The same move-to-end as for apps: the first copy of the id is removed, then the
                // id is appended as the newest entry.
                recentContacts.remove(id);
                recentContacts.add(id);
                store.saveList("RECENT_CONTACTS", recentContacts);
            }
        });
        return tile;
    }
}
