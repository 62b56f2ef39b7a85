/*
 * Runs an Alipay payment for a PayParam and reports the outcome through sendMessage. It first
 * checks the user and resource ids and that the Alipay SDK is loaded, then asks the backend for a
 * charge and drives the SDK pay screen with the returned token. The charge step and the SDK call
 * run on an io thread, and the report is delivered on the main thread. A non-zero charge code
 * becomes an error, so the subscriber reports the server's code and message. The SDK's result map
 * becomes success, cancel (-2) or plain failure.
 */
package com.dordeno.plugin.payclient.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dordeno.jallarix.vivaiap.payment.PayClient;
import com.dordeno.jallarix.vivaiap.payment.PayParam;
import com.dordeno.jallarix.vivaiap.payment.PayResult;

import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AliPayClient extends PayClient {
    private static final int ERROR_CODE_SUCCESS = 0;
    private static final String KEY_RESULT_SUCCESS = "9000";
    private static final String KEY_RESULT_CANCELLED = "6001";

    private static final String KEY_RESULT_STATUS = "resultStatus";
    private static final String KEY_RESULT_INFO = "result";

    /**
     * Holds the most recent charge result; each payment reports from its own result.
     */
    private AliChargeResult aliChargeResult;

    public AliPayClient(String key) {
        super(key);
    }

    /**
     * A payment needs both a user id and a resource id. A null param, or an empty value in either,
     * fails the check before any network call.
     */
    private boolean checkParam(PayParam payParam) {
        if (payParam == null) {
            return false;
        }

        if (TextUtils.isEmpty(payParam.getUserId())
                || TextUtils.isEmpty(payParam.getResId())) {
            return false;
        }
        return true;
    }

    /**
     * Maps the SDK result by resultStatus. "9000" gives success, with payment_order_id put into
     * the extras; "6001" gives failure code -2. Any other status gives a failure without an
     * explicit code, and a null map gives code -1. The result text is passed through as the
     * message.
     */
    private PayResult convertMapToPayResult(String commodityId, String orderId, Map<String, String> resultMap) {
        if (resultMap == null) {
            return new PayResult(false, -1, commodityId, "No pay result info.");
        } else {
            String resultStatus = resultMap.get(KEY_RESULT_STATUS);
            String resultInfo = resultMap.get(KEY_RESULT_INFO);
            if (KEY_RESULT_SUCCESS.equals(resultStatus)) {
                PayResult payResult = new PayResult(true, commodityId, resultInfo);
                payResult.getExtra().putString("payment_order_id", orderId);
                return payResult;
            } else if (KEY_RESULT_CANCELLED.equals(resultStatus)) {
                return new PayResult(false, -2, commodityId, resultInfo);
            } else {
                return new PayResult(false, commodityId, resultInfo);
            }
        }
    }

    /**
     * The integer amount is sent as its decimal string, so 600 becomes "600". Channel, country and
     * currency are fixed to alipay, CN and cny, and the PayParam extras feed the optional fields.
     */
    private ChargeParam getChargeFromPay(PayParam param) {
        String userId = param.getUserId();
        String commodityId = param.getResId();
        int price = param.getAmount();

        ChargeParam chargeParam = new ChargeParam(String.valueOf(price),
                "alipay",
                commodityId, "CN", "cny", userId, param.getExtra());
        return chargeParam;
    }

    @Override
    protected void doPay(final Activity activity, final PayParam param) {
        if (!checkParam(param)) {
            sendMessage(activity.getApplicationContext(), false, -1, "PayParam check failed");
            return;
        }
        if (!Utils.isAliSdkLoaded()) {
            sendMessage(activity.getApplicationContext(), false, -1, "AliPay sdk does't exits.");
            return;
        }
        // A one-slot array lets the anonymous map function hand the charge result to the observer,
        // because captured locals must be effectively final. Being local, it gives each doPay call
        // its own result.
        final AliChargeResult[] chargeResultHolder = new AliChargeResult[1];
        // observeOn(Schedulers.io()) moves the map step, including the blocking payV2 call, off
        // the caller's thread.
        AliPayProxy.createCharge(getChargeFromPay(param))
                .observeOn(Schedulers.io())
                .map(new Function<AliChargeResult, PayResult>() {
                    @Override
                    public PayResult apply(AliChargeResult aliChargeResult) throws Exception {
                        AliPayClient.this.aliChargeResult = aliChargeResult;
                        chargeResultHolder[0] = aliChargeResult;
                        // The result is recorded first, so onError reports this server code and message
                        // rather than the exception text.
                        if (aliChargeResult.code != ERROR_CODE_SUCCESS) {
                            throw new IllegalArgumentException("AliPay charge param is null or incorrect.");
                        }
                        PayTask payTask = new PayTask(activity);
                        // payV2 blocks until the user finishes or leaves the Alipay flow; the true
                        // flag asks the SDK to show its loading view.
                        Map<String, String> resultMap = payTask.payV2(aliChargeResult.token, true);
                        return AliPayClient.this.convertMapToPayResult(param.getResId(),
                                aliChargeResult.orderId, resultMap);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PayResult>() {
                    @Override
                    public void onError(Throwable e) {
                        // The holder is set only after the map step has started. Failures in the
                        // charge request itself take the else branch and report -1 with the
                        // exception text.
                        if (chargeResultHolder[0] != null) {
                            AliPayClient.this.sendMessage(activity, false, chargeResultHolder[0].code,
                                    chargeResultHolder[0].message);
                        } else {
                            AliPayClient.this.sendMessage(activity, false, -1, e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(PayResult payResult) {
                        AliPayClient.this.sendMessage(activity, payResult);
                    }
                });
    }
}
