/*
 * Builds the notification listener and registers a local receiver for "load_notification_now". It
 * posts one notification before the listener is connected and one after, then checks what lands in
 * the service's static list and how many reload broadcasts are delivered. The sbn helper builds a
 * posted notification whose title is always "Title" and whose text, package and post time are
 * given.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The listener keeps "pkg//text//title//time" per posted notification and tells the panel to reload. */
@RunWith(RobolectricTestRunner.class)
public class SettingsNotificationServiceTest {
    @Test
    public void keepsPostedNotificationsOnceConnectedAndAsksPanelToReload() {
        Laboflauncher_NotificationService service = Robolectric.buildService(Laboflauncher_NotificationService.class).create().get();
        final ArrayList<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("load_notification_now"));

        // Before the system connects the listener, posts are ignored.
        service.onNotificationPosted(sbn(service, "com.example.chat", "early", 1L));
        // Idling delivers any broadcast the service may have queued, so the empty receiver list
        // really means none was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Laboflauncher_NotificationService.notifications.isEmpty());
        assertTrue(received.isEmpty());

        service.onListenerConnected();
        service.onNotificationPosted(sbn(service, "com.example.chat", "Hello", 42L));
        shadowOf(Looper.getMainLooper()).idle();
        // Trace: package "com.example.chat", text "Hello", title "Title" and post time 42 join as
        // "com.example.chat//Hello//Title//42"; the text comes before the title.
        assertEquals("com.example.chat//Hello//Title//42", Laboflauncher_NotificationService.notifications.get(0));
        assertEquals(1, received.size());
    }

    /**
     * The post time passed here becomes the last field of the stored entry, which lets the test
     * predict it exactly.
     */
    private static StatusBarNotification sbn(Context context, String pkg, String text, long time) {
        Notification n = new Notification.Builder(context, "c").setContentTitle("Title").setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, time);
    }
}
