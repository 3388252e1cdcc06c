package app.launcher;

import java.util.Comparator;

public final class NameComparator implements Comparator<Object> {
    public NameComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Orders by path, ignoring case. A null path throws.
        return ((NamedItem) obj).path.compareToIgnoreCase(((NamedItem) obj2).path);
    }
}
