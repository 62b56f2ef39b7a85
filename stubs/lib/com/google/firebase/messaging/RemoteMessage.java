// Stand-in for Firebase Cloud Messaging's RemoteMessage (no registry serves Firebase): not the real SDK.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/** One message from FCM: sender, id, data payload and an optional notification part. */
public class RemoteMessage {
    private final String from;
    private final String messageId;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, String messageId, Map<String, String> data, String notificationBody) {
        this.from = from;
        this.messageId = messageId;
        this.data = data == null ? new HashMap<>() : data;
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
