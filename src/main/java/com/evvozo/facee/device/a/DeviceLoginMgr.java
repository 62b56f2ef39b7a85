/*
 * Starts a device login with an id from OpenDuidHelper and the configured region, then relays the
 * outcome. The callback stores the resulting duid on the behaviour router and forwards result
 * codes 1 and 2 to listeners registered through addListener. It then issues a follow-up call with
 * country and locale, whose refresh is only logged. Key-value events raised during the login go to
 * the behaviour router's onKVEvent.
 */
package com.evvozo.facee.device.a;

import android.util.Log;

import com.evvozo.facee.router.RouterCallback;
import com.evvozo.facee.router.UserBehaviourRouterMgr;
import com.evvozo.facee.tools.AppConfig;
import com.evvozo.facee.tools.ApplicationHolder;
import com.evvozo.facee.tools.LocaleUtils;
import com.evvozo.facee.tools.Logger;

import java.util.HashMap;

public class DeviceLoginMgr {

    public final static String TAG = DeviceLoginMgr.class.getSimpleName();
    private final static ListenerList listenerList = new ListenerList();

    public static void login() {
        // Gets the type-2 id, which is read from secure prefs or made once from a random UUID and
        // stored.
        final String did = OpenDuidHelper.getOpenDuid(ApplicationHolder.getApplication());
        String zone = AppConfig.getInstance().getRegionType();
        Log.e(TAG, "ZONE = " + zone);
        com.dordeno.mobile.platform.device.a_2.a(zone, did, new com.dordeno.mobile.platform.device.b_2() {
            @Override
            public void a(int i) {
                Log.e(TAG, "deviceLoginType = " + i);
                long duid = com.dordeno.mobile.platform.device.a_2.a().duid;
                UserBehaviourRouterMgr.getRouter().updateAccount(null, duid);
                // Only codes 1 and 2 reach listeners; any other code is logged, still updates the
                // account, and still runs the follow-up call.
                switch (i) {
                    case 1:
                        listenerList.dispatch(1);
                        break;
                    case 2:
                        listenerList.dispatch(2);
                        break;
                }
                com.dordeno.mobile.platform.support.b_2.a(AppConfig.getInstance().getCountry(),
                        LocaleUtils.getLocaleTag(),
                        com.dordeno.mobile.component.utils.runtime.a_2.a(1),
                        new com.dordeno.mobile.platform.support.a_2() {
                            @Override
                            public void onRefresh(int i) {
                                Logger.log("onRefresh=type" + i + "," + com.dordeno.mobile.platform.support.b_2.b());
                            }
                        });
            }

            @Override
            public void a(String s, HashMap<String, String> hashMap) {
                UserBehaviourRouterMgr.getRouter().onKVEvent(s, hashMap);
            }
        });
    }

    /**
     * Null is dropped here, so ListenerList.add never throws from this path; a listener that is
     * already present is not added twice.
     */
    public static void addListener(RouterCallback listener) {
        if (listener == null) {
            return;
        }
        listenerList.add(listener);
    }

    public static void removeListener(RouterCallback listener) {
        if (listener == null) {
            return;
        }
        listenerList.remove(listener);
    }
}
