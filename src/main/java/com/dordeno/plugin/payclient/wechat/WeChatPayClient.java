/*
 * Runs a WeChat app payment. doPay validates the PayParam, resolves the WeChat app id, asks the
 * backend charge endpoint for a signed prepay order, and on a complete response registers a local
 * receiver and sends a PayReq to WeChat. WeChatPayActivity later broadcasts the outcome, and
 * WeChatPayReceiver turns it into a PayResult carrying the resource id and order id saved in
 * fields. The receiver, orderId and resId are instance state shared across calls, so a payment
 * started while another is pending replaces the earlier receiver and ids.
 */
package com.dordeno.plugin.payclient.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dordeno.jallarix.vivaiap.payment.PayClient;
import com.dordeno.jallarix.vivaiap.payment.PayParam;
import com.dordeno.jallarix.vivaiap.payment.PayResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;

import com.dordeno.plugin.payclient.alipay.ChargeParam;

import payapi.ApiRequestClient;

public class WeChatPayClient extends PayClient {
    /**
     * Receiver for the current payment's callback, kept so it can be unregistered before it is
     * replaced, when the charge fails, or once the callback arrives.
     */
    private BroadcastReceiver receiver;
    /**
     * orderId and resId are set only after a valid charge and are read by the receiver; doPay
     * clears both at its start.
     */
    private String orderId;
    private String resId;
    /**
     * Fallback app id, used when the manifest meta-data has none; may be null.
     */
    private final String customAppId;

    public WeChatPayClient(String module) {
        this(module,null);
    }

    public WeChatPayClient(String module, String customAppId) {
        super(module);
        this.customAppId = customAppId;
    }

    /**
     * Requires a non-null param with a non-empty user id and resource id; the amount is not
     * checked here.
     */
    private boolean checkParam(PayParam payParam) {
        if (payParam == null) {
            return false;
        }
        if (TextUtils.isEmpty(payParam.getUserId()) || TextUtils.isEmpty(payParam.getResId())) {
            return false;
        }
        return true;
    }

    /**
     * Accepts the server's charge only if all five fields that PayReq takes from it are non-empty;
     * orderId is not required.
     */
    private boolean checkResult(ChargeResult result) {
        if (result == null) {
            return false;
        }
        if (TextUtils.isEmpty(result.mchId)
                || TextUtils.isEmpty(result.nonceStr)
                || TextUtils.isEmpty(result.prepayId)
                || TextUtils.isEmpty(result.timeStamp)
                || TextUtils.isEmpty(result.sign)) {
            return false;
        }

        return true;
    }

    /**
     * Builds the charge with channel wx, region CN and currency cny, and passes the amount as a
     * decimal string, so 600 becomes "600".
     */
    private ChargeParam getChargeFromPay(PayParam payParam) {
        String userId=payParam.getUserId();
        String resId=payParam.getResId();
        int amount=payParam.getAmount();
        return new ChargeParam(String.valueOf(amount), "wx", resId, "CN", "cny", userId, payParam.getExtra());
    }

    private BaseReq paramJsonToReq(@NonNull ChargeResult result, String customAppId) {
        PayReq req = new PayReq();
        req.appId = customAppId;
        req.partnerId = result.mchId;
        req.nonceStr = result.nonceStr;
        // Constant package value; every other field except the app id comes from the server
        // response.
        req.packageValue = "Sign=WXPay";
        req.prepayId = result.prepayId;
        req.timeStamp = result.timeStamp;
        req.sign = result.sign;
        return req;
    }

    @Override
    protected void doPay(final Activity activity, PayParam payParam) {
        if (!checkParam(payParam)) {
            sendMessage(activity.getApplicationContext(), false, -1, "PayParam check failed");
            return;
        }
        if(!Utils.isWeChatSdkLoaded()){
            return;
        }
        // Clears ids from an earlier payment, so a callback arriving before this charge succeeds
        // reports null ids rather than the previous payment's.
        orderId = null;
        resId = null;
        // App id priority is manifest meta-data first, then the constructor's customAppId; this
        // local variable shadows the field.
        String customAppId=WichatAppIdParser.parserAppId(activity);
        if(TextUtils.isEmpty(customAppId)){
            if(!TextUtils.isEmpty(this.customAppId)){
                customAppId=this.customAppId;          
            }else{
                customAppId="YOUR_WECHAT_APP_ID";
            }
        }
        // A final copy is needed because the anonymous observer below captures it.
        final String finalAppId=customAppId;
        final IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), finalAppId);
        //charge 接口
        ApiRequestClient.getInstance()
                .charge(getChargeFromPay(payParam))
                .map(new Function<JsonElement, ChargeResult>() {
                    @Override
                    public ChargeResult apply(JsonElement jsonElement) throws Exception {
                        // Gson maps the charge JSON onto ChargeResult by field name.
                        Gson gson = new Gson();
                        return gson.fromJson(jsonElement, ChargeResult.class);
                    }
                })
                .subscribe(new DisposableSingleObserver<ChargeResult>() {
                    @Override
                    public void onError(Throwable e) {
                        // Drops any receiver left from an earlier payment before reporting the
                        // failure, so no stale callback fires later.
                        if (receiver != null) {
                            LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(receiver);
                        }
                        sendMessage(activity.getApplicationContext(), false, -1, e.getMessage());
                    }

                    @Override
                    public void onSuccess(ChargeResult result) {
                        if (!checkResult(result)) {
                            // Reports the server's own code and appends the whole result to the
                            // message for diagnosis.
                            sendMessage(activity.getApplicationContext(), false, result.code, "Charge from server is not rational. " + result);
                            return;
                        }
                        // Only one receiver exists at a time: the previous one is unregistered
                        // before a fresh one is registered.
                        if (receiver != null) {
                            LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(receiver);
                        }
                        receiver = new WeChatPayReceiver();
                        IntentFilter filter = new IntentFilter("filter_broadcast_action_wx");
                        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(receiver, filter);
                        // Saved before sendReq so the receiver can attach them when WeChat's
                        // answer arrives.
                        orderId = result.orderId;
                        resId = payParam.getResId();
                        api.sendReq(paramJsonToReq(result,finalAppId));
                    }
                });
    }

    /**
     * Handles the broadcast from WeChatPayActivity once, unregistering itself first so that later
     * broadcasts are ignored.
     */
    private class WeChatPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (receiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            }
            if (intent == null) {
                sendMessage(context, false, -1, "WeChat call back receive null intent.");
                return;
            }
            boolean isSuccessful = intent.getBooleanExtra("result_successful", false);
            // Missing extras default to a failure with code -1.
            int errorCode = intent.getIntExtra("error_code", -1);
            String errorMsg = intent.getStringExtra("error_message");
            PayResult result = new PayResult(isSuccessful, errorCode, resId, errorMsg);
            // The order id from the charge response travels in the result extras under
            // payment_order_id.
            result.getExtra().putString("payment_order_id", orderId);
            sendMessage(context, result);
        }
    }

}
