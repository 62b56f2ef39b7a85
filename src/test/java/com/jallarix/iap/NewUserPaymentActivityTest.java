package com.jallarix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.StandInStore;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.dordeno.mobile.componnent.qviapservice.base.IapListener;
import com.evvozo.facee.common.AppContext;
import com.evvozo.facee.router.AppRouter;
import com.evvozo.facee.router.PasProxy;
import com.evvozo.facee.router.RouteTables;
import com.evvozo.facee.tools.MmkvUtils;
import com.evvozo.facee.tools.PaymentPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The paywall: it opens from the launch popup, shows the plans the billing client lists, a
 * purchase attempt ends unpaid and the gate stays closed; the popup keeps its daily cap.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserPaymentActivityTest {
    private static final String COUNT = "PAYMENT_ACTIVITY_SHOW_COUNT_TODAY";
    private static final String LAST = "PAYMENT_ACTIVITY_LAST_SHOW_TIME";

    private Activity home;

    /** The paywall runs on the app's own Application (route /palette/router gives it as context). */
    @org.junit.BeforeClass
    public static void backend() {
        stubs.backend.Backend.startForApp();
    }

    @Before
    public void setUp() {
        StandInStore.resetForTest();
        Application app = RuntimeEnvironment.getApplication();
        // what the app's Application does first (BaseApp, BaseApplication)
        AppContext.app = app;
        com.evvozo.facee.tools.AppContext.init(app);
        MmkvUtils.init(app);
        RouteTables.init(app);
        registerAppRouter();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The paywall's player and video view take their context from route /palette/router, whose
     * implementation (AppRouterImpl, home part) does not build yet: until it does, this route
     * answers with the application.
     */
    public static class AppRouterUntilBuilt implements AppRouter {
        @Override public void init(android.content.Context context) { }
        @Override public void event(String key, HashMap<String, ? extends String> event) { }
        @Override public boolean isAppInBackground() { return false; }
        @Override public boolean isMainActivityLive() { return false; }
        @Override public void sourceReport() { }
        @Override public void updateAdConfig() { }
        @Override public void finishGoogleAdActivity() { }
        @Override public void goSplash(Activity activity, String groupCode, String templateCode) { }
        @Override public void goHome(Activity activity) { }
        @Override public void goHome(Activity activity, String groupCode, String templateCode) { }
        @Override public android.content.Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public int getDoTemplateRemainFreeCount() { return 0; }
        @Override public void minusRemainFreeCount() { }
        @Override public io.reactivex.disposables.Disposable getTicketNum(java.lang.ref.WeakReference<Activity> activity,
                kotlin.jvm.functions.Function1<? super Long, kotlin.Unit> success,
                kotlin.jvm.functions.Function2<? super Integer, ? super String, kotlin.Unit> fail) { return null; }
        @Override public io.reactivex.disposables.Disposable ticketsConsumption(java.lang.ref.WeakReference<Activity> activity,
                String businessId, long num, int businessType, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> success,
                kotlin.jvm.functions.Function1<? super String, kotlin.Unit> fail) { return null; }
        @Override public void showNoTicketsDialog(Activity activity) { }
        @Override public void showUnLockForTickets(Activity activity, kotlin.jvm.functions.Function0<kotlin.Unit> unlock) { }
        @Override public void goLogin(Activity activity) { }
    }

    private static RouteMeta paletteRoute() {
        return RouteMeta.build(RouteType.PROVIDER, AppRouterUntilBuilt.class, "/palette/router", "palette", null, -1,
                Integer.MIN_VALUE);
    }

    public static class PaletteProviders implements IProviderGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> providers) {
            providers.put(AppRouter.class.getName(), paletteRoute());
        }
    }

    public static class PaletteGroup implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/palette/router", paletteRoute());
        }
    }

    public static class PaletteRoot implements IRouteRoot {
        @Override
        public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
            routes.put("palette", PaletteGroup.class);
        }
    }

    private static void registerAppRouter() {
        try {
            Class.forName("com.evvozo.facee.app.AppRouterImpl");
        } catch (ClassNotFoundException notBuilt) {
            try {
                Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
                register.setAccessible(true);
                register.invoke(null, PaletteRoot.class.getName());
                register.invoke(null, PaletteProviders.class.getName());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Asks the store for the user's purchases again and waits until the client has read them. */
    private static void restoreAndWait() throws InterruptedException {
        java.util.concurrent.atomic.AtomicBoolean reloaded = new java.util.concurrent.atomic.AtomicBoolean();
        IapListener listener = new IapListener() {
            @Override public void onPurchaseResult(int code, boolean success, String message) { }
            @Override public void onPayResult(int code, boolean success, String message, String productId) { }
            @Override public void onPurchaseUpdated() { }
            @Override public void onPurchaseReload() { reloaded.set(true); }
        };
        PasProxy.getInstance().addIapListener(listener);
        PasProxy.getInstance().restorePurchase();
        waitFor(reloaded::get);
        PasProxy.getInstance().removeIapListener(listener);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String price(String goodsId) {
        for (billing.GoodsInfo g : PasProxy.getInstance().getSkuDetailList()) {
            if (goodsId.equals(g.getId())) return g.getPrice();
        }
        return null;
    }

    @Test
    public void launchPopupOpensThePaywallWithTheStorePlansAndAPurchaseEndsUnpaid() throws Exception {
        StandInStore.setPriceForTest(SubscriptionGoodsIds.getYearlyGoodsId(), "$59.99");
        StandInStore.setPriceForTest(SubscriptionGoodsIds.getMonthlyGoodsId(), "$6.99");
        PasProxy.getInstance().initIap(RuntimeEnvironment.getApplication());
        PasProxy.getInstance().getSkuFromVcm(1, false);
        waitFor(() -> "$59.99".equals(price(SubscriptionGoodsIds.getYearlyGoodsId())));
        restoreAndWait();
        assertFalse(PasProxy.getInstance().isPurchased());

        assertTrue(NewUserPaymentActivity.LAUNCHER.startIfNeeded(home, "launch"));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewUserPaymentActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<NewUserPaymentActivity> controller =
                Robolectric.buildActivity(NewUserPaymentActivity.class, intent).setup();
        NewUserPaymentActivity paywall = controller.get();
        waitFor(() -> ((TextView) paywall.findViewById(R.id.tv_iap_year)).getText().toString().contains("$59.99"));
        assertTrue(((TextView) paywall.findViewById(R.id.tv_iap_mouth)).getText().toString().contains("$6.99"));
        assertEquals(1, MmkvUtils.getInt(COUNT));

        paywall.findViewById(R.id.tv_continue).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paywall.isFinishing());
        assertFalse(PasProxy.getInstance().isPurchased());
        assertFalse(PaymentPrefs.getBoolean(AbroadIapClientImpl.USER_IS_PRO));
        controller.pause().stop().destroy();
    }

    @Test
    public void restoreFindsTheStorePurchaseAndClosesThePaywall() throws Exception {
        PasProxy.getInstance().initIap(RuntimeEnvironment.getApplication());
        waitFor(() -> !PasProxy.getInstance().getSkuDetailList().isEmpty());
        restoreAndWait();
        Intent intent = new Intent(home, NewUserPaymentActivity.class).putExtra("iap_from", "home");
        ActivityController<NewUserPaymentActivity> controller =
                Robolectric.buildActivity(NewUserPaymentActivity.class, intent).setup();
        NewUserPaymentActivity paywall = controller.get();

        paywall.findViewById(R.id.tv_restore).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("nothing bought: the paywall stays", paywall.isFinishing());

        StandInStore.setPurchasedForTest(SubscriptionGoodsIds.getYearlyGoodsId(), "subs");
        paywall.findViewById(R.id.tv_restore).performClick();
        waitFor(paywall::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
        assertTrue(PasProxy.getInstance().isPurchased());
        controller.pause().stop().destroy();
    }

    @Test
    public void popupKeepsItsDailyCap() {
        long now = System.currentTimeMillis();
        MmkvUtils.putLong(LAST, now);
        MmkvUtils.putInt(COUNT, 2);
        assertTrue(NewUserPaymentActivity.LAUNCHER.startIfNeeded(home, "launch"));
        shadowOf(home).getNextStartedActivity();

        MmkvUtils.putInt(COUNT, 3);
        assertFalse("three shows today reach the cap", NewUserPaymentActivity.LAUNCHER.startIfNeeded(home, "launch"));
        assertNull(shadowOf(home).getNextStartedActivity());

        MmkvUtils.putLong(LAST, now - 2L * 24 * 3600 * 1000);
        assertTrue("a new day starts the count again", NewUserPaymentActivity.LAUNCHER.startIfNeeded(home, "launch"));
        assertEquals(0, MmkvUtils.getInt(COUNT));
        assertNotNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void subscribersNeverGetThePopup() throws Exception {
        StandInStore.setPurchasedForTest(SubscriptionGoodsIds.getYearlyGoodsId(), "subs");
        PasProxy.getInstance().initIap(RuntimeEnvironment.getApplication());
        waitFor(() -> !PasProxy.getInstance().getSkuDetailList().isEmpty());
        restoreAndWait();
        assertTrue(PasProxy.getInstance().isPurchased());
        assertFalse(NewUserPaymentActivity.LAUNCHER.startIfNeeded(home, "launch"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
