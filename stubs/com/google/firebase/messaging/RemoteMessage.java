// Stand-in for Firebase Cloud Messaging's RemoteMessage: sender, data payload and notification payload.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    /** title and body both null: no notification payload. */
    public RemoteMessage(String from, Map<String, String> data, String title, String body) {
        // Takes plain values, while the real class is built from a Bundle.
        this.from = from;
        this.data = data == null ? new HashMap<>() : data;
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getBody() {
            return body;
        }

        public String getTitle() {
            return title;
        }
    }
}
