/*
 * Picks one push channel from four candidates and builds a push client for it by reflection.
 * detectBrand tries the channels in a fixed order. Each channel needs a channel-key match from
 * ChannelChecker and a loadable client class, and the first branch also needs a signature check.
 * It returns 7, 9, 8 or 4 for the first branch that passes, and -1 otherwise.
 */
package com.dordeno.mobile.component.push;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.component.push.mi.XMPushClient;
import com.dordeno.mobile.component.push.oppo.OppoPushClient;
import com.dordeno.mobile.component.push.vivo.VivoPushClient;
import com.dordeno.mobile.platform.push.huawei.HuaweiPushClient;

import core.ChannelChecker;
import core.PushClient;
import log.PushLog;

class PushChannelHelper {

    private static final String[] huaweiKeys = new String[]{
            "", "", ""
    };
    private static final String[] vivoKeys = new String[]{
            ""
    };
    private static final String[] oppoKeys = new String[]{
            ""
    };
    private static final String[] xiaomiKeys = new String[]{
            "", "", "", "", ""
    };

    static int detectBrand() {
        if (ChannelChecker.matchesAny(huaweiKeys) && ChannelChecker.hasHuaweiSignature()) {
            try {
                // Touching the class literal forces the client class to load. If the class is
                // absent, the Throwable is swallowed and the next branch is tried.
                String s = HuaweiPushClient.class.getSimpleName();
                if (!TextUtils.isEmpty(s)) {
                    PushLog.log("");
                    return 7;
                }
            } catch (Throwable e) {
            }
        }
        if (ChannelChecker.matchesAny(vivoKeys)) {
            try {
                String s = VivoPushClient.class.getSimpleName();
                if (!TextUtils.isEmpty(s)) {
                    PushLog.log("");
                    return 9;
                }
            } catch (Throwable e) {
            }
        }
        if (ChannelChecker.matchesAny(oppoKeys)) {
            try {
                String s = OppoPushClient.class.getSimpleName();
                if (!TextUtils.isEmpty(s)) {
                    PushLog.log("");
                    return 8;
                }
            } catch (Throwable e) {
            }
        }
        if (ChannelChecker.matchesAny(xiaomiKeys)) {
            try {
                String s = XMPushClient.class.getSimpleName();
                if (!TextUtils.isEmpty(s)) {
                    PushLog.log("");
                    return 4;
                }
            } catch (Throwable e) {
            }
        }
        // Reached when no key list matched or no matching client class could be loaded.
        PushLog.log("啥厂商也不是");
        return -1;
    }

    /**
     * Needs a public no-argument constructor. A missing constructor, a failed cast, an exception,
     * or initialize returning false all give null.
     */
    static PushClient createClient(Context context, Class clientClass, PushConfig.PushAppInfo info) {
        if (clientClass == null) {
            return null;
        }
        try {
            PushClient client = (PushClient) clientClass.getConstructor().newInstance();
            return client.initialize(context) ? client : null;
        } catch (Throwable ignore) {
        }
        return null;
    }
}
