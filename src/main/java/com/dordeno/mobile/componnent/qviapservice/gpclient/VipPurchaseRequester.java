/*
 * Builds the purchase list for the base IAP layer by running two queries in parallel and merging
 * them. On the Google Play side, purchases whose first SKU is configured as consumable go to
 * ConsumePurchaseHelper. The rest pass a signature check and are sent as one perform order, and
 * the server reply becomes TYPE_GOODS entries. On the server side, the account's VIP status
 * becomes TYPE_VIP entries. Each side turns most failures into an empty PurchaseResp with an error
 * code rather than an error, and analytics events are sent along the way.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleEmitter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.dordeno.mobile.componnent.qviapservice.base.IapClientProvider;
import com.dordeno.mobile.platform.iap.model.OrderVipPerform;
import com.dordeno.mobile.platform.iap.model.VipPerformResp;
import com.dordeno.mobile.platform.iap.model.VipQueryResp;
import com.dordeno.plugin.payclient.google.GooglePaymentMgr;
import com.dordeno.jallarix.vivaiap.coffer.InformerRes;
import com.dordeno.jallarix.vivaiap.coffer.RequesterRes;
import com.dordeno.jallarix.vivaiap.coffer.ResponseNote;

import app.analytics.AnalyticsListener;
import app.schedule.AppSchedulers;

import billing.GoodsInfo;
import billing.ProviderPurchase;
import billing.PurchaseType;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import api.RxApi;

class VipPurchaseRequester implements RequesterRes<ProviderPurchase> {

    /**
     * Blocks overlapping queries. A call made while a query is running returns without ever
     * answering its callback. The flag clears only after the merged result or the error has been
     * delivered.
     */
    private boolean requesting;

    @Override
    public void requestResList(InformerRes<ProviderPurchase> callback) {
        if (requesting) {
            return;
        }

        requesting = true;
        // zip waits for both sources, so the callback receives one combined list with the Google
        // entries first.
        Single.zip(queryGoogleSource(), queryVipSource(), (googleResp, vipResp) -> mergeResults(googleResp, vipResp))
                .subscribeOn(AppSchedulers.single())
                .observeOn(AppSchedulers.single())
                .subscribe(
                        new SingleObserver<List<ProviderPurchase>>() {
                            @Override
                            public void onSubscribe(@NotNull Disposable disposable) {
                            }

                            @Override
                            public void onSuccess(@NotNull List<ProviderPurchase> purchaseList) {
                                // Pending order reports are retried after every query, whether it
                                // succeeded or failed.
                                OrderReportRetry.INSTANCE.retryPending();

                                // A successful merge is always reported with code 0, whatever
                                // codes the two sides returned.
                                ResponseNote responseNote = new ResponseNote(true, 0,
                                        String.valueOf(0));
                                callback.onReceivedRes(responseNote, purchaseList);
                                requesting = false;
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                e.printStackTrace();

                                OrderReportRetry.INSTANCE.retryPending();

                                // A failed query still answers the callback, with a failed note
                                // and an empty list.
                                ResponseNote responseNote = new ResponseNote(false, 0, String.valueOf(0));
                                callback.onReceivedRes(responseNote, new ArrayList<>(0));
                                requesting = false;
                            }
                        }
                );
    }

    /**
     * Without a config or an auth token, no request is made; an empty SERVER response with code 0
     * is returned so that zip still receives a value.
     */
    private Single<PurchaseResp> queryVipSource() {
        if (GooglePayClient2.getConfig() == null) {
            return Single.just(new PurchaseResp(0, PayChannel.SERVER, Collections.emptyList()));
        }

        String authToken = GooglePayClient2.getConfig().getToken();
        if (TextUtils.isEmpty(authToken)) {
            return Single.just(new PurchaseResp(0, PayChannel.SERVER, Collections.emptyList()));
        }

        // Query errors never fail the zip; toQueryError maps them to code -10001.
        return RxApi.queryVipStatus(authToken)
                .map(this::handleVipQuery)
                .onErrorReturn(VipPurchaseRequester::toQueryError);
    }

    private Single<PurchaseResp> queryGoogleSource() {
        return Single.create(this::queryGooglePurchase);
    }

    /**
     * Bridges the billing library's query callback into a Single; handleQueryResult signals the
     * emitter on each of its paths.
     */
    private void queryGooglePurchase(SingleEmitter<PurchaseResp> emitter) throws Exception {
        GooglePaymentMgr.getInstance().queryPurchase((billingResult, purchaseList) -> {
            handleQueryResult(emitter, billingResult, purchaseList);
        });
    }

    private void handleQueryResult(SingleEmitter<PurchaseResp> emitter, BillingResult billingResult, List<Purchase> purchaseList) {
        reportGooglePurchaseQuery(billingResult, purchaseList);

        int resultCode = billingResult.getResponseCode();
        // With no purchases, the billing code is returned with an empty list, and consumption and
        // server verification are skipped.
        if (purchaseList == null || purchaseList.isEmpty()) {
            emitter.onSuccess(new PurchaseResp(resultCode, PayChannel.GP, new ArrayList<>()));
            return;
        }

        List<Purchase> consumed = new ArrayList<>();
        List<Purchase> unconsumed = new ArrayList<>();
        // Purchases are split by their first SKU. When no consumable list is configured, every
        // purchase goes to verification. Example: with consumable ids [coins], purchases for coins
        // and vip_month put coins in consumed and vip_month in unconsumed.
        List<String> consumableList = GooglePayClient2.getConfig().getGooglePlayConfig() != null ?
                GooglePayClient2.getConfig().getGooglePlayConfig().getConsumableIds() : null;
        for (Purchase purchase : purchaseList) {
            if (consumableList != null && consumableList.contains(purchase.getSkus().get(0))) {
                consumed.add(purchase);
            } else {
                unconsumed.add(purchase);
            }
        }

        // Consumable purchases are cached and then consumed here; they never appear in the list
        // this side returns.
        ConsumePurchaseHelper.INSTANCE.cachePurchaseList(consumed);
        ConsumePurchaseHelper.INSTANCE.consumePurchases(consumed);

        // Verification runs as a separate chain, and its result or failure is passed into the
        // outer emitter.
        handlePurchases(resultCode, unconsumed)
                .subscribeOn(AppSchedulers.single())
                .observeOn(AppSchedulers.single())
                .subscribe(new SingleObserver<PurchaseResp>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(@NotNull PurchaseResp purchaseResp) {
                        emitter.onSuccess(purchaseResp);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // Any verification failure becomes code -10001 with an empty list, so this
                        // side never errors the zip.
                        emitter.onSuccess(new PurchaseResp(-10001, PayChannel.GP, Collections.emptyList()));
                    }
                });
    }

    /**
     * If no purchase survives the signature check, the billing code comes back with an empty list
     * and the server is not called.
     */
    private Single<PurchaseResp> handlePurchases(int resultCode, List<Purchase> purchaseList) {
        List<Purchase> verifyPurchases = filterVerified(purchaseList);
        if (verifyPurchases.isEmpty()) {
            return Single.just(new PurchaseResp(resultCode, PayChannel.GP, new ArrayList<>(0)));
        }

        return performPurchases(verifyPurchases);
    }

    /**
     * Null entries are skipped. A remaining purchase is kept when SignatureVerifier accepts its
     * original JSON and signature against the configured base64 key.
     */
    private List<Purchase> filterVerified(List<Purchase> purchaseList) {
        if (purchaseList == null || purchaseList.isEmpty()) {
            return new ArrayList<>();
        }

        List<Purchase> resultList = new ArrayList<>();
        for (Purchase purchase : purchaseList) {
            if (purchase == null) {
                continue;
            }
            String base64Pk = null;
            if (GooglePayClient2.getConfig().getGooglePlayConfig() != null) {
                base64Pk = GooglePayClient2.getConfig().getGooglePlayConfig().getPublicKey();
            }
            // Without a public key every purchase is accepted
            boolean verify = base64Pk == null || SignatureVerifier.verify(base64Pk, purchase.getOriginalJson(), purchase.getSignature());
            if (verify) {
                resultList.add(purchase);
            }
        }
        return resultList;
    }

    /**
     * Gets the device id, builds the order and posts it. An error in any of those steps becomes a
     * failed VipPerformResp, so toPurchaseResp still runs with the original purchase list.
     */
    private Single<PurchaseResp> performPurchases(List<Purchase> purchaseList) {
        Single<String> advertisingIdChain = GooglePayClient2.getDeviceIdSingle();
        return advertisingIdChain.map(advertisingId -> buildPerformOrder(purchaseList, advertisingId))
                .flatMap(RxApi::performVipOrder)
                .onErrorReturn(VipPurchaseRequester::toErrorResp)
                .map(vipPerformResp -> toPurchaseResp(purchaseList, vipPerformResp));
    }

    /**
     * The query is reported to analytics first; a failed reply then becomes an empty SERVER
     * response that keeps the server's code.
     */
    private PurchaseResp handleVipQuery(VipQueryResp vipQueryResp) throws Exception {
        reportVipQuery(vipQueryResp);

        if (!vipQueryResp.success) {
            return new PurchaseResp(vipQueryResp.code, PayChannel.SERVER, Collections.emptyList());
        }

        return convertVipQuery(vipQueryResp);
    }

    /**
     * Each non-null data item becomes a TYPE_VIP purchase with a fixed id, its valid flag and its
     * end time. The result code is 0 whenever the data list is non-empty.
     */
    private PurchaseResp convertVipQuery(VipQueryResp vipQueryResp) {
        List<VipQueryResp.Data> dataList = vipQueryResp.data;
        if (dataList == null || dataList.isEmpty()) {
            return new PurchaseResp(vipQueryResp.code, PayChannel.SERVER, Collections.emptyList());
        }

        List<ProviderPurchase> purchaseList = new ArrayList<>(dataList.size());
        for (VipQueryResp.Data item : dataList) {
            if (item == null) {
                continue;
            }

            ProviderPurchase purchase = new ProviderPurchase(
                    "domestic_purchase_vip",
                    item.valid,
                    PurchaseType.TYPE_VIP);
            purchase.setEndTime(item.endTime);
            purchaseList.add(purchase);
        }
        return new PurchaseResp(0, PayChannel.SERVER, purchaseList);
    }

    private static PurchaseResp toQueryError(Throwable throwable) throws Exception {
        return new PurchaseResp(-10001, PayChannel.SERVER, Collections.emptyList());
    }

    /**
     * Throws IapException with code -10002 when the device id is empty and -10003 when no purchase
     * matches the cached goods. toErrorResp copies those codes into the failed response.
     */
    private static OrderVipPerform buildPerformOrder(List purchaseList, String advertisingId) throws Exception {
        if (TextUtils.isEmpty(advertisingId)) {
            throw new IapException(-10002, "");
        }

        List<OrderVipPerform.GooglePlayOrder> orderList = new ArrayList<>();
        String extendField = null;
        for (Object itemObj : purchaseList) {
            Purchase item = (Purchase) itemObj;
            // A purchase whose first SKU is not among the dispatcher's cached goods is dropped,
            // because currency and price come from that goods entry.
            GoodsInfo goodsInfo = GooglePayDispatcher.getInstance().getProviderGoods().get(item.getSkus().get(0));
            if (goodsInfo == null) {
                continue;
            }

            OrderVipPerform.GooglePlayOrder order = new OrderVipPerform.GooglePlayOrder();
            order.originalJson = item.getOriginalJson();
            order.signature = item.getSignature();
            order.appsflyerId = GooglePayClient2.getConfig().getDeviceInfo().getAppsflyerId();
            order.firebaseId = GooglePayClient2.getConfig().getDeviceInfo().getFirebaseId();
            order.currency = goodsInfo.getCurrency();
            // Revenue is the goods price amount as a decimal string, in whatever unit
            // getPriceAmount uses.
            order.revenue = Long.toString(goodsInfo.getPriceAmount());
            order.advertisingId = advertisingId;
            orderList.add(order);
            // Each matched purchase overwrites extendField, so only the last matched purchase
            // decides what is sent. When its cached value is non-empty, that purchase's order id
            // is added to it under OrderId.
            extendField = ExtendCache.INSTANCE.getExtend(goodsInfo.getId());
            if(!TextUtils.isEmpty(extendField)){
                JSONObject jsonObject = new JSONObject(extendField);
                jsonObject.put("OrderId", item.getOrderId());
                extendField = jsonObject.toString();
            }
        }

        if (orderList.isEmpty()) {
            throw new IapException(-10003, "");
        }

        OrderVipPerform orderVipPerform = new OrderVipPerform();
        orderVipPerform.payType = 12;
        orderVipPerform.countryCode = GooglePayClient2.getConfig().getDeviceInfo().getCountryCode();
        orderVipPerform.googlePlayOrderBos = new OrderVipPerform.GooglePlayOrder[orderList.size()];
        for (int i = 0; i < orderList.size(); i++) {
            orderVipPerform.googlePlayOrderBos[i] = orderList.get(i);
        }
        // The token is read again here; the earlier getConfig calls already dereference the config
        // directly.
        if(GooglePayClient2.getConfig()!=null){
        orderVipPerform.token = GooglePayClient2.getConfig().getToken();
        }
        if(!TextUtils.isEmpty(extendField)){
            orderVipPerform.extend = extendField;
        }
        return orderVipPerform;
    }

    /**
     * Keeps the code of an IapException from buildPerformOrder and maps any other throwable to
     * -10001; success is always false.
     */
    private static VipPerformResp toErrorResp(Throwable throwable) throws Exception {
        VipPerformResp vipPerformResp = new VipPerformResp();
        if (throwable instanceof IapException) {
            vipPerformResp.code = ((IapException) throwable).getErrCode();
        } else {
            vipPerformResp.code = -10001;
        }
        vipPerformResp.success = false;
        return vipPerformResp;
    }

    /**
     * A failed reply with code 1006038 yields an empty SERVER list. A reply without a data list,
     * including other failures, falls back to the local Google purchases. Otherwise each server
     * VipInfo becomes a TYPE_GOODS entry enriched from its matching Google purchase.
     */
    private static PurchaseResp toPurchaseResp(List purchaseList, VipPerformResp vipPerformResp) throws Exception {
        if (!vipPerformResp.success) {
            if (vipPerformResp.code == 1006038) {
                return new PurchaseResp(vipPerformResp.code, PayChannel.SERVER, new ArrayList<ProviderPurchase>(0));
            }
        }

        if (vipPerformResp.data == null || vipPerformResp.data.list == null){
            return new PurchaseResp(vipPerformResp.code, PayChannel.GP, toPurchaseItems(purchaseList));
        }

        List<ProviderPurchase> purchaseList1 = new ArrayList<>();
        for (VipPerformResp.VipInfo vipInfo : vipPerformResp.data.list) {
            if (vipInfo == null) {
                continue;
            }

            ProviderPurchase providerPurchase =
                    new ProviderPurchase(vipInfo.productId,
                            vipInfo.orderStatus != 4,
                            PurchaseType.TYPE_GOODS);
            providerPurchase.setEndTime(vipInfo.endTime);
            providerPurchase.setAutoRenew(vipInfo.autoRenewStatus);
            providerPurchase.setTrialPeriod(vipInfo.isTrialPeriod);
            providerPurchase.setOrderId(vipInfo.originalOrderId);
            providerPurchase.setAuid(vipInfo.auid);
            fillOrderInfo(purchaseList, vipInfo, providerPurchase);
            purchaseList1.add(providerPurchase);
        }
        // Lists built by the server always carry code 0 and the SERVER channel.
        return new PurchaseResp(0, PayChannel.SERVER, purchaseList1);
    }

    /**
     * Matches on either the original or the current order id and stops at the first hit. With no
     * match, the token, time and acknowledgement flag stay unset.
     */
    private static void fillOrderInfo(@NonNull List purchaseList, VipPerformResp.VipInfo vipInfo, @NonNull ProviderPurchase purchase) {
        for (Object object : purchaseList) {
            Purchase googlePurchase = (Purchase) object;
            if (googlePurchase == null) {
                continue;
            }
            if (TextUtils.equals(googlePurchase.getOrderId(), vipInfo.originalOrderId)
                    || TextUtils.equals(googlePurchase.getOrderId(), vipInfo.orderId)) {
                purchase.setPurchaseToken(googlePurchase.getPurchaseToken());
                purchase.setPurchaseTime(googlePurchase.getPurchaseTime());
                purchase.setAcknowledged(googlePurchase.isAcknowledged());
                return;
            }
        }
    }

    @NonNull
    private static List<ProviderPurchase> toPurchaseItems(List purchaseList) {
        List<ProviderPurchase> purchaseItems = new ArrayList<>();
        for (Object object : purchaseList) {
            Purchase purchase = (Purchase) object;
            if (purchase == null) {
                continue;
            }
            ProviderPurchase googlePurchaseItem = new ProviderPurchase(purchase.getSkus().get(0),
                    true,
                    PurchaseType.TYPE_GOODS);
            googlePurchaseItem.setAutoRenew(purchase.isAutoRenewing());
            googlePurchaseItem.setPurchaseToken(purchase.getPurchaseToken());
            googlePurchaseItem.setPurchaseTime(purchase.getPurchaseTime());
            googlePurchaseItem.setAcknowledged(purchase.isAcknowledged());
            googlePurchaseItem.setOrderId(purchase.getOrderId());
            String extend = null;
            if (purchase.getAccountIdentifiers() != null) {
                extend = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                if(!TextUtils.isEmpty(extend)){
                    googlePurchaseItem.setAuid(new CacheKeyParser(extend).getAuid());
                }
            }
            purchaseItems.add(googlePurchaseItem);
        }
        return purchaseItems;
    }

    /**
     * Google-side entries come first in the list. Analytics receives both responses before the
     * list is returned.
     */
    private List<ProviderPurchase> mergeResults(PurchaseResp googlePurchaseResp, PurchaseResp vipPurchaseResp) throws Exception {
        List result = new ArrayList();
        if (!googlePurchaseResp.getPurchaseList().isEmpty()) {
            result.addAll(googlePurchaseResp.getPurchaseList());
        }

        if (!vipPurchaseResp.getPurchaseList().isEmpty()) {
            result.addAll(vipPurchaseResp.getPurchaseList());
        }

        reportVipVerify(googlePurchaseResp, vipPurchaseResp);
        return result;
    }

    /**
     * Response code 0 counts as success. On success the order ids are logged as a JSON array; on
     * failure the response code is logged instead.
     */
    private void reportGooglePurchaseQuery(BillingResult billingResult, List<Purchase> purchaseList) {
        AnalyticsListener analyticsListener = IapClientProvider.Companion.getLazyInstance()
                .getIapClient();
        if (analyticsListener == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        boolean success = billingResult.getResponseCode() == 0;
        params.put("Result", success ? "success" : "failed");
        params.put("Channel ", "Google");
        if (success) {
            if (purchaseList != null) {
                JSONArray jsonArray = new JSONArray();
                for (Purchase purchase : purchaseList) {
                    jsonArray.put(purchase.getOrderId());
                }
                params.put("PurchaseIdList ", jsonArray.toString());
            }
        } else {
            params.put("ErrorCode", "" + billingResult.getResponseCode());
        }
        analyticsListener
                .onEvent("Dev_Iap_Purchase_Query_Result", params);
    }

    /**
     * The failure message and code are logged only when the server reply is not a success.
     */
    private void reportVipQuery(VipQueryResp vipQueryResp) {
        AnalyticsListener analyticsListener = IapClientProvider.Companion.getLazyInstance().getIapClient();
        if (analyticsListener == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("Result", vipQueryResp.success ? "success" : "failed");
        params.put("Channel ", "Dordeno");
        if (!vipQueryResp.success) {
            params.put("ErrorCode", "" + vipQueryResp.code);
            params.put("ErrorMsg", vipQueryResp.message);
        }
        analyticsListener.onEvent("Dev_Iap_Purchase_Query_Result", params);
    }

    /**
     * isPurchase marks a valid Google-side entry, isXYVip a valid server-side entry, and isVip
     * either one. Example: a valid server VIP with no Google purchases gives isVip 1, isXYVip 1
     * and isPurchase 0.
     */
    private void reportVipVerify(PurchaseResp googlePurchaseResp, PurchaseResp vipPurchaseResp) {
        AnalyticsListener analyticsListener = IapClientProvider.Companion.getLazyInstance()
                .getIapClient();
        if (analyticsListener == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        List<String> orderIds = new ArrayList<>();
        List<String> productIds = new ArrayList<>();
        boolean isVip = false;
        for (ProviderPurchase purchase : googlePurchaseResp.getPurchaseList()) {
            if (purchase.isValid()) {
                orderIds.add(purchase.getOrderId());
                productIds.add(purchase.getId());
                isVip = true;
            }
        }

        boolean isXYVip = false;
        for (ProviderPurchase purchase : vipPurchaseResp.getPurchaseList()) {
            if (purchase.isValid()) {
                isXYVip = true;
                break;
            }
        }

        params.put("isVip", isVip || isXYVip ? "1" : "0");
        params.put("isXYVip", isXYVip ? "1" : "0");
        params.put("isPurchase", isVip ? "1" : "0");
        params.put("orderId", new Gson().toJson(orderIds));
        params.put("skuId", new Gson().toJson(productIds));
        // verifyType records which channel produced the Google-side result, GP or SERVER, and
        // performErrCode records its code.
        params.put("verifyType", googlePurchaseResp.getVerifyType().toString());
        params.put("performErrCode", "" + googlePurchaseResp.getResultCode());
        params.put("vipErrCode", "" + vipPurchaseResp.getResultCode());
        analyticsListener
                .onEvent("Iap_vip_verify_result", params);
    }
}
