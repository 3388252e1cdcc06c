/*
 * Orders rows by install date, newest first, by comparing the second row's date with the first's.
 */
package allapps;

import java.util.Comparator;

public final class RecentFirstComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        AllAppsFragment.AppItem app1 = (AllAppsFragment.AppItem) o1;
        AllAppsFragment.AppItem app2 = (AllAppsFragment.AppItem) o2;
        return app2.installDate.compareTo(app1.installDate);
    }
}
