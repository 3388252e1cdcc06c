package discovery;

/**
 * A device running this app that answered a LAN search.
 */
public class DiscoveredServer {

    /**
     * The IPv4 address the answer came from.
     */
    public String address;

    public DiscoveredServer(String address) {
        this.address = address;
    }
}
