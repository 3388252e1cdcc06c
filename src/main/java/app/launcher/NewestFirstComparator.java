package app.launcher;

import java.util.Comparator;

/**
 * Newest install first: obj2 is compared against obj. A null installDate throws.
 */
public final class NewestFirstComparator implements Comparator<Object> {
    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo appInfo = (AppInfo) obj;
        return ((AppInfo) obj2).installDate.compareTo(appInfo.installDate);
    }
}
