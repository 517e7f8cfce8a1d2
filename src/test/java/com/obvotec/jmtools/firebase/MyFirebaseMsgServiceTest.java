/*
 * Feeds messages straight into MyFirebaseMsgService and checks the notifications it posts and the
 * worker runs it triggers. Each test creates a fresh service and reads posted notifications from
 * the shadowed NotificationManager. Worker runs are counted as log lines tagged MyWorker, so setUp
 * clears the log first. data() builds a data payload, and only() asserts that exactly one
 * notification is posted and returns it.
 */
package com.obvotec.jmtools.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.obvotec.jmtools.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMsgServiceTest {
    private MyFirebaseMsgService service;
    private NotificationManager nm;

    @Before
    public void setUp() {
        ShadowLog.clear();
        service = Robolectric.buildService(MyFirebaseMsgService.class).create().get();
        nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Map<String, String> data(String title, String body) {
        Map<String, String> data = new HashMap<>();
        // The keys must match the service's spelling exactly, Tittle included.
        data.put("Tittle", title);
        data.put("Body", body);
        return data;
    }

    private Notification only() {
        // Exactly one: a second post under another id would fail this.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        return shadowOf(nm).getNotification(0);
    }

    private static int workerRuns() {
        return ShadowLog.getLogsForTag("MyWorker").size();
    }

    @Test
    public void dataMessagePostsNotificationOpeningSplashAndRunsWorker() {
        // A data-only message: the last two arguments, the notification title and body, are null.
        service.onMessageReceived(new RemoteMessage("sender", data("Promo", "New config"), null, null));
        Notification n = only();
        assertEquals("fcm_default_channel", n.getChannelId());
        assertEquals("Promo", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New config", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent's saved intent targets SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // One MyWorker log line means the data payload ran the worker once.
        assertEquals(1, workerRuns());
    }

    @Test
    public void notificationPayloadPostsWithoutWorkerAndBothPayloadsPostTwiceUnderOneId() {
        service.onMessageReceived(new RemoteMessage("sender", null, "Hello", "Body text"));
        assertEquals("Hello", only().extras.getString(Notification.EXTRA_TITLE));
        // A notification-only payload posts but runs no worker.
        assertEquals(0, workerRuns());

        // Cancelling clears the earlier post so only() sees just the next message's.
        nm.cancelAll();
        service.onMessageReceived(new RemoteMessage("sender", data("Data title", "d"), "Note title", "n"));
        // the notification payload's post replaces the data payload's under id 0
        assertEquals("Note title", only().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, workerRuns());
    }

    @Test
    public void newTokenIsLogged() {
        service.onNewToken("token-123");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseMsgService")) {
            // The match is exact, so the message must be the label, one space and the token.
            logged |= item.msg.equals("Refreshed token: token-123");
        }
        assertTrue(logged);
    }
}
