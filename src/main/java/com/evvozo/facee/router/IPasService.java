package com.evvozo.facee.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult;
import com.dordeno.mobile.componnent.qviapservice.base.IapListener;
import com.dordeno.mobile.componnent.qviapservice.base.callback.ConsumeCallback;

import java.util.List;

import billing.GoodsInfo;
import billing.ProviderPurchase;

/**
 * The subscription service behind route /iap/router; PasProxy forwards to it. A Java interface, so
 * Kotlin callers may read its getters as properties (PasProxy.getInstance().isPurchased).
 */
public interface IPasService extends IProvider {

    String ROUTER = "/iap/router";

    @Override
    void init(Context context);

    void initIap(Context ctx);

    void getSkuFromVcm(int level, boolean needLoadAppConfig);

    boolean isSupportPay();

    String getGoodsId(String key);

    boolean isPurchased();

    int getGoodsType(String goodsId);

    void purchase(Context ctx, String goodsId, InformerPayResult informer);

    void addIapListener(IapListener listener);

    void removeIapListener(IapListener listener);

    List<GoodsInfo> getSkuDetailList();

    List<ProviderPurchase> getPurchaseList();

    void restorePurchase();

    /** Buys one pay-per-use goods (a consumable) and consumes it; the callback hears the outcome. */
    void consumePurchase(Context ctx, String goodsId, ConsumeCallback callback);

    /** The pay-per-use goods ids (the digital-human packs). */
    List<String> getDIDConsumableList();

    int userCancelCode();
}
