// Stand-in for the Meizu push client, a phone maker's device service that no registry serves: not the
// real client. That service is not on this device, so the channel is never available.
package com.dordeno.mobile.component.push.meizu;

import android.content.Context;
import pushclient.PushChannelState;

public class MeizuPushClient extends PushChannelState {
    @Override
    public boolean isAvailable(Context context) {
        return false;
    }
}
