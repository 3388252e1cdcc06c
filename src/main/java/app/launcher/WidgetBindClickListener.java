/*
 * Handles a tap on one entry of a widget-picker dialog: it allocates a widget id from the shared
 * application host and tries to bind the chosen provider to it, then either adds the widget and
 * closes the dialog or opens the system bind-permission screen, leaving the result to the
 * fragment's request code.
 */
package app.launcher;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MyApplication;

import java.util.List;

public final class WidgetBindClickListener implements View.OnClickListener {
    public final HomeFragment activity;
    public final List<AppWidgetProviderInfo> widgets;
    /**
     * Index into widgets; it must be in range or get() throws.
     */
    public final int position;
    public final Dialog dialog;

    public WidgetBindClickListener(final HomeFragment activity, final List<AppWidgetProviderInfo> widgets, final int position, final Dialog dialog) {
        this.activity = activity;
        this.widgets = widgets;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // Does nothing while the static host or manager has not been set.
        if (Laboflauncher_MyApplication.appWidgetHost == null || Laboflauncher_MyApplication.appWidgetManager == null) return;
        final AppWidgetProviderInfo info = widgets.get(position);
        final int id = Laboflauncher_MyApplication.appWidgetHost.allocateAppWidgetId();
        // if the permission is not granted
        if (!Laboflauncher_MyApplication.appWidgetManager.bindAppWidgetIdIfAllowed(id, info.provider)) {
            // ask for the permission
            Toast.makeText(HomeFragment.appContext, "widget configure", Toast.LENGTH_SHORT).show();
            final Intent intentWidget = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intentWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            intentWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider);
            // The dialog stays open here; the outcome is delivered to the fragment's activity
            // result under widgetRequestCode.
            activity.startActivityForResult(intentWidget, activity.widgetRequestCode);
        }
        // if the permission is granted
        else {
            // add the widget
            activity.addWidget(id);
            // Closed only after a successful immediate bind.
            dialog.dismiss();
        }
    }
}
