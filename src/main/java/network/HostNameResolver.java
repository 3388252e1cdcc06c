package network;

import android.os.AsyncTask;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Looks up the host name of each address found on the LAN, in the same order, and hands them to
 * the callback on the main thread. An address without a name keeps the address.
 */
public class HostNameResolver extends AsyncTask<Void, Void, ArrayList<String>> {

    public interface Callback {
        void onNamesResolved(ArrayList<String> names);
    }

    private final ArrayList<String> addresses;

    private final Callback callback;

    public HostNameResolver(ArrayList<String> addresses, Callback callback) {
        this.addresses = addresses;
        this.callback = callback;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        ArrayList<String> names = new ArrayList<>();
        for (String address : addresses) {
            try {
                names.add(InetAddress.getByName(address).getHostName());
            } catch (Exception e) {
                names.add(address);
            }
        }
        return names;
    }

    @Override
    protected void onPostExecute(ArrayList<String> names) {
        callback.onNamesResolved(names);
    }
}
