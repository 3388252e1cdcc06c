package app.launcher;

import java.util.Comparator;

/**
 * Orders ContactRecord objects by times contacted, largest first. The operands are swapped to get that order.
 */
public final class DescendingCountComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return Long.valueOf(((ContactRecord) o2).timesContacted).compareTo(Long.valueOf(((ContactRecord) o1).timesContacted));
    }
}
