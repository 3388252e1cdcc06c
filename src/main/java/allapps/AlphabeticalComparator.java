/*
 * Orders rows by label ignoring case, so a one-letter header sorts before the apps that start with
 * it.
 */
package allapps;

import java.util.Comparator;

public final class AlphabeticalComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        AllAppsFragment.AppItem app1 = (AllAppsFragment.AppItem) o1;
        AllAppsFragment.AppItem app2 = (AllAppsFragment.AppItem) o2;
        return app1.label.compareToIgnoreCase(app2.label);
    }
}
