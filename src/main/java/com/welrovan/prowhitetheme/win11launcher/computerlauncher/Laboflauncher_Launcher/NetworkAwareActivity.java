package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import java.util.Objects;

import network.FileShareServer;

/**
 * Base of the main activity: watches the network while the activity is resumed and keeps this
 * device's Wi-Fi address in networkInfo, for the file explorer's network features. Subclasses
 * hear of each new address through onNetworkInfoChanged(). It also switches this device's FTP
 * server for the file explorer.
 */
public abstract class NetworkAwareActivity extends AppCompatActivity {
    /**
     * Port of this device's FTP server.
     */
    public static String ftpPort = "12345";
    /**
     * How long, in ms, the file explorer's network search listens for answers.
     */
    public long discoveryTimeout = 3000L;
    public final NetworkState networkInfo = new NetworkState();
    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetworkInfo();
        }
    };

    /**
     * Starts this device's FTP server on ftpPort, or stops it when it runs.
     */
    public void toggleServer() {
        FileShareServer.toggle(this, Integer.parseInt(ftpPort));
    }

    /**
     * Called after networkInfo got a Wi-Fi address.
     */
    public void onNetworkInfoChanged() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(networkReceiver);
        super.onPause();
    }

    /**
     * Reads the Wi-Fi address; without one (no Wi-Fi) networkInfo keeps the last address.
     */
    public void updateNetworkInfo() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return;
        }
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return;
        }
        // WifiInfo gives the address with its first byte lowest.
        networkInfo.ipAddress = String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
        onNetworkInfoChanged();
    }

    /**
     * This device's place on the network; equal states give equal hash codes.
     */
    public static final class NetworkState {
        public String ipAddress = "";

        @Override
        public int hashCode() {
            return Objects.hashCode(ipAddress);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof NetworkState && Objects.equals(ipAddress, ((NetworkState) other).ipAddress);
        }
    }
}
