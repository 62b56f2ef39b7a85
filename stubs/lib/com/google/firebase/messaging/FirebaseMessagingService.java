// Stand-in for Firebase Cloud Messaging's service base class (no registry serves Firebase): not the
// real SDK. The system (or a test, acting as FCM) starts the app's subclass and hands it tokens and
// messages.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
