// Stand-in for the Huawei push client, a phone maker's device service that no registry serves: not the
// real client. That service is not on this device, so the channel is never available.
package com.dordeno.mobile.platform.push.huawei;

import android.content.Context;
import pushclient.PushChannelState;

public class HuaweiPushClient extends PushChannelState {
    @Override
    public boolean isAvailable(Context context) {
        return false;
    }
}
