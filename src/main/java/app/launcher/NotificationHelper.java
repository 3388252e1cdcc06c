/*
 * Posts a notification titled "Set as default home" that opens the set-as-default screen when
 * tapped. showDefaultNotification builds a PendingIntent and a NotificationCompat builder,
 * registers channel "10001" on Android O and later, and posts the notification under id 0.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_SetAsDefault;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import androidx.core.app.NotificationCompat;

public final class NotificationHelper {
    public NotificationCompat.Builder builder;

    public Context context;

    public NotificationManager manager;

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void showDefaultNotification() {

        Intent notificationIntent = new Intent(context, Laboflauncher_SetAsDefault.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls;
        // FLAG_IMMUTABLE is required from Android 12 onward.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder = new NotificationCompat.Builder(context, "10001");

        builder.setSmallIcon(R.drawable.windows_icon);
        builder.setContentTitle("Set as default home");
        builder.setContentText("Select Always");

        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.setContentIntent(intent);

        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; on older versions the builder's own settings apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            builder.setChannelId("10001");
            // Creating a channel whose id already exists does not fail, so repeated calls can do
            // this each time.
            manager.createNotificationChannel(notificationChannel);
        }

        // Id 0 means a later call replaces the earlier notification instead of adding another.
        manager.notify(0, builder.build());


    }

    public NotificationHelper(Context context) {
        this.context = context;
    }
}
