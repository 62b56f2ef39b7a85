/*
 * Holds the process-wide push state. A lazily created singleton keeps one PushChannelState per
 * channel type, plus the handlers and reporter that PushManager.init installs. applyTags,
 * clearAlias and fetchTokens walk the registered clients, while message dedup, status fan-out and
 * the log helpers feed the optional PushEventReporter. A one-way disabled flag makes the handler
 * getters return null, suppresses status callbacks and alias clearing, and marks every message as
 * a duplicate.
 */
package com.dordeno.mobile.component.push;

import io.reactivex.Observable;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONObject;

import pushbase.PushChannel;
import pushbase.PushEventReporter;
import pushbase.PushInterceptor;
import pushbase.PushNotificationHandler;
import pushbase.PushReceiveHandler;
import pushbase.PushToken;

import pushclient.PushChannelState;
import pushclient.PushStorage;

import pushlog.Logger2;

/**
 * 消息推送管理类
 */
public class PushClientManager {

    /**
     * Set to true at the end of PushManager.init, after clients and handlers are in place;
     * NotifyOpenActivity polls it before dispatching a click.
     */
    public static volatile boolean initialized = false;

    /**
     * Keyed by channel type. putClient and getClient lock on the instance, and TokenFetcher reads
     * this map directly by type.
     */
    SparseArray<PushChannelState> clients;

    private volatile static PushClientManager instance;

    private PushNotificationHandler messageHandler;

    private PushInterceptor tokenHandler;

    private PushEventReporter eventReporter;

    private PushReceiveHandler receiveHandler;

    private boolean disabled;

    private OnPushEventListener statusListener;


    private PushClientManager() {
        clients = new SparseArray<>();
    }

