// A stand-in for Firebase Cloud Messaging, which cannot run here; it records topic subscriptions on this machine.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

/** A message as its wire Bundle: its "gcm.n.*" keys (with "gcm.n.e" = "1") make the notification part. */
public final class RemoteMessage {
    private final Bundle bundle;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Notification getNotification() {
        if (notification == null && isNotification(bundle)) {
            notification = new Notification(bundle);
        }
        return notification;
    }

    private static boolean isNotification(Bundle b) {
        return "1".equals(value(b, "gcm.n.e")) || "true".equalsIgnoreCase(value(b, "gcm.n.e"));
    }

    /** Reads "gcm.n.x", or its older form "gcm.notification.x". */
    static String value(Bundle b, String key) {
        String v = b.getString(key);
        if (v == null && key.startsWith("gcm.n.")) {
            v = b.getString("gcm.notification." + key.substring("gcm.n.".length()));
        }
        return v;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String imageUrl;

        Notification(Bundle b) {
            title = value(b, "gcm.n.title");
            body = value(b, "gcm.n.body");
            imageUrl = value(b, "gcm.n.image");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl == null || imageUrl.isEmpty() ? null : Uri.parse(imageUrl);
        }
    }
}
