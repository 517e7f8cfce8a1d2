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
        this.from = from;
        this.data = data == null ? new HashMap<>() : data;
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    /** getFrom */
    public String i() {
        return from;
    }

    /** getData */
    public Map<String, String> e() {
        return data;
    }

    /** getNotification */
    public Notification m() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** getBody */
        public String a() {
            return body;
        }

        /** getTitle */
        public String b() {
            return title;
        }
    }
}
