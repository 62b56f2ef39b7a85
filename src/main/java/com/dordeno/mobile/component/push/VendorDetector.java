/*
 * Identifies the device maker from the ROM and creates channel states by reflection. detectVendor
 * checks RomChecker against alias lists in a fixed order, with the first list also requiring EMUI.
 * It returns the type of the first match, or -1; PushManager and NotifyOpenActivity use that type
 * to pick a channel.
 */
package com.dordeno.mobile.component.push;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.component.push.mi.XMPushClient;
import com.dordeno.mobile.component.push.oppo.OppoPushClient;
import com.dordeno.mobile.component.push.vivo.VivoPushClient;
import com.dordeno.mobile.platform.push.huawei.HuaweiPushClient;

import pushclient.PushChannelState;
import pushclient.RomChecker;

import pushlog.Logger2;

class VendorDetector {

    private static final String[] huaweiAliases = {"huawei", "hw", "honor"};

    private static final String[] vivoAliases = {"vivo"};

    private static final String[] oppoAliases = {"oppo"};

    private static final String[] xiaomiAliases = {"xiaomi", "hongmi", "xm", "mi", "hm"};


    /**
     * Instantiates the class through its public no-argument constructor and returns it only if
     * isAvailable accepts the context. A null class, a failed construction or an unavailable
     * client all give null.
     */
    static PushChannelState createClient(Context context, Class cClass,
                                         PushConfig.ClientConfig clientConfig) {
        if (cClass == null) {
            return null;
        }
        PushChannelState client = null;
        try {
            client = (PushChannelState) cClass.getConstructor().newInstance();
            if (client.isAvailable(context)) {
                return client;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }


    static int detectVendor() {
        if (RomChecker.matches(huaweiAliases)) {
            if (RomChecker.isEmui()) {
                // The client class is touched inside the try, so if it cannot be loaded the error
                // is swallowed and detection moves on to the next maker.
                try {
                    String name = HuaweiPushClient.class.getSimpleName();
                    if (!TextUtils.isEmpty(name)) {
                        Logger2.info("是华为厂商");
                        return 7;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        // Checks run in a fixed order, so a ROM matching several lists gets the type of the
        // earliest one.
        if (RomChecker.matches(vivoAliases)) {
            try {
                String name = VivoPushClient.class.getSimpleName();
                if (!TextUtils.isEmpty(name)) {
                    Logger2.info("是VIVO厂商");
                    return 9;
                }
            } catch (Throwable ignored) {
            }
        }

        if (RomChecker.matches(oppoAliases)) {
            try {
                String name = OppoPushClient.class.getSimpleName();
                if (!TextUtils.isEmpty(name)) {
                    Logger2.info("是OPPO厂商");
                    return 8;

                }
            } catch (Throwable ignored) {
            }
        }

        if (RomChecker.matches(xiaomiAliases)) {
            try {
                String name = XMPushClient.class.getSimpleName();
                if (!TextUtils.isEmpty(name)) {
                    Logger2.info("是小米厂商");
                    return 4;

                }
            } catch (Throwable ignored) {
            }
        }
        Logger2.info("啥厂商也不是");
        return -1;
    }
}
