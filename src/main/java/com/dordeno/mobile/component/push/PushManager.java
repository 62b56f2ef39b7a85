/*
 * Static entry point for push setup. init runs once and creates channel states for types 1, 6, 2
 * and the detected vendor. It stores them in PushClientManager, copies the config's handlers
 * across, installs a status listener and sets the initialized flag last. bindPushParams turns a
 * PushParams into locale, region, platform and alias tags and applies one alias with those tags to
 * every registered client. It then passes the params to TokenReporter, so calling it before init
 * leaves no clients to tag.
 */
package com.dordeno.mobile.component.push;

import io.reactivex.Observable;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.component.push.meizu.MeizuPushClient;
import com.dordeno.mobile.component.push.mi.XMPushClient;
import com.dordeno.mobile.component.push.oppo.OppoPushClient;
import com.dordeno.mobile.component.push.vivo.VivoPushClient;
import com.dordeno.mobile.platform.push.getui.GeTuiClient;
import com.dordeno.mobile.platform.push.huawei.HuaweiPushClient;
import com.dordeno.mobile.platform.push.jiguang.JPushClient;

import pushbase.PushToken;

import pushclient.PushChannelState;
import pushclient.PushStorage;

import pushlog.Logger2;

import pushtoken.PushTokenRecord;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * 推送功能相关管理
 */
public class PushManager {

    //防止重复初始化
    private static boolean registered = false;

    /**
     * Adds locale-derived tags to params.tags, creating the set if it is null. A locale string
     * with more than two parts is cut to two, so zh_CN_#Hans becomes zh_CN. With region TW and
     * language zh it also adds TW and zh_TW, and Android is always added.
     */
    private static void addLocaleTags(PushParams pushParams) {
        if (pushParams.tags == null) pushParams.tags = new LinkedHashSet<>();
        Locale locale = Locale.getDefault();
        String localeStr = locale.toString();

        String[] strLocales = localeStr.split("_");
        if (strLocales.length > 2) {
            localeStr = strLocales[0] + "_" + strLocales[1];
        }

        pushParams.tags.add(localeStr);
        String region = pushParams.region;
        String language = locale.getLanguage();
        if (!TextUtils.isEmpty(region)) {
            pushParams.tags.add(region);
            String languageWithRegion = language + "_" + region;
            pushParams.tags.add(languageWithRegion);
        }
        pushParams.tags.add("Android");

        if (!TextUtils.isEmpty(pushParams.platformCode)) {
            // Only an eight-character platform code is split: A1234567 yields A1234567, PLTA,
            // A12345 and CHANNEL_67.
            if (pushParams.platformCode.length() == 8) {
                pushParams.tags.add(pushParams.platformCode);
                pushParams.tags.add("PLT" + pushParams.platformCode.substring(0, 1));
                pushParams.tags.add(pushParams.platformCode.substring(0, 6));
                pushParams.tags.add("CHANNEL_" + pushParams.platformCode.substring(6));
            }
        }
    }

    /**
     * Adds aliases to params.allTags using the same two-part locale. deviceId d1 with locale en_US
     * gives DUIDd1 and DUIDd1_en_US, and authUserId u9 adds AUIDu9 and AUIDu9_en_US.
     */
    private static void addAliases(PushParams pushParams) {
        if (pushParams.allTags == null) pushParams.allTags = new LinkedHashSet<>();
        Locale locale = Locale.getDefault();
        String localeStr = locale.toString();
        String[] strLocales = localeStr.split("_");
        if (strLocales.length > 2) {
            localeStr = strLocales[0] + "_" + strLocales[1];
        }
        String strAlias = "DUID" + pushParams.deviceId;
        pushParams.allTags.add(strAlias);
        pushParams.allTags.add(strAlias + "_" + localeStr);

        if (!TextUtils.isEmpty(pushParams.authUserId)) {
            strAlias = "AUID" + pushParams.authUserId;
            pushParams.allTags.add(strAlias);
            pushParams.allTags.add(strAlias + "_" + localeStr);
        }
    }

    /**
     * Maps a channel type to the class VendorDetector instantiates. An unlisted type returns null,
     * createClient then returns null, and no client is stored.
     */
    private static Class getClientClass(int clientType) {
        if (clientType == 1) {
            return JPushClient.class;
        } else if (clientType == 6) {
            return PushTokenRecord.class;
        } else if (clientType == 4) {
            return XMPushClient.class;
        } else if (clientType == 2) {
            return GeTuiClient.class;
        } else if (clientType == 7) {
            return HuaweiPushClient.class;
        } else if (clientType == 8) {
            return OppoPushClient.class;
        } else if (clientType == 9) {
            return VivoPushClient.class;
        } else if (clientType == 10) {
            return MeizuPushClient.class;
        }
        return null;
    }

    public static Observable<List<PushToken>> getRegisteredTokens(Context context) {
        return PushClientManager.getInstance().fetchTokens(context);
    }

