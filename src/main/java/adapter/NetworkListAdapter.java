package adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

import model.NetworkRootItem;
import model.QuickLinkItem;

/**
 * The "Network" group of the side tree (FTP, LAN); rows as in the quick-access tree.
 */
public class NetworkListAdapter extends QuickLinkAdapter {

    public NetworkListAdapter(Activity activity, ArrayList<NetworkRootItem> groups, HashMap<String, ArrayList<QuickLinkItem>> children) {
        super(activity, children);
        for (NetworkRootItem group : groups) {
            addGroup(group.title, group.icon);
        }
    }
}
