package app.launcher;

import java.util.Comparator;

public final class NameComparator implements Comparator<Object> {
    public NameComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Orders by name, ignoring case. A null name throws.
        return ((ContactRecord) obj).name.compareToIgnoreCase(((ContactRecord) obj2).name);
    }
}
