package app.launcher;

import java.util.Comparator;

public final class ItemNameComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj2) {
        AppInfo appInfo = (AppInfo) obj;
        return appInfo.label.compareToIgnoreCase(((AppInfo) obj2).label);
    }
}
