/*
 * Wraps a Google Play billing holder in a process-wide singleton that queries products and
 * purchases, launches purchase flows, and then acknowledges or consumes what was bought. init must
 * run first, because every other call goes through the holder it creates. Most callers get a
 * disconnected result instead when the holder is not ready. Purchase updates from the holder go
 * first to startConsumePurchase when autoConsume is set, then to the registered update listener
 * or, only if none is registered, to the out-of-app listener. Product ids marked consumable by pay
 * or payProduct decide whether a purchase is consumed or acknowledged, and a set of scheduled
 * tokens keeps a token from being consumed twice.
 */
package com.dordeno.plugin.payclient.google;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

public class GooglePaymentMgr {
    private static final String TAG = "GooglePaymentMgr";

    /**
     * Receives purchase updates forwarded from the holder. While set, it takes precedence over
     * outOfAppPurchaseListener, and pay and payProduct report a not-ready holder to it.
     */
    private PurchasesUpdatedListener updatedListener;
    /**
     * Supplies the consumable, non-consumable and subscription product ids. It is replaced on each
     * init call that gets past the ready check, and read by the query helpers and by
     * autoAcknowlegePurchase.
     */
    private GoodsIdsProvider goodsIdsProvider;
    private OutOfAppPurchaseListener outOfAppPurchaseListener;
    /**
     * Told OK once for each token the holder reports as consumed in consumeAsync; the call arrives
     * on an io thread.
     */
    private ConsumePurchaseListener consumePurchaseListener;
    //storage productId
    private final Set<String> mConsumePurchase = new HashSet<>();

    /**
     * Created on the first consumePurchase call. Tokens are added but never removed in this class,
     * so a token is scheduled for consumption at most once for the life of the singleton.
     */
    private Set<String> mTokensToBeConsumed;
    /**
     * Shared by all purchase flows: the last pay or payProduct call decides whether later purchase
     * updates are acknowledged or consumed automatically.
     */
    private boolean autoConsume = true;

    /**
     * Initialization-on-demand holder: the instance is built when getInstance first touches this
     * class, and JVM class loading makes that thread-safe without locking.
     */
    private static class LazyHolder {
        static final GooglePaymentMgr INSTANCE = new GooglePaymentMgr();
    }

