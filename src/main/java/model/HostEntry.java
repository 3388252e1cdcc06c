package model;

import discovery.DiscoveredServer;

/**
 * A device found on the LAN: its resolved name and where it answered from.
 */
public class HostEntry {

    public String name;

    public DiscoveredServer server;

    public HostEntry(String name, DiscoveredServer server) {
        this.name = name;
        this.server = server;
    }
}
