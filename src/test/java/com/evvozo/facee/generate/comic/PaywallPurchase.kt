package com.evvozo.facee.generate.comic

import android.content.Intent
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInStore
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.PaymentPrefs
import com.jallarix.iap.AbroadIapClientImpl
import com.jallarix.iap.NewUserPaymentActivity
import com.jallarix.iap.SubscriptionGoodsIds
import org.robolectric.Robolectric

/** The share-screen tests' purchase: the user buys on the paywall the screen opened, then the test forgets it. */
object PaywallPurchase {

    /** The store owns every plan (the test's own call), the user taps continue, the paywall closes. */
    fun buyOn(intent: Intent, waitFor: (() -> Boolean) -> Unit) {
        val paywall = Robolectric.buildActivity(NewUserPaymentActivity::class.java, intent).setup().get()
        for (plan in listOf(SubscriptionGoodsIds.yearlyGoodsId, SubscriptionGoodsIds.monthlyGoodsId, SubscriptionGoodsIds.yearlyIndiaGoodsId, SubscriptionGoodsIds.yearly2GoodsId)) {
            StandInStore.setPurchasedForTest(plan, BillingClient.SkuType.SUBS)
        }
        paywall.findViewById<View>(com.jallarix.iap.R.id.tv_continue)!!.performClick()
        waitFor { paywall.isFinishing }
    }

    /** The purchase was the test's own: the store and the prefs forget it and the gate closes again. */
    fun forget(waitFor: (() -> Boolean) -> Unit) {
        StandInStore.resetForTest()
        PaymentPrefs.putBoolean(AbroadIapClientImpl.USER_IS_PRO, false)
        PasProxy.getInstance().restorePurchase()
        waitFor { !PasProxy.getInstance().isPurchased() }
    }
}
