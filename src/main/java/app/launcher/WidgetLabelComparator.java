package app.launcher;

import android.appwidget.AppWidgetProviderInfo;

import java.util.Comparator;

public final class WidgetLabelComparator implements Comparator {

    public WidgetLabelComparator(HomeFragment homeFragment) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        AppWidgetProviderInfo appWidgetProviderInfo = (AppWidgetProviderInfo) obj;
        return ((AppWidgetProviderInfo) obj2).loadLabel(HomeFragment.appContext.getPackageManager()).compareToIgnoreCase(appWidgetProviderInfo.loadLabel(HomeFragment.appContext.getPackageManager()));
    }
}
