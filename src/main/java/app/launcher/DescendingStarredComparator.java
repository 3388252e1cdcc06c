package app.launcher;

import java.util.Comparator;

/**
 * Orders ContactRecord objects by starred, largest first. The operands are swapped to get that order.
 */
public final class DescendingStarredComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return Long.valueOf(((ContactRecord) o2).starred).compareTo(Long.valueOf(((ContactRecord) o1).starred));
    }
}
