package pushtoken;

import android.content.Context;
import pushclient.PushChannelState;

/**
 * The FCM channel (6): its token comes to XYFirebaseMessagingService.onNewToken, which stores it
 * here and tells the push manager.
 */
public class PushTokenRecord extends PushChannelState {
    public PushTokenRecord() {
        ready = true;
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }
}
