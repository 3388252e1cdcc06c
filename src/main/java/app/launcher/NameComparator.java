package app.launcher;

import java.util.Comparator;

public final class NameComparator implements Comparator<Object> {
    public NameComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Orders by name, ignoring case. A null name throws.
        return ((ContactRecord) o1).name.compareToIgnoreCase(((ContactRecord) o2).name);
    }
}
