/*
 * Drives the purchase gate the app reads through PasProxy against StandInStore. setUp empties the
 * store and gives AppContext and RouteTables the test application before any PasProxy call.
 * startClient starts billing, waits for the goods list and reads the purchases back. Each test
 * then buys, restores or consumes, and polls until the gate, the USER_IS_PRO pref or the purchase
 * list match. After each test the store is emptied and a restore waits for the gate to close, so
 * no purchase carries into the next test.
 */
package com.jallarix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.StandInStore;
import com.dordeno.jallarix.vivaiap.payment.InformerPayResult;
import com.dordeno.jallarix.vivaiap.payment.PayResult;
import com.evvozo.facee.common.AppContext;
import com.evvozo.facee.router.PasProxy;
import com.evvozo.facee.router.RouteTables;
import com.evvozo.facee.tools.PaymentPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import billing.GoodsInfo;

/**
 * The gate the app asks everywhere: PasProxy.isPurchased through route /iap/router to
 * AbroadIapClientImpl and the billing client (the Play Billing stand-in).
 */
@RunWith(HostRunner.class)
@Config(application = Application.class)
public class PasProxyGateTest {
    /**
     * The yearly subscription id, which the store's catalogue prices at $59.99.
     */
    private static final String YEARLY = "mokoroom_subscription_yearly";

    @Before
    public void setUp() {
        StandInStore.resetForTest();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.app = app;
        RouteTables.init(app);
    }

    /** A purchase the test set is its own: the store forgets it and the client reads that back. */
    @After
    public void forgetPurchases() throws InterruptedException {
        StandInStore.resetForTest();
        NewUserPaymentActivityTest.restoreAndWait(false);
    }

    /**
     * Polls for up to 10 seconds, running the main looper's due work and sleeping 10 ms between
     * checks so results from background work can land; a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Starts the client the way the app does, and waits until the store listed the goods and the
     * restore read back whether the store holds a purchase ({@code purchased}).
     */
    private void startClient(boolean purchased) throws InterruptedException {
        PasProxy.getInstance().initIap(RuntimeEnvironment.getApplication());
        waitFor(() -> !PasProxy.getInstance().getSkuDetailList().isEmpty());
        // the restore path reads the user's purchases from the store again
        NewUserPaymentActivityTest.restoreAndWait(purchased);
    }

    /**
     * Each purchase gets its own started activity. The result arrives in a callback after purchase
     * returns, so it is held in an AtomicReference and polled until set.
     */
    private PayResult buy(String goodsId) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<PayResult> result = new AtomicReference<>();
        PasProxy.getInstance().purchase(activity, goodsId, new InformerPayResult() {
            @Override
            public void onReceiveResult(PayResult payResult, String extraJsonStr) {
                result.set(payResult);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * Returns the listed price for the goods id, or null while the goods are not listed yet.
     */
    private static String price(String goodsId) {
        for (GoodsInfo g : PasProxy.getInstance().getSkuDetailList()) {
            if (goodsId.equals(g.getId())) return g.getPrice();
        }
        return null;
    }

    @Test
    public void purchaseAttemptEndsUnpaidAndTheGateStaysClosed() throws Exception {
        startClient(false);
        // the plan as the store's catalogue prices it
        waitFor(() -> "$59.99".equals(price(YEARLY)));
        assertTrue(PasProxy.getInstance().isSupportPay());

        // With no purchase set in the store, the attempt fails with USER_CANCELED, which is also
        // the code PasProxy reports for a user cancel.
        PayResult result = buy(YEARLY);
        assertFalse(result.isSuccess());
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, result.getCode());
        assertEquals(PasProxy.getInstance().getUserCancelCode(), result.getCode());
        // Gives late purchase updates time to arrive and run before the gate is checked as still
        // closed.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PasProxy.getInstance().isPurchased());
        assertFalse(PaymentPrefs.getBoolean(AbroadIapClientImpl.USER_IS_PRO));
        assertTrue(PasProxy.getInstance().isNotAutoRenewing());
    }

    @Test
    public void purchaseSetThroughTheStandInOpensTheGate() throws Exception {
        startClient(false);
        assertFalse(PasProxy.getInstance().isPurchased());

        // Setting the purchase before buying makes the store answer this purchase as made.
        StandInStore.setPurchasedForTest(YEARLY, BillingClient.SkuType.SUBS);
        PayResult result = buy(YEARLY);
        assertTrue(result.isSuccess());

        // The gate and the pref change after the pay result arrives, so both are polled rather
        // than asserted at once.
        waitFor(() -> PasProxy.getInstance().isPurchased());
        waitFor(() -> PaymentPrefs.getBoolean(AbroadIapClientImpl.USER_IS_PRO));
        assertEquals(YEARLY, PasProxy.getInstance().getPurchaseList().get(0).getId());
        assertFalse("a subscription renews by itself", PasProxy.getInstance().isNotAutoRenewing());
    }

    @Test
    public void restoreFindsAPurchaseTheStoreHolds() throws Exception {
        // The purchase is in the store before the client starts, so the restore in startClient
        // must read it back.
        StandInStore.setPurchasedForTest(YEARLY, BillingClient.SkuType.SUBS);
        startClient(true);
        waitFor(() -> PasProxy.getInstance().isPurchased());
    }

    private Boolean buyPerUse(String goodsId) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The callback is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
        PasProxy.getInstance().consumePurchase(activity, goodsId, success -> {
            result.set(success);
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void payPerUseEndsUnpaidUnlessTheStoreHoldsThePurchase() throws Exception {
        String pack = PasProxy.getInstance().getDIDConsumableList().get(0);
        startClient(false);
        // the pack's catalogue price is listed with the plans (the pay dialog shows it)
        waitFor(() -> "$0.99".equals(price(pack)));
        // The store holds no pack, so the consume ends unpaid.
        assertFalse(buyPerUse(pack));

        // Once the store holds the pack as an in-app purchase, one consume succeeds.
        StandInStore.setPurchasedForTest(pack, BillingClient.SkuType.INAPP);
        assertTrue(buyPerUse(pack));
        // consumed: the same pack must be bought again
        assertFalse(buyPerUse(pack));
        assertFalse("a pack is no subscription", PasProxy.getInstance().isPurchased());
    }
}
