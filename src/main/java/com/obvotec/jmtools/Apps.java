/*
 * Creates the notification channel "JmServiceChannel" when the application process starts, before
 * any activity or service runs, so notifications can later be posted to that channel ID.
 */
package com.obvotec.jmtools;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public class Apps extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        createServiceNotificationChannel();
    }

    private void createServiceNotificationChannel() {
        // Notification channels exist only from API 26, so on older versions nothing is created
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             NotificationChannel serviceChannel = new NotificationChannel(
                "JmServiceChannel",
                "JM Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
        );

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }
}
