/*
 * Sorts AppInfo objects alphabetically by label, ignoring case; any other element type throws
 * ClassCastException.
 */
package app.launcher;

import java.util.Comparator;

public final class ItemNameComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        AppInfo appInfo = (AppInfo) o1;
        return appInfo.label.compareToIgnoreCase(((AppInfo) o2).label);
    }
}