    public static PushClientManager getInstance() {
        // The volatile field lets this unlocked check see a fully built object, and the second
        // check inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (PushClientManager.class) {
                if (instance == null) {
                    instance = new PushClientManager();
                }
            }
        }
        return instance;
    }

    public synchronized void putClient(int type, PushChannelState client) {
        clients.put(type, client);
    }

    /**
     * Returns true when the message's unique_messageid has been seen before. Seen ids are stored
     * under key_push_message_list in PushStorage as a JSON object mapping each id to its
     * first-seen millis. Example: extras {"unique_messageid":"a1"} first stores a1 with the
     * current time and returns false; the same extras later return true. Empty extras, extras with
     * no id, and extras that fail to parse all return false.
     */
    public boolean isDuplicateMessage(String extraStr) {
        if (disabled) {
            // While disabled, every message counts as a duplicate.
            return true;
        }
        String uniqueId = "";
        if (!TextUtils.isEmpty(extraStr)) {
            // The substring test skips JSON parsing for extras that cannot contain the key.
            if (extraStr.contains("unique_messageid")) {
                try {
                    JSONObject jsonObject = new JSONObject(extraStr);
                    uniqueId = jsonObject.optString("unique_messageid");
                } catch (Exception ignored) {
                }
            }
        }
        if (TextUtils.isEmpty(uniqueId)) return false;
        String strIds = PushStorage.pref().getString("key_push_message_list", "");
        JSONObject jsonObject;
        try {
            if (TextUtils.isEmpty(strIds)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(strIds);
            }

            boolean result = false;
            String oldTime = jsonObject.optString(uniqueId);
            if (TextUtils.isEmpty(oldTime)) {
                result = false;
                jsonObject.put(uniqueId, System.currentTimeMillis());
            } else {
                // Pruning runs only on this duplicate path. Entries whose stored time is more than
                // three days (259200 s) from now, in either direction, are removed before saving.
                result = true;
                List<String> keys = new ArrayList<>();
                Iterator<String> keyIts = jsonObject.keys();
                while (keyIts.hasNext()) {
                    String storeKey = keyIts.next();
                    long storeTime = Long.parseLong(jsonObject.optString(storeKey));
                    long currentTime = System.currentTimeMillis();
                    long duration = Math.abs(currentTime - storeTime);
                    duration = duration / 1000;
                    if (duration > (3 * 24 * 3600)) {
                        keys.add(storeKey);
                    }
                }
                for (String key : keys) {
                    jsonObject.remove(key);
                }
            }
            PushStorage.pref().setString("key_push_message_list", jsonObject.toString());
            return result;
        } catch (Exception e) {
            // Any storage or parse failure, including a stored time that is not a number, reports
            // the message as new and saves nothing.
            return false;
        }
    }

    public synchronized PushChannelState getClient(int type) {
        return clients.get(type);
    }

    public PushNotificationHandler getMessageHandler() {
        if (disabled) {
            return null;
        }
        return messageHandler;
    }

    public PushInterceptor getTokenHandler() {
        if (disabled) {
            return null;
        }
        return tokenHandler;
    }


    public boolean isDisabled() {
        return disabled;
    }

    public OnPushEventListener getStatusListener() {
        return statusListener;
    }

    public void logEvent(String event, HashMap<String, String> map) {
        if (eventReporter != null) {
            eventReporter.report(event, map);
        }
    }

    /**
     * Forwards a channel status code first to the listener installed by
     * PushManager.setTokenCallback, then to the app's receive handler.
     */
    public final void notifyStatus(int code) {
        if (disabled) {
            return;
        }
        if (statusListener != null) {
            statusListener.onPushEvent(code);
        }
        if (receiveHandler != null) {
            receiveHandler.onReceive(code);
        }
    }

    public void logRemoteArrive(String type, String carrier) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("carrier", carrier);
        logEvent("Remote_Push_Arrive", params);
    }

    public void logDevClick(String carrier, String extras, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("extras", extras);
        params.put("carrier", carrier);
        params.put("token", token);
        logEvent("Dev_Event_Push_Click", params);
    }

    public void logDevReceive(String extras, String carrier, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", extras);
        params.put("carrier", carrier);
        params.put("token", token);
        logEvent("Dev_Event_Push_Receive", params);
    }

    /**
     * Each client's failure is caught and printed, so the remaining clients still get the alias
     * cleared.
     */
    public void clearAlias(Context context, String alias) {
        if (disabled) {
            return;
        }
        for (int i = 0; i < clients.size(); i++) {
            int key = clients.keyAt(i);
            PushChannelState client = clients.get(key);
            try {
                client.clearAlias(context, alias);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the event from type. 2 logs Remote_Push_Click with the channel name as carrier; 1 logs
     * Remote_Push_Receive_Show and 0 logs Remote_Push_Receive, both with the name under
     * show_result. Any other type logs nothing, and extras always go under the type key.
     */
    public void logShowResult(int type, String extras, int clientType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", extras);
        String vendor = PushChannel.describe(clientType);
        String action = "";
        if (type == 2) {
            action = "Remote_Push_Click";
            params.put("carrier", vendor);
        } else if (type == 1) {
            params.put("show_result", vendor);
            action = "Remote_Push_Receive_Show";
        } else if (type == 0) {
            params.put("show_result", vendor);
            action = "Remote_Push_Receive";
        } else {
            return;
        }
        logEvent(action, params);
    }

    public void setMessageHandler(PushNotificationHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setEventReporter(PushEventReporter eventReporter) {
        this.eventReporter = eventReporter;
    }

    public void setTokenHandler(PushInterceptor tokenHandler) {
        this.tokenHandler = tokenHandler;
    }

    /**
     * Drops a null entry from the set and logs the tags with trailing commas (a, b becomes
     * "a,b,"). It then passes the same alias and set to every registered client.
     */
    void applyTags(Context context, String strAlias, LinkedHashSet<String> allTags) {
        try {
            if (allTags != null && allTags.contains(null)) allTags.remove(null);
        } catch (Throwable ignored) {
        }
        StringBuilder builder = new StringBuilder();
        for (String tag : allTags) {
            builder.append(tag);
            builder.append(",");
        }
        Logger2.info("applyTags:strAlias=" + strAlias + ", tags=" + builder.toString());
        for (int i = 0; i < clients.size(); i++) {
            int key = clients.keyAt(i);
            PushChannelState client = clients.get(key);
            client.applyTags(context, strAlias, allTags);
        }
    }

    public void setStatusListener(OnPushEventListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * One-way switch: once disabled is true, later calls, including setDisabled(false), leave it
     * true.
     */
    void setDisabled(boolean disabled) {
        if (!this.disabled) {
            this.disabled = disabled;
        }
    }

    public void setReceiveHandler(PushReceiveHandler receiveHandler) {
        this.receiveHandler = receiveHandler;
    }

    /**
     * Keys are copied at call time, so clients added later are not included. concatMap resolves
     * one type at a time in ascending key order, and toList emits a single list once every type
     * has returned a token or given up.
     */
    public Observable<List<PushToken>> fetchTokens(Context context) {
        context = context.getApplicationContext();
        List<Integer> clientIds = new ArrayList<>();
        for (int i = 0, len = clients.size(); i < len; i++) {
            int key = clients.keyAt(i);
            clientIds.add(key);
        }
        return Observable.fromIterable(clientIds)
                .concatMap(new TokenMapper(this, context))
                .toList()
                .toObservable();

    }
}
