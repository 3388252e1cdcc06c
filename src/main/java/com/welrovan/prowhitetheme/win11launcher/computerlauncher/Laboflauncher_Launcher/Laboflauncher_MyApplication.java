package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.app.Application;
import android.appwidget.AppWidgetManager;

import com.google.firebase.FirebaseApp;

import app.launcher.WidgetHost;

/**
 * The application: holds the widget manager and the widget host that the home pages place
 * widgets with. The host listens for widget updates while the process lives.
 */
public class Laboflauncher_MyApplication extends Application {
    public static final int WIDGET_HOST_ID = 1024;
    public static AppWidgetManager appWidgetManager;
    public static WidgetHost appWidgetHost;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetHost = new WidgetHost(getApplicationContext(), WIDGET_HOST_ID);
        appWidgetHost.startListening();
    }
}
