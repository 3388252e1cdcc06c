package filebrowser;

import java.util.ArrayList;

import model.HostEntry;
import network.HostNameResolver;

/**
 * Lists the devices found on the LAN under their resolved names, in the order they were found,
 * and closes the "Searching Devices" dialog.
 */
public final class HostNamesCallback implements HostNameResolver.Callback {

    private final FileListFragment fragment;

    public HostNamesCallback(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNamesResolved(ArrayList<String> names) {
        for (int i = 0; i < names.size(); i++) {
            fragment.hostEntries.add(new HostEntry(names.get(i), fragment.discoveredServers.get(i)));
        }
        fragment.hostAdapter.notifyDataSetChanged();
        fragment.progressDialog.hide();
    }
}
