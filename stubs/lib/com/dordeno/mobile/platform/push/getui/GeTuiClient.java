// Stand-in for the GeTui push client, a phone maker's device service that no registry serves: not the
// real client. That service is not on this device, so the channel is never available.
package com.dordeno.mobile.platform.push.getui;

import android.content.Context;
import pushclient.PushChannelState;

public class GeTuiClient extends PushChannelState {
    @Override
    public boolean isAvailable(Context context) {
        return false;
    }
}
