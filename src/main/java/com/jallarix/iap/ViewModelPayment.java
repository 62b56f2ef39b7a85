/*
 * Holds payment-screen state as LiveData: the SKU list from PasProxy's router, a purchased flag,
 * and the item picked for payment. getGooglePlayGoods registers an IapListener and asks the router
 * to restore purchases. The listener then posts refreshed SKU lists and purchase state, and
 * onCleared unregisters it. pay publishes the selected item to mPayParamLiveData observers.
 */
package com.jallarix.iap;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evvozo.facee.router.PasProxy;
import com.dordeno.mobile.componnent.qviapservice.base.IapListener;

import java.util.List;

import billing.GoodsInfo;

public class ViewModelPayment extends ViewModel {
    private static final String TAG = "ViewModelPayment";

    private final MutableLiveData<List<GoodsInfo>> mSkuDetailsLiveData;
    private final MutableLiveData<GoodsInfo> mPayParamLiveData;
    private final MutableLiveData<Boolean> mPurchasedState;
    private final IapListener onIapListener;

    /**
     * Set by onSkuSelected and null until then, which makes pay a logged no-op.
     */
    private GoodsInfo mSkuDetailsSelected;

    public ViewModelPayment() {
        mSkuDetailsLiveData = new MutableLiveData<>();
        mPayParamLiveData = new MutableLiveData<>();
        mPurchasedState = new MutableLiveData<>();
        onIapListener = new IapListener() {
            @Override
            public void onPayResult(int code, boolean success, String purchaseToken, String orderId) {
                // Only logs here. Success, the router's user-cancel code and other failures differ
                // only in the message, and no LiveData changes.
                if (success) {
                    Log.i(TAG, "[PurchaseListener] success: ");
                } else if (code == PasProxy.getRouter().getUserCancelCode()) {
                    Log.i(TAG, "[PurchaseListener] canceled: ");
                } else {
                    Log.i(TAG, "[PurchaseListener] failed: ");
                }
            }

            @Override
            public void onPurchaseResult(int code, boolean success, String msg) {

            }

            // Called by the router when purchases change, and hands the router's current SKU list
            // to mSkuDetailsLiveData through postValue.
            @Override
            public void onPurchaseUpdated() {
                List<GoodsInfo> skuList = PasProxy.getRouter().getSkuDetailList();
                mSkuDetailsLiveData.postValue(skuList);
            }

            @Override
            public void onPurchaseReload() {
                Log.i(TAG, "[onPurchaseReload] ");
                // Posts the router's isPurchased answer; postValue lets this callback run off the
                // main thread.
                if (PasProxy.getRouter().isPurchased()) {
                    mPurchasedState.postValue(true);
                } else {
                    mPurchasedState.postValue(false);
                }
            }
        };
    }

    void getGooglePlayGoods() {
        // The listener is added before restorePurchase so callbacks the restore triggers can reach
        // it. The SKU list the router already holds is then posted right away.
        PasProxy.getRouter().addIapListener(onIapListener);
        PasProxy.getRouter().restorePurchase();

        List<GoodsInfo> skuList = PasProxy.getRouter().getSkuDetailList();
        mSkuDetailsLiveData.postValue(skuList);
    }

    LiveData<GoodsInfo> getPayParamLiveData() {
        return mPayParamLiveData;
    }

    LiveData<Boolean> getPurchasedLiveData() {
        return mPurchasedState;
    }

    LiveData<List<GoodsInfo>> getSkuDetailsLiveData() {
        return mSkuDetailsLiveData;
    }

    public GoodsInfo getSkuDetailsSelected() {
        return mSkuDetailsSelected;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Unregisters the listener so the router stops posting into this ViewModel once it is
        // cleared.
        PasProxy.getRouter().removeIapListener(onIapListener);
    }

    void onSkuSelected(GoodsInfo skuDetails) {
        mSkuDetailsSelected = skuDetails;
    }

    void pay() {
        if (mSkuDetailsSelected == null) {
            Log.e(TAG, "[pay] no item selected");
            return;
        }

        // This uses setValue rather than postValue, so pay must run on the main thread; observers
        // receive the selected GoodsInfo.
        mPayParamLiveData.setValue(mSkuDetailsSelected);
    }

    void restorePurchase() {
        PasProxy.getRouter().restorePurchase();
    }

}
