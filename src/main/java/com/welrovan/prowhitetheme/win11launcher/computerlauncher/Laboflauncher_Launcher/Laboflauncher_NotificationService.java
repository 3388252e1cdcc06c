/*
 * Records each posted notification as a "package//text//title//postTime" string in a static list
 * that the fragment reads. It then signals the fragment with a local "load_notification_now"
 * broadcast. onCreate makes a new list each time the service is created, so entries from an
 * earlier instance are lost. Postings count only after onListenerConnected, and removals are only
 * logged, so the list grows until the fragment's clear-all empties it.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

public class Laboflauncher_NotificationService extends NotificationListenerService {
    public static ArrayList<String> notifications;

    public boolean listenerConnected = false;

    public Context appContext;

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        if (this.listenerConnected) {
            Log.e("notification_posted", "--");
            String pack = sbn.getPackageName();
            Bundle data = sbn.getNotification().extras;
            if (data != null) {
                // A null text or title becomes the string "null" here, which the fragment blanks.
                notifications.add(pack + "//" + data.getCharSequence(Notification.EXTRA_TEXT) + "//" + data.getCharSequence(Notification.EXTRA_TITLE) + "//" + sbn.getPostTime());
            }
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.appContext);
            // Sent even when extras were null, so the fragment may reload with no new entry.
            lbm.sendBroadcast(new Intent("load_notification_now"));
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i("Msg", "Notification was removed");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.appContext = getApplicationContext();
        notifications = new ArrayList<>();
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        this.listenerConnected = true;
    }
}