    /**
     * A null or empty token returns silently without calling the listener.
     */
    public void acknowledgePurchase(String token, AcknowledgePurchaseResponseListener listener) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        holderKt.acknowledgePurchase(token, listener);
    }

    /**
     * Consumes one token directly through the holder, bypassing the duplicate check in
     * consumePurchase. The listener gets the response code and token, then the finish callback.
     */
    public void consumeSinglePurchase(@NonNull String token, @NonNull ConsumePurchaseListener listener) {
        holderKt.consumePurchase(token, (result) -> {
            listener.onConsumePurchaseResult(result.getBillingResult().getResponseCode(), result.getPurchaseToken());
            listener.onConsumePurchaseFinish();
            return null;
        });
    }

    /**
     * Exposes the holder for direct use; it is null until init has run.
     */
    public GpBillingClientHolderKt getGPBillingClientHolder() {
        return holderKt;
    }

    public interface ConsumePurchaseListener {
        void onConsumePurchaseResult(int responseCode, String token);

        void onConsumePurchaseFinish();
    }

    /**
     * Created once by the first init and never replaced, so the connection listener and purchase
     * callback from that first call stay in effect.
     */
    private GpBillingClientHolderKt holderKt = null;

    /**
     * Returns early only when a holder exists and is ready. When a holder exists but is not ready,
     * only the debug flag and goods id provider are updated and the listener argument is ignored.
     * The application context is used so the singleton does not keep an Activity alive.
     */
    public void init(Context context, boolean debug, GoodsIdsProvider goodsIdsProvider, ConnectionListener listener) {
        if (holderKt != null && holderKt.isReady()) {
            return;
        }
        IapLogcat.INSTANCE.setDebug(debug);
        Context applicationContext = context.getApplicationContext();
        if (holderKt == null) {
            holderKt = new GpBillingClientHolderKt(applicationContext, listener, (result, purchases) -> {
                // Consumption starts before any listener is told, so a listener sees the purchase
                // while its acknowledge or consume is already under way.
                if (autoConsume) {
                    startConsumePurchase(purchases);
                }
                // The return skips the out-of-app listener whenever an update listener is
                // registered.
                if (updatedListener != null) {
                    updatedListener.onPurchasesUpdated(result, purchases);
                    return;
                }
                if (outOfAppPurchaseListener != null) {
                    // Reduced to a boolean that is true only for an OK response code, so user
                    // cancellation and errors both report false.
                    outOfAppPurchaseListener.onPurchaseResult(result.getResponseCode() == BillingClient.BillingResponseCode.OK);
                }
            });
        }
        this.goodsIdsProvider = goodsIdsProvider;
        IapLogcat.INSTANCE.d("payment inited..");
    }

    public boolean isReady() {
        return holderKt != null && holderKt.isReady();
    }

    private GooglePaymentMgr() {
    }

    public static GooglePaymentMgr getInstance() {
        return LazyHolder.INSTANCE;
    }


    /**
     * The internal codes -100 and -101 are mapped by buildResult to ERROR and
     * SERVICE_DISCONNECTED. The holder must already exist. On completion, the holder's result and
     * details are passed through unchanged.
     */
    public void queryGoods(String skuType, List<String> skuIdList, SkuDetailsResponseListener listener) {
        if (skuIdList == null || skuIdList.isEmpty()) {
            listener.onSkuDetailsResponse(buildResult(-100), null);
            return;
        }
        if (!holderKt.isReady()) {
            if (listener != null) {
                listener.onSkuDetailsResponse(buildResult(-101), null);
            }
            return;
        }

        IapLogcat.INSTANCE.d("query goods started");
        holderKt.querySkus(skuType, skuIdList, (result, details) -> {
            IapLogcat.INSTANCE.d("query goods end => result = " + result.getResponseCode());
            if (listener != null) {
                listener.onSkuDetailsResponse(result, details);
            }
        });
    }

    /**
     * Merges the non-consumable and consumable ids into one INAPP query and skips null or empty
     * lists. If both lists are empty, queryGoods answers with ERROR.
     */
    public void queryGoodsForInApp(SkuDetailsResponseListener listener) {
        if (goodsIdsProvider == null) {
            listener.onSkuDetailsResponse(buildResult(-100), null);
            return;
        }
        List<String> goodsIds = new ArrayList<>();
        List<String> unConsumeGoodsIds = goodsIdsProvider.getUnConsumeGoodsIds();
        if (unConsumeGoodsIds != null && !unConsumeGoodsIds.isEmpty()) {
            goodsIds.addAll(unConsumeGoodsIds);
        }
        List<String> consumeGoodsIds = goodsIdsProvider.getConsumeGoodsIds();
        if (consumeGoodsIds != null && !consumeGoodsIds.isEmpty()) {
            goodsIds.addAll(consumeGoodsIds);
        }
        queryGoods(BillingClient.SkuType.INAPP, goodsIds, listener);
    }

    /**
     * Subscription ids go straight to queryGoods, which answers with ERROR when the list is null
     * or empty.
     */
    public void queryGoodsForSub(SkuDetailsResponseListener listener) {
        if (goodsIdsProvider == null) {
            listener.onSkuDetailsResponse(buildResult(-100), null);
            return;
        }
        queryGoods(BillingClient.SkuType.SUBS, goodsIdsProvider.getSubGoodsIds(), listener);
    }

    /**
     * Makes the same checks as queryGoods, but failures carry an empty list rather than null. Each
     * id becomes one product entry of the single given type, so one call cannot mix INAPP and
     * SUBS.
     */
    public void queryProducts(String skuType, List<String> productIdList, ProductDetailsResponseListener listener) {
        if (productIdList == null || productIdList.isEmpty()) {
            listener.onProductDetailsResponse(buildResult(-100), Collections.emptyList());
            return;
        }
        if (!holderKt.isReady()) {
            if (listener != null) {
                listener.onProductDetailsResponse(buildResult(-101), Collections.emptyList());
            }
            return;
        }

        IapLogcat.INSTANCE.d("query goods started");
        List<QueryProductDetailsParams.Product> productQueryList = new ArrayList<>();
        for (String productId : productIdList) {
            productQueryList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(skuType)
                    .build());
        }
        holderKt.queryProducts(productQueryList, (result, details) -> {
            IapLogcat.INSTANCE.d("query goods end => result = " + result.getResponseCode());
            if (listener != null) {
                listener.onProductDetailsResponse(result, details);
            }
        });
    }

    /**
     * Answers at once with SERVICE_DISCONNECTED and a null list when the holder is not ready. The
     * event listener is also handed to the holder's purchase query and to the subscription history
     * query.
     */
    public void queryPurchase(PurchasesEventListener eventListener) {
        if (!holderKt.isReady()) {
            if (eventListener != null) {
                eventListener.onPurchasesUpdated(buildResult(-101), null);
            }
            return;
        }
        IapLogcat.INSTANCE.d("query purchase started");
        // The query and the acknowledge step run on Schedulers.io(). The listener is called on the
        // Android main thread, after any acknowledgement has finished.
        Observable.just(true)
                .flatMap(b -> queryPurchaseResult(eventListener).toObservable())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(this::autoAcknowlegePurchase)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PurchasesResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull PurchasesResult purchasesResult) {
                        if (eventListener != null) {
                            // A new result is built that carries only the response code, so any
                            // debug message from the billing result is dropped.
                            eventListener.onPurchasesUpdated(BillingResult
                                    .newBuilder()
                                    .setResponseCode(purchasesResult.getBillingResult().getResponseCode())
                                    .build(), purchasesResult.getPurchasesList());
                        }
                        IapLogcat.INSTANCE.d("query purchase end => result = " + purchasesResult.getBillingResult().getResponseCode());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are only printed. The listener is not called, so a failing query
                        // leaves the caller without an answer.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // The subscription history query starts right away and is not chained to the pipeline
        // above, so its result may arrive before or after onPurchasesUpdated.
        if (eventListener != null) {
            holderKt.queryPurchaseHistory(BillingClient.SkuType.SUBS, eventListener);
        }
    }

    /**
     * Adapts the holder's callback to a Single that succeeds once with the response and purchases.
     * eventListener is also passed to the holder, and it is null for the PurchasesUpdatedListener
     * variant.
     */
    private Single<PurchasesResult> queryPurchaseResult(PurchasesEventListener eventListener) {
        return Single.create(emitter -> holderKt.queryPurchases((result, purchases) -> {
            emitter.onSuccess(new PurchasesResult(result, purchases));
        }, eventListener));
    }

    /**
     * Runs the same pipeline as the PurchasesEventListener overload, but hands no event listener
     * to the holder and runs no subscription history query.
     */
    public void queryPurchase(PurchasesUpdatedListener eventListener) {
        if (!holderKt.isReady()) {
            if (eventListener != null) {
                eventListener.onPurchasesUpdated(buildResult(-101), null);
            }
            return;
        }
        IapLogcat.INSTANCE.d("query purchase started");
        Observable.just(true)
                .flatMap(b -> queryPurchaseResult(null).toObservable())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(this::autoAcknowlegePurchase)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PurchasesResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull PurchasesResult purchasesResult) {
                        if (eventListener != null) {
                            eventListener.onPurchasesUpdated(BillingResult
                                    .newBuilder()
                                    .setResponseCode(purchasesResult.getBillingResult().getResponseCode())
                                    .build(), purchasesResult.getPurchasesList());
                        }
                        IapLogcat.INSTANCE.d("query purchase end => result = " + purchasesResult.getBillingResult().getResponseCode());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Acknowledges purchases that are PURCHASED, not yet acknowledged and not a consumable
     * product. Consumables are identified by the provider's consume ids, not by mConsumePurchase.
     * The stream emits one result: the original when nothing needed acknowledging or acknowledging
     * failed, otherwise the holder's result with its purchase list.
     */
    private Observable<PurchasesResult> autoAcknowlegePurchase(PurchasesResult purchasesResult) {
        return Observable.<PurchasesResult>create(emitter -> {
            List<Purchase> list = purchasesResult.getPurchasesList();
            if (list == null || list.size() == 0) {
                emitter.onNext(purchasesResult);
                return;
            }
            // goodsIdsProvider must have been set by init once the purchase list is non-empty.
            List<String> consumeIds = goodsIdsProvider.getConsumeGoodsIds();
            List<String> purchaseTokens = new ArrayList<>();
            for (Purchase purchase : list) {
                // Only the first product id of each purchase is checked against the consumable
                // ids.
                boolean consumeGoods = consumeIds != null && consumeIds.contains(purchase.getSkus().get(0));
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && !purchase.isAcknowledged() && !consumeGoods) {
                    Log.d(TAG, "add ackkownlegd");
                    purchaseTokens.add(purchase.getPurchaseToken());
                }
            }
            if (purchaseTokens.isEmpty()) {
                emitter.onNext(purchasesResult);
            } else {
                holderKt.acknowledgePurchaseList(purchaseTokens, (result) -> {
                    BillingResult billingResult = result.getBillingResult();
                    IapLogcat.INSTANCE.d("ackkownlegd result = " + billingResult.getResponseCode());
                    // On failure the original query result is passed on, so the caller still gets
                    // the purchase list.
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        emitter.onNext(purchasesResult);
                        return null;
                    }
                    PurchasesResult purchasesResult1 = new PurchasesResult(billingResult, result.getPurchasesList());
                    emitter.onNext(purchasesResult1);
                    return null;
                });
            }
        }).onErrorReturn(throwable -> purchasesResult);
    }

    /**
     * Only -101 maps to SERVICE_DISCONNECTED; -100 and every other code become ERROR.
     */
    private BillingResult buildResult(int code) {
        int newCode;
        switch (code) {
            case -101:
                newCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
                break;
            default:
                newCode = BillingClient.BillingResponseCode.ERROR;
                break;
        }
        return BillingResult.newBuilder().setResponseCode(newCode).build();
    }


    /**
     * Reports SERVICE_DISCONNECTED to the update listener, if one is set, when the holder is not
     * ready. Otherwise it records the consume mode and, for a consumable, the product id that
     * startConsumePurchase later checks. Only then does the holder launch the flow.
     */
    public void pay(Activity activity, SkuDetails skuDetails, boolean offer, boolean isConsumable, String accountId, int replaceSkusProrationMode, boolean autoConsume, Pair<String, String> oldPurchaseToken, boolean personalizedOffer) {
        if (!holderKt.isReady()) {
            if (null != updatedListener) {
                updatedListener.onPurchasesUpdated(buildResult(-101), null);
            }
            return;
        }
        this.autoConsume = autoConsume;
        if (isConsumable) {
            mConsumePurchase.add(skuDetails.getSku());
        }
        IapLogcat.INSTANCE.d("purchase started => [" + skuDetails.getSku() + "]");
        holderKt.purchase(activity, skuDetails, offer, oldPurchaseToken, accountId, replaceSkusProrationMode, personalizedOffer);
    }

    // an offerIndex outside the offer list falls back to the first offer
    public void payProduct(Activity activity, List<ProductDetails> list, boolean offer, boolean isConsumable, String accountId, int replaceSkusProrationMode, boolean autoConsume, int offerIndex, Pair<String, String> oldPurchaseToken, boolean personalizedOffer) {
        if (!holderKt.isReady()) {
            if (null != updatedListener) {
                updatedListener.onPurchasesUpdated(buildResult(-101), null);
            }
            return;
        }
        // Applies to every later purchase update, not only this flow.
        this.autoConsume = autoConsume;
        if (isConsumable) {
            // Every product in the list is marked, so a consumable flow with several products
            // consumes all of them.
            for (ProductDetails productDetails : list) {
                mConsumePurchase.add(productDetails.getProductId());
            }
        }

        IapLogcat.INSTANCE.d("purchase started => ");
        List<BillingFlowParams.ProductDetailsParams> productParams = new ArrayList<>();
        for (ProductDetails productDetails : list) {
            String offerToken = null;
            // Starts as the offer count, which is 0 when there are no subscription offers.
            int realOfferIndex = productDetails.getSubscriptionOfferDetails() != null ? productDetails.getSubscriptionOfferDetails().size() : 0;
            // The pre-decrement turns the count into the last valid index, and an index out of
            // range becomes 0. With 3 offers the last index is 2, so offerIndex 1 stays 1 and 5
            // becomes 0. offerIndex is overwritten here, so a value reset for one product carries
            // into the next product in the list.
            offerIndex = --realOfferIndex >= offerIndex && offerIndex >= 0 ? offerIndex : 0;
            // Only subscription products have offer details, so one-time products never get an
            // offer token.
            if (offer && productDetails.getSubscriptionOfferDetails() != null)
                offerToken = productDetails.getSubscriptionOfferDetails().get(offerIndex).getOfferToken();
            BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
            if (offerToken != null) {
                builder.setOfferToken(offerToken);
            }
            productParams.add(builder.build());
        }
        holderKt.purchase(activity, productParams, offer, oldPurchaseToken, accountId, replaceSkusProrationMode, personalizedOffer);
    }

    /**
     * Handles purchases reported by the holder and skips items that are not PURCHASED or are
     * already acknowledged. A purchase whose first product id was marked consumable by pay or
     * payProduct is consumed once per token. Every other purchase is acknowledged in one batch
     * with no result listener.
     */
    public void startConsumePurchase(List<Purchase> purchases) {
        if (purchases == null || purchases.size() == 0) {
            return;
        }
        List<String> purchaseTokens = new ArrayList<>();
        List<Purchase> consumePurchases = new ArrayList<>();
        for (Purchase purchase : purchases) {
            IapLogcat.INSTANCE.d("set purchaseState = " + purchase.getPurchaseState());
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged()) {
                continue;
            }
            if (mConsumePurchase.contains(purchase.getSkus().get(0))) {
                // consumePurchase returns false for a token scheduled earlier, so repeated updates
                // for the same purchase do not consume it twice.
                if (consumePurchase(purchase.getPurchaseToken())) {
                    IapLogcat.INSTANCE.d("add consume purchase ");
                    consumePurchases.add(purchase);
                }
            } else {
                IapLogcat.INSTANCE.d("add acknowledge purchase ");
                purchaseTokens.add(purchase.getPurchaseToken());
            }
        }
        if (!purchaseTokens.isEmpty()) {
            holderKt.acknowledgePurchaseList(purchaseTokens, null);
        }
        if (!consumePurchases.isEmpty()) {
            consumeAsync(consumePurchases);
        }
    }

    /**
     * Passed to the holder when init first creates it; the holder makes these callbacks.
     */
    public interface ConnectionListener {
        void onStartConnecting();

        void onConnected(boolean success, String message);

        void onDisconnected();
    }

    //prevent consume same purchase token twice
    private boolean consumePurchase(String token) {
        if (mTokensToBeConsumed == null) {
            mTokensToBeConsumed = new HashSet<>();
        } else if (mTokensToBeConsumed.contains(token)) {
            Log.i(TAG, "Token was already scheduled to be consumed - skipping...");
            return false;
        }
        mTokensToBeConsumed.add(token);
        return true;
    }

    /**
     * Consumes all tokens in one holder call on an io thread. The holder reports the tokens it
     * consumed, and each one is passed to consumePurchaseListener with OK, still on the io thread.
     * Tokens missing from that report get no callback.
     */
    private void consumeAsync(List<Purchase> purchases) {
        Single.just(purchases)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(purchases1 -> {
                    return Single.<List<String>>create(emitter -> {
                        List<String> tokens = new ArrayList<>();
                        for (Purchase purchase : purchases1) {
                            tokens.add(purchase.getPurchaseToken());
                        }
                        holderKt.consumePurchases(tokens, (tokenList) -> {
                            IapLogcat.INSTANCE.d("consume result size => " + tokenList.size());
                            for (String token : tokenList) {
                                if (consumePurchaseListener != null) {
                                    consumePurchaseListener.onConsumePurchaseResult(BillingClient.BillingResponseCode.OK, token);
                                }
                            }
                            emitter.onSuccess(tokenList);
                            return null;
                        });
                    });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Errors are ignored, so a failed consume reaches no listener.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSuccess(List<String> tokenList) {
                        for (String token : tokenList) {
                            mConsumePurchase.remove(token);
                        }
                    }
                });
    }

    /**
     * Consumes the given purchases without checking their state or acknowledgement, the consumable
     * set, or tokens scheduled earlier.
     */
    public void startForceConsumePurchase(List<Purchase> purchaseItemList) {
        if (purchaseItemList == null || purchaseItemList.size() == 0) {
            return;
        }
        consumeAsync(purchaseItemList);
    }

    /**
     * Sets the listener notified of purchase updates.
     * @param listener updatedListener
     */
    public void registerPurchaseListener(PurchasesUpdatedListener listener) {
        this.updatedListener = listener;
    }

    public void unregisterPurchaseListener() {
        this.updatedListener = null;
    }

    public interface OutOfAppPurchaseListener {
        void onPurchaseResult(boolean isPurchaseSuccess);
    }

    /**
     * Receives results only while no update listener is registered.
     */
    public void registerOutOfAppPurchase(OutOfAppPurchaseListener listener) {
        this.outOfAppPurchaseListener = listener;
    }

    public void unregisterOutOfAppPurchase() {
        this.outOfAppPurchaseListener = null;
    }

    /**
     * Clears only the update listener. The holder, the other listeners and the consumable set
     * remain, so init still returns early afterwards while the holder is ready.
     */
    public void release() {
        unregisterPurchaseListener();
    }

    /**
     * A null feature returns false without touching the holder; any other value needs init to have
     * run.
     */
    public boolean isFeatureSupport(String feature) {
        if (feature == null)
            return false;
        return holderKt.isFeatureSupport(feature);
    }

    /**
     * MUST add this listener before 'queryPurchase' and 'startConsumePurchase':
     * if not It will cause the ConsumePurchaseListener.onConsumePurchaseResult not run.
     *
     * @param listener consumePurchaseListener
     */
    public void registerConsumePurchaseListener(ConsumePurchaseListener listener) {
        this.consumePurchaseListener = listener;
    }

    /**
     * Extends the update callback with results per purchase type and with subscription history.
     * queryPurchase passes it to the holder's purchase and history queries.
     */
    public interface PurchasesEventListener extends PurchasesUpdatedListener {
        void onInAppPurchaseResult(PurchasesResult purchasesResult);

        void onSubPurchaseResult(PurchasesResult purchasesResult);

        void onHistoryPurchaseResult(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList);

        @Override
        void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> list);
    }
}
