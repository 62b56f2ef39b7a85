package com.dordeno.jallarix.common;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's behaviour-event log: each event is written with its parameters to the log under
 * the tag "UserBehaviorLog".
 */
public class UserBehaviorLog {
    private static final String TAG = "UserBehaviorLog";

    public static void onKVEvent(String eventId, HashMap<String, String> paramsMap) {
        Log.d(TAG, "onKVEvent eventId=" + eventId + ",paramsMap=" + paramsMap);
    }

    /** Events of the http and device layers; their maps may hold any values. */
    public static void onAliEvent(String eventId, HashMap<?, ?> paramsMap) {
        HashMap<String, String> map = new HashMap<>();
        if (paramsMap != null) {
            for (Map.Entry<?, ?> entry : paramsMap.entrySet()) {
                map.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        onKVEvent(eventId, map);
    }
}
