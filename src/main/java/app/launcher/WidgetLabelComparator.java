/*
 * Orders AppWidgetProviderInfo entries by label in descending order, ignoring case, because o2's
 * label is compared against o1's. Labels are loaded through the package manager of
 * HomeFragment.appContext, which must be set before sorting.
 */
package app.launcher;

import android.appwidget.AppWidgetProviderInfo;

import java.util.Comparator;

public final class WidgetLabelComparator implements Comparator {

    public WidgetLabelComparator(HomeFragment homeFragment) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        AppWidgetProviderInfo appWidgetProviderInfo = (AppWidgetProviderInfo) o1;
        return ((AppWidgetProviderInfo) o2).loadLabel(HomeFragment.appContext.getPackageManager()).compareToIgnoreCase(appWidgetProviderInfo.loadLabel(HomeFragment.appContext.getPackageManager()));
    }
}
