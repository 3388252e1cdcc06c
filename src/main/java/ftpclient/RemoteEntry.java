package ftpclient;

/**
 * A row of the remote listing: a file a peer shares, or an entry of an FTP folder.
 */
public class RemoteEntry {

    public String name;

    public String type;

    public int icon;

    public long size;

    public RemoteEntry(String name, String type, int icon) {
        this.name = name;
        this.type = type;
        this.icon = icon;
    }

    public RemoteEntry(String name, Long size) {
        this.name = name;
        this.size = size;
    }
}
