/*
 * Queues key-value events and later forwards them in one batch to UserBehaviorLog.onKVEvent.
 * addDelayLog copies the caller's parameters into a fresh Behaviour tagged delayInit=true and
 * appends it to the queue. uploadAll sends a snapshot of the queue and then removes just those
 * entries.
 */
package com.dordeno.jallarix.common.userbehaviorutils.util;

import android.util.Log;

import com.google.gson.Gson;
import com.dordeno.jallarix.common.UserBehaviorLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UBDelayInit {

    private final CopyOnWriteArrayList<Behaviour> delayLogs = new CopyOnWriteArrayList<Behaviour>();
    private boolean debug;

    public void addDelayLog(String eventId, HashMap<String, String> paramsMap) {
        Behaviour behaviour = new Behaviour();
        behaviour.eventId = eventId;
        if (paramsMap != null) {
            behaviour.paramsMap.putAll(paramsMap);
        }
        // Put after the copy, so it overwrites any delayInit value the caller supplied.
        behaviour.paramsMap.put("delayInit", "true");
        delayLogs.add(behaviour);
        Log.d("UserBehaviorLog", "AliUBDelayLog addDelayList eventId=" + behaviour.eventId);
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void uploadAll() {
        List<Behaviour> uploaded = new ArrayList<Behaviour>(delayLogs);
        for (Behaviour behaviour : uploaded) {
            UserBehaviorLog.onKVEvent(behaviour.eventId, behaviour.paramsMap);
            Log.d("UserBehaviorLog", "AliUBDelayLog uploadAll eventId=" + behaviour.eventId + ",paramsMap=" + new Gson().toJson(behaviour.paramsMap));

        }
        // Removing only the snapshot keeps events that were added while the loop ran. Matching is
        // by identity, since Behaviour does not override equals.
        delayLogs.removeAll(uploaded);
    }

}
