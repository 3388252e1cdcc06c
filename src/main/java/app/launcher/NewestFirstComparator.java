package app.launcher;

import java.util.Comparator;

/**
 * Newest install first: o2 is compared against o1. A null installDate throws.
 */
public final class NewestFirstComparator implements Comparator<Object> {
    @Override
    public final int compare(Object o1, Object o2) {
        AppInfo appInfo = (AppInfo) o1;
        return ((AppInfo) o2).installDate.compareTo(appInfo.installDate);
    }
}
