package discovery;

import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import filebrowser.FileListFragment;
import network.FileShareServer;

/**
 * Searches the LAN for devices sharing files with this app: sends one UDP search to the
 * broadcast address on the FTP port number, collects each answer "<name>,<path1>,..." with the
 * address it came from until the timeout, then ends the search (FileListFragment.stopDiscovery).
 * The preference "discovery_address" replaces the broadcast address.
 */
public class HostDiscoveryTask extends AsyncTask<Void, String, Void> {

    public long timeout;

    public int found;

    public long elapsed;

    private final FileListFragment fragment;

    public HostDiscoveryTask(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        String target = PreferenceManager.getDefaultSharedPreferences(fragment.activity)
                .getString("discovery_address", "255.255.255.255");
        int port = Integer.parseInt(Laboflauncher_MainActivity.ftpPort);
        long start = System.currentTimeMillis();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            byte[] request = FileShareServer.DISCOVERY_REQUEST.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(target), port));
            byte[] buffer = new byte[8192];
            while (!isCancelled() && elapsed < timeout) {
                socket.setSoTimeout((int) Math.max(1, timeout - elapsed));
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(answer);
                    publishProgress(answer.getAddress().getHostAddress(),
                            new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8));
                } catch (SocketTimeoutException e) {
                    // the time is up
                }
                elapsed = System.currentTimeMillis() - start;
            }
        } catch (IOException e) {
            // no network: nothing is found
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... answer) {
        for (DiscoveredServer server : fragment.discoveredServers) {
            if (server.address.equals(answer[0])) {
                return;
            }
        }
        fragment.discoveredServers.add(new DiscoveredServer(answer[0]));
        fragment.hostInfos.add(answer[1]);
        found++;
    }

    @Override
    protected void onPostExecute(Void result) {
        fragment.stopDiscovery();
    }
}
