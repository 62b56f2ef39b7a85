/*
 * Builds a PaySignCallback for payapi signing flows. Errors run the caller's optional Runnable,
 * and a sign request opens the given URL inside WeChat through an OpenWebview request sent with
 * the manifest's app id.
 */
package com.dordeno.plugin.payclient.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import payapi.PaySignCallback;

public final class WeChatServerHelper {
    public static PaySignCallback getPayToSignImpl(final Runnable executeOnError) {
        return new PaySignCallback() {
            @Override
            public void handleError(Throwable throwable) {
                if (executeOnError != null) {
                    executeOnError.run();
                }
            }

            @Override
            public void signToSdk(final Context context, String url, String metadata) {
                signToWeChat(context,url);
            }
        };
    }

    private static void signToWeChat(Context context, String url) {
        if(!Utils.isWeChatSdkLoaded()){
            return;
        }
        String appId = WichatAppIdParser.parserAppId(context);
        if(appId == null){
            appId="YOUR_WECHAT_APP_ID";
        }
        IWXAPI iewxapi = WXAPIFactory.createWXAPI(context, appId);
        OpenWebview.Req req=new OpenWebview.Req();
        req.url=url;
        iewxapi.sendReq(req);
    }
}
