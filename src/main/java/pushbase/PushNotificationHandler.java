package pushbase;

import android.content.Context;

/** What the app does with a push: shows it, or opens what it points at. */
public interface PushNotificationHandler {
    void handleMessage(Context context, PushMessage message);
}