    public synchronized static void init(Context context, PushConfig config) {
        // A null config returns without setting registered, so a later call with a real config can
        // still initialize; after one successful pass, every further call is ignored.
        if (config == null || registered) {
            return;
        }
        registered = true;

        PushStorage.init(context);

        List<Integer> clients = new ArrayList<>();
        clients.add(1);
        clients.add(6);
        clients.add(2);

        int vendor = VendorDetector.detectVendor();
        // Type 7 is never added here, even when detected, so this method creates no channel state
        // for it.
        if (vendor != -1 && vendor != 7) {
            clients.add(vendor);
        }

        for (Integer client : clients) {
            try {
                // A type already registered in PushClientManager is kept, not recreated.
                if (PushClientManager.getInstance().getClient(client) != null) {
                    continue;
                }
                PushChannelState pushClient = VendorDetector.createClient(context, getClientClass(client), config.clientConfig);
                if (pushClient != null) {
                    PushClientManager.getInstance().putClient(client, pushClient);
                }

            } catch (Throwable e) {
                // A failure for one type is logged, and the loop moves on to the next type.
                Logger2.error(e.getMessage());
            }
        }

        PushClientManager.getInstance().setDisabled(config.pushDisabled);
        // A handler is set only when the config supplies one, so a null field keeps whatever was
        // set before.
        if (config.messageHandler != null) {
            PushClientManager.getInstance().setMessageHandler(config.messageHandler);
        }
        if (config.tokenHandler != null) {
            PushClientManager.getInstance().setTokenHandler(config.tokenHandler);
        }
        if (config.receiveHandler != null) {
            PushClientManager.getInstance().setReceiveHandler(config.receiveHandler);
        }
        if (config.eventReporter != null) {
            PushClientManager.getInstance().setEventReporter(config.eventReporter);
        }
        setTokenCallback(context);
        // Set last, so NotifyOpenActivity proceeds only after the clients, handlers and listener
        // are in place.
        PushClientManager.initialized = true;
    }


    static boolean isInitialized() {
        return PushClientManager.initialized;
    }

    //清除所有推送客户端上的指定别名
    public static void deleteAlias(Context context, String masterAuid) {
        PushClientManager.getInstance().clearAlias(context, masterAuid);
    }

    public static void reportPushEvent(int type, String pushType, int clientType) {
        PushClientManager.getInstance().logShowResult(type, pushType, clientType);
    }

    /**
     * Installs a listener only if none exists. When notifyStatus reports a type whose client now
     * returns a non-empty token, and TokenReporter.pendingParams is set, those params are reported
     * again. The listener captures the application context because it lives in the singleton.
     */
    private static void setTokenCallback(final Context context) {
        if (PushClientManager.getInstance().getStatusListener() == null) {
            final Context appContext = context.getApplicationContext();
            PushClientManager.getInstance().setStatusListener(new OnPushEventListener() {
                @Override
                public void onPushEvent(int type) {
                    PushChannelState client = PushClientManager.getInstance().getClient(type);
                    if (TokenReporter.pendingParams == null) {
                        return;
                    }
                    if (client == null || TextUtils.isEmpty(client.getToken(appContext))) {
                        return;
                    }
                    TokenReporter.reportTokenAndTags(appContext, TokenReporter.pendingParams);
                }
            });
        }
    }


    /**
     * Returns without doing anything when deviceId is empty. Tags are built before aliases, then
     * every entry of params.tags is merged into params.allTags.
     */
    public static void bindPushParams(Context context, PushParams params) {
        if (TextUtils.isEmpty(params.deviceId)) {
            return;
        }
        addLocaleTags(params);
        addAliases(params);
        params.allTags.addAll(params.tags);

        //add brand
        int vendor = VendorDetector.detectVendor();
        if (vendor != -1) {
            PushChannelState client = PushClientManager.getInstance().getClient(vendor);
            if (client != null) {
                String token = client.getToken(context);
                if (token == null || !TextUtils.isEmpty(token)) {
                    params.allTags.add("BRAND");
                }
            } else if (vendor == 7) {
                // Type 7 gets the BRAND tag even without a registered client, since init never
                // creates one for it.
                params.allTags.add("BRAND");
            }
        }

        String strAlias;
        //alias优先使用authUid，没有时使用设备id
        strAlias = "DUID" + params.deviceId;
        String authAlias = "";
        if (!TextUtils.isEmpty(params.authUserId)) {
            authAlias = "AUID" + params.authUserId;
        }
        // The user alias wins: deviceId d1 with authUserId u9 applies AUIDu9, and without a user
        // id the alias is DUIDd1.
        if (!TextUtils.isEmpty(authAlias)) {
            strAlias = authAlias;
        }
        // While disabled, the alias gets a NONE_ prefix and both tag sets become just NONE_TAGS,
        // before they reach the clients and TokenReporter.
        if (PushClientManager.getInstance().isDisabled()) {
            strAlias = "NONE_" + strAlias;
            params.allTags = new LinkedHashSet<>();
            params.allTags.add("NONE_TAGS");
            params.tags = new LinkedHashSet<>();
            params.tags.add("NONE_TAGS");
        }
        PushClientManager.getInstance().applyTags(context, strAlias, params.allTags);

        //上报token和tags
        TokenReporter.reportTokenAndTags(context, params);
    }
}
