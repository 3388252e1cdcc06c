/*
 * An AppWidgetHost registered with the framework under the given host id. Its onCreateView
 * override returns a SwipeHostView in place of the default host view.
 */
package app.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public final class WidgetHost extends AppWidgetHost
{
    public WidgetHost(Context context, int hostId)
    {
        super(context, hostId);
    }

    @Override
    public AppWidgetHostView onCreateView(Context context, int appWidgetId,
                                             AppWidgetProviderInfo appWidget)
    {
        // Every hosted widget gets a SwipeHostView
        return new SwipeHostView(context);
    }
}
