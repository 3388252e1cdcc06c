package history;

import java.util.ArrayList;

/**
 * Paths of the files moved away by the last cut/paste or recycle; cleared when the move is done.
 */
public class RecentFileTracker {

    public final ArrayList<String> paths = new ArrayList<>();

    public void add(String path) {
        paths.add(path);
    }

    public void clear() {
        paths.clear();
    }
}
