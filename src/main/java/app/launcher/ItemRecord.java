package app.launcher;

/**
 * Plain mutable record with no logic. Fields start at Java defaults: 0 or null.
 */
public final class ItemRecord {

    public long timestamp;
    public int index;
    public String path;
    public String name;
    public String summary;
    public int count;
}
