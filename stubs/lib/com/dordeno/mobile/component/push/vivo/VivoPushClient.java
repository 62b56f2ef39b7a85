// Stand-in for the Vivo push client, a phone maker's device service that no registry serves: not the
// real client. That service is not on this device, so the channel is never available.
package com.dordeno.mobile.component.push.vivo;

import android.content.Context;
import pushclient.PushChannelState;

public class VivoPushClient extends PushChannelState {
    @Override
    public boolean isAvailable(Context context) {
        return false;
    }
}
