/*
 * Drives IapManager purchases for the Google Play client against the in-process billing store that
 * StandInStore controls. setUp resets the store, configures one subscription id as both goods and
 * SKU, and initialises IapManager with CLIENT_GP only. It then polls until GooglePaymentMgr
 * reports ready. forgetThePurchase resets the store again and releases GooglePayManager after each
 * test. waitFor and buy turn the callback-based purchase into a blocking call by draining the main
 * looper until a result arrives.
 */
package app.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.StandInStore;
import com.dordeno.jallarix.vivaiap.payment.PayResult;
import com.dordeno.plugin.payclient.google.GooglePaymentMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.payment.GoogleIapConfig;
import iap.GooglePayManager;

/**
 * The second pay framework's Google client (app.iap.IapManager → GpPayProvider → the vivaiap
 * dispatcher → GooglePayClient) on the Play Billing stand-in: a purchase ends unpaid unless the
 * test itself put the purchase in the store.
 */
@RunWith(HostRunner.class)
@Config(application = Application.class)
public class GpPayClientTest {
    /**
     * The only product configured. It is registered both as subscription goods and as a
     * subscription SKU, so a purchase of it can be looked up.
     */
    private static final String YEARLY = "mokoroom_subscription_yearly";

    @Before
    public void setUp() throws Exception {
        StandInStore.resetForTest();
        Application app = RuntimeEnvironment.getApplication();
        GoogleIapConfig config = new GoogleIapConfig(app);
        GoogleIapConfig.GoodsConfig goods = new GoogleIapConfig.GoodsConfig();
        goods.setSubGoodsIds(Collections.singletonList(YEARLY));
        // The callbacks are ignored; readiness is polled through isReady instead.
        goods.setListener(new GooglePaymentMgr.ConnectionListener() {
            @Override public void onStartConnecting() { }
            @Override public void onConnected(boolean success, String message) { }
            @Override public void onDisconnected() { }
        });
        config.setGoodsConfig(goods);
        GoogleIapConfig.SkuConfig skus = new GoogleIapConfig.SkuConfig();
        skus.setSubscriptionSkus(Collections.singletonList(YEARLY));
        config.setSkuConfig(skus);
        IapManager.INSTANCE.init(Collections.singletonList(ClientType.CLIENT_GP), config);
        // The billing connection is made asynchronously, and a purchase started before isReady
        // could not proceed, so setUp blocks here.
        waitFor(() -> GooglePaymentMgr.getInstance().isReady());
    }

    /** The purchase the test set is its own: the store forgets it, a started client reads that back. */
    @After
    public void forgetThePurchase() {
        StandInStore.resetForTest();
        GooglePayManager.getInstance().release();
        // Runs the main-looper tasks that release posted, so they do not spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the condition every 10 ms and runs pending main-looper work each round, since billing
     * callbacks arrive there. It fails with an AssertionError after 10 seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private PayResult buy(String goodsId) throws InterruptedException {
        // setup() takes the activity through create, start and resume, giving the billing flow a
        // live activity to launch from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<PayResult> result = new AtomicReference<>();
        IapManager.INSTANCE.purchase(activity, ClientType.CLIENT_GP, "pay_channel_google", goodsId,
                (payResult, extra) -> result.set(payResult), null);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void purchaseEndsUnpaidUnlessTheStoreHoldsIt() throws Exception {
        assertTrue(IapManager.INSTANCE.isSupportPay(ClientType.CLIENT_GP, "pay_channel_google"));
        PayResult unpaid = buy(YEARLY);
        assertFalse(unpaid.isSuccess());
        // With nothing held in the store, the flow ends with USER_CANCELED as its code.
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, unpaid.getCode());

        // Once the store holds YEARLY as a subscription, the same purchase succeeds, and its resId
        // is the product id.
        StandInStore.setPurchasedForTest(YEARLY, BillingClient.SkuType.SUBS);
        PayResult paid = buy(YEARLY);
        assertTrue(paid.isSuccess());
        assertEquals(YEARLY, paid.getResId());
    }
}
