/*
 * Receives Firebase Cloud Messaging pushes and turns them into local notifications that open
 * SplashActivity. A data payload is read from its "Tittle" and "Body" keys, shown, and also queues
 * a one-time MyWorker; a notification payload is shown from its own title and body. New tokens are
 * logged and handed to sendTokenToServer.
 */
package com.obvotec.jmtools.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obvotec.jmtools.R;
import com.obvotec.jmtools.SplashActivity;

public class MyFirebaseMsgService extends FirebaseMessagingService {

    private void showNotification(String titlePesan, String bodyPesan) {
        Intent intent = new Intent(this, SplashActivity.class);
        // If SplashActivity is already in the task, CLEAR_TOP finishes the activities above it
        // instead of stacking more.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int requestCode=0;
        // With FLAG_ONE_SHOT the PendingIntent can be sent only once, and every notification uses
        // the same request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        // BigTextStyle lets a long body expand beyond the single collapsed line.
        style.bigText(bodyPesan);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(titlePesan)
                .setContentText(bodyPesan)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(style)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists has no further effect, so this can
            // run on every notification.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Fixed id 0: each new notification replaces the previous one rather than adding another.
        notificationManager.notify(0, notificationBuilder.build());

    }

    private void enqueueWorker(){
        OneTimeWorkRequest myLocationWorker = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        // Queues a single run of MyWorker for each data message.
        WorkManager.getInstance().beginWith(myLocationWorker).enqueue();
    }

    private void sendTokenToServer(String token){}

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());


        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            // The key spelled "Tittle" must match the sender's data map; a missing key makes
            // Map.get return null for the title.
            String messageTitle = remoteMessage.getData().get("Tittle");
            String messageBody = remoteMessage.getData().get("Body");
            showNotification(messageTitle, messageBody);
            enqueueWorker();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", remoteMessage.getNotification().getTitle()+" : "+remoteMessage.getNotification().getBody());
            String messageTitle = remoteMessage.getNotification().getTitle();
            String messageBody = remoteMessage.getNotification().getBody();
            showNotification(messageTitle, messageBody);
        }

    }

    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + token);

        sendTokenToServer(token);
    }

}
