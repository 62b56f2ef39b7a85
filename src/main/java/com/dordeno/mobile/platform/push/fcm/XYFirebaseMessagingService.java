/*
 * Receives Firebase Cloud Messaging callbacks and passes them to PushClientManager under channel
 * 6. Data payloads go through an optional interceptor and a JSON parse of their "extras" field.
 * GROUP messages are logged as arrivals. The FCM message id is added into extras, duplicates are
 * dropped, and the rest becomes a PushMessage for the registered handler. A new token is stored in
 * the channel-6 state and reported only when it changes.
 */
package com.dordeno.mobile.platform.push.fcm;

import android.text.TextUtils;

import pushbase.PushChannel;
import pushbase.PushInterceptor;
import pushbase.PushMessage;
import pushbase.PushNotificationHandler;

import pushclient.PushChannelState;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dordeno.mobile.component.push.PushClientManager;

import pushlog.Logger2;


import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XYFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Stops early if the interceptor consumes the data, if extras are empty, or if the extras
     * string was already seen.
     */
    private void showNotification(String appMessageId, Map<String, String> data) {
        String title = "";
        String content = "";
        PushInterceptor tokenHandler = PushClientManager.getInstance().getTokenHandler();
        if (tokenHandler != null && tokenHandler.intercept(6, data)) {
            return;
        }
        String extras = data.get("extras");
        if (TextUtils.isEmpty(extras)) {
            return;
        }
        try {
            JSONObject jExtras = new JSONObject(extras);
            title = jExtras.optString("title", "");
            content = jExtras.optString("content", "");

            //统计消息到达信息
            String uniqueMessageID = jExtras.optString("unique_messageid", "");
            if (TextUtils.isEmpty(uniqueMessageID)) {
                uniqueMessageID = jExtras.optString("messageId", "unknow_" + content);
            }
            String pushType = jExtras.optString("PUSH_TYPE", "");
            // Arrival and device-receive logs are written only for PUSH_TYPE "GROUP", and the
            // device log only when a channel-6 state with its token exists.
            if (pushType.equals("GROUP")) {
                PushClientManager.getInstance().logRemoteArrive(uniqueMessageID, PushChannel.getChannelName(6));
                PushChannelState state = PushClientManager.getInstance().getClient(6);
                if (state != null) {
                    PushClientManager.getInstance().logDevReceive(uniqueMessageID, PushChannel.getChannelName(6), state.token);
                }
            }
            // Re-serializing extras puts pushMsgID into the string that the duplicate check and
            // the handler both receive.
            if (!TextUtils.isEmpty(appMessageId)) {
                jExtras.putOpt("pushMsgID", appMessageId);
                extras = jExtras.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 重复消息拦截
        if (PushClientManager.getInstance().isDuplicateMessage(extras)) {
            return;
        }
        PushNotificationHandler messageHandler = PushClientManager.getInstance().getMessageHandler();
        if (messageHandler != null) {
            // The handler receives the possibly rewritten extras together with the parsed title
            // and content.
            PushMessage message = new PushMessage(0, 6, title, content, extras);
            messageHandler.handleMessage(getApplicationContext(), message);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger2.e("FCM: From=" + remoteMessage.getFrom() + ", msgId=" + remoteMessage.getMessageId());

        if (remoteMessage.getNotification() != null) {
            Logger2.e("FCM: MsgNotifyBody=" + remoteMessage.getNotification().getBody());
        }
        // Only messages with a data payload are handled, while a notification part is only logged.
        if (remoteMessage.getData().size() > 0) {
            Logger2.e("FCM: payload=" + remoteMessage.getData());
            showNotification(remoteMessage.getMessageId(), remoteMessage.getData());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PushChannelState tokenRecord = PushClientManager.getInstance().getClient(6);
        if (tokenRecord == null) {
            return;
        }
        // The channel is marked registered even when the token is empty or unchanged, but status
        // is notified only for a non-empty, different token.
        tokenRecord.registered = true;
        // token 有变化时更新状态，并通知
        if (TextUtils.isEmpty(token) || token.equals(tokenRecord.token)) {
            return;
        }
        tokenRecord.token = token;
        PushClientManager.getInstance().notifyStatus(tokenRecord.getStatus());
    }
}
