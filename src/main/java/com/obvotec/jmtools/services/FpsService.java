/*
 * Starts the FPS overlay through FpsOverlayManager and keeps the service in the foreground with a
 * notification on channel "JmServiceChannel" that opens MainActivity when tapped.
 */
package com.obvotec.jmtools.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.obvotec.jmtools.MainActivity;
import com.obvotec.jmtools.R;
import com.obvotec.jmtools.overlay.FpsOverlayManager;

public class FpsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every start command, so each startService call also calls start again.
        FpsOverlayManager.getInstance().start(this);

        String channel_id = "JmServiceChannel";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel_id);
        builder.setContentTitle("FPS Monitor is Active!");
        builder.setContentText("Tap untuk membuka JM TOOLS.");
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        builder.setSmallIcon(R.drawable.ic_launcher_circle);

        Intent notifyIntent = new Intent(this, MainActivity.class);
        // Request code 0 with no flags.
        PendingIntent pendingnotifyIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);
        builder.setContentIntent(pendingnotifyIntent);

        Notification notification = builder.build();

        //this is the id for the notification
        int notification_id = 1;

        // Id 1 matches the notification id used by AutoBoostService.
        startForeground(notification_id, notification);

        // Unlike AutoBoostService on Android O and later, this asks to be recreated after a kill.
        // The intent is unused, so a null redelivered intent does no harm here.
        return START_STICKY;
    }
}
