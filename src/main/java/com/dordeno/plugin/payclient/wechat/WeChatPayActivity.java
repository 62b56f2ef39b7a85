/*
 * Receives WeChat's callback after a payment request and relays the outcome inside the app.
 * onCreate and onNewIntent hand each incoming intent to an IWXAPI built with the manifest app id,
 * and that API calls back onReq or onResp on this activity. onResp turns a pay response into a
 * local broadcast that WeChatPayClient's receiver listens for, then closes the activity.
 */
package com.dordeno.plugin.payclient.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;//第三方app和微信通信的api接口

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保证注册到微信API
        String appId = WichatAppIdParser.parserAppId(this);
        if(appId == null){
            appId="YOUR_WECHAT_APP_ID";
        }
        api = WXAPIFactory.createWXAPI(this, appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when the running activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type just close the activity without broadcasting anything.
        if(baseResp.getType()!= 5) {  //支付返回为5
            finish();
            return;
        }
        // The action and extra keys must match the IntentFilter and the getXxxExtra keys used by
        // WeChatPayClient's receiver, or the result is never delivered.
        Intent intent = new Intent("filter_broadcast_action_wx");
        //第三方成功判断标识位
        boolean successful = baseResp.errCode == 0;
        intent.putExtra("result_successful", successful);
        intent.putExtra("error_code", baseResp.errCode);
        intent.putExtra("error_message", baseResp.errStr);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
